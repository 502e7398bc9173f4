// Stand-in for a blend factor.
package com.mojang.renderpearl.api.pipeline;

public enum BlendFactor {
	ZERO,
	ONE,
	SRC_ALPHA,
	ONE_MINUS_SRC_ALPHA,
	DST_COLOR
}
