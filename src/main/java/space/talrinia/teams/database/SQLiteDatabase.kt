package space.talrinia.teams.database

import java.io.File

import org.jetbrains.exposed.sql.Database

class SQLiteDatabase(file: String) : ExposedDatabase(run {
    // The folder must exist before the first connection creates the file.
    File(file).absoluteFile.parentFile?.mkdirs()
    Database.connect("jdbc:sqlite:$file", "org.sqlite.JDBC")
})
