package dev.flutter.client;

import dev.flutter.client.gui.FlutterSettingsScreen;
import dev.flutter.config.FlutterConfig;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

/** Per-tick client driver: drain the key binds, then advance the simulations. */
public final class FlutterRuntime {
  private static ClientLevel lastLevel;

  private FlutterRuntime() {}

  /** Polls the toggle and settings key binds. */
  public static void beforeKeybinds() {
    Minecraft mc = Minecraft.getInstance();
    FlutterConfig config = FlutterClient.config();
    KeyMapping toggle = FlutterClient.toggleKey();
    // Each queued press flips the setting and saves it, so two presses in one tick leave it as it
    // was.
    while (toggle != null && toggle.consumeClick()) {
      config.setEnabled(!config.enabled());
      FlutterClient.saveConfig();
      if (mc.player != null)
        Messages.overlay(mc.player, Component.translatable(config.enabled() ? "flutter.message.on" : "flutter.message.off"));
    }
    KeyMapping settings = FlutterClient.settingsKey();
    // drain all queued clicks, then open the screen once
    boolean open = false;
    while (settings != null && settings.consumeClick()) open = true;
    if (open) FlutterSettingsScreen.open(mc);
  }

  /** Advances the simulations, or clears them when disabled or outside an overworld sky. */
  public static void tick() {
    Minecraft mc = Minecraft.getInstance();
    ClientLevel level = mc.level;
    FlutterConfig config = FlutterClient.config();
    // Both simulations are cleared every tick they can't run, so nothing is left over when they
    // start again.
    if (level == null || mc.player == null || !config.enabled() || !SkyType.overworld(level)) {
      Fireflies.reset();
      Butterflies.reset();
      // lastLevel is recorded even here, so coming back to the same level doesn't count as fresh.
      lastLevel = level;
      return;
    }
    boolean fresh = level != lastLevel;
    lastLevel = level;
    Fireflies.tick(mc, fresh);
    Butterflies.tick(mc, fresh);
  }
}
