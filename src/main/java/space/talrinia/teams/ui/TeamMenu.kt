/*
 * Lays out a paginated inventory that lists a team's members as player heads, plus search, sort,
 * refresh, home and PvP controls. Member order follows the viewer's choice in the shared sortTypes
 * map, which persists across menus until the viewer changes it. Size, page capacity, title and
 * control slots are read from the menus config on each call, so config edits take effect the next
 * time the menu is built.
 */
package space.talrinia.teams.ui

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.bukkit.entity.Player

import space.talrinia.teams.data.Team
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.pagination.PaginatedMenu

class TeamMenu(private val team: Team) : PaginatedMenu() {
    companion object {
        /**
         * Each viewer's sort choice, kept across the TeamMenus they open; JOIN_DATE until they pick
         * another.
         */
        val sortTypes: MutableMap<UUID, TeamSortType> = ConcurrentHashMap()

        /**
         * Falls back to JOIN_DATE without storing it, so the map only holds players who picked a
         * sort themselves.
         */
        fun currentSortType(player: Player) = sortTypes[player.uniqueId] ?: TeamSortType.JOIN_DATE
    }
    
    override fun getPrePaginatedTitle(player: Player): String {
        return plugin.menusConfig.config
            .getString("TEAM-MENUS.TEAM.TITLE") ?: "&8ᴛᴇᴀᴍ"
    }
    
    override fun getAllPagesButtons(player: Player): MutableMap<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        
        // JOIN_DATE and MONEY both keep the order getMembers returns. ONLINE_MEMBERS sorts by
        // descending Boolean, which puts online members first; the sort is stable, so each group
        // keeps its getMembers order.
        val membersToShow = when (currentSortType(player)) {
            TeamSortType.JOIN_DATE -> {
                team.getMembers()
            }
            TeamSortType.MONEY -> {
                team.getMembers()
            }
            TeamSortType.ALPHABETICALLY -> {
                team.getMembers().sortedBy { it.name }
            }
            TeamSortType.ONLINE_MEMBERS -> {
                team.getMembers().sortedByDescending { it.isOnline }
            }
        }
        
        // Keys are positions 0, 1, 2… in the sorted list, so list order decides the order of the
        // heads.
        membersToShow.forEachIndexed { index, member ->
            buttons[index] = TeamPlayerButton(member)
        }
        
        return buttons
    }
    
    override fun getGlobalButtons(player: Player): MutableMap<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        val config = plugin.menusConfig.config
        
        val searchSlot = config.getInt("TEAM-MENUS.TEAM.SEARCH-BUTTON.SLOT", 45)
        val sortSlot = config.getInt("TEAM-MENUS.TEAM.SORT-BUTTON.SLOT", 46)
        val refreshSlot = config.getInt("TEAM-MENUS.TEAM.REFRESH-BUTTON.SLOT", 49)
        val homeSlot = config.getInt("TEAM-MENUS.TEAM.HOME-BUTTON.SLOT", 52)
        val pvpSlot = config.getInt("TEAM-MENUS.TEAM.PVP-BUTTON.SLOT", 53)
        
        // If two slots are configured to the same value, the later assignment replaces the earlier
        // one; for example, HOME and PVP both at 52 leaves only the PvP button.
        buttons[searchSlot] = TeamSearchButton()
        buttons[sortSlot] = TeamSortButton()
        buttons[refreshSlot] = TeamRefreshButton(team)
        buttons[homeSlot] = TeamHomeButton(team)
        buttons[pvpSlot] = TeamPvPButton(team)
        
        return buttons
    }
    
    /**
     * The defaults of 45 items per page and 54 slots fit the default control slots, which all lie
     * at 45 or above.
     */
    override fun getMaxItemsPerPage(player: Player): Int {
        return plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM.MAX-ITEMS-PER-PAGE", 45)
    }
    
    override fun getSize(): Int {
        return plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM.SIZE", 54)
    }
}
