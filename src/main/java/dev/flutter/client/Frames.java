package dev.flutter.client;

import net.minecraft.client.Minecraft;

public final class Frames {
  private Frames() {}

  /** This frame's partial tick: where the frame falls between two game ticks. */
  public static float partialTick(Minecraft mc) {
    // The fraction from 0 to 1 of the way from the last game tick to the next.
    return mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
  }
}
