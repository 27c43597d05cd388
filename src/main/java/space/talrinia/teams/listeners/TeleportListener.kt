/*
 * Cancels a teleport pending in teleportManager when its player changes block or quits.
 */
package space.talrinia.teams.listeners

import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.event.player.PlayerQuitEvent

import space.talrinia.teams.DonutTeams

class TeleportListener : Listener {

    private val plugin by lazy { DonutTeams.INSTANCE }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onTeleport(event: PlayerMoveEvent) {
        val player = event.player

        // Only block changes count. Turning the head, or moving within one block such as x 10.2 to
        // 10.8 with blockX staying 10, keeps the teleport pending.
        if (!plugin.teleportManager.inTeleport(player)) return
        // Cancel the pending teleport once the player moves to another block
        if (event.from.blockX != event.to.blockX ||
            event.from.blockY != event.to.blockY ||
            event.from.blockZ != event.to.blockZ
        ) {
            plugin.teleportManager.deleteTeleport(player)
        }
    }

    /**
     * MONITOR priority runs last, so other quit handlers still see the pending teleport before it
     * is removed.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    fun onTeleportQuit(event: PlayerQuitEvent) {
        val player = event.player

        if (plugin.teleportManager.inTeleport(player)) {
            plugin.teleportManager.deleteTeleport(player)
        }
    }
}
