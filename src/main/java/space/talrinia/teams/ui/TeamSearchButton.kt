/*
 * Builds the search button item from TEAM-MENUS.TEAM.SEARCH-BUTTON in the menus config, or a fixed
 * oak sign item when that section is missing. No click behaviour is defined here.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class TeamSearchButton : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val section = plugin.menusConfig.config.getConfigurationSection("TEAM-MENUS.TEAM.SEARCH-BUTTON") ?: return defaultSearchItem()
        val materialName = section.getString("MATERIAL") ?: "OAK_SIGN"
        // An unrecognised material name resolves to null and falls back to OAK_SIGN.
        val material = Material.getMaterial(materialName) ?: Material.OAK_SIGN
        
        val title = section.getString("TITLE") ?: "&#6BF18Dѕᴇᴀʀᴄʜ"
        // An absent or empty LORE list gives the single "In development" line, and configured
        // lines are joined with newlines into one lore string.
        val lore = section.getStringList("LORE").ifEmpty { listOf("&cIn development.") }

        return ItemBuilder(material)
            .name(title)
            .lore(lore.joinToString("\n"))
            .build()
    }

    private fun defaultSearchItem(): ItemStack {
        return ItemBuilder(Material.OAK_SIGN)
            .name("&#6BF18Dѕᴇᴀʀᴄʜ")
            .lore("&cIn development.")
            .build()
    }
}
