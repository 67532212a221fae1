// Stand-in for Bukkit's EntityDamageByEntityEvent, with the final damage given.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/**
 * Final damage is a fixed constructor value; Bukkit's is summed from damage modifiers.
 */
public class EntityDamageByEntityEvent extends Event {

    private final Entity damager;
    private final Entity entity;
    private final double finalDamage;
    private boolean cancelled;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double finalDamage) {
        this.damager = damager;
        this.entity = entity;
        this.finalDamage = finalDamage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public double getFinalDamage() {
        return finalDamage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
