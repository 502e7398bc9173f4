// Stand-in for NeoForge's level render stages: AfterLevel is posted once the level is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

import org.joml.Matrix4f;

/**
 * Holds just the camera and model-view matrix passed to its constructor, less render state than
 * NeoForge's event.
 */
public abstract class RenderLevelStageEvent extends Event {
	private final Camera camera;
	private final Matrix4f modelViewMatrix;

	protected RenderLevelStageEvent(Camera camera, Matrix4f modelViewMatrix) {
		this.camera = camera;
		this.modelViewMatrix = modelViewMatrix;
	}

	public Camera getCamera() {
		return camera;
	}

	public Matrix4f getModelViewMatrix() {
		return modelViewMatrix;
	}

	public static class AfterLevel extends RenderLevelStageEvent {
		public AfterLevel(Camera camera, Matrix4f modelViewMatrix) {
			super(camera, modelViewMatrix);
		}
	}
}
