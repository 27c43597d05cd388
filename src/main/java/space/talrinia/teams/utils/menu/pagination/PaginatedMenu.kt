/*
 * Spreads one list of item buttons over numbered pages, starting at page 1. getButtons cuts out
 * the slice for the current page and moves it to slots from 0. It also adds a previous and a next
 * PageButton in the bottom row, then the global buttons over them. modPage changes page and calls
 * openMenu, which asks for the title and buttons again.
 */
package space.talrinia.teams.utils.menu.pagination

import org.bukkit.entity.Player
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.Menu

/**
 * A menu whose items are spread over pages, with the global buttons on every page.
 */
abstract class PaginatedMenu : Menu() {

    var page = 1
        private set

    abstract fun getPrePaginatedTitle(player: Player): String

    /**
     * Keys are positions counted across all pages.
     */
    abstract fun getAllPagesButtons(player: Player): Map<Int, Button>

    open fun getGlobalButtons(player: Player): Map<Int, Button>? = null

    abstract fun getMaxItemsPerPage(player: Player): Int

    fun getPages(player: Player): Int {
        val items = getAllPagesButtons(player).size
        // Rounds up: 10 items at 4 per page gives (10 + 3) / 4 = 3 pages, and no items still gives
        // 1 page.
        return if (items == 0) 1 else (items + getMaxItemsPerPage(player) - 1) / getMaxItemsPerPage(player)
    }

    /**
     * Moves by mod pages and draws the menu again.
     */
    fun modPage(player: Player, mod: Int) {
        page += mod
        openMenu(player)
    }

    override fun getTitle(player: Player): String = "${getPrePaginatedTitle(player)} - $page/${getPages(player)}"

    override fun getButtons(player: Player): Map<Int, Button?> {
        val max = getMaxItemsPerPage(player)
        // Page 2 at 5 per page takes positions 5 to 9 and draws them in slots 0 to 4.
        val first = (page - 1) * max
        val buttons = HashMap<Int, Button?>()

        getAllPagesButtons(player).forEach { (position, button) ->
            if (position >= first && position < first + max) buttons[position - first] = button
        }
        // With a fixed size of 54 the bottom row starts at 45, so the page buttons sit at 48 and
        // 50. Without one, it is the row after the items: 21 per page gives ((20 / 9) + 1) * 9 =
        // 27.
        val bottomRow = getSize().takeIf { it > 0 }?.minus(9) ?: ((max - 1) / 9 + 1) * 9
        buttons[bottomRow + 3] = PageButton(-1, this)
        buttons[bottomRow + 5] = PageButton(1, this)
        // Added last, so a global button replaces an item or page button in the same slot.
        getGlobalButtons(player)?.let { buttons.putAll(it) }

        return buttons
    }
}
