// Stand-in for Minecraft's Entity: a box of its width and height at its position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private final Level level;
	private final double width, height;
	private Vec3 position = new Vec3(0, 0, 0), deltaMovement = position;
	private boolean shiftKeyDown;

	protected Entity(Level level, double width, double height) {
		this.level = level;
		this.width = width;
		this.height = height;
	}

	public Level level() { return level; }
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	/**
	 * Every entity here has its eyes at 0.85 of its height, which is Minecraft's default, although
	 * kinds such as players set their own eye height there.
	 */
	public Vec3 getEyePosition() { return position.add(new Vec3(0, height * 0.85, 0)); }
	public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

	public AABB getBoundingBox() {
		double r = width / 2;
		return new AABB(position.x - r, position.y, position.z - r, position.x + r, position.y + height, position.z + r);
	}

	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
	public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
}
