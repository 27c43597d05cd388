/*
 * Shows a confirmation menu for disbanding the viewer's team. Its title, size, placeholder flag,
 * button slots and button items are all read from the TEAM-MENUS.TEAM-DISBAND section of the menus
 * config, and each one has a fallback. Both buttons come from createButton, which wraps a click
 * callback. Cancel only closes the inventory, while confirm disbands the team found for the
 * player, sends the configured message and then closes.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.Menu

class TeamDisbandMenu : Menu() {

    /**
     * This is read once when the menu is constructed, so a later config change does not alter the
     * placeholder setting of an existing instance.
     */
    init {
        setPlaceholder(
            plugin.menusConfig.config.getBoolean(
                "TEAM-MENUS.TEAM-DISBAND.PLACEHOLDER",
                false
            )
        )
    }
    override fun getTitle(player: Player): String {
        return plugin.menusConfig.config.getString("TEAM-MENUS.TEAM-DISBAND.TITLE") ?: "Default Title"
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()

        val cancelSlot = plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM-DISBAND.CANCEL-BUTTON.SLOT", 11)
        // Cancel is stored before confirm, so if both slots are configured to the same number, the
        // confirm button overwrites it in the map.
        buttons[cancelSlot] = createButton("CANCEL-BUTTON") {
            player.closeInventory()
        }
        val confirmSlot = plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM-DISBAND.CONFIRM-BUTTON.SLOT", 15)
        buttons[confirmSlot] = createButton("CONFIRM-BUTTON") {
            val team = plugin.teamManager.getTeam(player.uniqueId)
            // A player with no team gets no message, and the inventory stays open.
            if (team != null) {
                plugin.teamManager.disband(team)
                player.sendMessage(
                    CC.translate(
                        plugin.mainConfig.config.getString("MESSAGES.TEAM-DISBANDED") ?: "&cTeam disbanded."
                    )
                )
                player.closeInventory()
            }
        }

        return buttons
    }

    override fun getSize(): Int {
        return plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM-DISBAND.SIZE", 27)
    }
    private fun createButton(key: String, onClick: (Player) -> Unit): Button {
        return object : Button() {
            /**
             * The config is read again each time the item is rendered, not once per button.
             */
            override fun getButtonItem(player: Player): ItemStack {
                val materialName = plugin.menusConfig.config.getString("TEAM-MENUS.TEAM-DISBAND.$key.MATERIAL") ?: "BARRIER"
                // A name that matchMaterial cannot resolve, such as a misspelt one, falls back to
                // BARRIER, just as a missing key does.
                val material = Material.matchMaterial(materialName) ?: Material.BARRIER

                val title = plugin.menusConfig.config.getString("TEAM-MENUS.TEAM-DISBAND.$key.TITLE") ?: "&cDefault Title"
                // A missing lore list and an empty one both yield the single default line.
                val lore = plugin.menusConfig.config.getStringList("TEAM-MENUS.TEAM-DISBAND.$key.LORE")
                    .takeIf { it.isNotEmpty() } ?: listOf("&7Default lore line")

                return ItemBuilder(material)
                    .name(title)
                    .addLore(lore)
                    .removeFlags()
                    .build()
            }

            override fun clicked(player: Player, clickType: ClickType) {
                onClick(player)
            }
        }
    }
}
