/*
 * Deletes a bar by name: it finds the bar's "id:name" entry in the config's barList, drops the
 * in-memory bar with that id, removes the list entry and its bars section, then saves, reloads bar
 * inventories and messages the sender. A name that matches nothing changes nothing and sends no
 * message.
 */
package xyz.renvatix.gamblebar2.bar;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

import xyz.renvatix.gamblebar2.GambleBar;

public class DeleteBar
{
    GambleBar plugin;
    
    public DeleteBar(final GambleBar pl){
        plugin = pl;
    }
    
    public void delete(final CommandSender s, final String barName){
        int barID = 0;
        for (int i=0; plugin.getConfig().getStringList("barList").size()>i; i++){
            // barList entries are stored as "id:name"
            String blist = plugin.getConfig().getStringList("barList").get(i);
            String[] bl = blist.split(":");
            // The name match ignores case, and an entry without a colon makes bl[1] throw.
            if (bl[1].equalsIgnoreCase(barName)){
                barID = Integer.valueOf(bl[0]);
                for(int k=0;plugin.cbClass.barArray.size()>k; k++){
                    if (plugin.cbClass.barArray.get(k).getBarID() == barID){
                        plugin.cbClass.barArray.remove(k);
                    }
                }
                final List<String> barList = plugin.getConfig().getStringList("barList");
                barList.remove(i);
                plugin.getConfig().set("barList", barList);
                // Setting the path to null removes the whole bars.<id> section from the config.
                plugin.getConfig().set("bars."+barID, null);
                plugin.saveConfig();
                // Runs after the config is saved, so the reload no longer sees the deleted bar.
                plugin.bmClass.loadBarInventories();
                s.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("deletedBar")).replaceAll("%barName%", barName));
            }
        }
    }
    
}
