// Stand-in for Fabric API's level render events: LAST runs once the level is drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Camera;

import org.joml.Matrix4f;

public final class LevelRenderEvents {
	public static final Event<Last> LAST = new Event<>(listeners -> context -> listeners.forEach(l -> l.onLast(context)));

	private LevelRenderEvents() {
	}

	public interface Last {
		void onLast(Context context);
	}

	/** The frame's camera and its view rotation. */
	public record Context(Camera camera, Matrix4f viewMatrix) {
	}
}
