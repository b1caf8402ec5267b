// Stand-in for the game's vector: three doubles.
package net.minecraft.util.math;

public class Vec3d {

	public final double x, y, z;

	public Vec3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
