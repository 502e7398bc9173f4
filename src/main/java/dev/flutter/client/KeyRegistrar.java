/*
 * Utility that hands a KeyMapping to Fabric's KeyMappingHelper and returns its result; the private
 * constructor blocks instantiation.
 */
package dev.flutter.client;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

/** Registers key mappings through Fabric's KeyMappingHelper. */
public final class KeyRegistrar {
  private KeyRegistrar() {}

  public static KeyMapping register(KeyMapping key) {
    return KeyMappingHelper.registerKeyMapping(key);
  }
}
