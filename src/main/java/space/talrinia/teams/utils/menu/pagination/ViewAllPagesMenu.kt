/*
 * A page picker that holds one JumpToPageButton per page of the wrapped menu, plus a BackButton in
 * slot 0 that reopens that menu.
 */
package space.talrinia.teams.utils.menu.pagination

import org.bukkit.entity.Player
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.Menu
import space.talrinia.teams.utils.menu.buttons.BackButton

class ViewAllPagesMenu(val menu: PaginatedMenu) : Menu() {
    override fun getTitle(player: Player): String = "Jump to page"

    override fun getButtons(player: Player): Map<Int, Button?> {
        val buttons: MutableMap<Int, Button?> = LinkedHashMap()

        buttons[0] = BackButton(menu)

        var index = 10
        // With zero pages the loop does not run and only the back button appears.
        for (i in 1..menu.getPages(player)) {
            buttons[index++] = JumpToPageButton(i, menu, menu.page == i)

            // skip the border columns of the inventory
            if ((index - 8) % 9 == 0) {
                // Index 17 becomes 19 and 26 becomes 28, so the rows fill slots 10-16, 19-25,
                // 28-34 and so on.
                index += 2
            }
        }

        return buttons
    }
}
