// Stand-in for the game's DeltaTracker: where the frame being drawn falls between two ticks.
package net.minecraft.client;

public class DeltaTracker {
	float partialTick;

	public float getGameTimeDeltaPartialTick(boolean runsNormally) {
		return partialTick;
	}
}
