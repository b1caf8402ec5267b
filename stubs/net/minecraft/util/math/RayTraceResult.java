// Stand-in for the game's ray trace result: empty.
package net.minecraft.util.math;

public class RayTraceResult {
}
