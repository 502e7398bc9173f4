// Stand-in for the game's MeshData: the vertex bytes a BufferBuilder built.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public final class MeshData implements AutoCloseable {
	private ByteBuffer vertices;

	MeshData(ByteBuffer vertices) {
		this.vertices = vertices;
	}

	public ByteBuffer vertexBuffer() {
		return vertices;
	}

	@Override
	public void close() {
		vertices = null;
	}
}
