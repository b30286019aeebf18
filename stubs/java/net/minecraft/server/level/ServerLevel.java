// Stand-in for Minecraft's ServerLevel: a level whose tick ends with Fabric API's END_LEVEL_TICK.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public Iterable<Entity> getAllEntities() {
		return entities;
	}

	public void tick() {
		ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
	}
}
