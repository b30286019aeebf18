/*
 * Decides by entity type whether leaves can be passed through and applies a damping factor.
 * Sneaking players and all horses may pass, while any other entity may not.
 */
package better.leaves;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * method collection for the different behaviours based on the entity type
 */
public class LeavesPassage {

    /**
     * Each application halves horizontal velocity and keeps 90% of vertical velocity.
     */
    private static final Vec3 SLOW = new Vec3(0.5, 0.9, 0.5);

    public static boolean canPass(Entity e) {
        if (e instanceof Player p)
            return p.isShiftKeyDown();

        else if (e instanceof AbstractHorse)
            return true;

        return false;
    }

    public static void slow(Entity e) {
        e.setDeltaMovement(e.getDeltaMovement().multiply(SLOW));
    }

    public static boolean reduceFall(Entity e) {
        return (e instanceof Player p && p.isShiftKeyDown());
    }
}
