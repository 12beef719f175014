/* Stand-in for Bukkit's OfflinePlayer: what Vault's economy keys an account by. */
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
