// Stand-in for DivineItemsRPG's LevelsHook, which asks a levels plugin for a player's level. No
// levels plugin stands behind this one, so it answers 0 until a plugin replaces it.
package su.nightexpress.divineitems.hooks;

import org.bukkit.entity.Player;

public class LevelsHook {

    public LevelsHook(HookManager manager) {
    }

    public int getPlayerLevel(Player player) {
        return 0;
    }
}
