/* Stand-in for Bukkit's InventoryClickEvent: a click on one slot of the inventory a player has open. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return this.whoClicked;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public int getSlot() {
        return this.slot;
    }

    public ItemStack getCurrentItem() {
        return this.inventory.getItem(this.slot);
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
