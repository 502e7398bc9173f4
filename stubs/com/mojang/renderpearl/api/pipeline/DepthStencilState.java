// Stand-in for a pipeline's depth state: its test and whether it writes depth.
package com.mojang.renderpearl.api.pipeline;

public record DepthStencilState(CompareOp depthTest, boolean writeDepth) {
}
