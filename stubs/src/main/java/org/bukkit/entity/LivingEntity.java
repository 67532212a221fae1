// Stand-in for Bukkit's LivingEntity.
package org.bukkit.entity;

/**
 * Health stays as constructed; damage never lowers it.
 */
public class LivingEntity extends Entity {

    private final double health;

    public LivingEntity(EntityType type, double health) {
        super(type);
        this.health = health;
    }

    public double getHealth() {
        return health;
    }
}
