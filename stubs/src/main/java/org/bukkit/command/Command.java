// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private String description = "";
    private String usage = "";

    protected Command(String name) { this.name = name; }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }

    public String getLabel() { return name; }

    /**
     * Always an empty list here; Bukkit returns the aliases set on the command.
     */
    public List<String> getAliases() { return new ArrayList<>(); }

    public String getDescription() { return description; }

    public Command setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getUsage() { return usage; }

    public Command setUsage(String usage) {
        this.usage = usage;
        return this;
    }
}
