// Stand-in for MythicMobs' BukkitAPIHelper: which entities are mythic mobs.
package io.lumine.xikage.mythicmobs.api.bukkit;

import java.util.Map;
import java.util.WeakHashMap;

import io.lumine.xikage.mythicmobs.mobs.ActiveMob;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import org.bukkit.entity.Entity;

public class BukkitAPIHelper {

    private static final Map<Entity, ActiveMob> activeMobs = new WeakHashMap<>();

    // As spawning the entity through MythicMobs would.
    public static void spawnMythicMob(Entity entity, String internalName) {
        activeMobs.put(entity, new ActiveMob(new MythicMob(internalName)));
    }

    public boolean isMythicMob(Entity entity) {
        return activeMobs.containsKey(entity);
    }

    public ActiveMob getMythicMobInstance(Entity entity) {
        return activeMobs.get(entity);
    }
}
