/*
 * Renders one team member as a named player head and, when the team leader clicks it, opens
 * TeamEditMemberMenu for that member. The name is prefixed with an online or offline symbol from
 * the PLAYER-BUTTON config section, and fixed text is used when the section is missing. Clicks are
 * checked against the clicker's own team, looked up from the team manager, rather than a team
 * passed in.
 */
package space.talrinia.teams.ui

import org.bukkit.Material
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.ItemBuilder
import space.talrinia.teams.utils.menu.Button

class TeamPlayerButton(private val member: OfflinePlayer) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val config = plugin.menusConfig.config
        val section = config.getConfigurationSection("TEAM-MENUS.TEAM.PLAYER-BUTTON") ?: return defaultPlayerItem()
        
        val onlineSymbol = section.getString("ONLINE-SYMBOL") ?: "&a■"
        val offlineSymbol = section.getString("OFFLINE-SYMBOL") ?: "&4■"
        // With the default config, an online member's name gets "&a■" in front and an offline
        // member's gets "&4■".
        val name = if (member.isOnline) "$onlineSymbol${member.name}" else "$offlineSymbol${member.name}"
        val lore = section.getString("LORE") ?: "&fClick to edit"
        
        return ItemBuilder(Material.PLAYER_HEAD)
            .name(name)
            .data(3)
            .owner(member.name!!)
            .lore(lore)
            .build()
    }
    
    private fun defaultPlayerItem(): ItemStack {
        val name = if (member.isOnline) "&a■${member.name}" else "&4■${member.name}"
        
        return ItemBuilder(Material.PLAYER_HEAD)
            .name(name)
            .data(3)
            .owner(member.name!!)
            .lore("&fClick to edit")
            .build()
    }
    
    override fun clicked(player: Player, clickType: ClickType) {
        val team = plugin.teamManager.getTeam(player.uniqueId)
        
        // The checks run in order: the clicker has a team, the clicker is its leader, and the
        // target is not that leader.
        if (team == null) {
            val message = plugin.mainConfig.config.getString("MESSAGES.NO-TEAM")!!
            player.sendMessage(CC.translate(message))
            return
        }
        
        if (team.leader != player.uniqueId) {
            val message = plugin.mainConfig.config.getString("MESSAGES.NOT-LEADER")!!
            player.sendMessage(CC.translate(message))
            return
        }
        
        // The clicker has already been confirmed as leader, so this check stops the leader from
        // opening the edit menu on their own head.
        if (team.leader == member.uniqueId) {
            val message = plugin.menusConfig.config.getString("TEAM-MENUS.TEAM.MESSAGES.CANT-EDIT-SELF") 
                ?: "&cYou can't do this yourself!"
            player.sendMessage(CC.translate(message))
            return
        }
        
        TeamEditMemberMenu(member).openMenu(player)
    }
}
