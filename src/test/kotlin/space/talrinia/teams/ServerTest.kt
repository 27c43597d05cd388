package space.talrinia.teams

import java.io.File
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.bukkit.plugin.java.JavaPlugin
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir
import space.talrinia.teams.utils.Config
import standin.server.Console
import standin.server.StandInPlayer
import standin.server.StandInServer

/**
 * Loads the plug-in on the stand-in server and starts it behind the licence check, as onEnable
 * does once the licence is confirmed.
 */
abstract class ServerTest {
    @TempDir
    lateinit var dir: File
    lateinit var server: StandInServer
    lateinit var plugin: DonutTeams

    @BeforeEach
    fun startServer() {
        server = StandInServer(dir, System.out)
        startPlugin()
    }

    /** Lets the background saves finish, then disables the plug-in. */
    @AfterEach
    fun stopServer() {
        runBlocking { plugin.coroutineScope.coroutineContext.job.children.forEach { it.join() } }
        server.stop()
    }

    fun startPlugin(configure: (DonutTeams) -> Unit = {}) {
        plugin = server.loadPlugin(File("target/classes")) as DonutTeams
        DonutTeams.INSTANCE = plugin
        plugin.mainConfig = Config("config", plugin)
        plugin.menusConfig = Config("menus", plugin)
        plugin.config.set("DATABASE.SQLITE.FILE", File(dir, "teams.db").path)
        configure(plugin)
        (plugin as JavaPlugin).setEnabled(true)
        plugin.start()
    }

    /** Console lines, as the README's start reads them. */
    fun run(vararg lines: String) = lines.forEach { Console.execute(server, it) }

    fun player(name: String): StandInPlayer = server.getOfflinePlayer(name)

    /** What the player was shown since the last call. */
    fun seen(name: String): String = player(name).seen().joinToString("\n").also { player(name).seen().clear() }

    fun expect(name: String, vararg texts: String) {
        val seen = seen(name)
        texts.forEach { assertTrue(it in seen, "$name should have seen '$it' in:\n$seen") }
    }

    fun team(name: String) = plugin.teamManager.getTeam(player(name).uniqueId)

    /** Waits for a save or delete that runs in the background. */
    fun eventually(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(check())
    }
}
