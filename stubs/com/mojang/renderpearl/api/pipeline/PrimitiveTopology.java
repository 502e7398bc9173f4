// Stand-in for a primitive topology.
package com.mojang.renderpearl.api.pipeline;

public enum PrimitiveTopology {
	QUADS
}
