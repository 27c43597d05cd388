/*
 * Defines a two-button kick confirmation for one member. The title, size and both button slots are
 * read from the TEAM-KICK-MEMBER menu config.
 */
package space.talrinia.teams.ui

import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player
import space.talrinia.teams.utils.CC
import space.talrinia.teams.utils.menu.Button
import space.talrinia.teams.utils.menu.Menu

class ConfirmKickMemberMenu(private val member: OfflinePlayer) : Menu() {
    override fun getTitle(player: Player): String {
        return CC.translate(plugin.menusConfig.config.getString("TEAM-MENUS.TEAM-KICK-MEMBER.TITLE")!!.replace("{player}", member.name ?: "Unknown"))
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        // If both SLOT values are equal, mapOf keeps only the last pair, so the confirm button
        // takes the cancel button's place.
        return mapOf(
            plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM-KICK-MEMBER.CANCEL-BUTTON.SLOT") to CancelButton(member),
            plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM-KICK-MEMBER.CONFIRM-BUTTON.SLOT") to ConfirmButton(member)
        )
    }

    override fun getSize(): Int {
        return plugin.menusConfig.config.getInt("TEAM-MENUS.TEAM-KICK-MEMBER.SIZE")
    }
}
