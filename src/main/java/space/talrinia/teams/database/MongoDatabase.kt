/*
 * Keeps each team as one document in the "teams" collection, with the team id as _id. saveTeam
 * builds the whole document and replaces the stored one on the IO dispatcher; reads and deletes
 * run blocking on the caller's thread. The sets list gives each UUID-set property, whose name
 * serves as the field name on both writing and reading.
 */
package space.talrinia.teams.database

import java.util.UUID

import com.mongodb.client.MongoClients
import com.mongodb.client.model.Filters
import com.mongodb.client.model.ReplaceOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bson.Document

import space.talrinia.teams.data.Team
import space.talrinia.teams.data.TeamDataProvider

/**
 * One document per team, keyed by _id = team id; UUID sets are arrays of strings.
 */
class MongoDatabase(uri: String, database: String) : TeamDataProvider {

    // A bare host such as the default "localhost" is not a connection string by itself.
    private val teams = MongoClients.create(if ("://" in uri) uri else "mongodb://$uri")
        .getDatabase(database).getCollection("teams")

    /**
     * Property names become field names, e.g. Team::members is stored under "members"; renaming a
     * property makes older documents load that set empty.
     */
    private val sets = listOf(
        Team::members, Team::membersEditHome, Team::membersEditTeammates,
        Team::membersEditVisitHome, Team::membersEditPvp, Team::membersEditChat
    )

    override suspend fun saveTeam(team: Team) {
        val doc = Document("_id", team.id)
            .append("name", team.name)
            .append("leader", team.leader?.toString())
            .append("date", team.date)
            .append("home", team.home)
            .append("pvp", team.pvp)
        // Each set is stored as a list of UUID strings.
        sets.forEach { doc[it.name] = it.get(team).map(UUID::toString) }
        withContext(Dispatchers.IO) {
            // With upsert, a missing _id inserts the document, and an existing one is replaced
            // whole.
            teams.replaceOne(Filters.eq("_id", team.id), doc, ReplaceOptions().upsert(true))
        }
    }

    /**
     * first() gives null when no document matches.
     */
    override fun loadTeam(id: String): Team? = teams.find(Filters.eq("_id", id)).first()?.toTeam()

    override fun deleteTeam(id: String) {
        // Deleting an absent id does nothing.
        teams.deleteOne(Filters.eq("_id", id))
    }

    override fun getAllTeams(): List<Team> = teams.find().toList().map { it.toTeam() }

    /**
     * A missing pvp field reads as false and a missing set field as empty through orEmpty.
     */
    private fun Document.toTeam() = Team(
        id = getString("_id"),
        name = getString("name"),
        leader = getString("leader")?.let(UUID::fromString),
        date = getString("date"),
        home = getString("home"),
        pvp = getBoolean("pvp", false)
    ).also { team ->
        sets.forEach { set -> getList(set.name, String::class.java).orEmpty().mapTo(set.get(team), UUID::fromString) }
    }
}
