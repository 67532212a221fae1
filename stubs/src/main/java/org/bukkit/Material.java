// Stand-in for Bukkit's Material: the empty hand and some weapons.
package org.bukkit;

public enum Material {
    AIR, STICK, BOW, WOODEN_SWORD, STONE_SWORD, IRON_SWORD, DIAMOND_SWORD
}
