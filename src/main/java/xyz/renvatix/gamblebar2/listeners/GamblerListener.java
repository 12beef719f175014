/*
 * Sends right-clicks on gambler villagers to the gambler manager. A villager counts as a gambler
 * when its name equals the translated name of an "entityList" entry. The "gamblebar_gambler"
 * metadata tag, which Bukkit keeps only in memory, serves as a quick marker and is added again
 * here to matching villagers that lack it, for example after a restart. Once a villager matches,
 * the click is cancelled so the trade screen doesn't open, and the entry's bar and raw gambler
 * name are passed on.
 */
package xyz.renvatix.gamblebar2.listeners;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.metadata.FixedMetadataValue;

import xyz.renvatix.gamblebar2.GambleBar;

public class GamblerListener implements Listener {

    GambleBar plugin;

    public GamblerListener(GambleBar pl) {
        plugin = pl;
    }

    @EventHandler
    public void onGamblerClick(PlayerInteractEntityEvent e) {
        if (e.getRightClicked().getType().equals(EntityType.VILLAGER)) {
            if (e.getRightClicked().getName().equals("Villager")) {
                return;
            } else {
                String[] bl;
                Villager v = (Villager) e.getRightClicked();

                if (v.hasMetadata("gamblebar_gambler")) {
                    // The first entry with a matching name wins, so if two bars share a gambler
                    // name, clicking that name always opens the bar that comes earlier in the
                    // list.
                    for (int i = 0; plugin.getConfig().getStringList("entityList").size() > i; i++) {
                        bl = plugin.getConfig().getStringList("entityList").get(i).split(":");
                            if (v.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', bl[1]))){
                                e.setCancelled(true);
                                plugin.gmClass.clickedGambler(e.getPlayer(), bl[0], bl[1], e.getRightClicked());
                                break;
                            }
                    }
                } else {
                    // An untagged villager is tagged here when its name matches an entry; the
                    // block below then repeats the lookup to send the click on.
                    for (int i = 0; plugin.getConfig().getStringList("entityList").size() > i; i++) {
                        bl = plugin.getConfig().getStringList("entityList").get(i).split(":");
                            if (ChatColor.translateAlternateColorCodes('&', bl[1]).equals(v.getCustomName())){
                                v.setMetadata("gamblebar_gambler", new FixedMetadataValue(plugin, "gamblebar"));
                                break;
                            }
                    }
                    if (v.hasMetadata("gamblebar_gambler")) {
                        for (int i = 0; plugin.getConfig().getStringList("entityList").size() > i; i++) {
                            bl = plugin.getConfig().getStringList("entityList").get(i).split(":");
                                if (v.getName().equals(ChatColor.translateAlternateColorCodes('&', bl[1]))){
                                    e.setCancelled(true);
                                    plugin.gmClass.clickedGambler(e.getPlayer(), bl[0], bl[1], e.getRightClicked());
                                    break;
                                }
                        }
                    }
                }

            }
        } else {
            return;
        }
    }
}
