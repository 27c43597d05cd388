// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();
}
