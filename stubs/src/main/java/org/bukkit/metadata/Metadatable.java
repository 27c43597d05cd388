// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.metadata;

public interface Metadatable {
    boolean hasMetadata(String metadataKey);
}
