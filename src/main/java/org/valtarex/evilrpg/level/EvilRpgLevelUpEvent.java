/*
 * Carries one player's level before and after a rise, read through the getters. Both getHandlers
 * and the static getHandlerList return the one static list, as Bukkit requires of every event
 * class, so all instances share the listeners registered for this type.
 */
package org.valtarex.evilrpg.level;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by PlayerLevelMeta when a player's level rises, once for all the levels gained at a time.
 */
public class EvilRpgLevelUpEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final OfflinePlayer player;
    private final int oldLevel;
    private final int newLevel;

    public EvilRpgLevelUpEvent(OfflinePlayer player, int oldLevel, int newLevel) {
        this.player = player;
        this.oldLevel = oldLevel;
        this.newLevel = newLevel;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }

    public int getOldLevel() {
        return oldLevel;
    }

    public int getNewLevel() {
        return newLevel;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
