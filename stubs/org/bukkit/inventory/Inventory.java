/* Stand-in for Bukkit's Inventory: a titled row of slots; a slot holding null or AIR is empty. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSize() {
        return this.items.length;
    }

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        this.items[slot] = item;
    }

    /** Each item goes to the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < this.items.length; ++slot) {
                if (this.items[slot] == null || this.items[slot].getType() == Material.AIR) {
                    this.items[slot] = item;
                    break;
                }
            }
        }
    }
}
