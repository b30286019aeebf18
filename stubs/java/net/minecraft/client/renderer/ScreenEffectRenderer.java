// Stand-in for Minecraft's ScreenEffectRenderer: which block covers the player's view.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ScreenEffectRenderer {
	public static BlockState getViewBlockingState(Player player) {
		Vec3 eyes = player.getEyePosition();
		BlockState state = player.level().getBlockState(BlockPos.containing(eyes.x, eyes.y, eyes.z));
		// Any non-air block at the single eye point counts here. Minecraft tests eight points
		// around the eyes and counts only visible states that block the view.
		return state.getBlock() == Blocks.AIR ? null : state;
	}
}
