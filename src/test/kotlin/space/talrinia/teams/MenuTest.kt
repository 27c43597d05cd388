/*
 * Opens team menus through commands and "click slot" console lines, then reads the open
 * inventory's title and item names. Clicks on the bottom row cover sorting, paging, pvp and home.
 * Member and disband flows go through follow-up menus. Menu open and redraw events are recorded to
 * tell a first open from a redraw. Database reads are polled with eventually, since saves run in
 * the background.
 */
package space.talrinia.teams

import org.junit.jupiter.api.Assertions.assertEquals
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import space.talrinia.teams.data.TeamPermission
import space.talrinia.teams.ui.TeamMenu
import space.talrinia.teams.ui.TeamSortType
import space.talrinia.teams.utils.menu.event.MenuOpenEvent
import space.talrinia.teams.utils.menu.event.MenuUpdateEvent

class MenuTest : ServerTest() {

    /** zed leads Red with amy as a member; carol has no team. */
    private fun redTeam() {
        run("join zed", "join amy", "join carol", "zed /team create Red", "zed /team invite amy", "amy /team join Red")
        listOf("zed", "amy", "carol").forEach { seen(it) }
    }

    /**
     * Strips the section-sign color codes so titles compare as plain text.
     */
    private fun title(name: String) = player(name).inventory()?.title?.replace(Regex("\u00A7."), "")

    private fun itemName(name: String, slot: Int) = player(name).inventory().getItem(slot)?.itemMeta?.displayName

    @Test
    fun teamMenuShowsMembers() {
        redTeam()
        // With amy offline, zed's entry and amy's show different color codes.
        run("quit amy", "zed /team")
        assertEquals("ᴛᴇᴀᴍ - 1/1", title("zed"))
        assertEquals("\u00A7a■zed", itemName("zed", 0))
        assertEquals("\u00A74■amy", itemName("zed", 1))

        run("carol /team")
        expect("carol", "You are not in a team.")
        // A teamless player can still view another player's team through info.
        run("carol /team info zed")
        assertEquals("ᴛᴇᴀᴍ - 1/1", title("carol"))
        run("join dave", "carol /team info dave")
        expect("carol", "That player has no team.")
    }

    @Test
    fun teamMenuButtons() {
        redTeam()
        val events = mutableListOf<String>()
        server.pluginManager.registerEvents(object : Listener {
            @EventHandler fun open(event: MenuOpenEvent) = events.add("open")
            @EventHandler fun update(event: MenuUpdateEvent) = events.add("update")
        }, plugin)
        // Records each MenuOpenEvent and MenuUpdateEvent; clicking 45 leaves an item in that slot.
        run("zed /team", "zed click 45")
        assertNotNull(player("zed").inventory().getItem(45))
        // Each click on 46 moves to the next sort in this order; under ALPHABETICALLY amy comes
        // first.
        for (sort in listOf(TeamSortType.MONEY, TeamSortType.ALPHABETICALLY, TeamSortType.ONLINE_MEMBERS, TeamSortType.JOIN_DATE)) {
            seen("zed")
            run("zed click 46")
            assertEquals(sort, TeamMenu.currentSortType(player("zed")))
            expect("zed", "[inventory]")
            if (sort == TeamSortType.ALPHABETICALLY) assertEquals("\u00A7a■amy", itemName("zed", 0))
        }
        run("zed close", "zed /team")
        // The first open, then four redraws from the sort clicks; closing and opening again counts
        // as a new open.
        assertEquals(listOf("open", "update", "update", "update", "update", "open"), events)
        // zed sorts by name; amy's menu keeps the join order, and zed's goes back to it.
        run("zed click 46", "zed click 46", "amy /team")
        assertEquals("\u00A7a■zed", itemName("amy", 0))
        run("zed click 46", "zed click 46")

        // After bob joins, clicking 49 draws him in slot 2.
        run("join bob", "zed /team invite bob", "bob /team join Red", "zed click 49")
        assertEquals("\u00A7a■bob", itemName("zed", 2))

        // Slot 53 toggles pvp and its lore; amy lacks the permission, so pvp stays on.
        run("zed click 53")
        assertTrue(team("zed")!!.pvp)
        assertTrue(player("zed").inventory().getItem(53).itemMeta.lore!!.first().endsWith("ON"))
        run("amy /team", "amy click 53")
        expect("amy", "You don't have permissions to do this.")
        assertTrue(team("zed")!!.pvp)

        // Slot 52 starts the home countdown and closes the menu.
        run("zed /team sethome", "zed /team", "zed click 52", "tick 1")
        expect("zed", "Teleporting in 5...")
        assertNull(player("zed").inventory())
    }

    @Test
    fun pages() {
        redTeam()
        // One item per page gives two members two pages; the previous button on page 1 plays the
        // fail sound.
        plugin.menusConfig.config.set("TEAM-MENUS.TEAM.MAX-ITEMS-PER-PAGE", 1)
        run("zed /team", "zed click 48")
        expect("zed", "[sound] BLOCK_NOTE_BLOCK_BASS")
        assertEquals("ᴛᴇᴀᴍ - 1/2", title("zed"))
        run("zed click 50")
        assertEquals("ᴛᴇᴀᴍ - 2/2", title("zed"))
        assertEquals("\u00A7a■amy", itemName("zed", 0))
        run("zed click 48")
        assertEquals("ᴛᴇᴀᴍ - 1/2", title("zed"))

        // A right click on a page button opens the jump menu, where slot 11 leads to page 2 and
        // slot 0 leaves page 2 as it is.
        run("zed click 50 right")
        assertEquals("Jump to page", title("zed"))
        run("zed click 11")
        assertEquals("ᴛᴇᴀᴍ - 2/2", title("zed"))
        run("zed click 48 right", "zed click 0")
        assertEquals("ᴛᴇᴀᴍ - 2/2", title("zed"))
    }

    @Test
    fun memberMenu() {
        redTeam()
        val amy = player("amy").uniqueId
        // A member clicking a member entry gets the leader-only message.
        run("amy /team", "amy click 0")
        expect("amy", "Only the team leader can do this.")

        run("zed /team", "zed click 1")
        assertEquals("ᴇᴅɪᴛ amy", title("zed"))
        // Slot 10 toggles EDIT_HOME; each change is polled until the stored set matches.
        run("zed click 10")
        assertTrue(team("zed")!!.getPermission(amy, TeamPermission.EDIT_HOME))
        assertTrue(player("zed").inventory().getItem(10).itemMeta.lore!!.last().endsWith("ON"))
        eventually { plugin.database.loadTeam(team("zed")!!.id)!!.membersEditHome == setOf(amy) }
        run("zed click 10")
        assertFalse(team("zed")!!.getPermission(amy, TeamPermission.EDIT_HOME))
        eventually { plugin.database.loadTeam(team("zed")!!.id)!!.membersEditHome.isEmpty() }

        // Two clicks on 11 bring zed back to the edit menu; 11 then 15 kicks amy.
        run("zed click 11", "zed click 11")
        assertEquals("ᴇᴅɪᴛ amy", title("zed"))
        run("zed click 11", "zed click 15")
        expect("zed", "Kicked amy from the team.")
        expect("amy", "You were kicked from your team.")
        assertNull(team("amy"))
    }

    @Test
    fun disband() {
        redTeam()
        val id = team("zed")!!.id
        run("amy /team disband")
        expect("amy", "Only the team leader can do this.")

        // Slot 11 closes the disband menu and the team stays; slot 15 below disbands it.
        run("zed /team disband", "zed click 11")
        assertNull(player("zed").inventory())
        assertEquals(id, team("zed")?.id)

        // Waits for the stored row first, so the later null check sees the delete and not an
        // insert still to come.
        eventually { plugin.database.loadTeam(id) != null }
        run("zed /team disband", "zed click 15")
        expect("zed", "Team disbanded.")
        assertNull(team("zed"))
        eventually { plugin.database.loadTeam(id) == null }
        assertFalse(plugin.teamManager.allTeams.any { it.id == id })
    }
}
