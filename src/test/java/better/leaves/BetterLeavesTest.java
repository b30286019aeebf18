/*
 * Checks how loading the mod changes movement, collision, fall damage, camera zoom and the view
 * overlay in a small stub world with oak leaves at (0, 64, 0). Entities are built through add with
 * a known starting velocity, then checked through assertVelocity, the collision query in passes,
 * or the camera and overlay helpers. JUnit makes a new instance for each test, so each test starts
 * from a new level holding only those leaves.
 */
package better.leaves;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import org.junit.jupiter.api.*;

class BetterLeavesTest {
	private final ServerLevel level = new ServerLevel();
	private final BlockState leaves = Blocks.OAK_LEAVES.defaultBlockState(), stone = Blocks.STONE.defaultBlockState();
	private final BlockPos pos = new BlockPos(0, 64, 0);

	/**
	 * runEntrypoints returns at once after its first call, so running it once for the whole class
	 * is enough.
	 */
	@BeforeAll
	static void start() throws Exception {
		Loader.runEntrypoints();
	}

	@BeforeEach
	void placeLeaves() {
		level.setBlockAndUpdate(pos, leaves);
	}

	private <T extends Entity> T add(T entity, double x, double y, double z, boolean sneaking) {
		entity.setPos(x, y, z);
		entity.setShiftKeyDown(sneaking);
		// Each entity starts at (0.3, -0.2, 0.4), the value the assertions compare against when
		// nothing changes.
		entity.setDeltaMovement(0.3, -0.2, 0.4);
		level.addFreshEntity(entity);
		return entity;
	}

	private static void assertVelocity(Entity entity, double x, double y, double z) {
		Vec3 v = entity.getDeltaMovement();
		assertArrayEquals(new double[] {x, y, z}, new double[] {v.x, v.y, v.z}, 1e-9);
	}

	/**
	 * True when the entity gets an empty collision shape from the state at (0, 64, 0), meaning it
	 * moves through the block.
	 */
	private boolean passes(BlockState state, Entity entity) {
		return state.getCollisionShape(level, pos, CollisionContext.of(entity)).isEmpty();
	}

	@Test
	void startRegistersTheLevelTickHook() {
		Player player = add(new Player(level), 0.5, 64, 0.5, true);
		level.tick();
		// A sneaking player inside the leaves keeps y at -0.2, while x and z are scaled by 0.09:
		// 0.3 becomes 0.027 and 0.4 becomes 0.036.
		assertVelocity(player, 0.027, -0.2, 0.036);
	}

	@Test
	void speedCapKeepsVerticalSpeedAndSkipsOthers() {
		Entity horse = add(new AbstractHorse(level), 0.5, 64, 0.5, false);
		// The entities that must stay unchanged are a player who is not sneaking, a sneaking
		// living entity that is neither a player nor a horse, and a sneaking player at y 65,
		// standing on the top face of the leaves block, which spans 64 to 65.
		Entity[] untouched = {add(new Player(level), 0.5, 64, 0.5, false), add(new LivingEntity(level, 0.6, 2), 0.5, 64, 0.5, true),
				add(new Player(level), 0.5, 65, 0.5, true)};
		level.tick();
		// A horse is slowed without sneaking: 0.3 and 0.4 are scaled by 0.2.
		assertVelocity(horse, 0.06, -0.2, 0.08);
		for (Entity entity : untouched)
			assertVelocity(entity, 0.3, -0.2, 0.4);
	}

	@Test
	void sneakingPlayersAndHorsesPassInsideLeavesUnslowed() {
		Player player = add(new Player(level), 0.5, 64, 0.5, true);
		assertTrue(passes(leaves, player));
		// Querying the shape does not touch velocity.
		assertVelocity(player, 0.3, -0.2, 0.4);
		assertTrue(passes(leaves, add(new AbstractHorse(level), 0.5, 64, 0.5, false)));
		assertFalse(passes(stone, player));
		assertFalse(passes(leaves, add(new Player(level), 0.5, 64, 0.5, false)));
		assertFalse(passes(leaves, add(new LivingEntity(level, 0.6, 2), 0.5, 64, 0.5, true)));
		assertFalse(passes(leaves, null));
	}

	@Test
	void passingEntityOnTopStandsUnslowed() {
		Player player = add(new Player(level), 0.5, 65, 0.5, true);
		// At y 65 the player is above the block, so the leaves stay solid for it to stand on.
		assertFalse(passes(leaves, player));
		assertVelocity(player, 0.3, -0.2, 0.4);
	}

	@Test
	void eachLeavesBlockInTheFallPathCushions() {
		level.setBlockAndUpdate(new BlockPos(0, 66, 0), leaves);
		LivingEntity entity = add(new LivingEntity(level, 0.6, 2), 0.5, 65, 0.5, false);
		// On its own, the stub's fall damage is floor((10 - 3) * 1) = 7, which would leave 13
		// health. Expecting 16 means only 4 is taken with leaves both below the entity (y 64) and
		// inside its box (y 66).
		entity.causeFallDamage(10, 1);
		assertEquals(16, entity.getHealth());
	}

	private double cameraDistance(BlockState state, int x, int z) {
		level.setBlockAndUpdate(new BlockPos(x, 65, z), state);
		// The player's eyes are at 64 + 1.8 * 0.85 = 65.53 and z 0.1. The camera backs off toward
		// -z, so a block at y 65 and a negative z lies in its path.
		Player player = add(new Player(level), x + 0.5, 64, 0.1, true);
		Camera camera = new Camera();
		camera.setup(level, player, true);
		return Math.sqrt(camera.getPosition().distanceToSqr(player.getEyePosition()));
	}

	@Test
	void cameraIgnoresOnlyLeavesOverlappingTheEntity() {
		// The block at z -1 overlaps the player's box, which spans z -0.2 to 0.4, so the full zoom
		// of 4 is kept.
		assertEquals(4, cameraDistance(leaves, 0, -1), 1e-6);
		// These leaves at z -3 lie wholly behind the player, and their near face is about 2.1 back
		// from the eyes.
		assertEquals(2.1, cameraDistance(leaves, 5, -3), 0.02);
		assertEquals(0.17, cameraDistance(stone, 10, -1), 0.02);
	}

	@Test
	void leavesAtTheEyesGiveNoOverlay() {
		level.setBlockAndUpdate(new BlockPos(0, 65, 0), leaves);
		level.setBlockAndUpdate(new BlockPos(5, 65, 0), stone);
		// Both players have their eyes in block y 65: the leaves there give no overlay, while the
		// stone is returned.
		assertNull(ScreenEffectRenderer.getViewBlockingState(add(new Player(level), 0.5, 64, 0.5, false)));
		assertEquals(stone, ScreenEffectRenderer.getViewBlockingState(add(new Player(level), 5.5, 64, 0.5, false)));
	}
}
