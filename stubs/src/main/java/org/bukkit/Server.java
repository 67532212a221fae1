// Stand-in for the server and Bukkit's Server, and the program's start: main reads console lines
// (see the README), running a tick after each. Tests call the same methods.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs plugins without a game. The constructor makes this server what Bukkit's static calls reach.
 * loadPlugins creates every plugin named by a plugin.yml on the class path and enables them only
 * once all exist. command turns a console line into an event, or hands it to a plugin command.
 */
public class Server {

    public final File folder;
    /** The online players by name. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    /** Every line printed to the console. */
    public final List<String> printed = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @SuppressWarnings("unchecked")
    public void loadPlugins() throws Exception {
        for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(in);
            }
            String name = (String) description.get("name");
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(this, name, url);
            pluginManager.plugins.put(name, plugin);
            Map<String, Object> pluginCommands = (Map<String, Object>) description.get("commands");
            if (pluginCommands != null) pluginCommands.keySet().forEach(command -> commands.put(command, new PluginCommand()));
        }
        for (JavaPlugin plugin : pluginManager.plugins.values()) plugin.onEnable();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void stop() {
        pluginManager.plugins.values().forEach(JavaPlugin::onDisable);
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    // Returns false once the server has stopped.
    public boolean command(String line) {
        // A limit of three keeps the rest whole: "give Steve IRON_SWORD Frost Bite" yields the
        // display name "Frost Bite".
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join":
                Player joined = new Player(words[1]);
                players.put(words[1], joined);
                print(words[1] + " joined");
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
                print(words[1] + " left");
                break;
            case "op":
                player(words[1]).op = true;
                break;
            case "give":
                String[] item = words[2].split(" ", 2);
                ItemStack stack = new ItemStack(Material.valueOf(item[0]));
                if (item.length > 1) stack.getItemMeta().setDisplayName(item[1]);
                player(words[1]).getInventory().setItemInMainHand(stack);
                break;
            case "hit":
                String[] hit = words[2].split(" ");
                // The hit words are type, health, damage and an optional mythic name.
                LivingEntity entity = new LivingEntity(EntityType.valueOf(hit[0]), Double.parseDouble(hit[1]));
                if (hit.length > 3) BukkitAPIHelper.spawnMythicMob(entity, hit[3]);
                pluginManager.callEvent(new EntityDamageByEntityEvent(player(words[1]), entity, Double.parseDouble(hit[2])));
                break;
            case "papi":
                print(PlaceholderAPI.setPlaceholders(player(words[1]), words[2]));
                break;
            case "as":
                dispatch(player(words[1]), words[2]);
                break;
            case "tick":
                tick(Integer.parseInt(words[1]));
                break;
            case "stop":
                stop();
                return false;
            default:
                dispatch(console, line);
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(new File("."));
        server.loadPlugins();
        server.print("Console ready.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A tick follows every line, including blank or failed ones.
        for (String line; (line = in.readLine()) != null; server.tick(1)) {
            try {
                if (!line.trim().isEmpty() && !server.command(line.trim())) return;
            } catch (RuntimeException e) {
                server.print(e.toString());
            }
        }
        server.stop();
    }
}
