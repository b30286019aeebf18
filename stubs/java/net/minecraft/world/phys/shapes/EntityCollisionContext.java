// Stand-in for Minecraft's EntityCollisionContext.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
	private final Entity entity;

	/**
	 * Keeps only the entity, unlike Minecraft's.
	 */
	EntityCollisionContext(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() { return entity; }
}
