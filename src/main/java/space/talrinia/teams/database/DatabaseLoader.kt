/*
 * Chooses and builds the team data backend from the plugin config. The DATABASE.TYPE value picks
 * one of three storage classes, and each branch reads its own connection settings, using a
 * built-in default for any key that is absent. The caller gets back a TeamDataProvider without
 * learning which backend was chosen.
 */
package space.talrinia.teams.database

import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.plugin.java.JavaPlugin

import space.talrinia.teams.data.TeamDataProvider

object DatabaseLoader {
    fun loadDatabase(plugin: JavaPlugin, config: FileConfiguration): TeamDataProvider {
        // The type is upper-cased before matching, so "sqlite" or "Sqlite" both select SQLITE. A
        // missing key means MySQL, while a value that is present but unrecognised, such as
        // "postgres", falls to the else branch and gets SQLite.
        val dbType = config.getString("DATABASE.TYPE")?.uppercase() ?: "MYSQL"

        return when (dbType) {
            "SQLITE" -> {
                val file = config.getString("DATABASE.SQLITE.FILE") ?: "plugins/DonutTeams/teams.db"
                SQLiteDatabase(
                    file = file
                )
            }
            "MYSQL" -> {
                val host = config.getString("DATABASE.MYSQL.HOST") ?: "localhost"
                val database = config.getString("DATABASE.MYSQL.DATABASE") ?: "donut_teams"
                val user = config.getString("DATABASE.MYSQL.USER") ?: "root"
                val password = config.getString("DATABASE.MYSQL.PASSWORD") ?: "password"
                MySQLDatabase(
                    host = host,
                    database = database,
                    user = user,
                    password = password
                )
            }
            "MONGODB" -> {
                val uri = config.getString("DATABASE.MONGODB.URI") ?: "localhost"
                val database = config.getString("DATABASE.MONGODB.DATABASE") ?: "donut_teams"
                MongoDatabase(
                    uri = uri,
                    database = database
                )
            }
            else -> {
                // Unknown types fall back to SQLite
                val file = config.getString("DATABASE.SQLITE.FILE") ?: "plugins/DonutTeams/teams.db"
                SQLiteDatabase(
                    file = file
                )
            }
        }
    }
}
