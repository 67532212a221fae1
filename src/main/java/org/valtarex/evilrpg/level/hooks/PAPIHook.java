/*
 * Answers PlaceholderAPI requests under the evilrpg-level identifier with the player's level, exp,
 * remaining exp, threshold, percentage progress or a colored bar.
 */
package org.valtarex.evilrpg.level.hooks;

import me.clip.placeholderapi.PlaceholderHook;

import org.bukkit.entity.Player;
import org.valtarex.evilrpg.level.RPGLevel;

public class PAPIHook extends PlaceholderHook {

    @Override
    public String onPlaceholderRequest(Player p, String params) {
        if (params.equalsIgnoreCase("level")) return Integer.toString(RPGLevel.getLevelMeta(p).getLevel());
        if (params.equalsIgnoreCase("exp")) return Integer.toString(RPGLevel.getLevelMeta(p).getExp());
        if (params.equalsIgnoreCase("exp-needed")) return Integer.toString(RPGLevel.getLevelMeta(p).getNeededLevelUpExp());
        if (params.equalsIgnoreCase("exp-total-needed")) return Integer.toString(RPGLevel.getLevelMeta(p).getTotalLevelUpExp());
        // Two decimals, e.g. progress 0.5 gives "50.00%".
        if (params.equalsIgnoreCase("progress")) return String.format("%.2f", RPGLevel.getLevelMeta(p).getProgress() * 100f) + "%";

        // xpbar_<symbol>:<width>
        if (params.startsWith("xpbar_")) {
            // For xpbar_#:10 the symbol is "#" and the width is 10; the text after the colon must
            // parse as an integer.
            String[] parts = params.substring(6).split(":");
            return RPGLevel.getLevelMeta(p).getExpBar(parts[0], Integer.parseInt(parts[1]));
        }
        // Unknown names are echoed back wrapped in question marks.
        return "? " + params + " ?";
    }

}
