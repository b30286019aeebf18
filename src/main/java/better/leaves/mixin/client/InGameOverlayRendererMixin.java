/*
 * After the screen-effect renderer picks the block state blocking the player's view, a leaves
 * result is replaced with null, so leaves no longer count as blocking the view. Other blocks are
 * kept, and a null result stays null.
 */
package better.leaves.mixin.client;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ScreenEffectRenderer.class)
public abstract class InGameOverlayRendererMixin {

    @Inject(method = "getViewBlockingState", at = @At("RETURN"), cancellable = true)
    private static void ignoreLeavesForInWallCheck(Player player,
                                                   CallbackInfoReturnable<BlockState> cir) {
        BlockState state = cir.getReturnValue();
        if (state != null && state.getBlock() instanceof LeavesBlock) {
            cir.setReturnValue(null);
        }
    }
}
