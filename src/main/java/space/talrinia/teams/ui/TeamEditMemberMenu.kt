/*
 * Builds an inventory menu where a viewer edits one team member's permissions, kicks that member
 * or goes back to the team menu. Every slot, material, title and lore line is read from the
 * TEAM-MENUS.TEAM-EDIT-MEMBER config section, with hard-coded defaults when a key or the whole
 * section is absent. getButtons reads the member's current permissions once, optionally fills
 * every slot with placeholders, then places the permission, kick and back buttons over them. A
 * permission click changes the team in memory at once and saves it through the plugin's coroutine
 * scope.
 */
package space.talrinia.teams.ui

import kotlinx.coroutines.launch

import org.bukkit.Material
import org.bukkit.OfflinePlayer
import org.bukkit.configuration.ConfigurationSection
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType

import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamPermission
import space.talrinia.teams.managers.TeamManager
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.Menu

class TeamEditMemberMenu(private val member: OfflinePlayer) : Menu() {

    /**
     * Null when the section is missing, in which case every lookup below falls back to its
     * built-in default.
     */
    private val config: ConfigurationSection? = getPlugin().menusConfig.config.getConfigurationSection("TEAM-MENUS.TEAM-EDIT-MEMBER")

    /**
     * The {player} token becomes the member's name, or "Unknown" when the offline player has no
     * known name.
     */
    override fun getTitle(player: Player) = config?.getString("TITLE", "&8ᴇᴅɪᴛ {player}")?.replace("{player}", member.name ?: "Unknown")
        ?: "&8ᴇᴅɪᴛ ${member.name}"

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        val teamManager: TeamManager = getPlugin().teamManager
        // The team is looked up by the edited member's id, not the viewer's; if the member has no
        // team, an empty map gives a menu with no buttons.
        val team = teamManager.getTeam(member.uniqueId) ?: return buttons

        // These flags are snapshots taken while building; each button's lore and click direction
        // depend on them.
        val editHome = team.getPermission(member.uniqueId, TeamPermission.EDIT_HOME)
        val manageTeammates = team.getPermission(member.uniqueId, TeamPermission.EDIT_TEAMMATES)
        val editPvp = team.getPermission(member.uniqueId, TeamPermission.EDIT_PVP)
        val editVisitHome = team.getPermission(member.uniqueId, TeamPermission.EDIT_VISIT_HOME)
        val teamChat = team.getPermission(member.uniqueId, TeamPermission.SPEAK_CHAT)

        // The fill runs before the real buttons so that they overwrite it; with a size of 27,
        // slots 0 to 26 get placeholders and slot 10 is then replaced by the home button.
        if (config?.getBoolean("PLACEHOLDER", false) == true) {
            val placeholderMaterial = getMaterial(config.getString("PLACEHOLDER-MATERIAL"), Material.BLACK_STAINED_GLASS_PANE)
            for (i in 0 until getSize()) {
                buttons[i] = createPlaceholderButton(placeholderMaterial)
            }
        }

        // These slots are defaults that a SLOT key can override, and a later button placed on the
        // same slot replaces an earlier one in the map.
        addPermissionButton(buttons, "EDIT-HOME-BUTTON", 10, editHome, Material.WHITE_BANNER, team, TeamPermission.EDIT_HOME)
        addKickButton(buttons, 11, player)
        addPermissionButton(buttons, "MANAGE-TEAMMATES-BUTTON", 12, manageTeammates, Material.IRON_HELMET, team, TeamPermission.EDIT_TEAMMATES)
        addPermissionButton(buttons, "PVP-BUTTON", 13, editPvp, Material.IRON_SWORD, team, TeamPermission.EDIT_PVP)
        addPermissionButton(buttons, "VISIT-HOME-BUTTON", 14, editVisitHome, Material.ENDER_PEARL, team, TeamPermission.EDIT_VISIT_HOME)
        addPermissionButton(buttons, "TEAM-CHAT-BUTTON", 15, teamChat, Material.FEATHER, team, TeamPermission.SPEAK_CHAT)
        addBackButton(buttons, 18)

        return buttons
    }

    /**
     * The blank name and empty click handler make filler items that do nothing when clicked.
     */
    private fun createPlaceholderButton(material: Material) = object : Button() {
        override fun getButtonItem(player: Player) = ItemBuilder(material).name(" ").build()
        override fun clicked(player: Player, clickType: ClickType) {}
    }

    private fun addPermissionButton(buttons: MutableMap<Int, Button>, configKey: String, defaultSlot: Int, permission: Boolean, defaultMaterial: Material, team: Team, teamPermission: TeamPermission) {
        val buttonConfig = config?.getConfigurationSection(configKey)
        // The default slot is used both when the button section is absent and when it lacks SLOT.
        val slot = buttonConfig?.getInt("SLOT", defaultSlot) ?: defaultSlot
        val material = getMaterial(buttonConfig?.getString("MATERIAL"), defaultMaterial)
        val title = buttonConfig?.getString("TITLE") ?: getDefaultTitle(configKey)
        val onState = buttonConfig?.getString("ON-STATE", "&a&lON") ?: "&a&lON"
        val offState = buttonConfig?.getString("OFF-STATE", "&c&lOFF") ?: "&c&lOFF"

        val loreConfig = buttonConfig?.getStringList("LORE")
        // A missing or empty LORE list falls back to the built-in lore, so an empty list cannot be
        // used to hide the lore.
        val lore = if (loreConfig.isNullOrEmpty()) {
            getDefaultLore(configKey, permission, onState, offState)
        } else {
            loreConfig.map {
                it.replace("{player}", member.name ?: "Unknown")
                    .replace("{state}", if (permission) onState else offState)
            }
        }

        // The toggle direction comes from the permission read when these buttons were built; the
        // menu is drawn again after each click, so the next click sees the new state.
        buttons[slot] = TeamEditButton(
            title.replace("{player}", member.name ?: "Unknown"),
            lore,
            material,
            true,
            {
                // Toggle the permission, then persist the team in the background
                if (permission) {
                    team.removePermission(member.uniqueId, teamPermission)
                } else {
                    team.addPermission(member.uniqueId, teamPermission)
                }
                // The database write runs asynchronously, so the menu can redraw before the save
                // finishes.
                getPlugin().coroutineScope.launch {
                    getPlugin().database.saveTeam(team)
                }
            }
        )
    }

    private fun addKickButton(buttons: MutableMap<Int, Button>, defaultSlot: Int, player: Player) {
        val buttonConfig = config?.getConfigurationSection("KICK-BUTTON")
        val slot = buttonConfig?.getInt("SLOT", defaultSlot) ?: defaultSlot
        val material = getMaterial(buttonConfig?.getString("MATERIAL"), Material.OAK_DOOR)
        // {player} is substituted only in a configured title; the default title has no token.
        val title = buttonConfig?.getString("TITLE", "&#6BF18Dᴋɪᴄᴋ")?.replace("{player}", member.name ?: "Unknown") ?: "&#6BF18Dᴋɪᴄᴋ"
        val loreConfig = buttonConfig?.getStringList("LORE")
        val lore = if (loreConfig.isNullOrEmpty()) {
            listOf("&fClick to kick ${member.name}")
        } else {
            loreConfig.map { it.replace("{player}", member.name ?: "Unknown") }
        }

        buttons[slot] = TeamEditButton(
            title,
            lore,
            material,
            false,
            {
                // A click opens a confirmation menu and does not remove the member directly.
                ConfirmKickMemberMenu(member).openMenu(player)
            }
        )
    }

    private fun addBackButton(buttons: MutableMap<Int, Button>, defaultSlot: Int) {
        val buttonConfig = config?.getConfigurationSection("BACK-BUTTON")
        val slot = buttonConfig?.getInt("SLOT", defaultSlot) ?: defaultSlot
        val material = getMaterial(buttonConfig?.getString("MATERIAL"), Material.RED_STAINED_GLASS_PANE)
        val title = buttonConfig?.getString("TITLE", "&cʙᴀᴄᴋ") ?: "&cʙᴀᴄᴋ"
        // When the section exists but has no LORE, Bukkit returns an empty list rather than null,
        // so the default lore applies only when the whole section is absent.
        val lore = buttonConfig?.getStringList("LORE") ?: listOf("&fClick to return")

        buttons[slot] = object : Button() {
            override fun getButtonItem(player: Player) = ItemBuilder(material)
                .name(title)
                .lore(lore)
                .build()

            override fun clicked(player: Player, clickType: ClickType) {
                // The team is fetched again at click time, so if the member has left or been
                // removed meanwhile, the click does nothing.
                val team = getPlugin().teamManager.getTeam(member.uniqueId) ?: return
                TeamMenu(team).openMenu(player)
            }
        }
    }

    /**
     * Names are uppercased before lookup, so "iron_sword" resolves to IRON_SWORD, while an unknown
     * name such as "sword" returns the default instead of throwing.
     */
    private fun getMaterial(materialName: String?, default: Material): Material {
        return if (materialName == null) default else try {
            Material.valueOf(materialName.uppercase())
        } catch (e: IllegalArgumentException) {
            default
        }
    }

    private fun getDefaultTitle(configKey: String): String {
        // Unknown keys drop the "-BUTTON" suffix, so "FOO-BUTTON" gives "&#6BF18DFOO".
        return when (configKey) {
            "EDIT-HOME-BUTTON" -> "&#6BF18Dᴇᴅɪᴛ ʜᴏᴍᴇ"
            "MANAGE-TEAMMATES-BUTTON" -> "&#6BF18Dᴍᴀɴᴀɢᴇ ᴛᴇᴀᴍᴍᴀᴛᴇ\u0455"
            "PVP-BUTTON" -> "&#6BF18Dᴘᴠᴘ"
            "VISIT-HOME-BUTTON" -> "&#6BF18Dᴠɪ\u0455ɪᴛ ᴛᴇᴀᴍ ʜᴏᴍᴇ"
            "TEAM-CHAT-BUTTON" -> "&#6BF18Dᴛᴇᴀᴍ ᴄʜᴀᴛ"
            else -> "&#6BF18D${configKey.replace("-BUTTON", "")}"
        }
    }

    /**
     * Each default ends with a "Currently:" line showing the ON or OFF label that was resolved for
     * the button, and unknown keys get only that line.
     */
    private fun getDefaultLore(configKey: String, permission: Boolean, onState: String, offState: String): List<String> {
        return when (configKey) {
            "EDIT-HOME-BUTTON" -> listOf("&fLet ${member.name} set and remove the team home", "&fCurrently: ${if (permission) onState else offState}")
            "MANAGE-TEAMMATES-BUTTON" -> listOf("&fLet ${member.name} invite and kick teammates", "&fCurrently: ${if (permission) onState else offState}")
            "PVP-BUTTON" -> listOf("&fLet ${member.name} turn on and off team pvp", "&fCurrently: ${if (permission) onState else offState}")
            "VISIT-HOME-BUTTON" -> listOf("&fLet ${member.name} go to team home", "&fCurrently: ${if (permission) onState else offState}")
            "TEAM-CHAT-BUTTON" -> listOf("&fLet ${member.name} speak in chat", "&fCurrently: ${if (permission) onState else offState}")
            else -> listOf("&fCurrently: ${if (permission) onState else offState}")
        }
    }

    /**
     * The placeholder fill loops over this size, so it also decides how many slots are filled.
     */
    override fun getSize() = config?.getInt("SIZE", 27) ?: 27
}
