/*
 * Stand-in for Bukkit's InventoryClickEvent: a click on one slot of the clicked inventory, which is
 * either the inventory a player has open (getInventory) or the player's own one below it.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final Inventory clicked;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, Inventory clicked, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return this.whoClicked;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Inventory getClickedInventory() {
        return this.clicked;
    }

    public int getSlot() {
        return this.slot;
    }

    public ItemStack getCurrentItem() {
        return this.clicked.getItem(this.slot);
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
