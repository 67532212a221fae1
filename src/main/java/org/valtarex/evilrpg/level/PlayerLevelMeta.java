/*
 * Holds one player's level and the experience earned within that level, and turns accumulated
 * experience into level-ups. Experience is added through modifyExp, which calls propagateLevel.
 * That loop subtracts each level's threshold in turn and, when the level changed, fires
 * EvilRpgLevelUpEvent and schedules a title display once for the whole call.
 */
package org.valtarex.evilrpg.level;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.valtarex.evilrpg.level.tasks.LevelUpDisplayTask;

public class PlayerLevelMeta {
    private final OfflinePlayer player;
    private int level = 1;
    private int exp = 0;
    /**
     * Set by setLevel and modifyExp; nothing in this class clears it.
     */
    private boolean changed;

    PlayerLevelMeta(OfflinePlayer player) {
        this.player = player;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Changing the level resets exp to zero; setting the same level does nothing.
     */
    public void setLevel(int level) {
        if (this.level != level) {
            this.level = level;
            this.exp = 0;
            this.changed = true;
        }
    }

    /**
     * 500 + 100 * ((level-1)/4)^2 + 300 * level, with integer division so the middle term steps
     * every four levels; level 1 gives 500+0+300=800, level 5 gives 500+100+1500=2100.
     */
    public int getTotalLevelUpExp() {
        return (500) + (((this.level - 1) / 4) * ((this.level - 1) / 4) * 100) + (this.level * 300);
    }

    public int getNeededLevelUpExp() {
        return this.getTotalLevelUpExp() - this.exp;
    }

    public int getExp() {
        return this.exp;
    }

    /**
     * Fraction of the current threshold earned, e.g. 400 of 800 gives 0.5.
     */
    public float getProgress() {
        float xp = this.getExp();
        float total = this.getTotalLevelUpExp();
        return xp / total;
    }

    public String getExpBar(String symbol, int width) {
        // With progress 0.5 and width 10, the first 5 symbols are green (§a) and the other 5 gray
        // (§7).
        int green = (int) (this.getProgress() * width);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < width; i++) {
            if (i < green) {
                bar.append("§a");
            } else {
                bar.append("§7");
            }
            bar.append(symbol);
        }
        return bar.toString();
    }

    public void modifyExp(int amount) {
        if (amount == 0) return;
        this.changed = true;
        this.exp += amount;

        this.propagateLevel();
    }

    public boolean propagateLevel() {
        int oldLevel = this.level;
        int needed;
        // Strict less-than, so exp exactly equal to the threshold stays at the current level;
        // level 1 with 900 exp ends as level 2 with 100.
        while ((needed = this.getTotalLevelUpExp()) < this.exp) {
            this.exp -= needed;
            this.level++;
        }
        int newLevel = this.level;

        if (oldLevel != newLevel) {
            Bukkit.getServer().getPluginManager().callEvent(new EvilRpgLevelUpEvent(this.player, oldLevel, newLevel));
            if (player.isOnline()) LevelUpDisplayTask.start(player.getPlayer(), 40);
            return true;
        }
        return false;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public static PlayerLevelMeta createDefault(OfflinePlayer player) {
        return new PlayerLevelMeta(player);
    }

    public static PlayerLevelMeta load(OfflinePlayer player, YamlConfiguration profile) {
        PlayerLevelMeta meta = new PlayerLevelMeta(player);
        // A missing level key yields 0, not the constructor's 1.
        meta.level = profile.getInt("level", 0);
        meta.exp = profile.getInt("exp", 0);
        return meta;
    }

}
