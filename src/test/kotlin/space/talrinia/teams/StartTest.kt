package space.talrinia.teams

import java.io.File
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.server.Console
import standin.server.StandInServer

class StartTest {
    @Test
    fun licenceRefusedDisablesThePlugin(@TempDir dir: File) {
        val server = StandInServer(dir, System.out)
        val plugin = server.loadPlugin(File("target/classes"))
        server.pluginManager.enablePlugin(plugin)

        assertFalse(plugin.isEnabled)
        assertTrue(File(dir, "plugins/DonutTeams/config.yml").isFile)
        assertTrue(File(dir, "plugins/DonutTeams/menus.yml").isFile)
        Console.execute(server, "join alice")
        Console.execute(server, "alice /team create Red")
        assertTrue("Unknown command" in server.getOfflinePlayer("alice").seen().last())
        // No team command is registered with the server at all.
        assertNull(server.getPluginCommand("team"))
        server.stop()
    }
}
