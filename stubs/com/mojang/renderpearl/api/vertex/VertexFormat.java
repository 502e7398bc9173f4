// Stand-in for a vertex format: its name and the bytes one vertex takes.
package com.mojang.renderpearl.api.vertex;

public record VertexFormat(String name, int vertexSize) {
	public int getVertexSize() {
		return vertexSize;
	}

	public enum IndexType {
		INT
	}
}
