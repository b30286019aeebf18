/*
 * Hooks the start of a block state's collision-shape query and returns an empty shape for leaves
 * when the querying entity may pass, so it moves through instead of colliding.
 * LeavesPassage.canPass decides who may pass. shouldIgnoreLeafCollision then keeps the solid shape
 * when the entity's feet are at or near the leaf top, so passers can still stand on the canopy.
 * Queries without an entity context, and other blocks, fall through to the normal shape.
 */
package better.leaves.mixin;

import better.leaves.LeavesPassage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase")
public class BlockStateCollisionMixin {

    @Inject(method = "getCollisionShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("HEAD"), cancellable = true)
    private void allowPassingThroughLeaves(BlockGetter world, BlockPos pos, CollisionContext context,
                                           CallbackInfoReturnable<VoxelShape> cir) {
        // The mixin is merged into the block state class, so this cast is valid at runtime.
        BlockState state = (BlockState) (Object) this;

        // only leaves are affected
        if (!(state.getBlock() instanceof LeavesBlock))
            return;

        // check only for entities
        if (context instanceof EntityCollisionContext)
            if (shouldIgnoreLeafCollision(((EntityCollisionContext) context).getEntity(), pos))
                cir.setReturnValue(Shapes.empty()); // we let the entity clip through
    }

    private boolean shouldIgnoreLeafCollision(Entity entity, BlockPos pos) {
        // only ignore if the entity can passthrough
        if (!LeavesPassage.canPass(entity))
            return false;

        // keep the collision when the entity stands on top of the block
        return entity == null || entity.getBoundingBox().minY < pos.getY() + 0.99D;
    }
}
