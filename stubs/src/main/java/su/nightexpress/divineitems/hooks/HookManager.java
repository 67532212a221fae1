// Stand-in for DivineItemsRPG's HookManager: its levels hook in the private field lh.
package su.nightexpress.divineitems.hooks;

public class HookManager {

    private LevelsHook lh = new LevelsHook(this);

    public LevelsHook getLevelsHook() {
        return lh;
    }
}
