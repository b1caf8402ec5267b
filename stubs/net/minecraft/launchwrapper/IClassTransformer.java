// Stand-in for LaunchWrapper's transformer interface: only the member that the coremod uses.
package net.minecraft.launchwrapper;

public interface IClassTransformer {

	byte[] transform(String name, String transformedName, byte[] basicClass);
}
