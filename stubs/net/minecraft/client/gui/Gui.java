// Stand-in for the game's Gui: the screen that is open; opening one takes down the last and sets up the new.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private static final int WIDTH = 427;
	private static final int HEIGHT = 240;
	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
	}
}
