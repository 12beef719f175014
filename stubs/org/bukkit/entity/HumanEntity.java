/* Stand-in for Bukkit's HumanEntity: a player's inventory and the inventory they have open. */
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {
    PlayerInventory getInventory();

    /** The item in the main hand; an AIR item when the hand is empty. */
    ItemStack getItemInHand();

    void openInventory(Inventory inventory);

    void closeInventory();
}
