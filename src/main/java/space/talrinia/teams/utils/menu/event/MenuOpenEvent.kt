/*
 * Carries the menu being opened; it is not Cancellable, so call() returns false.
 */
package space.talrinia.teams.utils.menu.event

import space.talrinia.teams.utils.menu.Menu

class MenuOpenEvent(val menu: Menu) : BaseEvent()
