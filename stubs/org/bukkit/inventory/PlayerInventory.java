/* Stand-in for Bukkit's PlayerInventory: 36 slots, one of them held in the main hand. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory(String title) {
        super(36, title);
    }

    public void setHeldItemSlot(int slot) {
        this.heldItemSlot = slot;
    }

    /** An AIR item when the hand is empty, as on a server. */
    public ItemStack getItemInMainHand() {
        ItemStack item = this.getItem(this.heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
