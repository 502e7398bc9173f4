package dev.flutter.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.flutter.client.gui.FlutterSettingsScreen;

import net.minecraft.client.Minecraft;

/** ModMenu integration: exposes the settings screen in the in-game mod list. */
public final class FlutterModMenu implements ModMenuApi {

  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    // Game options are read each time ModMenu builds the screen; parent is the screen it returns
    // to.
    return parent -> new FlutterSettingsScreen(parent, Minecraft.getInstance().options);
  }
}
