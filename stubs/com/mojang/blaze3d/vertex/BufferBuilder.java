// Stand-in for the game's BufferBuilder: writes each vertex's bytes in its format's order.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.nio.ByteBuffer;

public final class BufferBuilder {
	private final ByteBuffer out;
	private final VertexFormat format;
	private int vertices;

	public BufferBuilder(ByteBufferBuilder storage, PrimitiveTopology topology, VertexFormat format) {
		this.out = storage.buffer;
		this.format = format;
	}

	public BufferBuilder addVertex(float x, float y, float z) {
		out.putFloat(x).putFloat(y).putFloat(z);
		vertices++;
		return this;
	}

	public BufferBuilder setUv(float u, float v) {
		out.putFloat(u).putFloat(v);
		return this;
	}

	public BufferBuilder setColor(float red, float green, float blue, float alpha) {
		out.put((byte) (red * 255)).put((byte) (green * 255)).put((byte) (blue * 255)).put((byte) (alpha * 255));
		return this;
	}

	public MeshData buildOrThrow() {
		if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
		// Only the total byte count is checked, once at the end; the game's BufferBuilder checks
		// each vertex's elements as the next vertex starts.
		if (out.position() != vertices * format.getVertexSize()) throw new IllegalStateException("Missing vertex elements");
		return new MeshData(out.duplicate().flip());
	}
}
