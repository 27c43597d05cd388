/*
 * Renders and drives the team menu's sort selector. Each player's sort choice is stored in
 * TeamMenu.sortTypes and read through TeamMenu.currentSortType. getButtonItem lists every
 * TeamSortType and marks the current one with the selected prefix. clicked advances that player's
 * stored entry, and shouldUpdate answers true for every click type. Without a SORT-BUTTON section,
 * a fixed hopper item with the same layout is built.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class TeamSortButton : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val section = plugin.menusConfig.config.getConfigurationSection("TEAM-MENUS.TEAM.SORT-BUTTON") ?: return defaultSortItem(player)
        val materialName = section.getString("MATERIAL") ?: "HOPPER"
        val material = Material.getMaterial(materialName) ?: Material.HOPPER
        
        val title = section.getString("TITLE") ?: "&aSort"
        val selectedPrefix = section.getString("SELECTED-PREFIX") ?: "&a"
        val unselectedPrefix = section.getString("UNSELECTED-PREFIX") ?: "&f"

        val builder = ItemBuilder(material).name(title)
        
        // Lines follow the declaration order of TeamSortType, so a new constant gets a line here
        // automatically. For example, with JOIN_DATE selected and default settings, the first line
        // is "&a▪ Join Date" and the rest start with "&f".
        TeamSortType.entries.forEach { type ->
            val prefix = if (TeamMenu.currentSortType(player) == type) selectedPrefix else unselectedPrefix
            val symbol = section.getString("SYMBOL") ?: "▪"
            builder.addLore("$prefix$symbol ${type.displayName}")
        }

        return builder.build()
    }

    private fun defaultSortItem(player: Player): ItemStack {
        // Unlike the configured path, this fallback names the four types explicitly, so a new
        // TeamSortType must also be added here to appear.
        return ItemBuilder(Material.HOPPER)
            .name("&aSort")
            .addLore(
                getSortLoreString(player, TeamSortType.JOIN_DATE),
                getSortLoreString(player, TeamSortType.MONEY),
                getSortLoreString(player, TeamSortType.ALPHABETICALLY),
                getSortLoreString(player, TeamSortType.ONLINE_MEMBERS)
            )
            .build()
    }

    private fun getSortLoreString(player: Player, type: TeamSortType): String {
        return if (TeamMenu.currentSortType(player) == type) {
            "&a▪ ${type.displayName}"
        } else {
            "&f▪ ${type.displayName}"
        }
    }

    // Cycles to the next sort type on every click
    override fun clicked(player: Player, clickType: ClickType) {
        // Because the when is used as a value, it must cover every constant, and adding a
        // TeamSortType without a branch stops compilation. For example, MONEY becomes
        // ALPHABETICALLY and ONLINE_MEMBERS wraps back to JOIN_DATE.
        TeamMenu.sortTypes[player.uniqueId] = when (TeamMenu.currentSortType(player)) {
            TeamSortType.JOIN_DATE -> TeamSortType.MONEY
            TeamSortType.MONEY -> TeamSortType.ALPHABETICALLY
            TeamSortType.ALPHABETICALLY -> TeamSortType.ONLINE_MEMBERS
            TeamSortType.ONLINE_MEMBERS -> TeamSortType.JOIN_DATE
        }
    }

    override fun shouldUpdate(player: Player, clickType: ClickType) = true
}
