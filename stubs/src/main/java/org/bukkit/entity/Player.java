// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.entity;

import net.kyori.adventure.audience.Audience;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

/** As in Paper, a player is an Adventure Audience. */
public interface Player extends HumanEntity, OfflinePlayer, Audience {
    @Override
    String getName();

    /** Paper's legacy-text action bar. */
    void sendActionBar(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
