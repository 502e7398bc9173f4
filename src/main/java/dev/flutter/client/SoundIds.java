package dev.flutter.client;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** Builds variable-range {@link SoundEvent}s for flutter's sound ids. */
public final class SoundIds {
  private SoundIds() {}

  public static SoundEvent event(String path) {
    // The id is flutter:<path>. A variable-range sound is heard farther the louder it is played.
    return SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath(FlutterClient.MOD_ID, path));
  }
}
