/*
 * Shows a settable item in a menu slot and leaves the click handler as Button defines it.
 */
package space.talrinia.teams.utils.menu.buttons

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.menu.Button

/**
 * Button that simply displays an ItemStack.
 */
class DisplayButton(var itemStack: ItemStack? = null, var cancel: Boolean = true) : Button() {

    /**
     * A null itemStack falls back to air, so the slot shows as empty.
     */
    override fun getButtonItem(player: Player): ItemStack {
        return itemStack ?: ItemStack(Material.AIR)
    }

}
