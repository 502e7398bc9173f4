// Stand-in for a render pipeline: its id, shaders, vertex format and uniform blocks (nothing is drawn here, so no more).
package com.mojang.renderpearl.api.pipeline;

import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader,
		VertexFormat vertexFormat, List<String> bindGroupLayouts) {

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
		private VertexFormat vertexFormat;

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

		/**
		 * Blending, depth test, topology and culling are dropped in this stub and never reach the
		 * built pipeline.
		 */
		public Builder withColorTargetState(ColorTargetState state) {
			return this;
		}

		public Builder withDepthStencilState(DepthStencilState state) {
			return this;
		}

		public Builder withVertexBinding(int slot, VertexFormat format) {
			this.vertexFormat = format;
			return this;
		}

		public Builder withPrimitiveTopology(PrimitiveTopology topology) {
			return this;
		}

		public Builder withCull(boolean cull) {
			return this;
		}

		public RenderPipeline build() {
			return new RenderPipeline(location, vertexShader, fragmentShader, vertexFormat, List.copyOf(layouts));
		}
	}
}
