// Stand-in for a blend function: the source and destination factors.
package com.mojang.renderpearl.api.pipeline;

public record BlendFunction(BlendFactor source, BlendFactor destination) {
	public static final BlendFunction ADDITIVE = new BlendFunction(BlendFactor.ONE, BlendFactor.ONE);
	public static final BlendFunction TRANSLUCENT = new BlendFunction(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
	public static final BlendFunction TRANSLUCENT_PREMULTIPLIED_ALPHA =
			new BlendFunction(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
}
