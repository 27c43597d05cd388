/*
 * Base for menu events; a single call fires the event through the server's plugin manager and
 * reports whether it was cancelled.
 */
package space.talrinia.teams.utils.menu.event

import org.bukkit.Bukkit
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

open class BaseEvent : Event() {

    fun call(): Boolean {
        Bukkit.getServer().pluginManager.callEvent(this)
        // Only a subclass that implements Cancellable can make this return true.
        return this is Cancellable && this.isCancelled
    }

    companion object {
        /**
         * Subclasses that do not declare their own companion, as both menu events here do not,
         * share this one list.
         */
        private val HANDLERS = HandlerList()

        @JvmStatic
        fun getHandlerList(): HandlerList = HANDLERS
    }

    override fun getHandlers(): HandlerList = HANDLERS
}
