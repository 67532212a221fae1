package org.valtarex.evilrpg.level;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plugin as the stand-in server loads it, driven by console lines.
 */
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

    String last() {
        return server.printed.get(server.printed.size() - 1);
    }

    @Test
    void newPlayerJoinsAtLevelOne() {
        PlayerLevelMeta meta = join("Steve");
        assertEquals(1, meta.getLevel());
        assertEquals(0, meta.getExp());
    }

    @Test
    void placeholdersAnswerFromTheLevel() {
        PlayerLevelMeta meta = join("Steve");
        String names = "%evilrpg-level_level% %evilrpg-level_exp% %evilrpg-level_exp-needed% %evilrpg-level_exp-total-needed% "
                + "%evilrpg-level_progress% %evilrpg-level_xpbar_|:4% %evilrpg-level_nope%";
        server.command("papi Steve " + names);
        assertEquals("1 0 800 800 0.00% §7|§7|§7|§7| ? nope ?", last());
        meta.modifyExp(400);
        server.command("papi Steve " + names);
        assertEquals("1 400 400 800 50.00% §a|§a|§7|§7| ? nope ?", last());
    }
}
