package dev.flutter.client;

import net.minecraft.world.level.Level;

/** The client's time of day: the level's overworld clock. */
public final class Clock {
  private Clock() {}

  public static long time(Level level) {
    // Every time-of-day reading here goes through this method, so one change covers all of them.
    return level.getOverworldClockTime();
  }
}
