// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, BOOK, ENCHANTED_BOOK, ENDER_PEARL, FEATHER, HOPPER,
    IRON_HELMET, IRON_SWORD, LIME_STAINED_GLASS_PANE, OAK_DOOR, OAK_SIGN, PLAYER_HEAD, RED_BED,
    RED_STAINED_GLASS_PANE, WHITE_BANNER;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        String key = name.toUpperCase().replaceFirst("^MINECRAFT:", "").replaceAll("[ -]+", "_");
        return getMaterial(key);
    }
}
