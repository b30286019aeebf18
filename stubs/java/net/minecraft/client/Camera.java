// Stand-in for Minecraft's Camera: at the entity's eyes, looking along +z, moved back when detached.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class Camera {
	private Level level;
	private Entity entity;
	private Vec3 position;
	private Vector3f forwards = new Vector3f(0, 0, 1), up = new Vector3f(0, 1, 0), left = new Vector3f(1, 0, 0);

	public void setup(Level level, Entity entity, boolean detached) {
		this.level = level;
		this.entity = entity;
		position = entity.getEyePosition();
		if (detached)
			position = position.add(new Vec3(forwards).scale(-getMaxZoom(4.0f)));
	}

	public Vec3 getPosition() { return position; }

	private float getMaxZoom(float distance) {
		// A single ray from the eyes is cast here, whereas Minecraft's camera casts eight slightly
		// offset rays and keeps the shortest distance.
		BlockHitResult hit = level.clip(new ClipContext(position, position.add(new Vec3(forwards).scale(-distance)),
				ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
		return hit.getType() == HitResult.Type.MISS ? distance : (float) Math.sqrt(hit.getLocation().distanceToSqr(position));
	}
}
