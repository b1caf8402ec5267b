/*
 * Rewrites the camera-orientation method of the entity renderer class as it is loaded, so that
 * each matching two-vector ray trace call on the client world instead calls the overload that
 * takes three extra booleans, each pushed as true. The class bytes are parsed into a tree, the
 * matching call instructions are edited in place, and the class is written back with stack sizes
 * and frames recomputed. Which names are matched depends on the flag the loading plugin stores
 * from the loader's data.
 */
package de.dalvono.f5fix;

import java.util.Iterator;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

@IFMLLoadingPlugin.MCVersion(F5FixLoadingPlugin.MC_VERSIONS)
public class F5FixTransformer implements IClassTransformer {

	/**
	 * This is evaluated once, when this class initializes, so it depends on injectData having
	 * already run; if it has not, the readable name is chosen.
	 */
	private static String entityRendererClassName = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "net.minecraft.client.renderer.EntityRenderer" : "buo";

	public byte[] transform(String name, String transformedName, byte[] basicClass) {
		// All other classes are returned with their bytes unchanged.
		if (transformedName.equals(entityRendererClassName)) {
			ClassNode cn = new ClassNode();
			ClassReader cr = new ClassReader(basicClass);
			cr.accept(cn, 0);

			Iterator<MethodNode> methods = cn.methods.iterator();

			String orientCameraMethodName = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "orientCamera" : "func_78467_g";
			String worldClientClassName = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "net/minecraft/client/multiplayer/WorldClient" : "brz";
			String rayTraceBlocksMethodName = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "rayTraceBlocks" : "func_72933_a";
			String rayTraceBlocksMethodNameBBB = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "rayTraceBlocks" : "func_147447_a";
			String vec3dClassName = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "net/minecraft/util/math/Vec3d" : "bhc";
			String rayTraceResultClassName = F5FixLoadingPlugin.isDeobfuscatedEnvironment() ? "net/minecraft/util/math/RayTraceResult" : "bha";
			// In the readable case the old descriptor is
			// (Lnet/minecraft/util/math/Vec3d;Lnet/minecraft/util/math/Vec3d;)Lnet/minecraft/util/math/RayTraceResult;,
			// and the new one adds ZZZ before the closing parenthesis.
			String rayTraceBlocksMethodDescOld = "(L" + vec3dClassName + ";L" + vec3dClassName + ";)L" + rayTraceResultClassName + ";";
			String rayTraceBlocksMethodDescNew = "(L" + vec3dClassName + ";L" + vec3dClassName + ";ZZZ)L" + rayTraceResultClassName + ";";

			while (methods.hasNext()) {
				MethodNode node = methods.next();
				// Only the name is compared, so every method with this name is scanned, whatever
				// its descriptor.
				if (node.name.equals(orientCameraMethodName)) {
					for (int i = 0; i < node.instructions.size(); i++) {
						AbstractInsnNode abstractInsnNode = node.instructions.get(i);

						if (abstractInsnNode.getOpcode() == Opcodes.INVOKEVIRTUAL) {
							if (abstractInsnNode instanceof MethodInsnNode) {
								MethodInsnNode methodInsnNode = (MethodInsnNode) abstractInsnNode;

								if (methodInsnNode.owner.equals(worldClientClassName) &&
										methodInsnNode.name.equals(rayTraceBlocksMethodName) &&
										methodInsnNode.desc.equals(rayTraceBlocksMethodDescOld)) {
									// Redirect to the overload taking three boolean flags, all set to true
									InsnList instructionList = new InsnList();

									instructionList.add(new InsnNode(Opcodes.ICONST_1));
									instructionList.add(new InsnNode(Opcodes.ICONST_1));
									instructionList.add(new InsnNode(Opcodes.ICONST_1));

									methodInsnNode.desc = rayTraceBlocksMethodDescNew;
									methodInsnNode.name = rayTraceBlocksMethodNameBBB;

									// The constants are inserted right before the call, so they
									// land on the stack after the two vectors, in the order the
									// new descriptor expects. The current index now points at the
									// first constant, so later iterations pass over the constants
									// and then the rewritten call, which no longer matches the old
									// descriptor.
									node.instructions.insertBefore(methodInsnNode, instructionList);
								}
							}
						}
					}
				}
			}

			// COMPUTE_FRAMES rebuilds the stack map frames, and max stack grows by the three extra
			// values pushed at each rewritten call.
			ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
			cn.accept(writer);

			basicClass = writer.toByteArray();
		}

		return basicClass;
	}
}
