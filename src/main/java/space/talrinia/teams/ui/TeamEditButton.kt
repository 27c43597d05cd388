/*
 * Turns a fixed title, lore list and material into a menu item whose click runs a callback with no
 * arguments, ignoring the player and the click type. shouldUpdate returns the constructor flag for
 * every click, and that flag is true by default.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class TeamEditButton(
    private val title: String,
    private val lore: List<String>,
    private val material: Material,
    private val update: Boolean = true,
    private val onClick: () -> Unit
) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        return ItemBuilder(material)
            .name(title)
            .lore(lore)
            .build()
    }

    override fun clicked(player: Player, clickType: ClickType) {
        onClick()
    }
    override fun shouldUpdate(player: Player, clickType: ClickType): Boolean {
        return update
    }
}
