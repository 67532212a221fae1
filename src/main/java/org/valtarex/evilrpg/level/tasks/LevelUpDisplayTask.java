/*
 * Shows a level-up title to a player on the next server tick, with the player's current level as
 * the subtitle.
 */
package org.valtarex.evilrpg.level.tasks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.valtarex.evilrpg.level.EvilRPGLevelPlugin;
import org.valtarex.evilrpg.level.RPGLevel;

public class LevelUpDisplayTask implements Runnable {
    private final Player player;
    private final int ticks;

    public LevelUpDisplayTask(Player player, int ticks) {
        this.player = player;
        this.ticks = ticks;
    }

    @Override
    public void run() {
        // Skips players who left before the task ran.
        if (!this.player.isOnline()) return;
        // The same tick count is used for fade-in, stay and fade-out.
        this.player.sendTitle("§eLevel Up! ", "§1" + RPGLevel.getLevelMeta(player).getLevel(), this.ticks, this.ticks, this.ticks);
    }

    public static void start(Player player, int ticks) {
        Bukkit.getScheduler().runTask(EvilRPGLevelPlugin.getInstance(), new LevelUpDisplayTask(player, ticks));
    }
}
