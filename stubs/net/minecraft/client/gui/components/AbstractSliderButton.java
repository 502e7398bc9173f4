// Stand-in for the game's AbstractSliderButton: a value from 0 to 1, set by clicking along the slider.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	/** Moves the handle to the clicked point; the handle is 8 wide, so its centre runs from x + 4 to x + width - 4. */
	public void onClick(double mouseX, double mouseY) {
		double old = value;
		value = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
		if (value != old) applyValue();
		updateMessage();
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();
}
