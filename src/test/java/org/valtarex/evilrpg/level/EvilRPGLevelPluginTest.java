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

    @Test
    void newPlayerJoinsAtLevelOne() {
        PlayerLevelMeta meta = join("Steve");
        assertEquals(1, meta.getLevel());
        assertEquals(0, meta.getExp());
    }
}
