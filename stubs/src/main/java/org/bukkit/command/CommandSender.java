// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
