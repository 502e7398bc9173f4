package dev.flutter.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.flutter.config.FlutterConfig;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;

public final class FlutterClient {
  public static final String MOD_ID = "flutter";

  /**
   * Defaults stand in until init loads the file.
   */
  private static FlutterConfig config = new FlutterConfig();
  private static Path configPath;
  private static KeyMapping toggleKey;
  private static KeyMapping settingsKey;

  private FlutterClient() {}

  /** Cross-platform entry: load the config. */
  public static void init(Path configDir) {
    // configPath stays null until init runs, so saveConfig needs init to have run first.
    configPath = configDir.resolve("flutter.json");
    config = FlutterConfig.load(configPath);
  }

  /** Returns a toggle-enable keybind: default key is set to UNKNOWN; the user binds it in controls. */
  public static KeyMapping createToggleKey() {
    // No default key, so the mod never clashes with a vanilla binding.
    return KeyFactory.create("key.flutter.toggle", InputConstants.UNKNOWN.getValue());
  }

  /** Returns a settings-screen keybind */
  public static KeyMapping createSettingsKey() {
    return KeyFactory.create("key.flutter.settings", InputConstants.UNKNOWN.getValue());
  }

  /** Stores the registered keys so they can be polled. */
  public static void setKeys(KeyMapping toggle, KeyMapping settings) {
    // Both stay null until this call, and the runtime skips null keys.
    toggleKey = toggle;
    settingsKey = settings;
  }

  public static KeyMapping toggleKey() {
    return toggleKey;
  }

  public static KeyMapping settingsKey() {
    return settingsKey;
  }

  public static FlutterConfig config() {
    return config;
  }

  public static Path configPath() {
    return configPath;
  }

  public static void saveConfig() {
    config.saveQuietly(configPath);
  }
}
