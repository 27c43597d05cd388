/*
 * Keeps teams in TeamsTable through Exposed transactions on the Database a subclass hands in.
 * saveTeam upserts one row on the IO dispatcher. loadTeam, getAllTeams and deleteTeam run blocking
 * on the caller's thread. Both saving and loading go through the sets pairing of column and Team
 * property, so a UUID set is written and read back through the same column. The table is created
 * in init, before any of these calls can run.
 */
package space.talrinia.teams.database

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SchemaUtils
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.deleteWhere
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.transactions.transaction
import org.jetbrains.exposed.sql.upsert

import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamDataProvider
import space.talrinia.teams.database.tables.TeamsTable

/**
 * Stores teams in TeamsTable; subclasses only connect. UUID sets are comma-joined text.
 */
abstract class ExposedDatabase(private val db: Database) : TeamDataProvider {

    /**
     * Each text column paired with the Team property holding its UUID set; saveTeam and toTeam
     * both walk this list, so a new set property needs one entry here.
     */
    private val sets = TeamsTable.run {
        listOf(
            members to Team::members,
            membersEditHome to Team::membersEditHome,
            membersEditTeammates to Team::membersEditTeammates,
            membersEditVisitHome to Team::membersEditVisitHome,
            membersEditPvp to Team::membersEditPvp,
            membersEditChat to Team::membersEditChat
        )
    }

    init {
        // Runs in the constructor, so the table is there before the first save or load.
        transaction(db) { SchemaUtils.create(TeamsTable) }
    }

    override suspend fun saveTeam(team: Team) {
        // The transaction blocks on JDBC, so it is moved off the caller's coroutine thread.
        withContext(Dispatchers.IO) {
            transaction(db) {
                // Exposed's upsert inserts, or on a key conflict updates, so saving the same team
                // again rewrites its row.
                TeamsTable.upsert {
                    it[id] = team.id
                    it[name] = team.name
                    // A team without a leader stores null.
                    it[leader] = team.leader?.toString()
                    it[date] = team.date
                    it[home] = team.home
                    it[pvp] = team.pvp
                    // A set of two UUIDs becomes "a,b"; an empty set becomes an empty string,
                    // which toTeam filters out on reading.
                    sets.forEach { (column, set) -> it[column] = set.get(team).joinToString(",") }
                }
            }
        }
    }

    /**
     * Null when no row has this id.
     */
    override fun loadTeam(id: String): Team? = transaction(db) {
        TeamsTable.selectAll().where { TeamsTable.id eq id }.firstOrNull()?.toTeam()
    }

    /**
     * An id with no row deletes nothing.
     */
    override fun deleteTeam(id: String) {
        transaction(db) { TeamsTable.deleteWhere { TeamsTable.id eq id } }
    }

    override fun getAllTeams(): List<Team> = transaction(db) { TeamsTable.selectAll().map { it.toTeam() } }

    /**
     * Builds the Team from the scalar columns, then fills its sets in place with mapTo, so the
     * constructor must give mutable sets. Splitting "" yields one empty piece, which the filter
     * drops; a malformed piece makes UUID.fromString throw.
     */
    private fun ResultRow.toTeam() = Team(
        id = this[TeamsTable.id],
        name = this[TeamsTable.name],
        leader = this[TeamsTable.leader]?.let(UUID::fromString),
        date = this[TeamsTable.date],
        home = this[TeamsTable.home],
        pvp = this[TeamsTable.pvp]
    ).also { team ->
        sets.forEach { (column, set) ->
            this[column].split(",").filter { it.isNotEmpty() }.mapTo(set.get(team), UUID::fromString)
        }
    }
}
