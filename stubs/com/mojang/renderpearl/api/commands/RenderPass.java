// Stand-in for a render pass: checks each draw against what is bound, and records it.
package com.mojang.renderpearl.api.commands;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.CompiledRenderPipeline;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RenderPass implements AutoCloseable {
	private final String label;
	private final Map<String, GpuBufferSlice> uniforms = new HashMap<>();
	private final List<Draw> draws = new ArrayList<>();
	private CompiledRenderPipeline pipeline;
	private GpuBufferSlice vertices;
	private GpuBuffer indices;
	private boolean closed;

	RenderPass(String label) {
		this.label = label;
	}

	/** One recorded draw: the pipeline, the vertex buffer bound, and how many indices were drawn. */
	public record Draw(Identifier pipeline, GpuBuffer vertices, int indices) {
	}

	public void setPipeline(CompiledRenderPipeline pipeline) {
		this.pipeline = pipeline;
	}

	public void setUniform(String name, GpuBufferSlice slice) {
		uniforms.put(name, slice);
	}

	/**
	 * The slot is ignored in this stub: only one vertex buffer is held, and each call replaces it.
	 */
	public void setVertexBuffer(int slot, GpuBufferSlice slice) {
		vertices = slice;
	}

	public void setIndexBuffer(GpuBuffer buffer, VertexFormat.IndexType type) {
		indices = buffer;
	}

	/**
	 * Instance count and first instance are ignored in this stub, so each call checks and records
	 * a single instance.
	 */
	public void drawIndexed(int indexCount, int instanceCount, int firstIndex, int baseVertex, int firstInstance) {
		if (closed) throw new IllegalStateException("Render pass " + label + " is closed");
		if (pipeline == null) throw new IllegalStateException("No pipeline set");
		for (String layout : pipeline.info().bindGroupLayouts())
			if (!uniforms.containsKey(layout)) throw new IllegalStateException("Missing uniform " + layout);
		if (vertices.buffer().isClosed() || indices.isClosed()) throw new IllegalStateException("Buffer is closed");
		int vertexCount = vertices.length() / pipeline.info().vertexFormat().getVertexSize();
		ByteBuffer read = indices.data();
		for (int i = firstIndex; i < firstIndex + indexCount; i++)
			if (read.getInt(i * 4) + baseVertex >= vertexCount) throw new IllegalStateException("Index past the vertices");
		draws.add(new Draw(pipeline.info().location(), vertices.buffer(), indexCount));
	}

	public List<Draw> draws() {
		return draws;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public void close() {
		closed = true;
	}
}
