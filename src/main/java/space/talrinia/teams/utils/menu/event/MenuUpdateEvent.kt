/*
 * Carries the menu being updated; it is not Cancellable, so call() returns false.
 */
package space.talrinia.teams.utils.menu.event

import space.talrinia.teams.utils.menu.Menu

class MenuUpdateEvent(val menu: Menu) : BaseEvent()
