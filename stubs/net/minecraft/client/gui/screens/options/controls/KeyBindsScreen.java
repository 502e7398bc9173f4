// Stand-in for the game's key binds screen, which returns to the screen it was opened over.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
	private final Screen lastScreen;

	public KeyBindsScreen(Screen lastScreen, Options options) {
		super(Component.translatable("controls.keybinds.title"));
		this.lastScreen = lastScreen;
	}

	@Override
	public void onClose() {
		minecraft.gui.setScreen(lastScreen);
	}
}
