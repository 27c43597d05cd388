/*
 * Runs a delayed teleport for each player. A repeating task on the global scheduler counts down
 * from five and messages the player on each run, then teleports them asynchronously. Pending tasks
 * are kept in a map keyed by player UUID. inTeleport checks that map to detect a pending teleport,
 * and cancelling uses it to find the task to stop.
 */
package space.talrinia.teams.managers

import com.cjcrafter.foliascheduler.TaskImplementation
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.function.BiFunction
import java.util.function.Consumer
import org.bukkit.Location
import org.bukkit.entity.Player
import space.talrinia.teams.DonutTeams
import space.talrinia.teams.utils.CC

class TeleportManager {
    private val plugin by lazy { DonutTeams.INSTANCE }

    fun addTeleport(player: Player, location: Location) {
        val uuid = player.uniqueId

        if (inTeleport(player)) {
            return
        }
        cancelTeleport(uuid)

        // The countdown advances once per task run. The first run comes 1 tick after scheduling
        // and later runs come every 20 ticks, so runs 1 to 5 show 5 down to 1 and run 6 teleports,
        // at tick 101.
        var delay = 5

        val task = plugin.foliaScheduler.global().runAtFixedRate(Consumer<TaskImplementation<Void?>> { taskStillRunning: TaskImplementation<Void?> ->
            if (!player.isOnline) {
                cancelTeleport(uuid)

                return@Consumer
            }

            if (delay <= 0) {
                player.teleportAsync(location)
                // The entry is removed before the task is cancelled, so inTeleport turns false as
                // soon as the teleport has been issued.
                tasks.remove(uuid)

                taskStillRunning.cancel()
                player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.TELEPORT.SUCCESS")!!))
                player.sendActionBar(CC.translate(plugin.mainConfig.config.getString("MESSAGES.TELEPORT.SUCCESS")!!))
            } else {
                player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.TELEPORT.COUNTDOWN")!!).replace("{seconds}", delay.toString()))
                player.sendActionBar(CC.translate(plugin.mainConfig.config.getString("MESSAGES.TELEPORT.COUNTDOWN")!!).replace("{seconds}", delay.toString()))
                delay--
            }
        }, 1, 20)

        tasks[uuid] = task
    }
    fun inTeleport(player: Player): Boolean {
        return tasks.containsKey(player.uniqueId)
    }
    /**
     * The cancel message is sent whether or not a teleport was pending.
     */
    fun deleteTeleport(player: Player) {
        val uuid = player.uniqueId
        cancelTeleport(uuid)
        player.sendMessage(CC.translate(plugin.mainConfig.config.getString("MESSAGES.TELEPORT.CANCELED")!!))
    }
    /**
     * Holds at most one task per player. Callers add and cancel entries, and the repeating task
     * removes its own entry from inside its run.
     */
    private val tasks: ConcurrentHashMap<UUID, TaskImplementation<*>> = ConcurrentHashMap()
    private fun cancelTeleport(uuid: UUID): Boolean {
        // Returning null from the remapping function removes the entry after cancelling its task
        val task: TaskImplementation<*>? = tasks.computeIfPresent(uuid, BiFunction { _: UUID, task: TaskImplementation<*> ->
            task.cancel()
            null
        })

        return task != null
    }
}
