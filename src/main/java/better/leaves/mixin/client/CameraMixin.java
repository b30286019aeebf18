/*
 * Replaces the third-person camera's distance limit with a version that lets the view pass through
 * leaves overlapping the followed entity. preventThirdPersonLeafClipping casts rays backward from
 * points offset around the camera position and keeps the shortest distance.
 * raycastDistanceIgnoringLeaves steps each ray past leaf blocks touching the entity's box and
 * stops at anything else. When a shadowed field is null, the normal calculation runs instead.
 */
package better.leaves.mixin.client;

import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public abstract class CameraMixin {

    private static final float CAMERA_SAMPLE_OFFSET = 0.1f;
    private static final double LEAF_RAYCAST_STEP = 0.05D;
    /**
     * Caps how many times one ray can restart past leaves before it gives up and keeps the current
     * distance.
     */
    private static final int MAX_LEAF_RAYCAST_PASSES = 16;

    @Shadow
    private Level level;

    @Shadow
    private Entity entity;

    @Shadow
    private Vec3 position;

    @Shadow
    private Vector3f forwards;

    @Shadow
    private Vector3f up;

    @Shadow
    private Vector3f left;

    @Inject(method = "getMaxZoom", at = @At("HEAD"), cancellable = true)
    private void preventThirdPersonLeafClipping(float desiredDistance, 
            CallbackInfoReturnable<Float> cir) {
        if (level == null || entity == null || position == null) {
            return;
        }

        float clippedDistance = desiredDistance;
        Vec3 backward = new Vec3(forwards).scale(-desiredDistance);
        Vec3 upOffset = new Vec3(up).scale(CAMERA_SAMPLE_OFFSET);
        Vec3 leftOffset = new Vec3(left).scale(CAMERA_SAMPLE_OFFSET);

        for (int i = 0; i < 8; i++) {
            // Bits 0 and 1 of i map to -1 or +1; for example, i=2 gives leftSign -1 and upSign +1.
            double leftSign = (i & 1) * 2 - 1;
            double upSign = ((i >> 1) & 1) * 2 - 1;
            Vec3 start = position.add(leftOffset.scale(leftSign))
                    .add(upOffset.scale(upSign));
            float hitDistance = raycastDistanceIgnoringLeaves(start, 
                    start.add(backward), clippedDistance);

            // Each ray is bounded by the shortest distance found so far, so later rays can only
            // shorten it.
            if (hitDistance < clippedDistance) {
                clippedDistance = hitDistance;
            }
        }

        cir.setReturnValue(clippedDistance);
    }

    private float raycastDistanceIgnoringLeaves(Vec3 start, Vec3 end, 
            float currentDistance) {
        Vec3 currentStart = start;

        for (int pass = 0; pass < MAX_LEAF_RAYCAST_PASSES; pass++) {
            BlockHitResult hit = level.clip(new ClipContext(currentStart, end, 
                    ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));

            if (hit.getType() == HitResult.Type.MISS) {
                return currentDistance;
            }

            BlockPos hitPos = hit.getBlockPos();

            // Leaves are skipped only when they touch the entity's box; distant leaves and other
            // blocks still stop the camera.
            if (!(level.getBlockState(hitPos).getBlock() instanceof LeavesBlock) 
                    || !isInsideCameraEntity(hitPos)) {
                // Distance is measured from the camera position rather than the offset start, and
                // only a shorter one replaces the limit.
                float squaredDistance = (float) hit.getLocation().distanceToSqr(position);

                if (squaredDistance < Mth.square(currentDistance)) {
                    return Mth.sqrt(squaredDistance);
                }

                return currentDistance;
            }

            Vec3 remaining = end.subtract(hit.getLocation());

            if (remaining.lengthSqr() <= LEAF_RAYCAST_STEP * LEAF_RAYCAST_STEP) {
                return currentDistance;
            }

            // Restarting 0.05 blocks past the hit point moves the ray out of the leaf it just hit.
            // If less than that remains, the ray counts as clear.
            currentStart = hit.getLocation().add(remaining
                    .normalize().scale(LEAF_RAYCAST_STEP));
        }

        return currentDistance;
    }

    private boolean isInsideCameraEntity(BlockPos pos) {
        // The small inflation makes leaves that only share a face with the entity's box count as
        // touching it.
        AABB entityBounds = entity.getBoundingBox().inflate(0.001D);
        return entityBounds.intersects(new AABB(pos));
    }
}
