// Stand-in for the game's DefaultVertexFormat: position (3 floats), and position, uv (2 floats) and colour (4 bytes).
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.vertex.VertexFormat;

public final class DefaultVertexFormat {
	public static final VertexFormat POSITION = new VertexFormat("position", 12);
	public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color", 24);

	private DefaultVertexFormat() {
	}
}
