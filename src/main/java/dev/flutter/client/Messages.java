package dev.flutter.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Player-facing messages. */
final class Messages {
  private Messages() {}

  /** Action-bar-style confirmation, shown above the hotbar and out of the way. */
  static void overlay(LocalPlayer player, Component message) {
    // Shown above the hotbar, not in chat, so repeated toggles don't clutter the chat log.
    player.sendOverlayMessage(message);
  }
}
