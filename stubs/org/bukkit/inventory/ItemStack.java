/* Stand-in for Bukkit's ItemStack: a type, an amount and, once set, an ItemMeta. */
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return this.type;
    }

    /** AIR empties the item: it keeps no meta and no tags. */
    public void setType(Material type) {
        this.type = type;
        if (type == Material.AIR) this.meta = null;
    }

    public int getAmount() {
        return this.amount;
    }

    public boolean hasItemMeta() {
        return this.meta != null;
    }

    /** A copy: changes reach the item through setItemMeta. */
    public ItemMeta getItemMeta() {
        if (this.type == Material.AIR) return null;
        return this.meta == null ? new ItemMeta() : this.meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && this.state().equals(((ItemStack) o).state());
    }

    @Override
    public int hashCode() {
        return this.state().hashCode();
    }

    private Object state() {
        return Arrays.asList(this.type, this.amount, this.meta);
    }
}
