// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
	public static float square(float f) { return f * f; }
	public static float sqrt(float f) { return (float) Math.sqrt(f); }
}
