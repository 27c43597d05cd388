// Stand-in for PlaceholderAPI (not served here): only what the plug-in and the stand-in server call.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/** The PlaceholderAPI plug-in that a server has installed; the expansions live in PlaceholderAPI. */
public final class PlaceholderAPIPlugin extends JavaPlugin {}
