/*
 * Lets Flutter's own screens open the game's key binds screen over a given parent, passing the
 * game options straight through.
 */
package dev.flutter.client.gui;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;

/** The game's key binds screen. */
public final class KeyBinds {
	private KeyBinds() {
	}

	public static Screen screen(Screen parent, Options options) {
		return new KeyBindsScreen(parent, options);
	}
}
