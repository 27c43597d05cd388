/*
 * Holds one team's identity, leader, settings, members and per-member permission sets, and
 * resolves members to Bukkit players through the plugin's server. Each TeamPermission maps to its
 * own UUID set, and add, remove and query all pick that set with the same exhaustive when.
 * Membership and permissions are stored separately, so a UUID can hold permissions without being
 * in members.
 */
package space.talrinia.teams.data

import java.util.UUID

import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

import space.talrinia.teams.DonutTeams

/**
 * As a data class, equality and hashCode cover every property, including the mutable sets, so they
 * change whenever the team is edited.
 */
data class Team(
    val id: String,
    var name: String? = null,
    var leader: UUID? = null,
    var date: String? = null,
    var home: String? = null,
    var pvp: Boolean = false,

    val members: MutableSet<UUID> = mutableSetOf(),
    // Permissions
    val membersEditHome: MutableSet<UUID> = mutableSetOf(),
    val membersEditTeammates: MutableSet<UUID> = mutableSetOf(),
    val membersEditVisitHome: MutableSet<UUID> = mutableSetOf(),
    val membersEditPvp: MutableSet<UUID> = mutableSetOf(),
    val membersEditChat: MutableSet<UUID> = mutableSetOf()
) {

    /**
     * Returns whether the player is the leader of this team.
     */
    fun isLeader(player: Player): Boolean {
        // While leader is null, this returns false for every player.
        return player.uniqueId == leader
    }

    /**
     * Grants a permission to the player.
     */
    fun addPermission(member: UUID, permission: TeamPermission) {
        // The sets ignore duplicates, so granting the same permission twice changes nothing.
        when (permission) {
            TeamPermission.EDIT_HOME -> membersEditHome.add(member)
            TeamPermission.EDIT_TEAMMATES -> membersEditTeammates.add(member)
            TeamPermission.EDIT_VISIT_HOME -> membersEditVisitHome.add(member)
            TeamPermission.EDIT_PVP -> membersEditPvp.add(member)
            // SPEAK_CHAT is stored in membersEditChat, not in a set named after the permission.
            TeamPermission.SPEAK_CHAT -> membersEditChat.add(member)
        }

    }

    /**
     * Removes a permission from the player.
     */
    fun removePermission(member: UUID, permission: TeamPermission) {
        when (permission) {
            TeamPermission.EDIT_HOME -> membersEditHome.remove(member)
            TeamPermission.EDIT_TEAMMATES -> membersEditTeammates.remove(member)
            TeamPermission.EDIT_VISIT_HOME -> membersEditVisitHome.remove(member)
            TeamPermission.EDIT_PVP -> membersEditPvp.remove(member)
            TeamPermission.SPEAK_CHAT -> membersEditChat.remove(member)
        }
    }

    /**
     * Gives the status of the permission for the player.
     */
    fun getPermission(member: UUID, permission: TeamPermission): Boolean {
        // The when is an expression, so it must cover every TeamPermission constant; adding one
        // forces a new branch here.
        return when (permission) {
            TeamPermission.EDIT_HOME -> membersEditHome.contains(member)
            TeamPermission.EDIT_TEAMMATES -> membersEditTeammates.contains(member)
            TeamPermission.EDIT_VISIT_HOME -> membersEditVisitHome.contains(member)
            TeamPermission.EDIT_PVP -> membersEditPvp.contains(member)
            TeamPermission.SPEAK_CHAT -> membersEditChat.contains(member)
        }
    }

    /**
     * Removes all associated permissions from a player
     */
    fun removeAllPermissions(member: UUID) {
        // Only the permission sets are cleared; the UUID stays in members.
        membersEditHome.remove(member)
        membersEditTeammates.remove(member)
        membersEditVisitHome.remove(member)
        membersEditPvp.remove(member)
        membersEditChat.remove(member)
    }

    /**
     * Returns every member as an offline player.
     */
    @JvmName("getMemberPlayers")
    fun getMembers(): List<OfflinePlayer> {
        // @JvmName avoids a clash with the getMembers() getter of the members property; Bukkit
        // returns an OfflinePlayer for any UUID.
        return members.map { DonutTeams.INSTANCE.server.getOfflinePlayer(it) }
    }

    fun getOnlineMembers(): List<Player> {
        // getPlayer returns null for offline members, so only online ones remain.
        return members.mapNotNull { DonutTeams.INSTANCE.server.getPlayer(it) }
    }

}
