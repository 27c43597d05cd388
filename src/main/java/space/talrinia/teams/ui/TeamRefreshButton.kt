/*
 * Builds the team menu's refresh button item from the TEAM-MENUS.TEAM.REFRESH-BUTTON section of
 * the menus config. When that section is missing, it uses a fixed iron helmet item instead.
 * Material, title and lore each fall back on their own, and the lore shows the member limit read
 * from SETTINGS.LIMIT-MEMBERS in the main config. shouldUpdate answers true for every click type.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.data.Team
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class TeamRefreshButton(private val team: Team) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val section = plugin.menusConfig.config.getConfigurationSection("TEAM-MENUS.TEAM.REFRESH-BUTTON") ?: return defaultRefreshItem()
        val materialName = section.getString("MATERIAL") ?: "IRON_HELMET"
        // getMaterial returns null for an unknown name, so a misspelled MATERIAL falls back to
        // IRON_HELMET instead of failing.
        val material = Material.getMaterial(materialName) ?: Material.IRON_HELMET

        // {team_name} is filled in only when both the team name and TITLE are non-null; otherwise
        // the fixed green title is used.
        val title = team.name?.let { section.getString("TITLE")?.replace("{team_name}", it) } 
            ?: "&#6BF18Dᴛᴇᴀᴍ ${team.name}"

        val builder = ItemBuilder(material).name(title)

        val lore = section.getStringList("LORE")
        if (lore.isEmpty()) {
            builder.addLore("&fClick to refresh", "&7Add up to ${plugin.mainConfig.config.getInt("SETTINGS.LIMIT-MEMBERS")} members")
        } else {
            // Each configured line is added on its own, with {max_members} replaced by the limit,
            // e.g. "Max {max_members}" with a limit of 8 becomes "Max 8".
            lore.forEach { builder.addLore(it.replace("{max_members}", plugin.mainConfig.config.getInt("SETTINGS.LIMIT-MEMBERS").toString())) }
        }

        return builder.build()
    }

    private fun defaultRefreshItem(): ItemStack {
        return ItemBuilder(Material.IRON_HELMET)
            .name("&#6BF18Dᴛᴇᴀᴍ ${team.name}")
            .addLore("&fClick to refresh", "&7Add up to ${plugin.mainConfig.config.getInt("SETTINGS.LIMIT-MEMBERS")} members")
            .build()
    }

    override fun shouldUpdate(player: Player, clickType: ClickType) = true
}
