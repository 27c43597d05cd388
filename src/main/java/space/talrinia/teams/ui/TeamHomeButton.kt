/*
 * Builds the team-home item for a team's menu and, on click, queues a teleport to that team's
 * stored home. Item text comes from the HOME-BUTTON section of the menus config, with fixed
 * fallbacks when keys or the whole section are absent, and the lore depends on whether the team
 * has a home set. A click must pass three gates in order before the stored home is turned into a
 * location and handed to the teleport manager: the clicker has a team, it is this team, and they
 * lead it or hold EDIT_VISIT_HOME.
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
import space.talrinia.teams.utils.LocationUtils
import space.talrinia.teams.utils.menu.Button

class TeamHomeButton(private val team: Team) : Button() {
    override fun getButtonItem(player: Player): ItemStack {
        val config = plugin.menusConfig.config
        // A missing section skips all per-key lookups and uses defaultHomeItem, whose text matches
        // the per-key fallbacks below.
        val section = config.getConfigurationSection("TEAM-MENUS.TEAM.HOME-BUTTON") ?: return defaultHomeItem()
        // An unknown material name makes getMaterial return null, so a misspelt value such as
        // "WHITE_BANER" still produces a WHITE_BANNER.
        val material = Material.getMaterial(section.getString("MATERIAL") ?: "WHITE_BANNER") ?: Material.WHITE_BANNER
        val title = section.getString("TITLE") ?: "&#6BF18Dᴛᴇᴀᴍ ʜᴏᴍᴇ"
        
        // A null home and an empty home string both count as no home and pick the set-home hint.
        val lore = if (team.home.isNullOrEmpty()) {
            section.getString("NO-HOME-LORE") ?: "&fSet the team home with /home"
        } else {
            section.getString("HOME-LORE") ?: "&fClick to teleport to your team's home"
        }
        
        return ItemBuilder(material)
            .name(title)
            .lore(lore)
            .build()
    }
    
    private fun defaultHomeItem(): ItemStack {
        return ItemBuilder(Material.WHITE_BANNER)
            .name("&#6BF18Dᴛᴇᴀᴍ ʜᴏᴍᴇ")
            .lore(if (team.home.isNullOrEmpty()) "&fSet the team home with /home" else "&fClick to teleport to your team's home")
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
        
        // Compares the clicker's team with the team this button was built for, so a menu showing
        // another team cannot be used to reach that team's home.
        if (playerTeam != team) {
            val messagesConfig = plugin.menusConfig.config
            val notInTeamMessage = messagesConfig.getString("TEAM-MENUS.TEAM.MESSAGES.NOT-IN-TEAM")
                ?: "&cYou are not part of the team."
            player.sendMessage(CC.translate(notInTeamMessage))
            return
        }
        
        if (!team.isLeader(player) && !team.getPermission(player.uniqueId, TeamPermission.EDIT_VISIT_HOME)) {
            val messagesConfig = plugin.menusConfig.config
            val noPermissionMessage = messagesConfig.getString("TEAM-MENUS.TEAM.MESSAGES.NO-PERMISSION")
                ?: "&cYou don't have permissions to do this."
            player.sendMessage(CC.translate(noPermissionMessage))
            return
        }
        
        // If home is null or getLocation yields null, the click ends here with no message and the
        // inventory stays open.
        val homeLocation = team.home?.let { LocationUtils.getLocation(it) }
        
        if (homeLocation != null) {
            // The inventory is closed only after a teleport has been queued.
            plugin.teleportManager.addTeleport(player, homeLocation)
            player.closeInventory()
        }
    }
}
