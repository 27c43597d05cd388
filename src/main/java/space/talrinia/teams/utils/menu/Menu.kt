package space.talrinia.teams.utils.menu

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import space.talrinia.teams.DonutTeams
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.event.MenuOpenEvent
import space.talrinia.teams.utils.menu.event.MenuUpdateEvent

/**
 * A chest menu of buttons, keyed by slot.
 */
abstract class Menu {

    companion object {
        /**
         * The menu each player has open; ButtonListener forgets it when the inventory closes.
         */
        val openMenus: MutableMap<UUID, Menu> = ConcurrentHashMap()
    }

    @JvmField
    protected val plugin: DonutTeams = DonutTeams.INSTANCE

    /**
     * The buttons as last drawn, which clicks are matched against.
     */
    var buttons: Map<Int, Button?> = emptyMap()
        private set

    private var placeholder = false

    fun getPlugin(): DonutTeams = plugin

    abstract fun getTitle(player: Player): String

    abstract fun getButtons(player: Player): Map<Int, Button?>

    /**
     * -1 fits the highest button slot in rows of nine.
     */
    open fun getSize(): Int = -1

    fun setPlaceholder(placeholder: Boolean) {
        this.placeholder = placeholder
    }

    fun openMenu(player: Player) {
        val update = openMenus[player.uniqueId] === this
        buttons = getButtons(player)
        val size = getSize().takeIf { it > 0 } ?: ((buttons.keys.maxOrNull() ?: 0) / 9 + 1) * 9
        val inventory = Bukkit.createInventory(null, size, CC.translate(getTitle(player)))

        buttons.forEach { (slot, button) -> button?.let { inventory.setItem(slot, it.getButtonItem(player)) } }
        if (placeholder) {
            for (slot in 0 until size) {
                if (inventory.getItem(slot) == null) inventory.setItem(slot, ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).name(" ").build())
            }
        }

        player.openInventory(inventory)
        openMenus[player.uniqueId] = this
        if (update) MenuUpdateEvent(this).call() else MenuOpenEvent(this).call()
    }
}
