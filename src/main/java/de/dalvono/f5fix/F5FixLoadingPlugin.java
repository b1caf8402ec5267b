package de.dalvono.f5fix;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

@IFMLLoadingPlugin.MCVersion(F5FixLoadingPlugin.MC_VERSIONS)
@IFMLLoadingPlugin.TransformerExclusions("de.dalvono.f5fix")
@IFMLLoadingPlugin.SortingIndex(9001)
public class F5FixLoadingPlugin implements IFMLLoadingPlugin {

	public static final String MC_VERSIONS = "1.12.2";
	private static boolean runtimeDeobfuscation;

	public static boolean isDeobfuscatedEnvironment() {
		// Inverts the stored flag, so it returns true when the loader reported false; before
		// injectData has run the field is false, so this also returns true.
		return !runtimeDeobfuscation;
	}

	public String[] getASMTransformerClass() {
		return new String[] { "de.dalvono.f5fix.F5FixTransformer" };
	}

	public String getModContainerClass() {
		return null;
	}

	public String getSetupClass() {
		return null;
	}

	public void injectData(Map<String, Object> data) {
		// Unboxing the value throws NullPointerException if the key is absent from the map.
		runtimeDeobfuscation = (Boolean) data.get("runtimeDeobfuscationEnabled");
	}

	public String getAccessTransformerClass() {
		return null;
	}
}
