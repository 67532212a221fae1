// Stand-in for DivineItemsRPG's HookManager.
package su.nightexpress.divineitems.hooks;

public class HookManager {

    private LevelsHook lh = new LevelsHook(this);

    public LevelsHook getLevelsHook() {
        return lh;
    }
}
