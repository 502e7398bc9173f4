package dev.flutter.client;

import dev.flutter.core.Daylight;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

/** Time-of-day and sky/block light helpers. */
public final class Light {
  private Light() {}

  /** {@code -1} at midnight through {@code 0} at the horizon to {@code +1} at noon. */
  public static float sunHeight(Level level) {
    long t = Math.floorMod(Clock.time(level), Daylight.DAY);
    // Tick 6000 gives sin(π/2) = 1 (noon), and tick 18000 gives -1 (midnight).
    return (float) Math.sin((double) t / Daylight.DAY * Math.PI * 2d);
  }

  /** Smooth day factor: 0.12 at midnight, 1 at noon, thin gradients through dawn. */
  public static float day(Level level) {
    // A sun height of 0.5 already gives full day, and the horizon gives 0.25.
    return Math.max(0.12f, Math.min(1f, 0.25f + sunHeight(level) * 1.5f));
  }

  /**
   * Local brightness 0..1 from a packed world brightness: the sky channel
   * scaled by time of day, or the block channel at 80%, whichever is brighter.
   */
  public static float bright(int light, float day) {
    // Sky light sits in bits 20–23 and block light in bits 4–7. For example, sky 15 at day 0.5
    // gives 0.5, while block 15 gives 0.8.
    float sky = ((light >> 20) & 0xF) / 15f;
    float block = ((light >> 4) & 0xF) / 15f;
    return Math.max(sky * day, block * 0.8f);
  }

  /** The packed sky and block brightness at a position. */
  public static int at(Level level, BlockPos pos) {
    return level.getBrightness(LightLayer.SKY, pos) << 20 | level.getBrightness(LightLayer.BLOCK, pos) << 4;
  }
}
