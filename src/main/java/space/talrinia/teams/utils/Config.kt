/*
 * Wraps one named YAML file in the plugin data folder. On construction, a missing file is copied
 * from the bundled resource of the same name and then loaded. save and reload write and re-read
 * that same file, logging failures instead of throwing.
 */
package space.talrinia.teams.utils

import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.io.IOException

class Config(private val name: String, private val plugin: JavaPlugin) {
    val config: FileConfiguration
    private val configFile: File
    private var wasCreated = false

    init {
        this.configFile = File(plugin.dataFolder.toString() + File.separator + name + ".yml")

        if (!configFile.exists()) {
            try {
                configFile.parentFile.mkdirs()
                // With replace set to false, an existing file is left untouched; wasCreated
                // records that the copy ran.
                plugin.saveResource("$name.yml", false)
                wasCreated = true
            } catch (e: IOException) {
                plugin.logger.severe("Could not create $name.yml!")
                e.printStackTrace()
            }
        }

        // Loading happens even if the copy failed, and in that case the config starts empty.
        this.config = YamlConfiguration.loadConfiguration(configFile)
    }

    fun save() {
        try {
            config.save(configFile)
        } catch (e: IOException) {
            plugin.logger.severe("Could not save $name.yml!")
            e.printStackTrace()
        }
    }

    fun reload() {
        try {
            // This reloads into the same FileConfiguration object, so code holding config sees the
            // new values.
            config.load(configFile)
        } catch (e: Exception) {
            plugin.logger.severe("Could not reload $name.yml!")
            e.printStackTrace()
        }
    }
}
