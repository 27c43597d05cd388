// Stand-in Minecraft server (none can be had here): loads and runs the plug-in, plainly, for the README's start and the tests.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs the stand-in server with one plug-in (args[0]: its jar) in the working directory and reads
 * console lines from standard input until "stop".
 */
public final class Console {
    private Console() {}

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(new File("."), System.out);
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                execute(server, line.trim());
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        server.stop();
    }

    /**
     * One console line: join NAME, quit NAME, npc NAME, tick N, papi NAME TEXT, or NAME followed
     * by /command, say TEXT, hit OTHER, move X Y Z, click SLOT [right], close.
     */
    public static void execute(StandInServer server, String line) {
        String[] words = line.split(" +", 3);
        String rest = words.length > 2 ? words[2] : "";
        try {
            switch (words[0]) {
                case "join" -> server.join(words[1]);
                case "quit" -> server.quit(words[1]);
                case "npc" -> online(server, words[1]).tag("NPC");
                case "tick" -> server.tick(Integer.parseInt(words[1]));
                case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(online(server, words[1]), rest));
                default -> act(server, online(server, words[0]), line.substring(words[0].length()).trim());
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            throw new IllegalArgumentException("Wrong line: '" + line + "' (" + e.getMessage() + ")");
        }
    }

    private static void act(StandInServer server, StandInPlayer player, String action) {
        String[] parts = action.split(" +");
        if (action.startsWith("/")) {
            player.chat(action);
            return;
        }
        switch (parts[0]) {
            case "say" -> player.chat(action.substring(3).trim());
            case "hit" -> System.out.println(player.getName() + " hits " + parts[1] + ": "
                + (player.hit(online(server, parts[1])) ? "damage dealt" : "cancelled"));
            case "move" -> player.move(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
            case "click" -> player.click(Integer.parseInt(parts[1]), parts.length > 2 && parts[2].equals("right") ? ClickType.RIGHT : ClickType.LEFT);
            case "close" -> player.closeInventory();
            default -> throw new IllegalArgumentException("Unknown action: '" + action + "'");
        }
    }

    private static StandInPlayer online(StandInServer server, String name) {
        StandInPlayer player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }
}
