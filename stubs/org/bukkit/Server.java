/* Stand-in for Bukkit's Server: what the plug-in and Bukkit ask of the host. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    CommandSender getConsoleSender();
}
