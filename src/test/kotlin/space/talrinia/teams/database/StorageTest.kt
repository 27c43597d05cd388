/*
 * Drives one save, load, list, update and delete sequence through each of three TeamDataProvider
 * back ends: SQLite in a temporary folder, a MySQL server that must already listen on local port
 * 3306 with the test database and account, and an in-memory MongoDB server.
 */
package space.talrinia.teams.database

import java.io.File
import java.sql.DriverManager
import java.util.UUID

import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamDataProvider

class StorageTest {

    private fun roundTrip(db: TeamDataProvider) = runBlocking {
        val (a, b) = UUID.randomUUID() to UUID.randomUUID()
        val team = Team("t1", "Red", a, "2025-01-01", "world,1.5,64,-3", true, mutableSetOf(a, b),
            membersEditHome = mutableSetOf(b), membersEditChat = mutableSetOf(a, b))
        db.saveTeam(team)
        assertEquals(team, db.loadTeam("t1"))
        assertEquals(listOf(team), db.getAllTeams())

        // The second save changes the name, leader and pvp flag, clears home to null and edits
        // three member sets, so the save must overwrite the stored team rather than only insert
        // one.
        team.name = "Blue"; team.leader = b; team.home = null; team.pvp = false
        team.members.remove(a); team.membersEditHome.clear(); team.membersEditPvp.add(b)
        db.saveTeam(team)
        assertEquals(team, db.loadTeam("t1"))
        assertEquals(listOf(team), db.getAllTeams())

        db.deleteTeam("t1")
        assertNull(db.loadTeam("t1"))
    }

    @Test
    fun sqlite(@TempDir dir: File) = roundTrip(SQLiteDatabase(File(dir, "sub/teams.db").path))

    @Test
    fun mysql() {
        // Dropping the table gives each run an empty store, which the single-team list check
        // needs.
        DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/donut_teams_test", "teams", "teams")
            .use { it.createStatement().execute("DROP TABLE IF EXISTS teams") }
        roundTrip(MySQLDatabase("127.0.0.1:3306", "donut_teams_test", "teams", "teams"))
    }

    @Test
    fun mongo() {
        val server = MongoServer(MemoryBackend())
        // Port 0 lets the system pick a free port.
        server.bind("127.0.0.1", 0)
        try {
            roundTrip(MongoDatabase("mongodb://127.0.0.1:${server.localAddress.port}", "teams"))
        } finally {
            server.shutdownNow()
        }
    }
}
