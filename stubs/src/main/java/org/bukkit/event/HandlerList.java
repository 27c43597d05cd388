// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.event;

/** Each event type's handler list; the stand-in plugin manager keeps the listeners itself. */
public class HandlerList {}
