// Stand-in Minecraft server (none can be had here): loads and runs the plug-in, plainly, for the README's start and the tests.
package standin.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** A player, online or remembered offline, who acts as typed and prints all that they see. */
public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> metadata = new HashSet<>();
    private final List<String> seen = new ArrayList<>();
    private boolean online;
    private Location location;
    private StandInInventory openInventory;

    StandInPlayer(StandInServer server, String name, UUID uniqueId) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    /** Text without its colour codes. */
    static String plain(String text) { return text.replaceAll("\u00A7.", ""); }

    /** Every line this player has been shown, without colour codes. */
    public List<String> seen() { return seen; }

    private void see(String line) {
        seen.add(plain(line));
        server.out.println("[" + name + "] " + plain(line));
    }

    void join(World world) {
        online = true;
        // On a first join the player is placed at a fixed 0.5, 64, 0.5 rather than at the world's
        // spawn point.
        if (location == null) {
            location = new Location(world, 0.5, 64, 0.5);
        }
        server.out.println(name + " joined the game");
    }

    void quit() {
        closeInventory();
        server.getPluginManager().callEvent(new PlayerQuitEvent(this));
        online = false;
        server.out.println(name + " left the game");
    }

    /** A typed line: "/…" runs a command, anything else is chat that all see unless it is cancelled. */
    public void chat(String line) {
        if (line.startsWith("/")) {
            if (!server.getCommandMap().dispatch(this, line.substring(1))) {
                sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, line);
        // The chat event runs on the calling thread and in step with it here, while Paper fires it
        // off the main thread.
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.getOnlinePlayers().forEach(player -> player.sendMessage("<" + name + "> " + line));
        }
    }

    /** Hits another player; true when the damage goes through. */
    public boolean hit(StandInPlayer victim) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, victim);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            victim.see("You were hit by " + name);
        }
        return !event.isCancelled();
    }

    public void move(double x, double y, double z) {
        Location to = new Location(location.getWorld(), x, y, z, location.getYaw(), location.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(this, location, to);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            location = to;
        }
    }

    /** Clicks a slot of the open inventory; unless the click is cancelled, the player takes its item. */
    public void click(int slot, ClickType click) {
        if (openInventory == null) {
            throw new IllegalArgumentException(name + " has no inventory open");
        }
        Inventory inventory = openInventory;
        InventoryClickEvent event = new InventoryClickEvent(this, inventory, slot, click, -1);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && inventory.getItem(slot) != null) {
            see("[takes] " + inventory.getItem(slot).getType());
            inventory.setItem(slot, null);
        }
    }

    public void tag(String key) { metadata.add(key); }

    /** The open inventory, or null. */
    public StandInInventory inventory() { return openInventory; }

    @Override
    public String getName() { return name; }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    @Override
    public boolean isOnline() { return online; }

    @Override
    public Player getPlayer() { return online ? this : null; }

    @Override
    public boolean hasMetadata(String metadataKey) { return metadata.contains(metadataKey); }

    @Override
    public Location getLocation() { return location; }

    @Override
    public World getWorld() { return location.getWorld(); }

    private boolean teleport(Location location) {
        this.location = location;
        see("[teleport] " + location);
        return true;
    }

    @Override
    public CompletableFuture<Boolean> teleportAsync(Location location) { return CompletableFuture.completedFuture(teleport(location)); }

    @Override
    public void sendMessage(String message) { see(message); }

    @Override
    public void sendMessage(Component message) {
        StringBuilder line = new StringBuilder(LegacyComponentSerializer.legacySection().serialize(message));
        describeEvents(message, line);
        see(line.toString());
    }

    private static void describeEvents(Component component, StringBuilder line) {
        if (component.clickEvent() != null) {
            line.append(" [click: ").append(component.clickEvent().value()).append(']');
        }
        HoverEvent<?> hover = component.hoverEvent();
        if (hover != null && hover.value() instanceof Component text) {
            line.append(" [hover: ").append(LegacyComponentSerializer.legacySection().serialize(text)).append(']');
        }
        component.children().forEach(child -> describeEvents(child, line));
    }

    @Override
    public void sendActionBar(String message) { see("[action bar] " + message); }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) { see("[sound] " + sound); }

    /** Opens the inventory (closing the one open before) and prints its title and filled slots. */
    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        // The cast accepts only this server's own inventories; any other Inventory fails with
        // ClassCastException.
        openInventory = (StandInInventory) inventory;
        see("[inventory] " + openInventory.getTitle() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getType() != org.bukkit.Material.AIR) {
                ItemMeta meta = item.getItemMeta();
                see("  " + slot + ": " + item.getType() + " x" + item.getAmount()
                    + (meta.getDisplayName() == null ? "" : " '" + meta.getDisplayName() + "'")
                    + (meta.getLore() == null ? "" : " " + meta.getLore()));
            }
        }
    }

    @Override
    public void closeInventory() {
        if (openInventory != null) {
            Inventory closed = openInventory;
            openInventory = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }
}
