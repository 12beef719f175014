/*
 * Stand-in for Bukkit's ItemMeta: display name, lore and flags, plus the NBT tags that no meta
 * field stands for (CraftBukkit keeps those with the meta too; CraftItemStack reads and writes them).
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_14_R1.NBTTagCompound;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private NBTTagCompound tag = new NBTTagCompound();

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(this.flags, itemFlags);
    }

    /**
     * Bukkit's ItemMeta has no such accessor. This stub hands out the compound of otherwise
     * unhandled tags itself, so changing the compound changes this meta.
     */
    public NBTTagCompound getTag() {
        return this.tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** A deep copy. */
    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = this.displayName;
        copy.setLore(this.lore);
        copy.flags = EnumSet.copyOf(this.flags);
        copy.tag = new NBTTagCompound(this.tag);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta && this.state().equals(((ItemMeta) o).state());
    }

    @Override
    public int hashCode() {
        return this.state().hashCode();
    }

    private Object state() {
        return Arrays.asList(this.displayName, this.lore, this.flags, this.tag);
    }
}
