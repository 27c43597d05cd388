// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final ClickType click;
    private final int hotbarButton;
    private boolean cancel;

    /**
     * Bukkit builds this event from an InventoryView, slot type and action; here the clicked
     * inventory is given directly.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot, ClickType click, int hotbarButton) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.click = click;
        this.hotbarButton = hotbarButton;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return inventory; }

    public int getSlot() { return slot; }

    public ClickType getClick() { return click; }

    /** The number key pressed with the click, or -1. */
    public int getHotbarButton() { return hotbarButton; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
