package space.talrinia.teams.utils.menu

import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import space.talrinia.teams.DonutTeams

/**
 * Hands clicks in an open menu to its buttons; no item moves.
 */
class ButtonListener(plugin: DonutTeams) : Listener {

    @EventHandler
    fun onClick(event: InventoryClickEvent) {
        val player = event.whoClicked as? Player ?: return
        val menu = Menu.openMenus[player.uniqueId] ?: return
        event.isCancelled = true

        val button = menu.buttons[event.slot] ?: return
        button.clicked(player, event.slot, event.click, event.hotbarButton)
        // A click that opened another menu or closed this one leaves nothing to redraw.
        if (button.shouldUpdate(player, event.click) && Menu.openMenus[player.uniqueId] === menu) {
            menu.openMenu(player)
        }
    }

    @EventHandler
    fun onClose(event: InventoryCloseEvent) {
        Menu.openMenus.remove(event.player.uniqueId)
    }
}
