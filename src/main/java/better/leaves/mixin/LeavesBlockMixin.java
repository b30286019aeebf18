package better.leaves.mixin;

import better.leaves.LeavesPassage;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class)
public abstract class LeavesBlockMixin {
	/**
	 * Cancellable at HEAD, so setting a return value skips the original shape.
	 */
	@Inject(method = "method_9549", at = @At("HEAD"), cancellable = true)
	private void collision(class_2680 state, class_1922 world, class_2338 pos, class_3726 context, CallbackInfoReturnable<class_265> cir) {
		// The mixin targets the shared base class, so every block other than class_2397 returns
		// here unchanged.
		if (!((Object) this instanceof class_2397)) return;
		// Contexts without an entity, or entities failing canPass, keep the normal collision
		// shape.
		if ((Object) context instanceof class_3727 entityContext) {
			class_1297 entity = entityContext.method_32480();
			if (entity != null && LeavesPassage.canPass(entity)) {
				// 穿过树叶时减速
				LeavesPassage.slow(entity);
				// 无碰撞箱
				cir.setReturnValue(class_259.method_1073());
			}
		}

	}
}
