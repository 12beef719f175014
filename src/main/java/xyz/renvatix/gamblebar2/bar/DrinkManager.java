/*
 * Creates and resolves gambling drinks. giveDrink builds a tagged potion from a bar's slot config
 * and hands it to a named online player. playerDrink reads a tagged potion back to its config
 * entry and rolls for a win. The NBT keys gamblebar_inventory and gamblebar_drink, written here
 * and by BarManager, link an item to its entry under bars.<id>.inventory.<slot>. A win deposits
 * the reward through the shared Vault economy and runs the slot's reward commands from the
 * console.
 */
package xyz.renvatix.gamblebar2.bar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_14_R1.NBTTagCompound;
import net.minecraft.server.v1_14_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import xyz.renvatix.gamblebar2.GambleBar;

public class DrinkManager {
    GambleBar plugin;

    public DrinkManager(GambleBar pl) {
        this.plugin = pl;
    }

    /**
     * One generator shared by every drink roll.
     */
    public Random random = new Random();

    /**
     * Does nothing unless an online player's name equals pName exactly, case included; slot is the
     * drink's slot number in the bar's config.
     */
    public void giveDrink(CommandSender sender, String pName, String barName, int slot) {

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equals(pName)) {
                // Holds the id and name parts of the barList entry being examined.
                String[] split = null;
                try {
                    if (this.plugin.getConfig().getStringList("barList").stream().noneMatch(b -> b.split(":")[1].equalsIgnoreCase(barName))) {
                    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("invalidDrink")));
                    }
                    for (int i = 0; this.plugin.getConfig().getStringList("barList").size() > i; ++i) {
                        split = this.plugin.getConfig().getStringList("barList").get(i).split(":");
                        // Only the entry whose name part matches barName, ignoring case, builds a
                        // drink.
                        if (!split[1].equalsIgnoreCase(barName)) continue;
                        ItemStack barDrink = new ItemStack(Material.POTION);
                        ItemMeta itemM = barDrink.getItemMeta();
                        // The id part selects the config section for the drink's name, lore and
                        // numbers.
                        int barID = Integer.parseInt(split[0]);
                        itemM.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
                        itemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("bars." + barID + ".inventory." + slot + ".name")));
                        ArrayList<String> lore = new ArrayList<String>();
                        for (String iLore : this.plugin.getConfig().getStringList("bars." + barID + ".inventory." + slot + ".lore")) {
                            String p = String.format("%,.2f", this.plugin.getConfig().getDouble("bars." + barID + ".inventory." + slot + ".price"));
                            String r = String.format("%,.2f", this.plugin.getConfig().getDouble("bars." + barID + ".inventory." + slot + ".reward"));
                            String o = String.format("%.2f", this.plugin.getConfig().getDouble("bars." + barID + ".inventory." + slot + ".odd"));
                            lore.add(ChatColor.translateAlternateColorCodes('&', iLore.replaceAll("%odd%", o).replaceAll("%price%", p).replaceAll("%reward%", r)));
                        }
                        itemM.setLore(lore);
                        barDrink.setItemMeta(itemM);
                        net.minecraft.server.v1_14_R1.ItemStack nbtItem = CraftItemStack.asNMSCopy(barDrink);
                        NBTTagCompound nbtcompound = nbtItem.hasTag() ? nbtItem.getTag() : new NBTTagCompound();
                        nbtcompound.set("gamblebar", new NBTTagString("gb_drink"));
                        // Records the bar id and slot so playerDrink can find the entry; the
                        // gamblebar_nodupe key written by BarManager is not set here.
                        nbtcompound.set("gamblebar_inventory", new NBTTagString(String.valueOf(barID)));
                        nbtcompound.set("gamblebar_drink", new NBTTagString(String.valueOf(slot)));
                        nbtItem.setTag(nbtcompound);
                        barDrink = CraftItemStack.asBukkitCopy(nbtItem);
                        Bukkit.getPlayer(pName).getInventory().addItem(barDrink);
                        // %drink% is replaced with the configured name before colour codes are
                        // translated, so codes inside the name also show as colours.
                        Bukkit.getPlayer(pName).sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("drinkReceived").replaceAll("%drink%", this.plugin.getConfig().getString("bars." + barID + ".inventory." + slot + ".name"))));
                    }
                }
                catch (Exception exception) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("invalidDrink")));
                }
            }
        }
    }

    /**
     * Expects an item that carries the gamblebar_inventory and gamblebar_drink tags, as built by
     * BarManager or giveDrink; both are parsed as integers.
     */
    public void playerDrink(Player p, ItemStack item) {
        net.minecraft.server.v1_14_R1.ItemStack nbtItem = CraftItemStack.asNMSCopy(item);
        int inventory_id = Integer.valueOf(nbtItem.getTag().getString("gamblebar_inventory"));
        int drink_id = Integer.valueOf(nbtItem.getTag().getString("gamblebar_drink"));
        double odd = this.plugin.getConfig().getDouble("bars." + inventory_id + ".inventory." + drink_id + ".odd");
        double reward = this.plugin.getConfig().getDouble("bars." + inventory_id + ".inventory." + drink_id + ".reward");
        List<String> rewardCommands = this.plugin.getConfig().getStringList("bars." + inventory_id + ".inventory." + drink_id + ".rewardCommands");
        // ch runs from 0 to 9999, and ch / 100 is integer division, so chance is a whole number
        // from 0 to 99. A roll of 4099 gives chance 40.
        int ch = this.random.nextInt(10000);
        double chance = ch / 100;
        // odd is compared as a percentage, so 40 wins on 40 of the 100 chances: 100 always wins
        // because chance never exceeds 99, while 0 never wins.
        if (odd > chance) {
            // Needs the Economy found at enable; the reward is deposited to the drinker.
            GambleBar.economy.depositPlayer(p, reward);
            String r = String.format("%,.2f", reward);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("giveMoney").replaceAll("%reward%", r)));
            // Each reward command runs as the console with %player% replaced by the drinker's
            // name, so give %player% diamond 5 gives that player five diamonds.
            for (int i = 0; i < rewardCommands.size(); ++i) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), rewardCommands.get(i).replaceAll("%player%", p.getName()));
            }
        } else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("lostGamble")));
        }
    }
}
