package dev.flutter.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/** Builds Flutter's key mappings, all under one category of the controls screen. */
public final class KeyFactory {
  private static final KeyMapping.Category CATEGORY =
      KeyMapping.Category.register(Identifier.fromNamespaceAndPath(FlutterClient.MOD_ID, "keys"));

  private KeyFactory() {}

  /** A keyboard key mapping named by its translation key. */
  public static KeyMapping create(String name, int keyCode) {
    return new KeyMapping(name, InputConstants.Type.KEYSYM, keyCode, CATEGORY);
  }
}
