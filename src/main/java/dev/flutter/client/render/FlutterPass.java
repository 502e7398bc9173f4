package dev.flutter.client.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Starts the render pass the creatures are drawn into.
 */
public final class FlutterPass {
	private FlutterPass() {
	}

	/**
	 * Draw the creatures into the main framebuffer, opening a pass only when there is something to draw.
	 *
	 * @param main the main framebuffer
	 * @param camera the camera position in world coordinates
	 * @param view the view matrix
	 */
	public static void render(RenderTarget main, Vec3 camera, Matrix4f view) {
		// With nothing to draw no pass is opened; draw still runs so old meshes are closed.
		if (!CreaturePainter.queued()) {
			CreaturePainter.draw(null, view, camera.x, camera.y, camera.z);
			return;
		}
		// No clear colour or depth, so creatures draw over the finished world and are hidden by
		// its depth.
		try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
				() -> "Flutter", main.getColorTextureView(), Optional.empty(),
				main.getDepthTextureView(), OptionalDouble.empty())) {
			// Binds the default uniforms before anything is drawn into the pass.
			RenderSystem.bindDefaultUniforms(pass);

			CreaturePainter.draw(pass, view, camera.x, camera.y, camera.z);
		}
	}
}
