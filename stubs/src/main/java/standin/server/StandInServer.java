// Stand-in Minecraft server (none can be had here): loads and runs the plug-in, plainly, for the README's start and the tests.
package standin.server;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import me.clip.placeholderapi.PlaceholderAPIPlugin;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    /** One map for the whole JVM: lamp.bukkit keeps the first command map it finds. */
    private static final SimpleCommandMap COMMANDS = new SimpleCommandMap();

    private final SimpleCommandMap commandMap = COMMANDS;
    final PrintStream out;
    private final File directory;
    private final World world = () -> "world";
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) { out.println("[console] " + StandInPlayer.plain(message)); }

        @Override
        public String getName() { return "CONSOLE"; }
    };

    /** A server whose plugins/ folder lies in directory, printing what players see to out. */
    public StandInServer(File directory, PrintStream out) {
        this.directory = directory;
        this.out = out;
        // Each new server empties the command map shared by the whole JVM, so commands registered
        // by an earlier instance are lost.
        COMMANDS.getKnownCommands().clear();
        Bukkit.setServer(this);
        PlaceholderAPIPlugin placeholderApi = new PlaceholderAPIPlugin();
        // PlaceholderAPI is always registered and enabled here, at a fixed version. A real server
        // loads it only when its jar is in the plugins folder.
        placeholderApi.init(this, new PluginDescriptionFile("PlaceholderAPI", "2.11.6", PlaceholderAPIPlugin.class.getName()),
            new File(directory, "plugins/PlaceholderAPI"), getClass().getClassLoader());
        pluginManager.add(placeholderApi);
        pluginManager.enablePlugin(placeholderApi);
    }

    /** Loads a plug-in jar or class folder as a server does: plugin.yml's main class in a class loader of its own. */
    public JavaPlugin loadPlugin(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new IllegalArgumentException(source + " holds no plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        // A main class that does not extend JavaPlugin fails here with a bare ClassCastException.
        // A Bukkit server reports it as an invalid plugin.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(directory, "plugins/" + description.getName()), loader);
        pluginManager.add(plugin);
        return plugin;
    }

    /** Disables every plug-in, last loaded first. */
    public void stop() { pluginManager.disableAll(); }

    public StandInPlayer join(String name) {
        StandInPlayer player = record(name);
        player.join(world);
        return player;
    }

    public void quit(String name) {
        StandInPlayer player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        player.quit();
    }

    private StandInPlayer record(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(this, name,
            UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
    }

    public void tick(int ticks) { scheduler.tick(ticks); }

    @Override
    public String getBukkitVersion() { return "1.21.1-R0.1-SNAPSHOT"; }

    @Override
    public StandInPluginManager getPluginManager() { return pluginManager; }

    @Override
    public StandInScheduler getScheduler() { return scheduler; }

    @Override
    public ItemFactory getItemFactory() {
        return material -> material == Material.AIR ? null
            : material == Material.PLAYER_HEAD ? new StandInItemMeta.Skull() : new StandInItemMeta();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }

    SimpleCommandMap getCommandMap() { return commandMap; }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand pluginCommand ? pluginCommand : null;
    }

    @Override
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        Collection<StandInPlayer> online = new ArrayList<>();
        players.values().forEach(player -> {
            if (player.isOnline()) {
                online.add(player);
            }
        });
        return online;
    }

    @Override
    public Player getPlayer(UUID id) {
        OfflinePlayer player = getOfflinePlayer(id);
        return player.isOnline() ? (Player) player : null;
    }

    @Override
    public StandInPlayer getPlayerExact(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return new StandInPlayer(this, null, id);
    }

    /** The online player of that name, or the remembered (or a new) offline record. */
    @Override
    public StandInPlayer getOfflinePlayer(String name) { return record(name); }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }
}
