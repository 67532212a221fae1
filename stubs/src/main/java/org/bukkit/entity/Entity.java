// Stand-in for Bukkit's Entity; a mob ignores messages.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * remove only prints "<TYPE> removed".
 */
public class Entity implements CommandSender {

    private final EntityType type;

    public Entity(EntityType type) {
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }

    public void remove() {
        Bukkit.getServer().print(type + " removed");
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }
}
