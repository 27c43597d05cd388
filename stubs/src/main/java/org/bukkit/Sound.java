// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, UI_BUTTON_CLICK
}
