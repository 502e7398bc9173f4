package dev.flutter.client.gui;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * An options screen laid out in two columns: rows of two widgets, with section headers between them.
 *
 * <p>Subclasses add their rows and headers in {@link #addOptions()}; closing returns to the screen it was opened
 * over.
 */
public abstract class FlutterOptionsScreen extends Screen {
	private static final int TOP = 32;
	private static final int ROW = 24;

	protected final Screen lastScreen;
	protected final Options options;
	private int rowY;

	protected FlutterOptionsScreen(Screen lastScreen, Options options, Component title) {
		super(title);
		this.lastScreen = lastScreen;
		this.options = options;
	}

	protected abstract void addOptions();

	@Override
	protected void init() {
		rowY = TOP;
		addOptions();
	}

	protected void addRow(AbstractWidget left, AbstractWidget right) {
		left.setPosition(width / 2 - 155, rowY);
		right.setPosition(width / 2 + 5, rowY);
		addRenderableWidget(left);
		addRenderableWidget(right);
		rowY += ROW;
	}

	protected void addHeader(Component text) {
		addRenderableWidget(new StringWidget(310, 20, text)).setPosition(width / 2 - 155, rowY);
		rowY += ROW;
	}

	@Override
	public void onClose() {
		ScreenOpener.open(minecraft, lastScreen);
	}
}
