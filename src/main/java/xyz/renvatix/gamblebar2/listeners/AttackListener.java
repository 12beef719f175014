/*
 * Cancels damage to any villager whose custom name equals the translated gambler name of an
 * "entityList" entry, so gamblers can't be hurt; other entities and villagers without a custom
 * name take damage as usual.
 */
package xyz.renvatix.gamblebar2.listeners;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import xyz.renvatix.gamblebar2.GambleBar;

public class AttackListener implements Listener {

    GambleBar plugin;

    public AttackListener(GambleBar pl) {
        plugin = pl;
    }

    @EventHandler
    public void onGamblerAttack(EntityDamageEvent e) {
        if (e.getEntityType().equals(EntityType.VILLAGER)) {
            // A villager with no custom name reports its type name here, so it can't match a
            // gambler entry.
            if (e.getEntity().getName().equals("Villager")) {
                return;
            } else {
                // The list is read from the config again on each pass, and any matching entry
                // cancels the damage.
                for (int i = 0; plugin.getConfig().getStringList("entityList").size() > i; i++) {
                    String[] bl = plugin.getConfig().getStringList("entityList").get(i).split(":");
                    if (ChatColor.translateAlternateColorCodes('&', bl[1]).equals(e.getEntity().getCustomName())) {
                        e.setCancelled(true);
                    }
                }
            }
        } else {
            return;
        }
    }
}
