// Stand-in for a compiled pipeline: the pipeline whose shaders were found.
package com.mojang.renderpearl.api.pipeline;

public record CompiledRenderPipeline(RenderPipeline info) {
}
