/*
 * Keeps an in-memory registry of teams keyed by id, filled from the data provider when the manager
 * is constructed, and mirrors each change by launching an asynchronous save or delete on the
 * plugin's coroutine scope. Membership lookups scan every team and match a UUID as either leader
 * or member. Invites are held per player in a map whose entries expire after sixty seconds. Adding
 * an invite sends a clickable chat message that runs the join command, and accepting one adds the
 * player to the team and broadcasts a join message.
 */
package space.talrinia.teams.managers

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.event.ClickEvent
import net.kyori.adventure.text.event.HoverEvent
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import org.bukkit.Location
import org.bukkit.entity.Player
import space.talrinia.teams.DonutTeams
import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamDataProvider
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.ttl.TtlHashMap

class TeamManager {

    /**
     * Resolved lazily, but the init block's load forces it, so DonutTeams.INSTANCE must already be
     * set when this manager is constructed.
     */
    private val plugin: DonutTeams by lazy { DonutTeams.INSTANCE }
    private val database: TeamDataProvider by lazy { plugin.database }

    fun createTeam(id: String, name: String, leader: UUID, date: String) {
        val team = Team(id)
        team.name = name
        team.leader = leader
        team.date = date
        // The leader is also stored as a member, so member-only checks such as broadcast
        // recipients include them.
        team.members.add(leader)
        // The team is visible to lookups at once, before the asynchronous save finishes.
        teams[id] = team
        plugin.coroutineScope.launch {
            database.saveTeam(team)
        }
    }

    fun getTeam(uuid: UUID): Team? {
        // If a UUID appears in several teams, whichever the map iterates first is returned.
        return teams.values.firstOrNull { it.leader == uuid || uuid in it.members }
    }

    fun getTeamById(id: String): Team? {
        return teams.values.firstOrNull { it.id == id }
    }

    fun hasTeam(uuid: UUID): Boolean {
        return teams.values.any { uuid in it.members || it.leader == uuid }
    }

    /**
     * Declared above the init block so it is already initialized when loadTeams writes into it.
     */
    private val teams: MutableMap<String, Team> = ConcurrentHashMap()

    // Pending invites expire after 60 seconds.
    private val teamInvites: MutableMap<UUID, MutableList<String>> =
        TtlHashMap(TimeUnit.SECONDS, 60L)

    init {

        loadTeams()

    }

    val allTeams: Collection<Team>
        get() = teams.values

    fun leave(player: Player, team: Team) {
        team.members.remove(player.uniqueId)
        team.removeAllPermissions(player.uniqueId)
        plugin.coroutineScope.launch {
            database.saveTeam(team)
        }
    }

    fun leave(uuid: UUID, team: Team) {
        team.members.remove(uuid)
        team.removeAllPermissions(uuid)
        plugin.coroutineScope.launch {
            database.saveTeam(team)
        }
    }

    fun disband(team: Team) {
        // Unknown ids return early, so no delete is launched for a team that was never registered.
        if (!teams.containsKey(team.id)) return
        teams.remove(team.id)
        plugin.coroutineScope.launch {
            database.deleteTeam(team.id)
        }
    }

    fun addInvite(player: Player, team: Team) {
        // A repeated invite to the same team appends a second entry for that id.
        teamInvites.computeIfAbsent(player.uniqueId) { ArrayList() }.add(team.id)
        val inviteMessage = toComponent(
            CC.translate(
                plugin.mainConfig.config.getString("MESSAGES.INVITE-MESSAGE")
                    ?: "&7You have been invited to join the &a{team}&7 team! &b[CLICK HERE TO JOIN]"
            ).replace("{team}", team.name!!)
        )
            .clickEvent(ClickEvent.runCommand("/team join ${team.name}"))
            .hoverEvent(
                HoverEvent.showText(
                    toComponent(
                        CC.translate(
                            plugin.mainConfig.config.getString("MESSAGES.INVITE-HOVER")!!
                        ).replace("{team}", team.name!!)
                    )
                )
            )
        // Blank lines before and after set the invite apart in chat.
        player.player?.sendMessage(Component.text().append(Component.newline()))
        player.player?.sendMessage(inviteMessage)
        player.player?.sendMessage(Component.text().append(Component.newline()))
    }

    fun getInvites(player: Player): List<String> {
        return teamInvites[player.uniqueId] ?: emptyList()
    }

    fun acceptInvite(player: Player, team: Team) {
        val invites = getInvites(player)
        if (invites.indexOf(team.id) > -1) {
            // Every pending invite for the player is cleared, not just this one: with invites [a,
            // b], accepting a drops b too.
            teamInvites.remove(player.uniqueId)
            team.members.add(player.uniqueId)
            team.membersEditChat.add(player.uniqueId)
            plugin.coroutineScope.launch {
                database.saveTeam(team)
            }
            // The broadcast is sent only when the message key is configured.
            plugin.mainConfig.config.getString("MESSAGES.JOINED-BROADCAST")?.let { broadcast(team, it.replace("{player}", player.name)) }
        }
    }

    fun broadcast(team: Team, message: String) {
        for (online in team.getOnlineMembers()) {
            online.sendMessage(CC.translate(message))
        }
    }

    fun saveHome(team: Team, location: Location?) {
        // Stored as "x,y,z,yaw,pitch,world", e.g. "10.5,64.0,-3.0,90.0,0.0,world"; a null location
        // stores an empty string.
        team.home = location?.let {
            "${it.x},${it.y},${it.z},${it.yaw},${it.pitch},${it.world.name}"
        } ?: ""

        plugin.coroutineScope.launch {
            database.saveTeam(team)
        }
    }

    private fun loadTeams() {
        // Teams with the same id overwrite one another, so the last one loaded wins.
        database.getAllTeams().forEach { teams[it.id] = it }
    }

    private fun toComponent(text: String): Component {
        // Turns '&'-prefixed legacy colour codes into formatted components.
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text)
    }
}
