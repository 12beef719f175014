/* Stand-in for CraftBukkit's CraftItemStack: copies an item to the server's own form and back. */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {
    /** The copy has a tag only when the item has meta; the tag is a copy too. */
    public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_14_R1.ItemStack(original.getType(), original.getAmount(), original.hasItemMeta() ? original.getItemMeta() : null);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_14_R1.ItemStack original) {
        ItemStack copy = new ItemStack(original.type, original.amount);
        if (original.hasTag()) {
            ItemMeta meta = original.meta == null ? new ItemMeta() : original.meta.clone();
            meta.setTag(original.getTag());
            // setItemMeta keeps a deep copy, so the item and this copy share no tag.
            copy.setItemMeta(meta);
        }
        return copy;
    }
}
