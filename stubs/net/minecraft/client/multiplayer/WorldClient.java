// Stand-in for the game's client world: two ray trace overloads that only print the flags.
package net.minecraft.client.multiplayer;

import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class WorldClient {

	public RayTraceResult rayTraceBlocks(Vec3d start, Vec3d end) {
		return rayTraceBlocks(start, end, false, false, false);
	}

	public RayTraceResult rayTraceBlocks(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
		System.out.println("rayTraceBlocks flags: " + stopOnLiquid + " " + ignoreBlockWithoutBoundingBox + " " + returnLastUncollidableBlock);
		// Always null; the game's traces blocks.
		return null;
	}
}
