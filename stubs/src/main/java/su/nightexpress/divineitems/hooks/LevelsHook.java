// Stand-in for DivineItemsRPG's LevelsHook. No levels plugin stands behind it, so it answers 0.
package su.nightexpress.divineitems.hooks;

import org.bukkit.entity.Player;

public class LevelsHook {

    public LevelsHook(HookManager manager) {
    }

    public int getPlayerLevel(Player player) {
        return 0;
    }
}
