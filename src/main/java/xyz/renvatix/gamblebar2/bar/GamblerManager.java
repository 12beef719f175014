/*
 * Handles the villager gamblers that front a bar, both when they are spawned and when they are
 * clicked. Each gambler is stored in the config list "entityList" as "barName:rawName", with &
 * colour codes left untranslated, and the listeners translate them to match live custom names. A
 * click opens the bar's inventory through the bar manager, unless it comes from an admin holding
 * the removal tool, which deletes the entry and the entity.
 */
package xyz.renvatix.gamblebar2.bar;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

import xyz.renvatix.gamblebar2.GambleBar;

public class GamblerManager {

    GambleBar plugin;

    public GamblerManager(GambleBar pl) {
        plugin = pl;
    }

    public void clickedGambler(Player p, String barName, String gamblerName, Entity e) {
        // Removal needs both this permission and a held stack equal to a fresh one-item golden
        // carrot stack; any other item falls through to opening the bar.
        if (p.hasPermission("gamblebar.admin.remove.entity")) {
            if (p.getInventory().getItemInMainHand().equals(new ItemStack(Material.GOLDEN_CARROT))) {
                removeGambler(p, barName, gamblerName, e);
            } else {
                plugin.bmClass.openBar(p, barName);
            }
        } else {
            plugin.bmClass.openBar(p, barName);
        }
    }

    private void removeGambler(Player p, String barName, String gamblerName, Entity e) {
        List<String> eList = plugin.getConfig().getStringList("entityList");
        String[] split = null;
        // Each entry whose bar and gambler name both match is dropped and the clicked entity
        // removed; the list is saved and the message sent even if nothing matched.
        for (int i = 0; eList.size() > i; i++) {
            split = eList.get(i).split(":");
            if (split[0].equals(barName)) {
                if (split[1].equals(gamblerName)) {
                    eList.remove(i);
                    e.remove();
                }
            }
        }
        plugin.getConfig().set("entityList", eList);
        plugin.saveConfig();
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("removedGambler")));
    }

    public void spawnGambler(Player p, String villagerName, String barName) {

        Villager v = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);

        v.setCustomName(ChatColor.translateAlternateColorCodes('&', villagerName));
        // With AI off the villager stays where it was spawned, and the metadata tag lets the click
        // listener recognise it before scanning the config.
        v.setAI(false);
        v.setMetadata("gamblebar_gambler", new FixedMetadataValue(plugin, "gamblebar"));
        
        List<String> bartenders = plugin.getConfig().getStringList("entityList");
        bartenders.add(barName + ":" + villagerName);
        plugin.getConfig().set("entityList", bartenders);
        plugin.saveConfig();
    }
}
