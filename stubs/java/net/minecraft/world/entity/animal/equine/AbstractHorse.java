// Stand-in for Minecraft's AbstractHorse, concrete here.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbstractHorse extends LivingEntity {
	public AbstractHorse(Level level) {
		super(level, 1.4, 1.6);
	}
}
