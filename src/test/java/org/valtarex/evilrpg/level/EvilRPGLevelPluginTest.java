/*
 * Runs the plugin end to end. Each test builds a fresh Server on a temporary folder and loads the
 * plugins, then drives joins, hits, ticks and commands through Server.command. It checks the live
 * PlayerLevelMeta, the profile YAML saved under plugins/EvilRPGLevel, and the last console lines.
 */
package org.valtarex.evilrpg.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The plugin as the stand-in server loads it, driven by console lines.
class EvilRPGLevelPluginTest {

    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.loadPlugins();
    }

    PlayerLevelMeta join(String name) {
        server.command("join " + name);
        return RPGLevel.getLevelMeta(server.getPlayer(name));
    }

    /**
     * A view of the last lines printed; asking for more lines than were printed throws
     * IndexOutOfBoundsException.
     */
    List<String> printed(int lines) {
        return server.printed.subList(server.printed.size() - lines, server.printed.size());
    }

    File file(String name) {
        return new File(folder, "plugins/EvilRPGLevel/" + name);
    }

    File profile(String name) {
        // A new Player with the same name gets the same UUID, so this also works after a quit.
        return EvilRPGLevelPlugin.getInstance().getPlayerProfileFile(new Player(name));
    }

    String saved(String name) {
        // A missing profile loads as an empty configuration, where getInt gives 0, so an unsaved
        // player reads "0/0".
        YamlConfiguration profile = YamlConfiguration.loadConfiguration(profile(name));
        return profile.getInt("level") + "/" + profile.getInt("exp");
    }

    static String levelExp(PlayerLevelMeta meta) {
        return meta.getLevel() + "/" + meta.getExp();
    }

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    @Test
    void startKeepsEditedRulesAndLoadsPlayersOnline() throws Exception {
        assertTrue(file("profiles").isDirectory());
        write(file("entity-exp.yml"), "{}");
        server = new Server(folder);
        // Steve joins before any plugin is loaded on this second server, so no join listener sees
        // him; his 1/0 meta must come from enabling.
        server.command("join Steve");
        server.loadPlugins();
        // The edited rules file must come through the second start byte for byte.
        assertEquals("{}", new String(Files.readAllBytes(file("entity-exp.yml").toPath())));
        assertEquals("1/0", levelExp(RPGLevel.getLevelMeta(server.getPlayer("Steve"))));
    }

    @Test
    void joinLoadsTheProfileAndTurnsSurplusExpIntoLevels() throws Exception {
        write(profile("Alex"), "level: 1\nexp: 2000\n");
        // Level 1 takes 800 and, by this result, level 2 takes 1100: 2000 − 800 = 1200, then 1200
        // − 1100 leaves 100 at level 3.
        assertEquals("3/100", levelExp(join("Alex")));
    }

    @Test
    void quitSavesTheLiveLevelThatTheNextJoinLoads() {
        PlayerLevelMeta meta = join("Steve");
        meta.setLevel(5);
        meta.modifyExp(20);
        server.command("quit Steve");
        assertEquals("5/20", saved("Steve"));
        assertEquals("5/20", levelExp(join("Steve")));
    }

    @Test
    void autosaveAfterFortyTicksThenEverySixThousand() {
        PlayerLevelMeta meta = join("Steve");
        meta.modifyExp(70);
        // The first save lands on tick 40 and the next on tick 6040.
        server.tick(39);
        assertTrue(!profile("Steve").exists());
        server.tick(1);
        assertEquals("1/70", saved("Steve"));
        meta.modifyExp(5);
        server.tick(6000);
        assertEquals("1/75", saved("Steve"));
    }

    @Test
    void stopSavesCancelsTheTimerAndEndsRewards() {
        PlayerLevelMeta meta = join("Steve");
        meta.modifyExp(30);
        server.command("stop");
        assertEquals("1/30", saved("Steve"));
        // After stop, a lethal hit gives nothing and the timer saves no more: the profile stays
        // 1/30 while the meta reaches 31 through modifyExp alone.
        server.command("hit Steve ZOMBIE 20 25");
        meta.modifyExp(1);
        server.tick(6040);
        assertEquals("1/30", saved("Steve"));
        assertEquals(31, meta.getExp());
    }

    @Test
    void killRewardSendsTheRuleMessagesAndNamesTheWeapon() {
        PlayerLevelMeta meta = join("Steve");
        server.command("give Steve DIAMOND_SWORD");
        // 25 damage against 20 health is lethal; with the rules as first written, a zombie gives
        // 10 to 15.
        server.command("hit Steve ZOMBIE 20 25");
        assertTrue(meta.getExp() >= 10 && meta.getExp() <= 15);
        assertEquals(Arrays.asList("[Steve] §7You slew a zombie with diamond_sword.", "[broadcast] §7Steve slew a zombie.",
                "[Steve] §exp §a+" + meta.getExp()), printed(3));
        server.command("give Steve IRON_SWORD Frost Bite");
        server.command("hit Steve ZOMBIE 20 25");
        assertEquals("[Steve] §7You slew a zombie with Frost Bite.", printed(3).get(0));
    }

    @Test
    void killRewardForMythicMobRemovesIt() {
        PlayerLevelMeta meta = join("Steve");
        // The trailing name marks the zombie as the mythic mob SkeletonKing, worth 500 to 800;
        // with no item given, the weapon reads as air.
        server.command("hit Steve ZOMBIE 20 25 SkeletonKing");
        assertTrue(meta.getExp() >= 500 && meta.getExp() <= 800);
        assertEquals(Arrays.asList("ZOMBIE removed", "[broadcast] §6Steve defeated the Skeleton King with air!"), printed(3).subList(0, 2));
    }

    @Test
    void killRewardRules() throws Exception {
        // Rule b names no EntityType and c has no type, yet a and d must still load; d shows the
        // type is matched ignoring case.
        write(file("entity-exp.yml"), "a: {type: bukkit, name: ZOMBIE, xp: {min: 1, max: 3}}\nb: {type: bukkit, name: NOPE}\n"
                + "c: {name: SKELETON}\nd: {type: BUKKIT, name: SPIDER, xp: {min: 5, max: 5}}\n");
        server.command("xpdrops-reload");
        PlayerLevelMeta meta = join("Steve");
        TreeSet<Integer> gains = new TreeSet<>();
        // exp holds the total before each hit. 200 hits of at most 3 give at most 600, below the
        // 800 needed at level 1, so no level-up distorts a gain.
        for (int i = 0, exp = 0; i < 200; i++, exp = meta.getExp()) {
            server.command("hit Steve ZOMBIE 20 25");
            gains.add(meta.getExp() - exp);
        }
        assertEquals("[1, 2, 3]", gains.toString());
        int exp = meta.getExp();
        // 19.5 damage is short of 20 health, PIG has no rule here and the skeleton rule lacks a
        // type, so only the first spider hit (4 damage, 4 health) adds its 5.
        server.command("hit Steve ZOMBIE 20 19.5");
        server.command("hit Steve PIG 20 25");
        server.command("hit Steve SKELETON 20 25");
        server.command("hit Steve SPIDER 4 4");
        // Cancelling the damage makes the second spider hit worth nothing.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(EntityDamageByEntityEvent e) {
                e.setCancelled(true);
            }
        }, null);
        server.command("hit Steve SPIDER 4 4");
        assertEquals(exp + 5, meta.getExp());
    }

    @Test
    void reloadAnswersPermittedSendersAndAppliesEdits() throws Exception {
        PlayerLevelMeta meta = join("Steve");
        write(file("entity-exp.yml"), "z: {type: bukkit, name: ZOMBIE, xp: {min: 7, max: 7}}");
        // Without op, Steve's first try prints nothing; the last three lines hold only the
        // console's and the op's replies.
        server.command("as Steve xpdrops-reload");
        server.command("xpdrops-reload");
        server.command("op Steve");
        server.command("as Steve xpdrops-reload");
        assertEquals(Arrays.asList("Steve joined", "ok! ", "[Steve] ok! "), printed(3));
        server.command("hit Steve ZOMBIE 20 25");
        assertEquals(7, meta.getExp());
    }

    @Test
    void placeholdersAnswerFromTheLevel() {
        PlayerLevelMeta meta = join("Steve");
        String names = "%evilrpg-level_level% %evilrpg-level_exp% %evilrpg-level_exp-needed% %evilrpg-level_exp-total-needed% "
                + "%evilrpg-level_progress% %evilrpg-level_xpbar_|:4% %evilrpg-level_nope%";
        // At 0 of 800, all 4 bar marks take §7; at 400, 50.00%, the first 2 take §a. An unknown
        // key comes back as "? nope ?".
        server.command("papi Steve " + names);
        meta.modifyExp(400);
        server.command("papi Steve " + names);
        assertEquals(Arrays.asList("1 0 800 800 0.00% §7|§7|§7|§7| ? nope ?", "1 400 400 800 50.00% §a|§a|§7|§7| ? nope ?"), printed(2));
    }

    @Test
    void divineItemsAsksThisPluginForTheLevel() {
        join("Steve").setLevel(4);
        server.command("divinelevel Steve");
        assertEquals("Steve is level 4", printed(1).get(0));
    }

    @Test
    void levelUpFiresOneEventAndShowsTheTitleNextTick() {
        List<EvilRpgLevelUpEvent> events = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(EvilRpgLevelUpEvent e) {
                events.add(e);
            }
        }, null);
        PlayerLevelMeta meta = join("Steve");
        // 2000 exp crosses two levels in one call but fires a single event, from 1 to 3.
        meta.modifyExp(2000);
        assertEquals("3/100", levelExp(meta));
        assertEquals(1, events.size());
        EvilRpgLevelUpEvent e = events.get(0);
        assertEquals(Arrays.asList(server.getPlayer("Steve"), 1, 3), Arrays.asList(e.getPlayer(), e.getOldLevel(), e.getNewLevel()));
        // The title arrives only after a tick, not within modifyExp.
        server.tick(1);
        assertEquals("[Steve] title: §eLevel Up!  / §13", printed(1).get(0));
    }

    @Test
    void levelRules() {
        PlayerLevelMeta meta = join("Steve");
        // Exp equal to the 800 needed stays at level 1; one more point levels up with 1 left over.
        meta.modifyExp(800);
        assertEquals("1/800", levelExp(meta));
        meta.modifyExp(1);
        assertEquals("2/1", levelExp(meta));
        // A new level zeroes exp, but setting the current level keeps it (7 below); 2100 and 3600
        // are the total needs reported at levels 5 and 9.
        meta.setLevel(5);
        meta.setLevel(5);
        assertEquals("5/0 2100", levelExp(meta) + " " + meta.getTotalLevelUpExp());
        meta.modifyExp(7);
        meta.setLevel(5);
        assertEquals(7, meta.getExp());
        meta.setLevel(9);
        assertEquals(3600, meta.getTotalLevelUpExp());
    }
}
