// Stand-in for Bukkit's EntityType: players and some mobs.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CREEPER, ENDERMAN, WITCH, PIG, COW, SHEEP
}
