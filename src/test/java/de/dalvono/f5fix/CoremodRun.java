package de.dalvono.f5fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;

/**
 * Joins plugin and transformer as Forge does, on a renderer whose camera and other method call the ray trace.
 */
class CoremodRun {

	static void assertPatched(boolean runtimeDeobfuscation, String renderer, String camera, String world, String rayTrace, String rayTraceBBB, String vec3d, String result) throws Exception {
		F5FixLoadingPlugin plugin = new F5FixLoadingPlugin();
		plugin.injectData(Collections.<String, Object> singletonMap("runtimeDeobfuscationEnabled", runtimeDeobfuscation));
		IClassTransformer transformer = (IClassTransformer) Class.forName(plugin.getASMTransformerClass()[0]).newInstance();

		// This is the shared start of both descriptors: with vector type bhc it reads (Lbhc;Lbhc;
		// and the patched call must then read (Lbhc;Lbhc;ZZZ)Lbha;.
		String vectors = "(L" + vec3d + ";L" + vec3d + ";";
		ClassWriter cw = new ClassWriter(0);
		cw.visit(Opcodes.V1_8, 0, renderer, null, "java/lang/Object", null);
		for (String method : new String[] { camera, "other" }) {
			MethodVisitor mv = cw.visitMethod(0, method, "()V", null, null);
			mv.visitInsn(Opcodes.ACONST_NULL);
			mv.visitInsn(Opcodes.ACONST_NULL);
			mv.visitInsn(Opcodes.ACONST_NULL);
			mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, world, rayTrace, vectors + ")L" + result + ";", false);
			mv.visitInsn(Opcodes.RETURN);
			// The three nulls stand for the world receiver and the two vectors, so the stack peaks
			// at three, and the single local is this.
			mv.visitMaxs(3, 1);
		}
		byte[] bytes = cw.toByteArray();
		// A class the transformer does not target must come back as the very same array.
		assertSame(bytes, transformer.transform("other", "other", bytes));

		ClassNode cn = new ClassNode();
		new ClassReader(transformer.transform(renderer, renderer.replace('/', '.'), bytes)).accept(cn, 0);
		InsnList patched = cn.methods.get(0).instructions;
		// Indices 0 to 2 hold the nulls, so three true flags must follow them directly, which
		// moves the call to index 6.
		for (int i = 3; i < 6; i++) {
			assertEquals(Opcodes.ICONST_1, patched.get(i).getOpcode());
		}
		MethodInsnNode call = (MethodInsnNode) patched.get(6);
		assertEquals(rayTraceBBB, call.name);
		assertEquals(vectors + "ZZZ)L" + result + ";", call.desc);
		assertEquals(rayTrace, ((MethodInsnNode) cn.methods.get(1).instructions.get(3)).name);
	}
}
