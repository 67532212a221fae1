// Stand-in for Bukkit's Player; what it is sent is printed. Its UUID is derived from its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * Every permission check returns op, sendTitle prints one line and ignores its timings, and
 * kickPlayer drops the player without a quit event; Bukkit checks permission defaults and fires
 * PlayerQuitEvent on a kick.
 */
public class Player extends LivingEntity implements OfflinePlayer {

    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    public boolean op;

    public Player(String name) {
        super(EntityType.PLAYER, 20);
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getServer().getPlayer(name) == this;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " / " + subtitle);
    }

    public void kickPlayer(String message) {
        sendMessage("kicked: " + message);
        Bukkit.getServer().players.remove(name);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.computeIfAbsent(key, k -> new ArrayList<>());
    }

    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        getMetadata(key).add(value);
    }

    public void removeMetadata(String key, Plugin owner) {
        getMetadata(key).removeIf(value -> value.getOwningPlugin() == owner);
    }
}
