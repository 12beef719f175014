/* Stand-in for Bukkit's EntityDamageEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityDamageEvent {
    private final Entity entity;
    private boolean cancelled;

    /**
     * Only an entity; Bukkit's also takes a cause and damage.
     */
    public EntityDamageEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public EntityType getEntityType() {
        return this.entity.getType();
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
