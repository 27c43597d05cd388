// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.entity;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable, CommandSender {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    /** Paper: teleports and completes with whether it happened. */
    CompletableFuture<Boolean> teleportAsync(Location location);
}
