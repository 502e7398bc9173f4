package dev.flutter.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Opens screens and reads the one currently shown.
 */
public final class ScreenOpener {
	private ScreenOpener() {
	}

	public static Screen current(Minecraft client) {
		return client.gui.screen();
	}

	/**
	 * Package-private, so only screens in this package open others through it.
	 */
	static void open(Minecraft client, Screen screen) {
		client.gui.setScreen(screen);
	}
}
