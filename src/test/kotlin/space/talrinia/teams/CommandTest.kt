/*
 * Drives the team commands through console lines on the server that ServerTest starts. Each test
 * checks the text each player was shown, the team the manager holds and, where saving runs in the
 * background, what the database returns. Because seen empties a player's backlog, each expect only
 * matches text shown since the previous check.
 */
package space.talrinia.teams

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import me.clip.placeholderapi.PlaceholderAPI
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import space.talrinia.teams.data.TeamPermission
import space.talrinia.teams.managers.TeamManager
import space.talrinia.teams.utils.LocationUtils
import space.talrinia.teams.utils.ttl.TtlHashMap

class CommandTest : ServerTest() {

    /** alice leads Red with bob as a member; carol has no team. */
    private fun redTeam() {
        run("join alice", "join bob", "join carol", "alice /team create Red", "alice /team invite bob", "bob /team join Red")
        // Drops the setup messages, so later expect calls see only what follows.
        listOf("alice", "bob", "carol").forEach { seen(it) }
    }

    @Test
    fun create() {
        assertNotNull(server.getPluginCommand("team"))
        // Created at 15 o'clock in the default zone, which the date keeps on a 24-hour clock.
        val zone = TimeZone.getDefault()
        // Offset is 15 minus the current UTC hour, so local time reads 15 o'clock; at 09 UTC the
        // zone is +6. The default zone is put back right after the team is made.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - OffsetDateTime.now(ZoneOffset.UTC).hour)))
        run("join alice", "join bob", "alice /team create Red")
        TimeZone.setDefault(zone)
        expect("alice", "Team created.")
        assertEquals("Red", team("alice")?.name)
        // The date text has its hour at index 11 to 12, after a space.
        assertEquals(" 15:", team("alice")!!.date!!.substring(10, 14))

        // Both names are refused with the same message.
        for (name in listOf("ab", "Te_am")) {
            run("bob /team create $name")
            expect("bob", "Team name must be at least 3..16 length.")
        }
        // Differs from Red only in case and is still taken as a duplicate.
        run("bob /team create red")
        expect("bob", "A team with that name already exists.")
        run("alice /team create Blue")
        expect("alice", "You are already in a team.")
        // Bob's refused attempts leave him without a team.
        assertNull(team("bob"))
    }

    @Test
    fun inviteAndJoin() {
        run("join alice", "join bob", "join carol", "join dave", "alice /team create Red", "bob /team join Red")
        expect("bob", "You have no pending invite from Red.")

        run("alice /team invite bob")
        expect("alice", "Invited bob to your team.")
        expect("bob", "You have been invited to join the Red team!", "[click: /team join Red]")
        run("bob /team join Red")
        expect("bob", "You joined Red.")
        expect("alice", "bob joined the team.")
        assertTrue(player("bob").uniqueId in team("alice")!!.members)

        run("bob /team invite carol")
        expect("bob", "You don't have permissions to do this.")

        // With alice and bob in, a limit of 2 is full; it goes back to 5 for the rest of the test.
        plugin.mainConfig.config.set("SETTINGS.LIMIT-MEMBERS", 2)
        run("alice /team invite carol")
        expect("alice", "The team is full.")
        plugin.mainConfig.config.set("SETTINGS.LIMIT-MEMBERS", 5)

        // Swaps the invite store for one whose entries last 100 ms, so the 200 ms sleep lets
        // dave's invite expire.
        TeamManager::class.java.getDeclaredField("teamInvites").apply { isAccessible = true }
            .set(plugin.teamManager, TtlHashMap<Any, Any>(TimeUnit.MILLISECONDS, 100))
        run("alice /team invite dave")
        Thread.sleep(200)
        run("dave /team join Red")
        expect("dave", "You have no pending invite from Red.")
        assertNull(team("dave"))
    }

    @Test
    fun leave() {
        redTeam()
        run("alice /team leave", "bob /team leave")
        expect("alice", "You cannot leave.")
        expect("bob", "You left the team.")
        assertNull(team("bob"))
        assertNotNull(team("alice"))
    }

    @Test
    fun kick() {
        redTeam()
        // The leader kicking himself, a non-member, then a member, each with its own answer.
        run("alice /team kick alice", "alice /team kick carol", "alice /team kick bob")
        expect("alice", "The team leader can't be kicked.", "carol is not in your team.", "Kicked bob from the team.")
        expect("bob", "You were kicked from your team.")
        assertNull(team("bob"))
    }

    @Test
    fun home() {
        redTeam()
        run("alice /team home", "alice /team delhome")
        // Splitting and subtracting one counts how often the text appears; both home and delhome
        // report it.
        assertEquals(2, seen("alice").split("Your team has no home.").size - 1)

        // After 100 ticks of countdown she is still at x 30; the next tick teleports her.
        run("alice move 10.5 64 -3.5", "alice /team sethome", "alice move 30 64 30", "alice /team home", "tick 100")
        expect("alice", "Team home set.", "Teleporting in 5...", "Teleporting in 1...")
        assertEquals(30.0, player("alice").location.x)
        run("tick 1")
        expect("alice", "Teleported to the team home.")
        assertEquals(listOf(10.5, 64.0, -3.5), player("alice").location.run { listOf(x, y, z) })

        // She moves twice during the countdown and is still at x 12 afterwards, so no teleport
        // happened.
        run("alice /team home", "tick 30", "alice move 10.9 64 -3.1", "tick 30", "alice move 12 64 -3.5", "tick 100")
        expect("alice", "Teleport canceled.")
        assertEquals(12.0, player("alice").location.x)
        // Quitting during the countdown cancels it too.
        run("alice /team home", "tick 30", "quit alice", "tick 100")
        expect("alice", "Teleport canceled.")
        assertEquals(12.0, player("alice").location.x)

        // A plain member is refused both home and sethome.
        run("bob /team home", "bob /team sethome")
        assertEquals(2, seen("bob").split("You don't have permissions to do this.").size - 1)
        // Alice quit above and joins again.
        run("join alice", "alice /team delhome", "alice /team home")
        expect("alice", "Team home deleted.", "Your team has no home.")
    }

    @Test
    fun storedHomeIsReadBack() {
        val location = LocationUtils.getLocation("10.5,64.0,-3.0,90.0,0.0,world")!!
        assertEquals(listOf(10.5, 64.0, -3.0, 90.0, "world"), location.run { listOf(x, y, z, yaw.toDouble(), world.name) })
        // An unknown world name gives null.
        assertNull(LocationUtils.getLocation("10.5,64.0,-3.0,90.0,0.0,nether"))
    }

    @Test
    fun teamChat() {
        redTeam()
        // With team chat on, alice's line goes to teammates and not to carol.
        run("alice /team chat", "alice say hi")
        expect("alice", "Team chat ON")
        expect("bob", "[Team] alice: hi")
        assertFalse("hi" in seen("carol"))

        run("alice /team chat", "alice say hello")
        expect("alice", "Team chat OFF")
        expect("carol", "<alice> hello")

        run("bob /team chat", "bob say yo")
        expect("alice", "[Team] bob: yo")
        // Without SPEAK_CHAT, bob's team line is refused and reaches neither alice nor carol.
        team("bob")!!.removePermission(player("bob").uniqueId, TeamPermission.SPEAK_CHAT)
        run("bob say secret")
        expect("bob", "You don't have permissions to do this.")
        assertFalse("[Team] bob" in seen("alice"))
        assertFalse("secret" in seen("carol"))
        // With team chat off, bob speaks in public without the permission check.
        run("bob /team chat", "bob say hey")
        assertFalse("permissions" in seen("bob"))
        expect("carol", "<bob> hey")
    }

    @Test
    fun noFriendlyFire() {
        redTeam()
        run("join dave", "npc dave")
        // hit returns whether the hit landed: teammates are blocked and a teamless target is not,
        // until pvp is turned on.
        assertFalse(player("alice").hit(player("bob")))
        assertTrue(player("alice").hit(player("carol")))
        assertFalse(player("carol").hit(player("dave")))
        team("alice")!!.pvp = true
        assertTrue(player("bob").hit(player("alice")))
    }

    @Test
    fun placeholder() {
        redTeam()
        assertEquals("Red", PlaceholderAPI.setPlaceholders(player("bob"), "%donut-teams_name%"))
        assertEquals("\u00A7cN/A", PlaceholderAPI.setPlaceholders(player("carol"), "%donut-teams_name%"))
    }

    @Test
    fun teamIsThereAfterStopAndStart() {
        run("join alice", "alice /team create Red")
        val id = team("alice")!!.id
        // Once the new team is stored, the PvP toggle is saved only when the plug-in stops.
        eventually { plugin.database.loadTeam(id) != null }
        team("alice")!!.pvp = true
        // Joins the background saves, then starts a fresh server on the same folder, so the team
        // must come back from the SQLite file.
        stopServer()
        startServer()
        assertEquals("Red", plugin.teamManager.getTeamById(id)?.name)
        assertEquals(id, team("alice")?.id)
        assertTrue(team("alice")!!.pvp)
    }
}
