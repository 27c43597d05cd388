/*
 * Defines the Exposed schema for the teams table, one row per team keyed by a 36-character id.
 */
package space.talrinia.teams.database.tables

import org.jetbrains.exposed.sql.Table

object TeamsTable : Table("teams") {

    val id = varchar("id", 36)
    val name = varchar("name", 64).nullable()
    val leader = varchar("leader", 36).nullable()
    val date = varchar("date", 36).nullable()
    val home = varchar("home", 128).nullable()
    val pvp = bool("pvp")
    /**
     * Members and the five members_edit_* columns are unbounded text and, unlike name or home,
     * cannot be null.
     */
    val members = text("members")
    val membersEditHome = text("members_edit_home")
    val membersEditTeammates = text("members_edit_teammates")
    val membersEditVisitHome = text("members_edit_visit_home")
    val membersEditPvp = text("members_edit_pvp")
    val membersEditChat = text("members_edit_chat")

    override val primaryKey = PrimaryKey(id)
}
