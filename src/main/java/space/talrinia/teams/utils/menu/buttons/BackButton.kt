/*
 * Shows a red bed named "Go back" and, when clicked, plays the neutral sound and opens the menu
 * given to the constructor, letting a submenu return to its parent.
 */
package space.talrinia.teams.utils.menu.buttons

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.Menu

class BackButton(
    private val back: Menu
) : Button() {

    override fun getButtonItem(player: Player): ItemStack {
        return ItemStack(Material.RED_BED).apply {
            // When no meta is returned, null is assigned back and no name is set.
            itemMeta = itemMeta?.apply {
                setDisplayName("${ChatColor.RED}Go back")
            }
        }
    }

    override fun clicked(player: Player, slot: Int, clickType: ClickType, hotbarButton: Int) {
        playNeutral(player)
        back.openMenu(player)
    }

}
