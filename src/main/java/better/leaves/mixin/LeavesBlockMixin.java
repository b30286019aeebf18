package better.leaves.mixin;

import better.leaves.LeavesPassage;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public abstract class LeavesBlockMixin {
	/**
	 * Cancellable at HEAD, so setting a return value skips the original shape.
	 */
	@Inject(method = "getCollisionShape", at = @At("HEAD"), cancellable = true)
	private void collision(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
		// The mixin targets the shared base class, so every block other than LeavesBlock returns
		// here unchanged.
		if (!((Object) this instanceof LeavesBlock)) return;
		// Contexts without an entity, entities failing canPass, and entities on top keep
		// the normal collision shape.
		if (context instanceof EntityCollisionContext entityContext) {
			Entity entity = entityContext.getEntity();
			if (entity != null && LeavesPassage.canPass(entity) && entity.getBoundingBox().minY < pos.getY() + 0.99D) {
				// 穿过树叶时减速
				LeavesPassage.slow(entity);
				// 无碰撞箱
				cir.setReturnValue(Shapes.empty());
			}
		}

	}
}
