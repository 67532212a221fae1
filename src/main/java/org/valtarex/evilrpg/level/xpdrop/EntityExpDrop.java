/*
 * Grants random experience to a player whose hit kills an entity, using per-mob rules read from
 * entity-exp.yml in the plugin data folder. reload builds a map from rule type to a map from key
 * (MythicMobs internal name or Bukkit EntityType) to the rule. The damage handler looks the victim
 * up there, sends the optional personal and broadcast messages, and adds a random amount between
 * min and max through PlayerLevelMeta. enable must run once to load the rules and register the
 * listener; disable unregisters it.
 */
package org.valtarex.evilrpg.level.xpdrop;

import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;
import io.lumine.xikage.mythicmobs.mobs.ActiveMob;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.valtarex.evilrpg.level.EvilRPGLevelPlugin;
import org.valtarex.evilrpg.level.RPGLevel;

public final class EntityExpDrop implements Listener {

    private BukkitAPIHelper mythicHelper;


    private ConfigurationSection configuration;
    /**
     * Outer key is the rule type; reload gives every type an inner map, so a lookup by type never
     * returns null.
     */
    private Map<XPConfigElement.Type, Map<Object, XPConfigElement>> elements;

    private Random random = new Random();

    public void enable() {
        reload();
        Bukkit.getPluginManager().registerEvents(this, EvilRPGLevelPlugin.getInstance());

    }

    public void reload() {
        // Each reload recreates the MythicMobs helper and reseeds the random source from the
        // previous one.
        this.mythicHelper = new BukkitAPIHelper();
        if (this.random == null) {
            this.random = new Random();
        } else {
            this.random = new Random(this.random.nextInt(Integer.MAX_VALUE));
        }

        // The bundled default is copied only when no file exists, so edits survive reloads.
        EvilRPGLevelPlugin.getInstance().saveResource("entity-exp.yml", false);
        this.configuration = YamlConfiguration.loadConfiguration(new File(EvilRPGLevelPlugin.getInstance().getDataFolder(), "entity-exp.yml"));

        if (this.elements != null) this.elements.clear();

        this.elements = new HashMap<>();
        for (XPConfigElement.Type elementType : XPConfigElement.Type.values()) {
            this.elements.put(elementType, new HashMap<>());
        }

        // Each top-level key is one rule; a section with a missing or unknown type or name, or any
        // other error, is printed and skipped without stopping the rest.
        for (String sectionName : this.configuration.getKeys(false)) {
            ConfigurationSection section = this.configuration.getConfigurationSection(sectionName);
            try {
                XPConfigElement.Type type = XPConfigElement.Type.valueOf(section.getString("type").toUpperCase());

                XPConfigElement element = null;
                Object key = null;
                String message = section.getString("chat.message", null);
                String broadcast = section.getString("chat.broadcast", null);
                switch (type) {
                    case MYTHICMOBS:
                        key = section.getString("name");
                        element = new MythicMobXPConfigElement(message, broadcast, section.getInt("xp.min"), section.getInt("xp.max"), section.getString("name"));
                        break;

                    case BUKKIT:
                        key = EntityType.valueOf(section.getString("name"));
                        element = new BukkitXPConfigElement(message, broadcast, section.getInt("xp.min"), section.getInt("xp.max"), (EntityType) key);
                        break;
                    default:
                        continue;
                }
                // A later section with the same type and name replaces the earlier one.
                this.elements.get(type).put(key, element);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MONITOR runs after other handlers, so getFinalDamage and isCancelled reflect their changes.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDeath(EntityDamageByEntityEvent e) {
        // Damage events stand in for death events here; cancelled hits give nothing.
        if (e.isCancelled()) return;
        // Only direct player hits count; a projectile hit has a non-player damager.
        if (!Player.class.isAssignableFrom(e.getDamager().getClass())) return;

        // only the killing blow is rewarded
        if (LivingEntity.class.isAssignableFrom(e.getEntity().getClass())) {
            LivingEntity livingEntity = (LivingEntity) e.getEntity();
            // The hit kills when health minus final damage is zero or less, e.g. 4 health and 5
            // damage passes, while 6 health and 5 damage returns.
            if (livingEntity.getHealth() - e.getFinalDamage() > 0) return;
        }

        Player player = (Player) e.getDamager();

        XPConfigElement elem;
        if (mythicHelper.isMythicMob(e.getEntity())) {
            ActiveMob mob = mythicHelper.getMythicMobInstance(e.getEntity());
            String internalName = mob.getType().getInternalName();
            elem = this.elements.get(XPConfigElement.Type.MYTHICMOBS).get(internalName);
            // Mythic mobs are removed on the killing blow even when no rule matches them.
            e.getEntity().remove();
        } else {
            elem = this.elements.get(XPConfigElement.Type.BUKKIT).get(e.getEntityType());
        }

        if (elem == null) return;

        ItemStack item = player.getInventory().getItemInMainHand();
        // The display name when the held item has one, else the lowercase material name.
        String item_name;
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            item_name = item.getItemMeta().getDisplayName();
        } else {
            item_name = item.getType().name().toLowerCase();
        }

        if (elem.message != null) {
            e.getDamager().sendMessage(replaceMessage(elem.message, player, item_name));
        }

        if (elem.broadcast != null) {
            Bukkit.broadcastMessage(replaceMessage(elem.broadcast, player, item_name));
        }

        // Inclusive range: min 10 and max 20 give nextInt(11)+10, so 10 to 20; max must be at
        // least min.
        int xp = random.nextInt(elem.max - elem.min + 1) + elem.min;
        RPGLevel.getLevelMeta(player).modifyExp(xp);
        player.sendMessage("§exp §a+" + xp);
    }

    private static String replaceMessage(String src, Player player, String item_name) {
        // __PLAYER__ and __WEAPON__ are the placeholders understood in message and broadcast text.
        return src.replace("__PLAYER__", player.getDisplayName()).replace("__WEAPON__", item_name);
    }

    public void disable() {
        HandlerList.unregisterAll(this);
    }

}
