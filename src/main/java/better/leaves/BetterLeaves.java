/*
 * Mod entry point whose initialization only registers the leaf speed-capping tick handler.
 */
package better.leaves;

import net.fabricmc.api.ModInitializer;

public class BetterLeaves implements ModInitializer {
    @Override
    public void onInitialize() {
        LeavesLogic.init();
    }
}
