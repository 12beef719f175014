/*
 * Builds one inventory per configured bar and opens it for players. loadBarInventories walks
 * barList by position i and reads bars.<id>, the id part of the entry, for the size, the title and
 * the drink entries of each slot. It fills each slot with a potion whose lore shows price, reward
 * and odds, and whose NBT tags record the bar id and slot number. openBar finds a bar name's
 * position in barList and opens the inventory at that index, so invArray must be rebuilt whenever
 * bars change.
 */
package xyz.renvatix.gamblebar2.bar;

import java.util.ArrayList;

import net.minecraft.server.v1_14_R1.NBTTagCompound;
import net.minecraft.server.v1_14_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import xyz.renvatix.gamblebar2.GambleBar;

public class BarManager {
    GambleBar plugin;

    public BarManager(GambleBar pl) {
        this.plugin = pl;
    }

    /**
     * Entries are added in barList order, so a bar's inventory sits at its entry's position in
     * barList, also after a bar below it was deleted.
     */
    public ArrayList<Inventory> invArray = new ArrayList<>();

    public void loadBarInventories() {
        // Clearing first keeps a rebuild after bar creation from appending a second copy of every
        // inventory.
        this.invArray.clear();
        for (int i = 0; this.plugin.getConfig().getStringList("barList").size() > i; ++i) {
            int barID = Integer.parseInt(this.plugin.getConfig().getStringList("barList").get(i).split(":")[0]);
            this.invArray.add(Bukkit.createInventory(null, this.plugin.getConfig().getInt("bars." + barID + ".size"), ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("bars." + barID + ".title"))));
            for (int k = 0; this.plugin.getConfig().getInt("bars." + barID + ".size") > k; ++k) {
                // Slots with no config entry are left empty.
                if (!this.plugin.getConfig().contains("bars." + barID + ".inventory." + k)) continue;
                ItemStack item = new ItemStack(Material.POTION, 1);
                ItemMeta itemM = item.getItemMeta();
                itemM.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
                itemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("bars." + barID + ".inventory." + k + ".name")));
                ArrayList<String> lore = new ArrayList<String>();
                for (String iLore : this.plugin.getConfig().getStringList("bars." + barID + ".inventory." + k + ".lore")) {
                    // With the default locale, %,.2f turns a price of 1000 into 1,000.00, while
                    // odds use %.2f without grouping, so 40 becomes 40.00.
                    String p = String.format("%,.2f", this.plugin.getConfig().getDouble("bars." + barID + ".inventory." + k + ".price"));
                    String r = String.format("%,.2f", this.plugin.getConfig().getDouble("bars." + barID + ".inventory." + k + ".reward"));
                    String o = String.format("%.2f", this.plugin.getConfig().getDouble("bars." + barID + ".inventory." + k + ".odd"));
                    // Each lore line has its placeholders filled before colour codes are
                    // translated, so &cPrice: &e$%price% shows a red label and a yellow $500.00.
                    lore.add(ChatColor.translateAlternateColorCodes('&', iLore.replaceAll("%odd%", o).replaceAll("%price%", p).replaceAll("%reward%", r)));
                }
                itemM.setLore(lore);
                item.setItemMeta(itemM);
                // tag the item so listeners can recognise it and look up its bar and slot
                net.minecraft.server.v1_14_R1.ItemStack nbtItem = CraftItemStack.asNMSCopy(item);
                // The existing tag is reused so the name and lore set through the item meta stay
                // on the item.
                NBTTagCompound nbtcompound = nbtItem.hasTag() ? nbtItem.getTag() : new NBTTagCompound();
                nbtcompound.set("gamblebar", new NBTTagString("gb_drink"));
                nbtcompound.set("gamblebar_nodupe", new NBTTagString("antidupe"));
                // The bar id and slot number are stored as strings; playerDrink parses them
                // back to find this drink's config entry.
                nbtcompound.set("gamblebar_inventory", new NBTTagString(String.valueOf(barID)));
                nbtcompound.set("gamblebar_drink", new NBTTagString(String.valueOf(k)));
                nbtItem.setTag(nbtcompound);
                // asNMSCopy worked on a copy, so the tagged item has to be converted back before
                // it is placed in the slot.
                item = CraftItemStack.asBukkitCopy(nbtItem);
                this.invArray.get(i).setItem(k, item);
            }
        }
    }

    /**
     * Opens the inventory of every barList entry whose name part matches, ignoring case; with no
     * match nothing opens.
     */
    public void openBar(Player p, String name) {
        for (int i = 0; this.plugin.getConfig().getStringList("barList").size() > i; ++i) {
            // barList entries have the form "id:name"
            String blist = this.plugin.getConfig().getStringList("barList").get(i);
            String[] bl = blist.split(":");
            if (!bl[1].equalsIgnoreCase(name)) continue;
            p.openInventory(this.invArray.get(i));
        }
    }
}
