/*
 * Names the five team permissions that Team keeps as separate member sets.
 */
package space.talrinia.teams.data

enum class TeamPermission {
    EDIT_HOME,
    EDIT_TEAMMATES,
    EDIT_VISIT_HOME,
    EDIT_PVP,
    SPEAK_CHAT
}
