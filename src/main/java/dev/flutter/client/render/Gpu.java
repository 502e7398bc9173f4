/*
 * Builds RenderPearl pipelines on demand from GpuPipeline descriptions, uploads vertex data into
 * GPU buffers held by GpuMesh, and records indexed quad draws into a render pass. The handle
 * fields on GpuPipeline and GpuMesh are typed Object and cast back to RenderPipeline and GpuBuffer
 * only here. Calls must come in order. First, ready must have returned true for a plan before draw
 * uses it, because draw fetches the compiled pipeline from plan.handle. Second, a mesh must come
 * from mesh() and must not yet have been passed to close().
 */
package dev.flutter.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.BlendFactor;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.CompareOp;
import com.mojang.renderpearl.api.pipeline.CompiledRenderPipeline;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import dev.flutter.client.FlutterClient;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Meshes and draw calls against RenderPearl: builds pipelines lazily, uploads vertex buffers and
 * issues one indexed quad draw per call.
 */
public final class Gpu {

    /**
     * Source factor DST_COLOR and destination factor ZERO give an output equal to source times
     * destination, so white leaves the frame unchanged and darker colors darken it.
     */
    private static final BlendFunction MULTIPLY = new BlendFunction(BlendFactor.DST_COLOR, BlendFactor.ZERO);

    private Gpu() {
    }

    /**
     * Every pipeline and shader location lives under the mod's namespace, for example
     * id("core/glow") resolves to MOD_ID:core/glow.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(FlutterClient.MOD_ID, path);
    }

    /**
     * The switch covers all four Blend constants, so adding a constant requires a new case here.
     */
    private static BlendFunction blend(GpuPipeline.Blend mode) {
        return switch (mode) {
            case ADDITIVE -> BlendFunction.ADDITIVE;
            case MULTIPLY -> MULTIPLY;
            case TRANSLUCENT -> BlendFunction.TRANSLUCENT;
            case PREMULTIPLIED -> BlendFunction.TRANSLUCENT_PREMULTIPLIED_ALPHA;
        };
    }

    /**
     * Textured meshes carry position, UV and color per vertex, while untextured ones carry
     * position only; this must match the MeshWriter overload the fill callback uses.
     */
    private static VertexFormat format(boolean textured) {
        return textured ? DefaultVertexFormat.POSITION_TEX_COLOR : DefaultVertexFormat.POSITION;
    }

    /**
     * The first call builds the pipeline and caches it in plan.handle, and later calls skip the
     * build. The result reports whether the render system currently returns a compiled pipeline
     * for it, and draw should only be called after a true result.
     */
    public static boolean ready(GpuPipeline plan) {
        if (plan.handle == null) {
            RenderPipeline.Builder builder = RenderPipeline.builder(RenderPipelines.GLOBALS_SNIPPET)
                    .withBindGroupLayout(BindGroupLayouts.PROJECTION)
                    .withBindGroupLayout(BindGroupLayouts.DYNAMIC_TRANSFORMS)
                    .withLocation(id("pipeline/" + plan.name))
                    .withVertexShader(id("core/" + plan.vertex))
                    .withFragmentShader(id("core/" + plan.fragment))
                    .withColorTargetState(new ColorTargetState(blend(plan.blend)))
                    .withVertexBinding(0, format(plan.textured))
                    .withPrimitiveTopology(PrimitiveTopology.QUADS)
                    .withCull(false);
            // Depth comparison is set only for plans created with depth; otherwise the builder's
            // default depth state applies.
            if (plan.depth) {
                builder.withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, false));
            }
            plan.handle = builder.build();
        }
        // The cast holds because the branch above guarantees handle was set by this method.
        return RenderSystem.getCompiledPipelineNullable((RenderPipeline) plan.handle) != null;
    }

    /**
     * Here target is expected to be a RenderPass. The value indices is both the count handed to
     * drawIndexed and the size requested from the shared sequential quad index buffer, and
     * baseVertex offsets into the mesh so one buffer can hold several shapes.
     */
    public static void draw(Object target, GpuPipeline plan, GpuMesh mesh, int indices, int baseVertex,
            Matrix4f model, Vector4f tint, Vector3f offset, Matrix4f extra) {
        RenderPass pass = (RenderPass) target;
        CompiledRenderPipeline pipeline = RenderSystem.getCompiledPipelineNullable((RenderPipeline) plan.handle);
        RenderSystem.AutoStorageIndexBuffer quads = RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);
        // A fresh uniform slice is written on every call, so each draw gets its own model matrix,
        // tint, offset and extra matrix.
        GpuBufferSlice dynamic = RenderSystem.getDynamicUniforms().writeTransform(model, tint, offset, extra);

        // The pipeline is bound first, then the default and DynamicTransforms uniforms, then the
        // vertex and index buffers, and only then the draw is issued.
        pass.setPipeline(pipeline);
        RenderSystem.bindDefaultUniforms(pass);
        pass.setUniform("DynamicTransforms", dynamic);
        pass.setVertexBuffer(0, ((GpuBuffer) mesh.handle).slice());
        pass.setIndexBuffer(quads.getBuffer(indices), quads.type());
        pass.drawIndexed(indices, 1, 0, baseVertex, 0);
    }

    /**
     * Vertices are written through a MeshWriter into CPU storage sized for exactly max(4,
     * capacity) vertices, then built and uploaded into one GPU buffer. The try-with-resources
     * blocks release the CPU storage and MeshData once the upload returns, and the capacity is
     * kept on the mesh as its vertex count.
     */
    public static GpuMesh mesh(String label, boolean textured, int capacity, Consumer<MeshWriter> fill) {
        GpuMesh mesh = new GpuMesh(label, textured, capacity);
        VertexFormat layout = format(textured);
        // The floor of 4 guarantees room for at least one quad, so a capacity of 0 still allocates
        // space for 4 vertices.
        try (ByteBufferBuilder storage = ByteBufferBuilder.exactlySized(layout.getVertexSize() * Math.max(4, capacity))) {
            BufferBuilder out = new BufferBuilder(storage, PrimitiveTopology.QUADS, layout);
            fill.accept(new MeshWriter() {
                @Override
                public void vertex(float x, float y, float z) {
                    out.addVertex(x, y, z);
                }

                @Override
                public void vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a) {
                    out.addVertex(x, y, z).setUv(u, v).setColor(r, g, b, a);
                }
            });
            try (MeshData data = out.buildOrThrow()) {
                mesh.handle = RenderSystem.getDevice().createBuffer(() -> label, 32, data.vertexBuffer());
            }
        }
        return mesh;
    }

    /**
     * Accepts null meshes, and clearing handle makes a second call do nothing.
     */
    public static void close(GpuMesh mesh) {
        if (mesh != null && mesh.handle != null) {
            ((GpuBuffer) mesh.handle).close();
            mesh.handle = null;
        }
    }
}
