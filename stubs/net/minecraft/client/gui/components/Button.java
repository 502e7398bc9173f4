// Stand-in for the game's Button: a widget that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final OnPress action;

	protected Button(int width, Component message, OnPress action) {
		// The height is always 20 here; the game's Button.Builder can set it through size or
		// bounds.
		super(0, 0, width, 20, message);
		this.action = action;
	}

	public static Builder builder(Component message, OnPress action) {
		return new Builder(message, action);
	}

	public void onPress() {
		action.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public static final class Builder {
		private final Component message;
		private final OnPress action;
		private int width = 150;
		private Tooltip tooltip;

		private Builder(Component message, OnPress action) {
			this.message = message;
			this.action = action;
		}

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder tooltip(Tooltip tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public Button build() {
			Button button = new Button(width, message, action);
			button.setTooltip(tooltip);
			return button;
		}
	}
}
