/*
 * Replaces DivineItemsRPG's levels hook with a cglib proxy so that plugin's player-level queries
 * return this plugin's level. It reads the private field hm from the DivineItemsRPG plugin
 * instance and then the field lh inside that hook manager. It then builds a LevelsHook subclass,
 * constructed with the hook manager, and writes the proxy into lh.
 */
package org.valtarex.evilrpg.level.hooks;

import java.lang.reflect.Field;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.valtarex.evilrpg.level.EvilRPGLevelPlugin;
import org.valtarex.evilrpg.level.RPGLevel;

public class DivineItemsRPGHook {

    public static void hook() {
        try {
            Plugin plugin = Bukkit.getPluginManager().getPlugin("DivineItemsRPG");
            Field hmField = plugin.getClass().getDeclaredField("hm");
            hmField.setAccessible(true);
            Object hookManager = hmField.get(plugin);
            Field lhField = hookManager.getClass().getDeclaredField("lh");
            lhField.setAccessible(true);

            // Create the new levels hook:
            Class levelsHookClass = Class.forName("su.nightexpress.divineitems.hooks.LevelsHook");
            Enhancer enhancer = new Enhancer();
            enhancer.setSuperclass(levelsHookClass);
            enhancer.setCallback((MethodInterceptor) (obj, method, args, proxy) -> {
                // Every method other than getPlayerLevel returns null from the proxy instead of
                // calling the superclass.
                if (!method.getName().equals("getPlayerLevel")) return null;
                Player p = (Player) args[0];
                return RPGLevel.getLevelMeta(p).getLevel();
            });
            Object proxiedLevelsHook = enhancer.create(new Class[]{Class.forName("su.nightexpress.divineitems.hooks.HookManager")}, new Object[]{hookManager});
            lhField.set(hookManager, proxiedLevelsHook);

            EvilRPGLevelPlugin.getInstance().getLogger().info("Successfully hooked into DivineItemsRPG level provider! ");
        } catch (Exception e) {
            e.printStackTrace();
            EvilRPGLevelPlugin.getInstance().getLogger().severe("Failed hooking into DivineItemsRPG level provider! ");
        }
    }

}
