/*
 * Builds the cancel item of the kick-confirmation menu from the TEAM-KICK-MEMBER.CANCEL-BUTTON
 * config section, filling {player} in its title and lore with the member's name. A click reopens
 * that member's edit menu without kicking.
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

class CancelButton(private val member: OfflinePlayer) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val cancelButtonSection = plugin.menusConfig.config.getConfigurationSection("TEAM-MENUS.TEAM-KICK-MEMBER.CANCEL-BUTTON")!!

        // Material.valueOf throws unless MATERIAL exactly names a Material constant. A member with
        // no known name is shown as Unknown.
        return ItemBuilder(Material.valueOf(cancelButtonSection.getString("MATERIAL")!!))
            .name(CC.translate(cancelButtonSection.getString("TITLE")!!.replace("{player}", member.name ?: "Unknown")))
            .lore(cancelButtonSection.getStringList("LORE").map { line: String ->
                CC.translate(line.replace("{player}", member.name ?: "Unknown"))
            })
            .build()
    }

    override fun clicked(player: Player, clickType: ClickType) {
        TeamEditMemberMenu(member).openMenu(player)
    }
}
