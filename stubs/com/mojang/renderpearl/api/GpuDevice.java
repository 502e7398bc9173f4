// Stand-in for the graphics device: makes buffers, compiles a pipeline only when its shader files exist, keeps its passes.
package com.mojang.renderpearl.api;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.CompiledRenderPipeline;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class GpuDevice {
	private final List<RenderPass> passes = new ArrayList<>();

	public CommandEncoder createCommandEncoder() {
		return new CommandEncoder(passes);
	}

	/**
	 * The label and usage flags are ignored in this stub, which keeps only a copy of the bytes.
	 */
	public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
		return new GpuBuffer(data);
	}

	/** Every pass opened so far, oldest first. */
	public List<RenderPass> passes() {
		return passes;
	}

	public CompiledRenderPipeline compile(RenderPipeline pipeline) {
		boolean found = shader(pipeline.vertexShader(), "vsh") && shader(pipeline.fragmentShader(), "fsh");
		return found ? new CompiledRenderPipeline(pipeline) : null;
	}

	private static boolean shader(Identifier id, String kind) {
		String path = "assets/" + id.namespace() + "/shaders/" + id.path() + "." + kind;
		return GpuDevice.class.getClassLoader().getResource(path) != null;
	}
}
