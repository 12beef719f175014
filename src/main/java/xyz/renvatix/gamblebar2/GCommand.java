/*
 * Routes the gamblebar command by how many arguments it has. With none, it opens the configured
 * default bar. With one, it shows help or opens a named bar. With three, it spawns a gambler or
 * sets the default bar. With four, it gives a drink or creates a bar. Bar names are matched
 * against barList entries of the form id:name in the plugin config. Each action is gated by a
 * gamblebar permission node before it calls the manager objects held by the plugin. Returning
 * false makes Bukkit reply with the command's usage text, and the short create and spawn forms are
 * answered that way.
 */
package xyz.renvatix.gamblebar2;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GCommand implements CommandExecutor {
    /**
     * Gives access to the plugin config and to the bmClass, gmClass, dmClass and cbClass managers
     * that do the real work.
     */
    GambleBar plugin;

    public GCommand(GambleBar pl) {
        this.plugin = pl;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the gamblebar command is handled; any other command name falls through to the final
        // return true.
        if (cmd.getName().equalsIgnoreCase("gamblebar")) {
            switch (args.length) {
                case 0:
                    if (sender instanceof Player) {
                        if (sender.hasPermission("gamblebar.default")) {
                            // The bar named by defaultBarName is looked up by openBar, which opens
                            // nothing if no barList entry has that name.
                            this.plugin.bmClass.openBar((Player) sender, this.plugin.getConfig().getString("defaultBarName"));
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                        }
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("mustBePlayer")));
                    }
                    return true;

                case 1:
                    if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("createbar")) {
                        // Returning false here and in the other create and spawn checks shows the
                        // usage text instead of a plugin message.
                        return false;
                    }
                    if (args[0].equalsIgnoreCase("spawn")) {
                        return false;
                    }
                    if (args[0].equalsIgnoreCase("help")) {
                    	if (sender.hasPermission("gamblebar.help")) {
                            for (String help : GambleBar.pmessages.getStringList("help"))
                            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', help));
                    	} else {
                    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                    	}
                    	return true;
                    }
                    if (sender instanceof Player) {
                        // The name part of each barList entry decides the permission node, so a
                        // bar named pub needs gamblebar.pub.
                        for (int i = 0; this.plugin.getConfig().getStringList("barList").size() > i; ++i) {
                            String bList = this.plugin.getConfig().getStringList("barList").get(i);
                            String[] bl = bList.split(":");
                            // The loop does not stop at a match, so every entry whose name part
                            // equals the argument is opened or refused in turn.
                            if (!args[0].equalsIgnoreCase(bl[1])) continue;
                            if (sender.hasPermission("gamblebar." + bl[1])) {
                                this.plugin.bmClass.openBar((Player) sender, bl[1]);
                                continue;
                            }
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                        }
                        // Leaving the switch reaches return true, so an unknown bar name produces
                        // no usage text and no message.
                        break;
                    } else {
                    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("mustBePlayer")));
                    }
                    break;
                    
                case 2:
                    if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("createbar")) {
                        return false;
                    }
                    if (args[0].equalsIgnoreCase("spawn")) {
                        return false;
                    }
                    break;
                    
                case 3:
                    if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("createbar")) {
                        return false;
                    }
                    if (args[0].equalsIgnoreCase("spawn")) {
                        for (int i = 0; this.plugin.getConfig().getStringList("barList").size() > i; ++i) {
                            String bList = this.plugin.getConfig().getStringList("barList").get(i);
                            String[] bl = bList.split(":");
                            // In the spawn form, args[1] is the bar name and args[2] is handed to
                            // spawnGambler together with the bar name as stored in barList.
                            if (!bl[1].equalsIgnoreCase(args[1])) continue;
                            if (sender.hasPermission("gamblebar.admin.spawn")) {
                                if (sender instanceof Player) {
                                    this.plugin.gmClass.spawnGambler((Player) sender, args[2], bl[1]);
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("mustBePlayer")));
                                }
                                continue;
                            }
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                        }
                        break;
                    } else {
                        // The set default form is matched against the in-memory barArray rather
                        // than barList, and it stores the bar's own spelling of the name.
                        if (args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("default")) {
                            for (int i = 0; this.plugin.cbClass.barArray.size() > i; ++i) {
                                String bName = this.plugin.cbClass.barArray.get(i).getBarName();
                                if (!bName.equalsIgnoreCase(args[2])) continue;
                                if (sender.hasPermission("gamblebar.admin.setdefault")) {
                                    this.plugin.getConfig().set("defaultBarName", bName);
                                    // Saving writes the new defaultBarName to disk, so a later
                                    // argument-less command opens this bar.
                                    this.plugin.saveConfig();
                                    // Returns at the first permitted match; a refused match sends
                                    // the message and keeps scanning.
                                    return true;
                                }
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));

                            }
                        }
                    }
                    break;
                    
                case 4:
                    if (args[0].equalsIgnoreCase("spawn")) {
                        return false;
                    }
                    else if (args[0].equalsIgnoreCase("give")) {
                        if (sender.hasPermission("gamblebar.admin.give")) {
                            // args[1] is the player name, args[2] the bar name and args[3] the
                            // slot; a non-numeric slot gets the usage text.
                            if (!args[3].matches("\\d+")) {
                                return false;
                            }
                            this.plugin.dmClass.giveDrink(sender, args[1], args[2], Integer.parseInt(args[3]));
                        }
                        break;

                    }
                    else if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("createbar")) {
                        if (sender.hasPermission("gamblebar.admin.create")) {
                            // inventory sizes must be a multiple of 9
                            if (args[3].matches("\\d+") && Integer.valueOf(args[3]) % 9 == 0) {
                            	// The new id is one above the highest id in barList, so with bars 0,
                            	// 1 and 2 configured the new bar becomes id 3, and after a deletion
                            	// no id is given twice. args[1] is its name and args[2] its title.
                            	this.plugin.cbClass.createNewBar(this.plugin.getConfig().getStringList("barList").stream().mapToInt(b -> Integer.parseInt(b.split(":")[0]) + 1).max().orElse(0), args[1], args[2], Integer.parseInt(args[3]));
                            }
                            else {
                            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("invalidSize")));
                            }
                    	} else {
                    		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                    	}
                    }
                    break;
            }
        }
        // Every other path, including unhandled argument counts, reports success so Bukkit prints
        // no usage text.
        return true;
    }
}
