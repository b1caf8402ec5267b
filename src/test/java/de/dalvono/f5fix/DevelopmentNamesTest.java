package de.dalvono.f5fix;

import org.junit.Test;

public class DevelopmentNamesTest {

	@Test
	public void patchesCameraRayTrace() throws Exception {
		// Readable names: both overloads are named rayTraceBlocks.
		CoremodRun.assertPatched(false, "net/minecraft/client/renderer/EntityRenderer", "orientCamera", "net/minecraft/client/multiplayer/WorldClient", "rayTraceBlocks", "rayTraceBlocks", "net/minecraft/util/math/Vec3d", "net/minecraft/util/math/RayTraceResult");
	}
}
