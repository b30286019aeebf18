// Stand-in for Minecraft's LivingEntity: health, and whole fall damage past a 3-block safe fall.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private float health = 20;

	public LivingEntity(Level level, double width, double height) {
		super(level, width, height);
	}

	public float getHealth() { return health; }

	protected int calculateFallDamage(double fallDistance, float damageMultiplier) {
		return (int) Math.max(0, Math.floor((fallDistance - 3) * damageMultiplier));
	}

	public void causeFallDamage(double fallDistance, float damageMultiplier) {
		health -= calculateFallDamage(fallDistance, damageMultiplier);
	}
}
