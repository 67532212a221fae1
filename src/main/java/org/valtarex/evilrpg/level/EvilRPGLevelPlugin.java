/*
 * Loads each player's level and experience from a per-player YAML file in a profiles folder and
 * attaches it to the player as metadata. The data is written back on quit, on disable and on a
 * repeating timer. On enable the folder is created, players already online are loaded, join and
 * quit listeners are registered and the save timer starts. The experience-drop module then loads
 * its own config, and the PlaceholderAPI and DivineItemsRPG hooks are installed. Other classes
 * read the attached data through RPGLevel, so a player's metadata must be set before any of them
 * run for that player.
 */
package org.valtarex.evilrpg.level;

import java.io.File;
import java.io.IOException;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.valtarex.evilrpg.level.hooks.DivineItemsRPGHook;
import org.valtarex.evilrpg.level.hooks.PAPIHook;
import org.valtarex.evilrpg.level.xpdrop.EntityExpDrop;

public final class EvilRPGLevelPlugin extends JavaPlugin implements Listener {

    /**
     * Key under which each online player's PlayerLevelMeta is stored; RPGLevel reads the first
     * value under this key.
     */
    public static final String PLAYER_META_KEY = "evilrpg:level";

    /**
     * Set at the start of onEnable; static helpers elsewhere reach the plugin through it, so it is
     * null before enabling.
     */
    private static EvilRPGLevelPlugin instance;

    private File profiles;

    /**
     * Kept so onDisable can cancel the timer before the final save.
     */
    private BukkitTask saveTask;

    // LISTENER:
    private EntityExpDrop moduleExpDrop;

    public static EvilRPGLevelPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        this.getLogger().info("starting up plugin... ");
        this.profiles = new File(this.getDataFolder(), "profiles");
        this.profiles.mkdirs();
        // Covers players already online when the plugin is enabled, since they get no join event.
        this.getServer().getOnlinePlayers().forEach(this::reloadLevel);
        this.getServer().getPluginManager().registerEvents(this, this);

        // First save after 40 ticks, then every 6000 ticks, which is five minutes at 20 ticks per
        // second.
        this.saveTask = this.getServer().getScheduler().runTaskTimer(this, this::saveAll, 40L, 60 * 100L);

        moduleExpDrop = new EntityExpDrop();
        moduleExpDrop.enable();

        // Register hooks:
        PlaceholderAPI.registerPlaceholderHook("evilrpg-level", new PAPIHook());
        DivineItemsRPGHook.hook();

        // commands:
        this.getCommand("xpdrops-reload").setExecutor((sender, command, label, args) -> {
            // Console senders always pass; any other sender without the permission is ignored
            // without a message, and returning true keeps Bukkit from printing the usage text.
            if (!ConsoleCommandSender.class.isAssignableFrom(sender.getClass()) && !sender.hasPermission("evilrpg.level.xpdrops.reload")) {
                return true;
            }

            moduleExpDrop.reload();
            sender.sendMessage("ok! ");
            return true;
        });
    }

    public EntityExpDrop getModuleExpDrop() {
        return moduleExpDrop;
    }

    /**
     * Drops any old metadata first, then reads the profile or falls back to defaults; a read error
     * or a null result kicks the player instead of leaving them with no level data.
     */
    private void reloadLevel(Player player) {
        player.removeMetadata(PLAYER_META_KEY, this);
        PlayerLevelMeta meta;
        try {
            File profileFile = new File(this.profiles, player.getUniqueId().toString() + ".yml");
            if (!profileFile.exists()) {
                meta = PlayerLevelMeta.createDefault(player);
            } else {
                YamlConfiguration config = YamlConfiguration.loadConfiguration(profileFile);
                meta = PlayerLevelMeta.load(player, config);
            }
        } catch (Exception e) {
            e.printStackTrace();
            player.kickPlayer("§cerror loading level for you! ");
            return;
        }

        if (meta == null) {
            new Exception("Failed reading RPG level for player <" + player.getName() + ">! ").printStackTrace();
            player.kickPlayer("§cfailed loading RPG level??? ");
            return;
        }

        // Folds stored experience above the current threshold into levels before the data is
        // attached.
        meta.propagateLevel();
        player.setMetadata(PLAYER_META_KEY, new FixedMetadataValue(this, meta));

    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent e) {
        reloadLevel(e.getPlayer());
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent e) {
        save(e.getPlayer());
    }

    /**
     * Overwrites the profile with only level and exp; the player's level metadata must already be
     * attached.
     */
    public void save(Player player) {
        PlayerLevelMeta meta = RPGLevel.getLevelMeta(player);
        YamlConfiguration profile = new YamlConfiguration();
        profile.set("level", meta.getLevel());
        profile.set("exp", meta.getExp());
        try {
            profile.save(this.getPlayerProfileFile(player));
        } catch (IOException e) {
            e.printStackTrace();
            this.getLogger().warning("Failed to save player profile for <" + player.getName() + ">! " + player.getUniqueId().toString());
        }
    }

    public void saveAll() {
        this.getServer().getOnlinePlayers().forEach(this::save);
    }

    @Override
    public void onDisable() {
        // Cancelling first keeps the timer from starting another save after the final one.
        if (this.saveTask != null) {
            this.saveTask.cancel();
            this.saveTask = null;
        }
        this.getLogger().info("saving all level profile... ");
        saveAll();
        if (moduleExpDrop != null) moduleExpDrop.disable();
    }

    /**
     * Same profiles/<uuid>.yml path that reloadLevel reads from.
     */
    public File getPlayerProfileFile(OfflinePlayer player) {
        return new File(this.profiles, player.getUniqueId().toString() + ".yml");
    }
}
