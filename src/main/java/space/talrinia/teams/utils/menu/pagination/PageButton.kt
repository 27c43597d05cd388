/*
 * An arrow that moves a paginated menu by mod pages on a normal click and opens the full page
 * picker on a right click. Its label is read from config keys, each with a built-in fallback. When
 * the step would leave the page range, the label switches to a first-page or last-page text.
 */
package space.talrinia.teams.utils.menu.pagination

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.menu.Button

class PageButton(
    private val mod: Int,
    private val menu: PaginatedMenu
) : Button() {

    override fun getButtonItem(player: Player): ItemStack {
        val config = plugin.mainConfig.config
        val item = ItemStack(Material.ARROW).apply {
            itemMeta?.let { meta ->
                val displayName = if (hasNext(player)) {
                    if (mod > 0) {
                        CC.translate(config.getString("SETTINGS.BUTTONS.NEXT-PAGE") ?: "&a\u0274\u1d07x\u1d1b")
                    } else {
                        CC.translate(config.getString("SETTINGS.BUTTONS.BACK-PAGE") ?: "&a\u0299\u1d00\u1d04\u1d0b")
                    }
                } else {
                    if (mod > 0) {
                        CC.translate(config.getString("SETTINGS.BUTTONS.LAST-PAGE") ?: "&a\u029f\u1d00\u0455\u1d1b \u1d18\u1d00\u0262\u1d07")
                    } else {
                        CC.translate(config.getString("SETTINGS.BUTTONS.FIRST-PAGE") ?: "&a\ua730\u026a\u0280\u0455\u1d1b \u1d18\u1d00\u0262\u1d07")
                    }
                }

                meta.setDisplayName(displayName)
                itemMeta = meta
            }
        }

        item.durability = 7

        return item
    }

    override fun clicked(player: Player, slot: Int, clickType: ClickType, hotbarButton: Int) {
        // A right click opens the picker on any page and skips the range check.
        if (clickType == ClickType.RIGHT) {
            ViewAllPagesMenu(menu).openMenu(player)
            playNeutral(player)
        } else if (hasNext(player)) {
            menu.modPage(player, mod)
            playNeutral(player)
        } else {
            // A step out of range leaves the page unchanged and only plays the fail sound.
            playFail(player)
        }
    }

    private fun hasNext(player: Player): Boolean {
        // The target must lie in 1..getPages: page 1 with mod -1 gives 0, and page 3 of 3 with mod
        // 1 gives 4, so both return false.
        val pg = menu.page + mod
        return pg > 0 && menu.getPages(player) >= pg
    }
}
