// Stand-in for Minecraft's VoxelShape: here a shape is either empty or the full block.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
	private final boolean empty;

	VoxelShape(boolean empty) {
		this.empty = empty;
	}

	public boolean isEmpty() { return empty; }
}
