/*
 * Bukkit plugin entry point that loads two Config files, checks a license, and only on success
 * builds the scheduler, command handler, listeners, database and managers in start(). INSTANCE is
 * set first in onEnable, so code reaching the plugin through it during startup finds the plugin
 * object already published. On disable, every team held by teamManager is saved to the database
 * one at a time.
 */
package space.talrinia.teams

import com.cjcrafter.foliascheduler.FoliaCompatibility
import com.cjcrafter.foliascheduler.ServerImplementation
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.bukkit.plugin.java.JavaPlugin
import revxrsal.commands.Lamp
import revxrsal.commands.bukkit.BukkitLamp
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import space.talrinia.teams.commands.TeamCommand
import space.talrinia.teams.data.TeamDataProvider
import space.talrinia.teams.database.DatabaseLoader
import space.talrinia.teams.listeners.TeamListener
import space.talrinia.teams.listeners.TeleportListener
import space.talrinia.teams.managers.TeamManager
import space.talrinia.teams.managers.TeleportManager
import space.talrinia.teams.placeholder.TeamsPlaceholder
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.Config
import space.talrinia.teams.utils.menu.ButtonListener
import space.talrinia.teams.utils.security.HWIDUtil
import space.talrinia.teams.utils.security.License

class DonutTeams : JavaPlugin() {

    companion object {
        lateinit var INSTANCE: DonutTeams
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings in this scope.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    lateinit var database: TeamDataProvider
    lateinit var lamp: Lamp<BukkitCommandActor>
    lateinit var foliaScheduler: ServerImplementation
    lateinit var teamManager: TeamManager
    lateinit var teleportManager: TeleportManager
    lateinit var mainConfig: Config
    lateinit var menusConfig: Config

    override fun onEnable() {
        INSTANCE = this
        files()

        val url = "https://license.vendor.example/"
        // getOrElse rethrows, so a missing LICENSE-KEY (the !! fails) or a bad URI aborts onEnable
        // with that exception rather than a clean disable; the key comes from JavaPlugin's own
        // config, not mainConfig.
        val autoPlugin = runCatching { License(URI(url), config.getString("LICENSE-KEY")!!, "Teams", HWIDUtil.getHWID()) }.getOrElse { throw it }
        // A failing check counts as an invalid license
        val first = runCatching { autoPlugin.check() }.getOrDefault(false)
        // Returning here skips start(), leaving teamManager uninitialized, which onDisable checks
        // for.
        if (!first) {
            logger.severe("License validation failed: ${autoPlugin.errorDetails}")
            server.pluginManager.disablePlugin(this)
            return
        }

        start()
    }

    /**
     * Everything that runs once the licence is confirmed.
     */
    internal fun start() {
        foliaScheduler = FoliaCompatibility(this).serverImplementation
        lamp = BukkitLamp.builder(this).build()
        val commands = listOf(TeamCommand())
        val listeners = listOf(ButtonListener(this), TeamListener(), TeleportListener())

        database = DatabaseLoader.loadDatabase(this, config)
        teamManager = TeamManager()
        teleportManager = TeleportManager()

        // Commands and listeners are registered only after the database and managers are assigned.
        commands.forEach(lamp::register)
        listeners.forEach { server.pluginManager.registerEvents(it, this) }
        placeholder()
    }

    override fun onDisable() {
        // Nothing to save when enabling stopped early
        if (!::teamManager.isInitialized) return

        // runBlocking waits for each save before starting the next, so all saves finish before
        // onDisable returns.
        teamManager.allTeams.forEach {
            runBlocking {
                database.saveTeam(it)
            }
        }

    }


    private fun files() {
        mainConfig = Config("config", this)
        menusConfig = Config("menus", this)
    }


    private fun placeholder() {
        if(server.pluginManager.getPlugin("PlaceholderAPI") != null) {
            TeamsPlaceholder().register()
        } else {
            CC.console("&b[DonutTeams] &cPlaceholderAPI not found.")
        }
    }

    val teamChatPlayers = mutableSetOf<UUID>()

}
