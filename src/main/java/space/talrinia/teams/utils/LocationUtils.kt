/*
 * Stores a location as one comma-separated string in the plugin's main config, and parses such a
 * string back into a location.
 */
package space.talrinia.teams.utils

import org.bukkit.Bukkit
import org.bukkit.Location
import space.talrinia.teams.DonutTeams

object LocationUtils {

    private val plugin by lazy { DonutTeams.INSTANCE }

    fun saveLocation(location: Location, path: String) {
        val x = location.x
        val y = location.y
        val z = location.z
        val yaw = location.yaw
        val pitch = location.pitch
        val world = location.world

        // The order is x,y,z,yaw,pitch,world, e.g. 1.0,64.0,-3.5,90.0,0.0,world; a null world
        // writes the text null.
        val coords = "$x,$y,$z,$yaw,$pitch," + world?.name
        plugin.mainConfig.config.set(path, coords)
        // The config is written to disk on every call.
        plugin.mainConfig.save()
    }

    fun getLocation(location: String): Location? {
        val parts = location.split(",")
        // Any string that does not split into exactly six parts gives null, as does an unknown
        // world name; a non-numeric coordinate throws NumberFormatException instead.
        if (parts.size == 6) {
            val world = Bukkit.getWorld(parts[5]) ?: return null
            val x: Double = parts[0].toDouble()
            val y: Double = parts[1].toDouble()
            val z: Double = parts[2].toDouble()
            val yaw: Float = parts[3].toFloat()
            val pitch: Float = parts[4].toFloat()

            return Location(world, x, y, z, yaw, pitch)
        }
        return null
    }
}
