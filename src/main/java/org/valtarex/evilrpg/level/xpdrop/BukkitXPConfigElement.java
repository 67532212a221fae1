/*
 * Experience-drop rule for vanilla entities, keyed in EntityExpDrop by the entity type read from
 * the section's name setting.
 */
package org.valtarex.evilrpg.level.xpdrop;

import org.bukkit.entity.EntityType;

public class BukkitXPConfigElement extends XPConfigElement {

    private final EntityType entityType;

    public BukkitXPConfigElement(String message, String broadcast, int min, int max, EntityType entityType) {
        super(Type.BUKKIT, message, broadcast , min, max);
        this.entityType = entityType;
    }
}
