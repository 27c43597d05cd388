/*
 * Runs the player-facing /team subcommands. Each handler looks up the caller's team through
 * TeamManager, checks leadership or a TeamPermission, checks limits from the main config, then
 * hands the change to TeamManager or opens a menu and replies with a message. Joining needs an
 * earlier invite: join only finds a team whose id is among the player's pending invites. Replies
 * mostly go through getMessage, which reads the MESSAGES section captured when the command object
 * is built.
 */
package space.talrinia.teams.commands

import java.util.UUID

import org.bukkit.configuration.ConfigurationSection
import org.bukkit.entity.Player

import revxrsal.commands.annotation.Command
import revxrsal.commands.annotation.Subcommand

import space.talrinia.teams.DonutTeams
import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamPermission
import space.talrinia.teams.managers.TeamManager
import space.talrinia.teams.ui.TeamDisbandMenu
import space.talrinia.teams.ui.TeamMenu
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.LocationUtils
import space.talrinia.teams.utils.TimeUtils

@Command("team")
class TeamCommand {

    private val plugin: DonutTeams by lazy { DonutTeams.INSTANCE }
    private val teamManager: TeamManager by lazy { plugin.teamManager }
    /**
     * Not lazy, so building this class reads DonutTeams.INSTANCE and its config at once, and
     * throws if the MESSAGES section is absent.
     */
    private val config: ConfigurationSection =
        plugin.config.getConfigurationSection("MESSAGES") ?: throw IllegalStateException("Messages configuration section not found")

    @Command("team")
    fun onDefault(player: Player) {
        val team = teamManager.getTeam(player.uniqueId)
        if (team == null) {
            player.sendMessage(getMessage("NO-TEAM"))
            return
        }
        TeamMenu(team).openMenu(player)
    }

    @Subcommand("create")
    fun onCreate(player: Player, name: String) {
        if (teamManager.hasTeam(player.uniqueId)) {
            player.sendMessage(getMessage("ALREADY-IN-TEAM"))
            return
        }

        val minLength = plugin.mainConfig.config.getInt("SETTINGS.NAME-MIN-LENGTH")
        val maxLength = plugin.mainConfig.config.getInt("SETTINGS.NAME-MAX-LENGTH")

        // Length and characters are both enforced: with a minimum of 3 and a maximum of 16, "ab"
        // fails on length and "Team_1" fails on the underscore.
        if (name.length < minLength || name.length > maxLength || !name.matches(Regex("^[a-zA-Z0-9]+$"))) {
            player.sendMessage(CC.translate("&cTeam name must be at least $minLength..$maxLength length."))
            return
        }

        // Uniqueness ignores case, so an existing "Alpha" blocks "alpha".
        if (teamManager.allTeams.any { it.name.equals(name, ignoreCase = true) }) {
            player.sendMessage(getMessage("ALREADY-EXISTS"))
            return
        }

        // The team id is only the first dash-separated group of a random UUID, eight hex
        // characters such as "3f2a9c1b".
        teamManager.createTeam(
            UUID.randomUUID().toString().split("-")[0],
            name,
            player.uniqueId,
            TimeUtils.nowDate()
        )
        player.sendMessage(getMessage("TEAM-CREATED"))
    }

    @Subcommand("invite")
    fun onTeamInvite(player: Player, target: Player) {
        // The elvis return type-checks because sendMessage returns Unit, as this handler does.
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        // The leader passes without holding EDIT_TEAMMATES; everyone else needs that permission.
        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_TEAMMATES)) {
            // The permission message is read from mainConfig with a non-null assertion, not
            // through getMessage, so getMessage's fallback text does not apply here.
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-PERMISSION")!!))
            return
        }
        if (teamManager.getTeam(target.uniqueId) != null) {
            player.sendMessage(getMessage("PLAYER-IN-TEAM", "{player}" to target.name))
            return
        }
        // The limit is inclusive: with a limit of 5, a team of 5 members cannot invite.
        if (team.members.size >= plugin.mainConfig.config.getInt("SETTINGS.LIMIT-MEMBERS")) {
            player.sendMessage(getMessage("TEAM-FULL"))
            return
        }

        teamManager.addInvite(target, team)
        player.sendMessage(getMessage("INVITE-SENT", "{player}" to target.name))
    }

    @Subcommand("join")
    fun onTeamJoin(player: Player, teamName: String) {
        // Each pending invite id is resolved to a team and compared by name ignoring case; an id
        // whose team no longer resolves yields a null name, which never equals the typed name.
        val team = teamManager.getInvites(player)
            .firstOrNull { teamManager.getTeamById(it)?.name.equals(teamName, ignoreCase = true) }
            ?.let { teamManager.getTeamById(it) }

        if (team == null) {
            player.sendMessage(getMessage("NO-PENDING-INVITES", "{team}" to teamName))
            return
        }
        // Size is checked again here because the team may have filled between invite and join.
        if (team.members.size >= plugin.mainConfig.config.getInt("SETTINGS.LIMIT-MEMBERS")) {
            player.sendMessage(getMessage("TEAM-FULL"))
            return
        }

        teamManager.acceptInvite(player, team)
        // Echoes the name as typed, not the team's stored casing.
        player.sendMessage(getMessage("JOIN-SUCCESS", "{team}" to teamName))
    }

    @Subcommand("leave")
    fun onTeamLeave(player: Player) {
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        // A leader can never leave; the only exit offered to them is disbanding.
        if (team.isLeader(player)) {
            player.sendMessage(CC.translate("&7You cannot leave."))
        } else {
            teamManager.leave(player, team)
            player.sendMessage(CC.translate("&7You left the team."))
        }
    }

    @Subcommand("chat")
    fun onChat(player: Player) {
        // Toggles membership in the plugin-wide set, so repeated calls alternate between enabled
        // and disabled.
        if (plugin.teamChatPlayers.contains(player.uniqueId)) {
            plugin.teamChatPlayers.remove(player.uniqueId)
            player.sendMessage(getMessage("TEAM-CHAT-DISABLED"))
        } else {
            plugin.teamChatPlayers.add(player.uniqueId)
            player.sendMessage(getMessage("TEAM-CHAT-ENABLED"))
        }
    }

    @Subcommand("kick")
    fun onTeamKick(player: Player, target: String) {
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_TEAMMATES)) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-PERMISSION")!!))
            return
        }

        // The target is looked up by name, so a player who is currently offline can still be
        // kicked.
        val offlineTarget = plugin.server.getOfflinePlayer(target)

        // Whoever issues the kick, the leader can never be removed.
        if (team.leader == offlineTarget.uniqueId) {
            player.sendMessage(getMessage("CANT-KICK-SELF"))
            return
        }

        if (team.members.contains(offlineTarget.uniqueId)) {
            // Removal goes through the UUID overload, which does not need the target to be online.
            teamManager.leave(offlineTarget.uniqueId, team)
            player.sendMessage(getMessage("KICK-SUCCESS", "{player}" to offlineTarget.name!!))
            if (offlineTarget.isOnline) {
                (offlineTarget as Player).sendMessage(getMessage("KICKED-FROM-TEAM"))
            }
        } else {
            player.sendMessage(getMessage("PLAYER-NOT-IN-TEAM", "{player}" to offlineTarget.name!!))
        }
    }

    @Subcommand("home")
    fun onHome(player: Player) {
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_VISIT_HOME)) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-PERMISSION")!!))
            return
        }

        // A null home is treated the same as an empty string.
        val home = team.home.orEmpty()
        if (home.isEmpty()) {
            player.sendMessage(getMessage("NO-TEAM-HOME"))
        } else {
            // If the stored string does not parse to a location, nothing is teleported and no
            // message is sent.
            val homeLocation = LocationUtils.getLocation(home)
            homeLocation?.let { plugin.teleportManager.addTeleport(player, it) }
        }
    }

    @Subcommand("sethome")
    fun onSetHome(player: Player) {
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_HOME)) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-PERMISSION")!!))
            return
        }

        // Overwrites any existing home with the caller's current position.
        teamManager.saveHome(team, player.location)
        player.sendMessage(getMessage("TEAM-HOME-SET"))
    }

    @Subcommand("delhome")
    fun onDeleteHome(player: Player) {
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_HOME)) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-PERMISSION")!!))
            return
        }

        val home = team.home.orEmpty()
        if (home.isEmpty()) {
            player.sendMessage(getMessage("NO-TEAM-HOME"))
        } else {
            // Passing null clears the stored home.
            teamManager.saveHome(team, null)
            player.sendMessage(getMessage("TEAM-HOME-DELETED"))
        }
    }

    @Subcommand("info")
    fun onInfo(player: Player, target: Player) {
        val team = teamManager.getTeam(target.uniqueId)
        if (team != null) {
            TeamMenu(team).openMenu(player)
        } else {
            player.sendMessage(getMessage("TEAM-NOT-EXIST"))
        }
    }

    @Subcommand("disband")
    fun onDisbandTeam(player: Player) {
        val team = teamManager.getTeam(player.uniqueId) ?: return player.sendMessage(getMessage("NO-TEAM"))

        if (!team.isLeader(player)) {
            player.sendMessage(getMessage("NOT-LEADER"))
            return
        }

        // Nothing is removed here; disbanding is left to the confirmation menu.
        TeamDisbandMenu().openMenu(player)
    }

    /**
     * Every occurrence of each placeholder is replaced literally, in the order given, so "{player}
     * joined" with "{player}" to "Steve" becomes "Steve joined" before colour translation.
     */
    private fun getMessage(key: String, vararg replacements: Pair<String, String>): String {
        // The missing-key fallback returns early, so its "&c" code is never passed through
        // CC.translate.
        var message = config.getString(key) ?: return "&cMissing message for $key"
        replacements.forEach { (placeholder, value) -> message = message.replace(placeholder, value) }
        return CC.translate(message)
    }
}
