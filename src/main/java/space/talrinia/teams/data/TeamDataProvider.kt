/*
 * Defines the storage contract for saving, loading, deleting and listing teams.
 */
package space.talrinia.teams.data

interface TeamDataProvider {

    suspend fun saveTeam(team: Team)

    fun loadTeam(id: String): Team?

    fun deleteTeam(id: String)

    fun getAllTeams(): List<Team>
}
