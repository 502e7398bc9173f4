package dev.flutter.client.gui;

import dev.flutter.client.FlutterClient;
import dev.flutter.config.FlutterConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The flutter settings screen.
 *
 * <p>The widget layout lives in {@link FlutterOptionsScreen}; this class only decides which settings appear, and
 * in what sections: the general switches, then fireflies, butterflies and the remaining buttons.
 *
 * <p>Every control is bound to the {@link FlutterConfig} in {@link FlutterClient#config()}, and the config is saved
 * when the screen is closed.
 */
public final class FlutterSettingsScreen extends FlutterOptionsScreen {
	/**
	 * Width of every control here; the height is used only by the sliders.
	 */
	private static final int WIDTH = 150;
	private static final int HEIGHT = 20;

	public FlutterSettingsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.translatable("flutter.options.title"));
	}

	public static void open(Minecraft client) {
		ScreenOpener.open(client, new FlutterSettingsScreen(null, client.options));
	}

	@Override
	protected void addOptions() {
		// Toggles re-read the config on each click, but sliders read their value only here, once
		// per screen.
		FlutterConfig config = FlutterClient.config();
		addRow(toggle("flutter.options.enabled", config::enabled, config::setEnabled),
				toggle("flutter.options.scatter", config::scatter, config::setScatter));
		addHeader(Component.translatable("flutter.options.section.fireflies"));
		addRow(toggle("flutter.options.fireflies", config::fireflies, config::setFireflies),
				slider("flutter.options.firefly_density", 0, 200, 10, config.fireflyDensity(),
						config::setFireflyDensity, FlutterSettingsScreen::percentOrOff));
		addRow(toggle("flutter.options.firefly_glow", config::fireflyGlow, config::setFireflyGlow),
				toggle("flutter.options.sync_blink", config::syncBlink, config::setSyncBlink));
		addHeader(Component.translatable("flutter.options.section.butterflies"));
		addRow(toggle("flutter.options.butterflies", config::butterflies, config::setButterflies),
				slider("flutter.options.butterfly_density", 0, 200, 10, config.butterflyDensity(),
						config::setButterflyDensity, FlutterSettingsScreen::percentOrOff));
		addHeader(Component.translatable("flutter.options.section.other"));
		addRow(keyBindsButton(), resetButton(config));
	}

	@Override
	public void removed() {
		super.removed();
		// Saves whenever this screen is taken down, after the superclass has finished its own
		// teardown.
		FlutterClient.saveConfig();
	}

	private AbstractWidget keyBindsButton() {
		return Button.builder(Component.translatable("flutter.options.keys"),
						button -> ScreenOpener.open(minecraft, KeyBinds.screen(this, options)))
				.width(WIDTH)
				.tooltip(Tooltip.create(Component.translatable("flutter.options.keys.tooltip")))
				.build();
	}

	private AbstractWidget resetButton(FlutterConfig config) {
		// The sliders keep the value they were built with, so after a reset the screen is rebuilt
		// to pick up the defaults; lastScreen is passed on so leaving still returns to the same
		// parent.
		return Button.builder(Component.translatable("flutter.options.reset"), button -> {
					config.resetToDefaults();
					ScreenOpener.open(minecraft, new FlutterSettingsScreen(lastScreen, options));
				})
				.width(WIDTH)
				.tooltip(Tooltip.create(Component.translatable("flutter.options.reset.tooltip")))
				.build();
	}

	private static Component percent(int value) {
		return Component.literal(value + "%");
	}

	/**
	 * 0 shows the vanilla "off" label and any other value shows as a percentage, e.g. 50 gives
	 * "50%".
	 */
	private static Component percentOrOff(int value) {
		return value == 0 ? Component.translatable("options.off") : Component.literal(value + "%");
	}

	/**
	 * A switch, using the same {@code options.generic_value} format as the vanilla toggles so it looks familiar.
	 *
	 * @param key    the translation key of the setting, which also names its tooltip
	 * @param getter the current state, re-read when the label is refreshed
	 * @param setter stores the new state
	 */
	private static AbstractWidget toggle(String key, BooleanSupplier getter, Consumer<Boolean> setter) {
		return Button.builder(toggleLabel(key, getter.getAsBoolean()), button -> {
					// Flips whatever the config now holds, not a remembered state, then relabels
					// from the getter, so the label shows what was actually stored.
					setter.accept(!getter.getAsBoolean());
					button.setMessage(toggleLabel(key, getter.getAsBoolean()));
				})
				.width(WIDTH)
				.tooltip(Tooltip.create(Component.translatable(key + ".tooltip")))
				.build();
	}

	private static Component toggleLabel(String key, boolean on) {
		Component state = Component.translatable(on ? "options.on" : "options.off");
		return Component.translatable("options.generic_value", Component.translatable(key), state);
	}

	/**
	 * A slider whose label shows its current value.
	 *
	 * @param key       the translation key of the setting, which names both the label and its tooltip
	 * @param min       the smallest value
	 * @param max       the largest value
	 * @param step      the increment the value snaps to
	 * @param initial   the value the slider starts at
	 * @param onChange  stores a new value
	 * @param formatter renders a value for the label
	 */
	private static AbstractWidget slider(String key, int min, int max, int step, int initial, IntConsumer onChange,
			IntFunction<Component> formatter) {
		return new ValueSlider(key, min, max, step, initial, onChange, formatter);
	}

	/**
	 * A slider that snaps to a fixed increment rather than landing anywhere between its minimum and maximum.
	 *
	 * <p>The label is built from the same snapped value that is stored, so the label and the config always agree.
	 */
	private static final class ValueSlider extends AbstractSliderButton {
		private final String captionKey;
		private final int min;
		private final int max;
		private final int step;
		private final IntConsumer onChange;
		private final IntFunction<Component> format;

		ValueSlider(String captionKey, int min, int max, int step, int initial, IntConsumer onChange,
				IntFunction<Component> format) {
			// The starting fraction is (initial - min) / (max - min), e.g. 100 on 0..200 gives
			// 0.5. max must exceed min, or this divides by zero.
			super(0, 0, FlutterSettingsScreen.WIDTH, FlutterSettingsScreen.HEIGHT, Component.empty(),
					(double) (initial - min) / (max - min));
			this.captionKey = captionKey;
			this.min = min;
			this.max = max;
			this.step = step;
			this.onChange = onChange;
			this.format = format;
			setTooltip(Tooltip.create(Component.translatable(captionKey + ".tooltip")));
			// The superclass starts with an empty message, so the label is built once every field
			// it reads has been set.
			updateMessage();
		}

		/**
		 * Where the handle rests, as a value rounded to the nearest step and kept within range.
		 */
		private int current() {
			// Example on 0..200 with step 10: a handle at 0.537 gives raw round(107.4) = 107,
			// which snaps to round(10.7) * 10 = 110. The clamp matters when the range is not a
			// whole number of steps: on 0..205, raw 205 snaps to 210 and is held at 205.
			int raw = min + (int) Math.round(value * (max - min));
			int snapped = min + Math.round(((float) (raw - min)) / step) * step;
			return Math.max(min, Math.min(max, snapped));
		}

		@Override
		protected void updateMessage() {
			setMessage(Component.translatable("options.generic_value",
					Component.translatable(captionKey),
					format.apply(current())));
		}

		@Override
		protected void applyValue() {
			int snapped = current();
			// Writes the snapped fraction back so the handle jumps onto the step, e.g. 110 on
			// 0..200 becomes 0.55; onChange only ever sees snapped values.
			value = (double) (snapped - min) / (max - min);
			onChange.accept(snapped);
		}
	}
}
