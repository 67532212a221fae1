/*
 * Returns the PlayerLevelMeta attached to a player under the plugin's metadata key.
 */
package org.valtarex.evilrpg.level;

import org.bukkit.entity.Player;

public final class RPGLevel {

    public static PlayerLevelMeta getLevelMeta(Player p) {
        return (PlayerLevelMeta) p.getMetadata(EvilRPGLevelPlugin.PLAYER_META_KEY).get(0).value();
    }

}
