// Stand-in for the game's Options: the render distance and the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
	public final List<KeyMapping> keyMappings = new ArrayList<>();
	private final int renderDistance = 12;

	public int getEffectiveRenderDistance() {
		return renderDistance;
	}
}
