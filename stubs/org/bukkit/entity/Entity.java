/* Stand-in for Bukkit's Entity; getName is the custom name when one is set, else the type's name. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;

public interface Entity extends CommandSender {
    EntityType getType();

    String getCustomName();

    void setCustomName(String name);

    World getWorld();

    Location getLocation();

    void remove();

    void setMetadata(String key, FixedMetadataValue value);

    boolean hasMetadata(String key);
}
