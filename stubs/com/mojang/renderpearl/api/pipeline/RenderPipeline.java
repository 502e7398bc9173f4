// Stand-in for a render pipeline: its id, shaders, blending, depth, vertex format and uniform blocks.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader,
		ColorTargetState colorTarget, DepthStencilState depthStencil, VertexFormat vertexFormat,
		PrimitiveTopology topology, boolean cull, List<String> bindGroupLayouts) {

	public static Builder builder(Snippet... snippets) {
		Builder builder = new Builder();
		for (Snippet snippet : snippets) builder.layouts.addAll(snippet.bindGroupLayouts());
		return builder;
	}

	/** Settings that several pipelines share. */
	public record Snippet(List<String> bindGroupLayouts) {
	}

	public static final class Builder {
		private final List<String> layouts = new ArrayList<>();
		private Identifier location;
		private Identifier vertexShader;
		private Identifier fragmentShader;
		private ColorTargetState colorTarget;
		private DepthStencilState depthStencil;
		private VertexFormat vertexFormat;
		private PrimitiveTopology topology;
		private boolean cull = true;

		public Builder withBindGroupLayout(String layout) {
			layouts.add(layout);
			return this;
		}

		public Builder withLocation(Identifier location) {
			this.location = location;
			return this;
		}

		public Builder withVertexShader(Identifier shader) {
			this.vertexShader = shader;
			return this;
		}

		public Builder withFragmentShader(Identifier shader) {
			this.fragmentShader = shader;
			return this;
		}

		public Builder withColorTargetState(ColorTargetState state) {
			this.colorTarget = state;
			return this;
		}

		public Builder withDepthStencilState(DepthStencilState state) {
			this.depthStencil = state;
			return this;
		}

		public Builder withVertexBinding(int slot, VertexFormat format) {
			this.vertexFormat = format;
			return this;
		}

		public Builder withPrimitiveTopology(PrimitiveTopology topology) {
			this.topology = topology;
			return this;
		}

		public Builder withCull(boolean cull) {
			this.cull = cull;
			return this;
		}

		public RenderPipeline build() {
			return new RenderPipeline(location, vertexShader, fragmentShader, colorTarget, depthStencil, vertexFormat,
					topology, cull, List.copyOf(layouts));
		}
	}
}
