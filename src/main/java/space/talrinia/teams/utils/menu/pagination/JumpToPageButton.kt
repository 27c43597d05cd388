/*
 * One entry in the page picker: it shows a book stacked to its page number and, when clicked,
 * moves the paginated menu to that page.
 */
package space.talrinia.teams.utils.menu.pagination

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.menu.Button

class JumpToPageButton(
    private val page: Int,
    private val menu: PaginatedMenu,
    private val current: Boolean
) : Button() {

    override fun getButtonItem(player: Player): ItemStack {
        // The stack size equals the page number, so page 3 shows three books; the current page
        // uses an enchanted book and a "Current page" lore line.
        return ItemStack(if (current) Material.ENCHANTED_BOOK else Material.BOOK, page).apply {
            itemMeta?.let { meta ->
                meta.setDisplayName("${ChatColor.GREEN}Page $page")

                if (current) {
                    meta.lore = listOf("", "${ChatColor.GREEN}Current page")
                }

                itemMeta = meta
            }
        }
    }

    override fun clicked(player: Player, slot: Int, clickType: ClickType, hotbarButton: Int) {
        // modPage takes a relative step, so the target becomes a delta: from page 2, clicking page
        // 5 passes 3.
        menu.modPage(player, page - menu.page)
        playNeutral(player)
    }
}
