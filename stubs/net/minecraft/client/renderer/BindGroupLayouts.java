// Stand-in for the game's BindGroupLayouts: the names of the uniform blocks a pipeline reads.
package net.minecraft.client.renderer;

public final class BindGroupLayouts {
	public static final String PROJECTION = "Projection";
	public static final String DYNAMIC_TRANSFORMS = "DynamicTransforms";

	private BindGroupLayouts() {
	}
}
