/* Stand-in for Bukkit's PlayerInteractEvent; the item is the one in hand itself, not a copy. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private boolean cancelled;

    /**
     * Bukkit's constructor also takes the clicked block and face.
     */
    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        this.player = player;
        this.action = action;
        this.item = item;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Action getAction() {
        return this.action;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
