// Stand-in for PlaceholderAPI's PlaceholderHook.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Answers one placeholder's params for a player.
 */
public abstract class PlaceholderHook {

    public abstract String onPlaceholderRequest(Player player, String params);
}
