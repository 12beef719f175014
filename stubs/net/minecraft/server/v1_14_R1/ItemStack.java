/* Stand-in for the server's own item: its type, amount and Bukkit meta, and the NBT tag. */
package net.minecraft.server.v1_14_R1;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    public final Material type;
    public final int amount;
    public final ItemMeta meta;
    private NBTTagCompound tag;

    /** The meta is taken as the copy's own, and its tags become this item's tag. */
    public ItemStack(Material type, int amount, ItemMeta meta) {
        this.type = type;
        this.amount = amount;
        this.meta = meta;
        this.tag = meta == null ? null : meta.getTag();
    }

    public boolean hasTag() {
        return this.tag != null;
    }

    public NBTTagCompound getTag() {
        return this.tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
