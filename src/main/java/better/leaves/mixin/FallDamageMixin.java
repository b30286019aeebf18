/*
 * Rewrites the fall distance at the start of a living entity's fall damage calculation. It
 * subtracts a fixed cushion for every leaf block found around the entity's bounding box, and the
 * result never drops below zero. countLeafBlocksInFallPath scans every block column under the
 * box's footprint, from just below the feet up to the feet plus the fall distance.
 */
package better.leaves.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public class FallDamageMixin {

    private static final double LEAF_CUSHION_DISTANCE = 1.5d;

    @ModifyVariable(method = "calculateFallDamage",
            at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private double reduceFallDistanceByLeafCushioning(double fallDistance) {
        LivingEntity self = (LivingEntity) (Object) this;

        int leafBlocks = countLeafBlocksInFallPath(self, fallDistance);

        if (leafBlocks <= 0)
            return fallDistance;

        // Example: a 10-block fall with 4 leaf blocks counted becomes 10 - 6 = 4, and with 7
        // counted it clamps to 0.
        return Math.max(0, fallDistance - leafBlocks * LEAF_CUSHION_DISTANCE);
    }

    private int countLeafBlocksInFallPath(Entity entity, double fallDistance) {
        Level world = entity.level();

        // Shrinking x and z slightly stops a box edge that lies exactly on a block boundary from
        // pulling in the neighbouring column.
        AABB box = entity.getBoundingBox()
                .deflate(0.001D, 0.0d, 0.001D);

        // for falling through
        int minX = BlockPos.containing(box.minX, box.minY, box.minZ).getX();
        int maxX = BlockPos.containing(box.maxX, box.minY, box.maxZ).getX();

        int minZ = BlockPos.containing(box.minX, box.minY, box.minZ).getZ();
        int maxZ = BlockPos.containing(box.maxX, box.minY, box.maxZ).getZ();

        // The 0.2 margin below the feet reaches into the block just under them, such as leaves the
        // entity lands on.
        int minY = BlockPos.containing(box.minX, box.minY - 0.2d, box.minZ).getY();
        int maxY = BlockPos.containing(box.maxX, box.minY + fallDistance, box.maxZ).getY();

        int leafBlocks = 0;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    mutablePos.set(x, y, z);

                    if (world.getBlockState(mutablePos).getBlock() instanceof LeavesBlock) {
                        leafBlocks++;
                    }
                }
            }
        }

        return leafBlocks;
    }
}
