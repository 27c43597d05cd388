// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();

    /** One list for all events: the stand-in plugin manager matches listeners by event type. */
    public HandlerList getHandlers() { return HANDLERS; }

    public String getEventName() { return getClass().getSimpleName(); }
}
