/*
 * Registers a PlaceholderAPI expansion under the donut-teams identifier. It resolves only the name
 * parameter, returning the player's team name as looked up by UUID through the team manager.
 */
package space.talrinia.teams.placeholder

import me.clip.placeholderapi.expansion.PlaceholderExpansion
import org.bukkit.entity.Player
import space.talrinia.teams.DonutTeams

class TeamsPlaceholder : PlaceholderExpansion() {

    private val plugin by lazy { DonutTeams.INSTANCE }

    override fun getIdentifier(): String {
        return "donut-teams"
    }

    override fun getAuthor(): String {
        return "teamdev"
    }

    override fun getVersion(): String {
        return "1.0"
    }

    override fun canRegister(): Boolean {
        return true
    }

    override fun onPlaceholderRequest(player: Player?, params: String): String? {
        if (player == null) {
            return "&cNone"
        }

        if (params == "name") {
            val team = plugin.teamManager.getTeam(player.uniqueId)
            return team?.name ?: "&cN/A"
        }
        // Any other parameter returns null, which PlaceholderAPI treats as an unresolved
        // placeholder.
        return null
    }
}
