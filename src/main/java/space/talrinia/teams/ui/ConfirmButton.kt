/*
 * Builds the confirm item of the kick-confirmation menu and, on click, kicks the member from the
 * clicking player's team after a series of checks. The clicker must have a team and lead it, and
 * must not be targeting the leader. The member must then be listed in the team, or a not-in-team
 * message is sent instead.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class ConfirmButton(private val member: OfflinePlayer) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val confirmButtonSection = plugin.menusConfig.config.getConfigurationSection("TEAM-MENUS.TEAM-KICK-MEMBER.CONFIRM-BUTTON")!!

        return ItemBuilder(Material.valueOf(confirmButtonSection.getString("MATERIAL")!!))
            .name(CC.translate(confirmButtonSection.getString("TITLE")!!.replace("{player}", member.name ?: "Unknown")))
            .lore(confirmButtonSection.getStringList("LORE").map { line: String ->
                CC.translate(line.replace("{player}", member.name ?: "Unknown"))
            })
            .build()
    }

    override fun clicked(player: Player, clickType: ClickType) {
        val team = plugin.teamManager.getTeam(player.uniqueId)

        if (team == null) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NO-TEAM")!!))
            return
        }
        if (team.leader != player.uniqueId) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.NOT-LEADER")!!))
            return
        }

        // The clicker is already known to be the leader, so this check stops a leader from kicking
        // themself.
        if (team.leader == member.uniqueId) {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.CANT-KICK-SELF")!!))
            return
        }

        if (team.members.contains(member.uniqueId)) {
            // The menu closes before the team changes, and the member is removed through the team
            // manager's leave method.
            player.closeInventory()
            plugin.teamManager.leave(member.uniqueId, team)
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.KICK-SUCCESS")!!.replace("{player}", member.name!!)))
            // Only an online member is told they were kicked. If the Player handle is null, the
            // click ends quietly after the kick.
            if (member.isOnline) {
                val kickedMember = member.player ?: return
                kickedMember.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.KICKED-FROM-TEAM")!!))
            }
        } else {
            player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.PLAYER-NOT-IN-TEAM")!!.replace("{player}", member.name!!)))
        }
    }
}
