package space.talrinia.teams.database

import org.jetbrains.exposed.sql.Database

/**
 * The host may carry a port, as in "localhost:3306".
 */
class MySQLDatabase(host: String, database: String, user: String, password: String) : ExposedDatabase(
    Database.connect("jdbc:mysql://$host/$database", "com.mysql.cj.jdbc.Driver", user, password)
)
