// Stand-in for the game's renderer: only the camera's ray trace that the coremod rewrites.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.util.math.Vec3d;

public class EntityRenderer {

	private final WorldClient world = new WorldClient();

	public void orientCamera(float partialTicks) {
		// From the player's eyes to a point four blocks behind them
		world.rayTraceBlocks(new Vec3d(0, 1.62, 0), new Vec3d(0, 1.62, -4));
	}
}
