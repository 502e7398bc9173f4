// Stand-in for a pipeline's colour target state: how it blends.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(BlendFunction blend) {
}
