// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import org.joml.Vector3fc;

public class Vec3 {
	public final double x, y, z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3(Vector3fc v) {
		this(v.x(), v.y(), v.z());
	}

	public Vec3 add(Vec3 v) { return new Vec3(x + v.x, y + v.y, z + v.z); }
	public Vec3 subtract(Vec3 v) { return new Vec3(x - v.x, y - v.y, z - v.z); }
	public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
	public Vec3 multiply(Vec3 v) { return new Vec3(x * v.x, y * v.y, z * v.z); }
	/**
	 * A zero vector gives NaN components here, whereas Minecraft's normalize returns the zero
	 * vector for lengths under 1e-5.
	 */
	public Vec3 normalize() { return scale(1 / Math.sqrt(lengthSqr())); }
	public double lengthSqr() { return x * x + y * y + z * z; }
	public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
}
