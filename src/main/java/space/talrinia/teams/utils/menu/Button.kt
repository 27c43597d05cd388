package space.talrinia.teams.utils.menu

import org.bukkit.Sound
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.DonutTeams

/**
 * One item of a menu and what a click on it does.
 */
abstract class Button {

    protected val plugin: DonutTeams by lazy { DonutTeams.INSTANCE }

    abstract fun getButtonItem(player: Player): ItemStack

    open fun clicked(player: Player, clickType: ClickType) {}

    /**
     * The form a click calls; by default it hands on to the two-argument form.
     */
    open fun clicked(player: Player, slot: Int, clickType: ClickType, hotbarButton: Int) {
        clicked(player, clickType)
    }

    /**
     * Whether the menu is drawn again after this click.
     */
    open fun shouldUpdate(player: Player, clickType: ClickType): Boolean = false

    fun playNeutral(player: Player) {
        player.playSound(player.location, Sound.UI_BUTTON_CLICK, 1f, 1f)
    }

    fun playFail(player: Player) {
        player.playSound(player.location, Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f)
    }
}
