// Stand-in for the game's RenderPipelines: the snippet every pipeline starts from.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.List;

public final class RenderPipelines {
	public static final RenderPipeline.Snippet GLOBALS_SNIPPET = new RenderPipeline.Snippet(List.of("Globals"));

	private RenderPipelines() {
	}
}
