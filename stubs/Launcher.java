// Stand-in for Forge and LaunchWrapper: loads a coremod jar and the game's classes through its transformers.
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.objectweb.asm.ClassReader;

public class Launcher extends URLClassLoader {

	private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

	private Launcher(URL jar) {
		super(new URL[] { jar, Launcher.class.getProtectionDomain().getCodeSource().getLocation() }, Launcher.class.getClassLoader());
	}

	/**
	 * Transforms and defines the coremod's and the game's classes; the host's interfaces stay with the parent.
	 */
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		URL url = findResource(name.replace('.', '/') + ".class");
		// Only these fixed prefixes go to the parent, whereas LaunchWrapper keeps exclusion lists
		// that loading plugins and transformers can add to.
		if (url == null || name.startsWith("net.minecraft.launchwrapper.") || name.startsWith("net.minecraftforge.")) {
			return super.loadClass(name, resolve);
		}
		Class<?> c = findLoadedClass(name);
		if (c == null) {
			try {
				byte[] bytes = new ClassReader(url.openStream()).b;
				for (IClassTransformer transformer : transformers) {
					bytes = transformer.transform(name, name, bytes);
				}
				c = defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
		return c;
	}

	public static void main(String[] args) throws Exception {
		String pluginClass = new JarFile(args[0]).getManifest().getMainAttributes().getValue("FMLCorePlugin");
		Launcher loader = new Launcher(new File(args[0]).toURI().toURL());
		IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) loader.loadClass(pluginClass).newInstance();
		// A development run: the game's classes carry their readable names
		plugin.injectData(Collections.<String, Object> singletonMap("runtimeDeobfuscationEnabled", false));
		for (String transformer : plugin.getASMTransformerClass()) {
			loader.transformers.add((IClassTransformer) loader.loadClass(transformer).newInstance());
		}
		Class<?> renderer = loader.loadClass("net.minecraft.client.renderer.EntityRenderer");
		renderer.getMethod("orientCamera", float.class).invoke(renderer.newInstance(), 1F);
	}
}
