// Stand-in for the game's StringWidget: a line of text among the widgets.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
	public StringWidget(int width, int height, Component message) {
		super(0, 0, width, height, message);
	}
}
