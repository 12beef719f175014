/*
 * Turns clicks in an open bar inventory into purchases. Each click in a bar inventory is
 * cancelled, so nothing can be moved. The inventory's index in the bar manager's invArray is
 * paired with the same index in the config "barList", whose entries begin with the bar id. The
 * clicked slot then keys the price at "bars.<id>.inventory.<slot>.price", and a paid purchase
 * gives the player a copy of the item without the display marker.
 */
package xyz.renvatix.gamblebar2.listeners;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import xyz.renvatix.gamblebar2.GambleBar;

public class InventoryListener implements Listener {

    GambleBar plugin;

    public InventoryListener(GambleBar pl) {
        plugin = pl;
    }

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        if (plugin.bmClass.invArray.contains(e.getInventory())) {
            e.setCancelled(true);

            int inventory_id = 0;
            int drink_id = e.getSlot();

            for (int i = 0; plugin.bmClass.invArray.size() > i; i++) {
                if (plugin.bmClass.invArray.get(i).equals(e.getInventory())) {
                    // For a barList entry "3:Tavern" at the clicked inventory's index, the id
                    // becomes 3; a non-numeric first part throws NumberFormatException.
                    inventory_id = Integer.valueOf(plugin.getConfig().getStringList("barList").get(i).split(":")[0]);
                }
            }

            // only a slot of the bar itself is for sale, not one of the player's own inventory below it
            if (e.getInventory().equals(e.getClickedInventory()) && plugin.getConfig().contains("bars." + inventory_id + ".inventory." + drink_id + ".price")) {
                double price = plugin.getConfig().getDouble("bars." + inventory_id + ".inventory." + drink_id + ".price");

                if (GambleBar.economy.getBalance((OfflinePlayer) e.getWhoClicked()) >= price) {
                    GambleBar.economy.withdrawPlayer((OfflinePlayer) e.getWhoClicked(), price);

                    // Two decimals with grouping, so a price of 1234.5 replaces %price% as
                    // 1,234.50.
                    String p = String.format("%,.2f", price);
                    e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("withdrawnMoney").replaceAll("%price%", p)));

                    ItemStack newItem = e.getCurrentItem();
                    net.minecraft.server.v1_14_R1.ItemStack nbtItem = CraftItemStack.asNMSCopy(newItem);
                    // the purchased copy loses the display-only marker so it can be drunk
                    nbtItem.getTag().remove("gamblebar_nodupe");

                    newItem = CraftItemStack.asBukkitCopy(nbtItem);

                    e.getWhoClicked().getInventory().addItem(newItem);
                    // Money is withdrawn before the item is added, and the window closes after
                    // either outcome, which ends the purchase.
                    e.getWhoClicked().closeInventory();
                } else {
                    e.getWhoClicked().closeInventory();
                    e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("insufficientFunds")));
                }
            } else {
                e.setCancelled(true);
            }
        }
    }
}
