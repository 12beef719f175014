/*
 * Lets a player drink a bar drink by right-clicking with it in hand. The held item is copied to a
 * server-internal stack to read its NBT tag, and only items tagged "gamblebar"="gb_drink" are
 * handled. Items that also carry the "antidupe" marker of a bar inventory's display copies are
 * skipped.
 */
package xyz.renvatix.gamblebar2.listeners;

import net.minecraft.server.v1_14_R1.ItemStack;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import xyz.renvatix.gamblebar2.GambleBar;

public class DrinkListener implements Listener {

    GambleBar plugin;

    public DrinkListener(GambleBar pl) {
        plugin = pl;
    }

    @EventHandler
    public void onGambleDrink(PlayerInteractEvent e) {
        if (e.getPlayer().getItemInHand().getType() == Material.AIR) {
            return;
        } else {
            if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                ItemStack nbtItem = CraftItemStack.asNMSCopy(e.getItem());

                if (!nbtItem.hasTag()) {
                    return;
                } else {
                    if (nbtItem.getTag().getString("gamblebar").equalsIgnoreCase("gb_drink")) {
                        if (!nbtItem.getTag().getString("gamblebar_nodupe").equals("antidupe")) {
                            e.setCancelled(true);
                            // The drink is applied before the held item is turned to air, so
                            // playerDrink still receives the full item; cancelling stops the
                            // normal right-click use.
                            plugin.dmClass.playerDrink(e.getPlayer(), e.getItem());
                            e.getItem().setType(Material.AIR);
                        }
                    }
                }
            }
        }

    }

}
