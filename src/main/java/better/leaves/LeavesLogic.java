/*
 * Runs at the end of each server level tick and slows entities whose block position holds leaves.
 * Sneaking players are held to a lower horizontal speed than horses, and other entity types are
 * left alone. The cap rescales only x and z velocity, so vertical motion such as falling through
 * the canopy is kept.
 */
package better.leaves;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.Vec3;

public class LeavesLogic {
	
	/**
	 * Limits are horizontal velocity in blocks per tick; the horse cap is more than twice the
	 * player cap.
	 */
	private static final double PLAYER_LEAVES_MAX_HORIZONTAL_SPEED = 0.045d;
	private static final double HORSE_LEAVES_MAX_HORIZONTAL_SPEED = 0.100d;
	
	public static void init() {
		ServerTickEvents.END_LEVEL_TICK.register(LeavesLogic::tick);
	}
	
	private static void tick(ServerLevel world) {
		for (Entity e : world.getAllEntities()) {
			BlockPos pos = e.blockPosition();
			
			// Only the block at the entity's feet position is checked, so an entity whose box
			// merely brushes leaves is not slowed.
			if (!(world.getBlockState(pos).getBlock() instanceof LeavesBlock)) continue;
			
			if (e instanceof Player player) {
				if (!player.isShiftKeyDown()) continue;
				
				capHorizontalSpeed(player, PLAYER_LEAVES_MAX_HORIZONTAL_SPEED);
			} else if (e instanceof AbstractHorse horse) {
				capHorizontalSpeed(horse, HORSE_LEAVES_MAX_HORIZONTAL_SPEED);
			}
		}
	}
	
	private static void capHorizontalSpeed(Entity entity, double maxHorizontalSpeed) {
		Vec3 velocity = entity.getDeltaMovement();
		double horizontalSpeed = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
		
		if (horizontalSpeed > maxHorizontalSpeed) {
			// One ratio scales both axes and keeps the direction: a player moving (0.09, y, 0)
			// gets scale 0.5 and ends at (0.045, y, 0).
			double scale = maxHorizontalSpeed / horizontalSpeed;
			
			entity.setDeltaMovement(velocity.x * scale, velocity.y, velocity.z * scale);
		}
	}
	
}
