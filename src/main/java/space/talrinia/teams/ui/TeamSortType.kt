/*
 * Lists the team sort orders, each with the label shown in menus.
 */
package space.talrinia.teams.ui

enum class TeamSortType(val displayName: String) {
    JOIN_DATE("Join Date"),
    MONEY("Money"),
    ALPHABETICALLY("Alphabetically"),
    ONLINE_MEMBERS("Online Members");
}
