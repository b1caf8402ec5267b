package de.dalvono.f5fix;

import org.junit.Test;

public class RuntimeNamesTest {

	@Test
	public void patchesCameraRayTrace() throws Exception {
		CoremodRun.assertPatched(true, "buo", "func_78467_g", "brz", "func_72933_a", "func_147447_a", "bhc", "bha");
	}
}
