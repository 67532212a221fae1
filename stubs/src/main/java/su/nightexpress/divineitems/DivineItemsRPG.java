// Stand-in for the DivineItemsRPG plugin, with the command divinelevel <player>.
package su.nightexpress.divineitems;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import su.nightexpress.divineitems.hooks.HookManager;

public class DivineItemsRPG extends JavaPlugin {

    private final HookManager hm = new HookManager();

    @Override
    public void onEnable() {
        getCommand("divinelevel").setExecutor((sender, command, label, args) -> {
            Player player = args.length == 0 ? null : getServer().getPlayer(args[0]);
            sender.sendMessage(player == null ? "Usage: divinelevel <online player>" : args[0] + " is level " + hm.getLevelsHook().getPlayerLevel(player));
            return true;
        });
    }
}
