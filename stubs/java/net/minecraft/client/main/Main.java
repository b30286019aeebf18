// Stand-in for Minecraft's start: calls the entrypoints, then shows what the mod changes in a small world.
package net.minecraft.client.main;

import java.util.List;
import net.fabricmc.loader.Loader;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class Main {
	/**
	 * The args are ignored here, unlike Minecraft's client Main, which reads its launch options
	 * from them.
	 */
	public static void main(String[] args) throws Exception {
		Loader.runEntrypoints();
		ServerLevel level = new ServerLevel();
		for (int[] p : new int[][] {{0, 64, 0}, {0, 65, 0}, {0, 64, -1}, {0, 65, -1}, {5, 64, 0}, {5, 65, 0}, {5, 65, -3}})
			level.setBlockAndUpdate(new BlockPos(p[0], p[1], p[2]), (p[0] == 5 && p[1] == 65 ? Blocks.STONE : Blocks.OAK_LEAVES).defaultBlockState());
		Player sneaking = new Player(level), walking = new Player(level);
		LivingEntity other = new LivingEntity(level, 0.6, 1.95);
		sneaking.setShiftKeyDown(true);
		for (Entity e : List.of(sneaking, walking, new AbstractHorse(level), other)) {
			e.setPos(e == walking ? 5.5 : 0.5, 64, 0.1);
			e.setDeltaMovement(0.3, -0.1, 0.4);
			level.addFreshEntity(e);
		}
		level.tick();
		for (Entity e : level.getAllEntities())
			System.out.println(e.getClass().getSimpleName() + (e.isShiftKeyDown() ? " sneaking" : "") + " in leaves: velocity (0.3, -0.1, 0.4), ticked "
					+ text(e.getDeltaMovement()) + "; collision " + shape(e, e.blockPosition()));
		sneaking.setPos(0.5, 66, 0.1);
		System.out.println("Player sneaking on top of leaves: collision " + shape(sneaking, new BlockPos(0, 65, 0)) + ", velocity " + text(sneaking.getDeltaMovement()));

		for (LivingEntity e : List.of(other, walking)) {
			e.setPos(e == walking ? 5.5 : 0.5, 66, 0.5);
			e.causeFallDamage(10, 1);
			System.out.println("fall of 10 onto " + (e == walking ? "stone" : "leaves") + ": health 20 -> " + e.getHealth());
		}

		for (Player player : List.of(sneaking, walking)) {
			player.setPos(player == walking ? 5.5 : 0.5, 64, 0.1);
			Camera camera = new Camera();
			camera.setup(level, player, true);
			System.out.printf("%s: camera zoom %.2f of 4, overlay %s%n", player == walking ? "stone at the eyes, 2 behind" : "leaves around the player",
					Math.sqrt(camera.getPosition().distanceToSqr(player.getEyePosition())), ScreenEffectRenderer.getViewBlockingState(player) == null ? "none" : "drawn");
		}
	}

	private static String shape(Entity entity, BlockPos pos) {
		return entity.level().getBlockState(pos).getCollisionShape(entity.level(), pos, CollisionContext.of(entity)).isEmpty() ? "none" : "full block";
	}

	private static String text(Vec3 v) {
		return String.format("(%.3f, %.3f, %.3f)", v.x, v.y, v.z);
	}
}
