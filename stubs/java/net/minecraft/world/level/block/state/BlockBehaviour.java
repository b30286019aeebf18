// Stand-in for Minecraft's BlockBehaviour: a block's collision shape, and the state that asks for it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Every block but air is a full cube here, whereas Minecraft uses each state's own shape,
		// and an empty one for blocks without collision.
		return this == Blocks.AIR ? Shapes.empty() : Shapes.block();
	}

	public abstract static class BlockStateBase {
		private final Block owner;

		protected BlockStateBase(Block owner) {
			this.owner = owner;
		}

		public Block getBlock() { return owner; }

		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getCollisionShape((BlockState) this, level, pos, context);
		}
	}
}
