// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
	private final BlockPos blockPos;

	/**
	 * Takes no hit face, unlike Minecraft's.
	 */
	public BlockHitResult(Type type, Vec3 location, BlockPos blockPos) {
		super(type, location);
		this.blockPos = blockPos;
	}

	public BlockPos getBlockPos() { return blockPos; }
}
