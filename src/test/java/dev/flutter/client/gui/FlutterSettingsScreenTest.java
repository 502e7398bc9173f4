/*
 * Drives the settings screen as a player would. Each test builds a game in a new temporary
 * directory, points FlutterClient at its config folder, makes a plain parent screen current and
 * opens the settings screen over it through ScreenOpener. Widgets are found by the start of their
 * English label, then pressed or clicked, and the checks read back both FlutterClient.config() and
 * the relabelled widget. Screen changes are followed through ScreenOpener to check that reset
 * reopens over the same parent, that key binds return to settings, and that closing writes the
 * file.
 */
package dev.flutter.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.flutter.client.FlutterClient;
import dev.flutter.config.FlutterConfig;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlutterSettingsScreenTest {
	@TempDir
	Path gameDir;
	private Minecraft mc;
	private final Screen parent = new Screen(Component.literal("Mods")) {
	};

	@BeforeEach
	void openOverParent() {
		// gameDir is a fresh temporary directory for each test, so the config folder starts empty.
		mc = new Minecraft(gameDir.toFile());
		FlutterClient.init(gameDir.resolve("config"));
		// The parent is made current first so that closing can be checked to land on this exact
		// instance.
		mc.gui.setScreen(parent);
		ScreenOpener.open(mc, new FlutterSettingsScreen(parent, mc.options));
	}

	/**
	 * Returns the first child, in the order the screen added them, whose label starts with the
	 * text; orElseThrow fails the test if none does. The fireflies header comes before the
	 * "Fireflies: ON" toggle, so the toggle is looked up with its colon.
	 */
	private AbstractWidget widget(String label) {
		return ScreenOpener.current(mc).children().stream()
				.filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
	}

	/** Clicks a slider where its handle stands for this fraction. */
	private void slide(String label, double fraction) {
		// The click x maps the fraction onto the slider's track, 4 px in from its left edge plus
		// that fraction of 142 px; for 0.537 that is 4 + 76.25 px from the left edge.
		AbstractWidget slider = widget(label);
		((AbstractSliderButton) slider).onClick(slider.getX() + 4 + fraction * 142, slider.getY());
	}

	@Test
	void labelsAreEnglishInTwoColumnsUnderHeaders() {
		Screen screen = ScreenOpener.current(mc);
		assertEquals("Flutter Settings", screen.getTitle().getString());
		assertEquals("Scatter: ON", widget("Scatter").getMessage().getString());
		assertEquals("Firefly Density: 100%", widget("Firefly Density").getMessage().getString());
		for (AbstractWidget w : screen.children()) {
			// No label or tooltip may still show a raw translation key containing "flutter.".
			assertFalse(w.getMessage().getString().contains("flutter."), w.getMessage().getString());
			assertTrue(w.getTooltip() == null || !w.getTooltip().message().getString().contains("flutter."));
		}
		// The fireflies header sits between the general row and the fireflies rows, full width on the left.
		AbstractWidget header = widget("Fireflies");
		assertTrue(widget("Flutter").getY() < header.getY() && header.getY() < widget("Fireflies:").getY());
		assertEquals(widget("Fireflies:").getY(), widget("Firefly Density").getY());
		assertTrue(widget("Fireflies:").getX() < widget("Firefly Density").getX());
	}

	@Test
	void togglePressFlipsItsSettingAndRelabels() {
		((Button) widget("Scatter")).onPress();
		assertFalse(FlutterClient.config().scatter());
		assertEquals("Scatter: OFF", widget("Scatter").getMessage().getString());
	}

	@Test
	void sliderStoresTheSnappedValue() {
		// The stored value is snapped to a step rather than taken from the raw position: this
		// click gives 110.
		slide("Firefly Density", 0.537);
		assertEquals(110, FlutterClient.config().fireflyDensity());
		assertEquals("Firefly Density: 110%", widget("Firefly Density").getMessage().getString());
		// Near the left end the density reaches 0, which the label shows as OFF instead of 0%.
		slide("Butterfly Density", 0.02);
		assertEquals(0, FlutterClient.config().butterflyDensity());
		assertEquals("Butterfly Density: OFF", widget("Butterfly Density").getMessage().getString());
	}

	@Test
	void resetRestoresDefaultsAndReopensOverTheSameParent() {
		Screen first = ScreenOpener.current(mc);
		((Button) widget("Fireflies:")).onPress();
		slide("Butterfly Density", 1);
		((Button) widget("Reset to Defaults")).onPress();
		assertTrue(FlutterClient.config().fireflies());
		assertEquals(100, FlutterClient.config().butterflyDensity());
		assertNotSame(first, ScreenOpener.current(mc));
		assertEquals("Butterfly Density: 100%", widget("Butterfly Density").getMessage().getString());
		// Closing the reopened screen must still return to the original parent.
		ScreenOpener.current(mc).onClose();
		assertSame(parent, ScreenOpener.current(mc));
	}

	@Test
	void keyBindsButtonOpensTheGameScreenAndComesBack() {
		Screen settings = ScreenOpener.current(mc);
		((Button) widget("Key Binds")).onPress();
		assertInstanceOf(KeyBindsScreen.class, ScreenOpener.current(mc));
		ScreenOpener.current(mc).onClose();
		// The key binds screen was opened over the settings screen, so closing it returns to that
		// same instance rather than a new one.
		assertSame(settings, ScreenOpener.current(mc));
	}

	@Test
	void closingSavesTheFileAndReturnsToTheParent() {
		((Button) widget("Synchronous Blink")).onPress();
		// Closing both saves and navigates; reloading the file from disk shows the toggle was
		// written.
		ScreenOpener.current(mc).onClose();
		assertSame(parent, ScreenOpener.current(mc));
		FlutterConfig saved = FlutterConfig.load(FlutterClient.configPath());
		assertFalse(saved.syncBlink());
	}
}
