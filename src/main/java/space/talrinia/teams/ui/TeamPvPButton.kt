/*
 * Shows a team's PvP flag as a toggle item in the team menu and flips that flag when a permitted
 * member clicks it. Text comes from the PVP-BUTTON config section with built-in fallbacks, and the
 * current state is shown by substituting an ON or OFF label into the lore template. Clicks must
 * come from a member of this exact team who leads it or holds EDIT_PVP. A refused click only sends
 * a message.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamPermission
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class TeamPvPButton(private val team: Team) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val config = plugin.menusConfig.config
        val section = config.getConfigurationSection("TEAM-MENUS.TEAM.PVP-BUTTON") ?: return defaultPvPItem()
        // An unknown or missing material name falls back to IRON_SWORD.
        val material = Material.getMaterial(section.getString("MATERIAL") ?: "IRON_SWORD") ?: Material.IRON_SWORD
        val title = section.getString("TITLE") ?: "&#6BF18Dᴘᴠᴘ"
        
        val onState = section.getString("ON-STATE") ?: "&a&lON"
        val offState = section.getString("OFF-STATE") ?: "&c&lOFF"
        val stateText = if (team.pvp) onState else offState
        
        val loreFormat = section.getString("LORE") ?: "&fCurrently: {state}"
        // Only the {state} placeholder is replaced: the default template with pvp on gives
        // "&fCurrently: &a&lON", and a template without the placeholder shows no state.
        val lore = loreFormat.replace("{state}", stateText)
        
        return ItemBuilder(material)
            .name(title)
            .lore(lore)
            .build()
    }
    
    /**
     * Used only when the section is missing; its text mirrors the per-key defaults above.
     */
    private fun defaultPvPItem(): ItemStack {
        val state = if (team.pvp) "&a&lON" else "&c&lOFF"
        return ItemBuilder(Material.IRON_SWORD)
            .name("&#6BF18Dᴘᴠᴘ")
            .lore("&fCurrently: $state")
            .build()
    }
    
    override fun clicked(player: Player, clickType: ClickType) {
        val playerTeam = plugin.teamManager.getTeam(player.uniqueId)
        if (playerTeam == null) {
            val messagesConfig = plugin.menusConfig.config
            val notInTeamMessage = messagesConfig.getString("TEAM-MENUS.TEAM.MESSAGES.NOT-IN-TEAM")
                ?: "&cYou are not part of the team."
            player.sendMessage(CC.translate(notInTeamMessage))
            return
        }
        
        // The clicker must belong to the team this button was built for, not merely to some team.
        if (playerTeam != team) {
            val messagesConfig = plugin.menusConfig.config
            val notInTeamMessage = messagesConfig.getString("TEAM-MENUS.TEAM.MESSAGES.NOT-IN-TEAM")
                ?: "&cYou are not part of the team."
            player.sendMessage(CC.translate(notInTeamMessage))
            return
        }
        
        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_PVP)) {
            val messagesConfig = plugin.menusConfig.config
            val noPermissionMessage = messagesConfig.getString("TEAM-MENUS.TEAM.MESSAGES.NO-PERMISSION")
                ?: "&cYou don't have permissions to do this."
            player.sendMessage(CC.translate(noPermissionMessage))
            return
        }
        
        // Changes the Team instance directly, so the new state shows the next time getButtonItem
        // builds the item.
        team.pvp = !team.pvp
    }
    
    /**
     * Returns true for every click type, including clicks refused above.
     */
    override fun shouldUpdate(player: Player, clickType: ClickType): Boolean {
        return true
    }
}
