// Stand-in for the game's RenderTarget: a named pair of colour and depth targets (nothing is drawn here).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
	private final String name;

	public RenderTarget(String name) {
		this.name = name;
	}

	public String getColorTextureView() {
		return name + " colour";
	}

	public String getDepthTextureView() {
		return name + " depth";
	}
}
