// Stand-in for the game's RenderSystem: the device, compiled pipelines, default uniforms, quad indices, draw transforms.
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.GpuDevice;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.CompiledRenderPipeline;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.vertex.VertexFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class RenderSystem {
	private static final GpuDevice DEVICE = new GpuDevice();
	/** No shader runs here: the default blocks are bound so that a draw can check they are there. */
	private static final GpuBufferSlice DEFAULTS = new GpuBuffer(ByteBuffer.allocate(64)).slice();
	private static final AutoStorageIndexBuffer QUAD_INDICES = new AutoStorageIndexBuffer();
	private static final DynamicUniforms DYNAMIC_UNIFORMS = new DynamicUniforms();

	private RenderSystem() {
	}

	public static GpuDevice getDevice() {
		return DEVICE;
	}

	public static CompiledRenderPipeline getCompiledPipelineNullable(RenderPipeline pipeline) {
		return DEVICE.compile(pipeline);
	}

	public static void bindDefaultUniforms(RenderPass pass) {
		pass.setUniform("Globals", DEFAULTS);
		pass.setUniform("Projection", DEFAULTS);
	}

	public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) {
		return QUAD_INDICES;
	}

	public static DynamicUniforms getDynamicUniforms() {
		return DYNAMIC_UNIFORMS;
	}

	/** Indices 0 1 2 2 3 0 for each quad, grown to fit the largest draw so far. */
	public static final class AutoStorageIndexBuffer {
		private GpuBuffer buffer;

		public GpuBuffer getBuffer(int indexCount) {
			if (buffer == null || buffer.size() < indexCount * 4) {
				int quads = (indexCount + 5) / 6;
				ByteBuffer out = ByteBuffer.allocate(quads * 24).order(ByteOrder.LITTLE_ENDIAN);
				for (int q = 0; q < quads; q++)
					for (int corner : new int[] {0, 1, 2, 2, 3, 0}) out.putInt(q * 4 + corner);
				if (buffer != null) buffer.close();
				buffer = new GpuBuffer(out.flip());
			}
			return buffer;
		}

		public VertexFormat.IndexType type() {
			return VertexFormat.IndexType.INT;
		}
	}

	/** Writes one draw's model-view matrix, colour, offset and texture matrix into a uniform block. */
	public static final class DynamicUniforms {
		public GpuBufferSlice writeTransform(Matrix4f modelView, Vector4f colour, Vector3f offset, Matrix4f texture) {
			// JOML writes matrices straight into memory, so the block is a direct buffer.
			ByteBuffer out = ByteBuffer.allocateDirect(160).order(ByteOrder.LITTLE_ENDIAN);
			modelView.get(0, out);
			colour.get(64, out);
			offset.get(80, out);
			texture.get(96, out);
			return new GpuBuffer(out).slice();
		}
	}
}
