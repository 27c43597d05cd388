/*
 * Applies team rules to chat and combat events. A team member who is listed in
 * plugin.teamChatPlayers has their chat cancelled and, if permitted, rebroadcast to the team in
 * the configured format. Hits between two players of the same team are cancelled unless PvP is on.
 */
package space.talrinia.teams.listeners

import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.player.AsyncPlayerChatEvent

import space.talrinia.teams.DonutTeams
import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamPermission
import space.talrinia.teams.managers.TeamManager
import space.talrinia.teams.utils.CC

class TeamListener : Listener {

    /**
     * Lazy, so DonutTeams.INSTANCE is read when the first event arrives rather than when the
     * listener is constructed.
     */
    private val plugin by lazy { DonutTeams.INSTANCE }
    private val teamManager by lazy { plugin.teamManager }

    @EventHandler
    fun onTeamChat(event: AsyncPlayerChatEvent) {
        val player = event.player
        val team = teamManager.getTeam(player.uniqueId) ?: return

        // Only team chat needs a permission: leaders always pass; other members need SPEAK_CHAT.
        if (plugin.teamChatPlayers.contains(player.uniqueId) && !team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.SPEAK_CHAT)) {
            event.isCancelled = true
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-PERMISSION")!!))
            return
        }

        if (plugin.teamChatPlayers.contains(player.uniqueId)) {
            event.isCancelled = true

            // Placeholders are replaced in order, so a message that contains the text "{player}"
            // stays literal, because {player} was already substituted before the message was
            // inserted.
            val format = plugin.mainConfig.config.getString("SETTINGS.TEAM-CHAT-FORMAT")!!
                .replace("{player}", player.name)
                .replace("{message}", event.message)

            teamManager.broadcast(team, format)
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onTeamDamageByEntity(event: EntityDamageByEntityEvent) {
        // Runs at HIGHEST and skips events that another listener has already cancelled.
        if (event.isCancelled) return
        // Any entity tagged with NPC metadata is made immune to entity damage here, whatever its
        // team.
        if (event.entity.hasMetadata("NPC")) {
            event.isCancelled = true
            return
        }

        val victim = event.entity as? Player ?: return
        // Only direct player-on-player hits count; arrows or other projectiles are non-player
        // damagers, so their damage passes through.
        val damager = event.damager as? Player ?: return

        if (damager.uniqueId == victim.uniqueId) return

        val damagerTeam = teamManager.getTeam(damager.uniqueId)
        val victimTeam = teamManager.getTeam(victim.uniqueId)

        if (checkTeam(damagerTeam, victimTeam)) {
            event.isCancelled = true
            return
        }
    }

    // True when both players are in the same team and neither side has PvP enabled
    private fun checkTeam(team1: Team?, team2: Team?): Boolean {
        return team1 != null && team2 != null && team1.id == team2.id && !team1.pvp && !team2.pvp
    }
}
