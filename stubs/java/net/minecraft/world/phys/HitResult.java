// Stand-in for Minecraft's HitResult.
package net.minecraft.world.phys;

public abstract class HitResult {
	/**
	 * Minecraft's Type also has ENTITY; here only block hits and misses exist.
	 */
	public enum Type { MISS, BLOCK }

	private final Type type;
	private final Vec3 location;

	protected HitResult(Type type, Vec3 location) {
		this.type = type;
		this.location = location;
	}

	public Type getType() { return type; }
	public Vec3 getLocation() { return location; }
}
