/* Stand-in for Bukkit's PlayerInteractEntityEvent: a player right-clicks an entity. */
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Extends no Event here, unlike Bukkit's, a Cancellable PlayerEvent.
 */
public class PlayerInteractEntityEvent {
    private final Player player;
    private final Entity clicked;
    private boolean cancelled;

    public PlayerInteractEntityEvent(Player player, Entity clicked) {
        this.player = player;
        this.clicked = clicked;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Entity getRightClicked() {
        return this.clicked;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
