// Stand-in for Bukkit's JavaPlugin; its resources lie beside its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private URL description;
    private Logger logger;

    public final void init(Server server, String name, URL description) {
        this.server = server;
        this.name = name;
        this.description = description;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return new File(server.folder, "plugins/" + name);
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(getDataFolder(), path);
        // Returns silently here, where Bukkit logs a warning that the file already exists.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(description, path).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
    }
}
