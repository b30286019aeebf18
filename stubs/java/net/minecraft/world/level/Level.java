// Stand-in for Minecraft's Level: blocks by position (air where none), its entities and ray casts.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public void setBlockAndUpdate(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	/** Steps 0.01 at a time; the first non-air block after the one it starts in is hit. */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom(), path = context.getTo().subtract(from);
		BlockPos start = BlockPos.containing(from.x, from.y, from.z);
		int steps = (int) Math.ceil(Math.sqrt(path.lengthSqr()) / 0.01);
		for (int i = 1; i <= steps; i++) {
			Vec3 at = from.add(path.scale((double) i / steps));
			BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
			if (!pos.equals(start) && getBlockState(pos).getBlock() != Blocks.AIR)
				return new BlockHitResult(HitResult.Type.BLOCK, at, pos);
		}
		return new BlockHitResult(HitResult.Type.MISS, context.getTo(), null);
	}
}
