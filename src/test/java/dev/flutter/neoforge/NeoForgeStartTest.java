/*
 * Starts the mod through its NeoForge entry in a swamp at night and, in one test, checks the
 * config path, the two key mappings and their order, the config screen factory the mod container
 * exposes, and that swamp fireflies spawn and are drawn.
 */
package dev.flutter.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.flutter.client.Fireflies;
import dev.flutter.client.FlutterClient;
import dev.flutter.client.gui.FlutterSettingsScreen;

import example.FlutterExample;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as NeoForge starts it: the @Mod class is built with a mod bus, the host ticks and renders. */
class NeoForgeStartTest {
	@TempDir
	Path gameDir;

	@Test
	void startRegistersKeysScreenFactoryAndHooks() throws Exception {
		Minecraft mc = FlutterExample.game(gameDir, "swamp", 18_000);
		ModContainer container = FlutterExample.loadNeoForge(mc);
		assertEquals(gameDir.resolve("config/flutter.json"), FlutterClient.configPath());
		// The game's key list holds exactly these two mappings, toggle registered before settings.
		assertEquals(List.of("key.flutter.toggle", "key.flutter.settings"),
				mc.options.keyMappings.stream().map(KeyMapping::getName).toList());
		assertSame(FlutterClient.toggleKey(), mc.options.keyMappings.get(0));

		Screen parent = new Screen(Component.literal("Mods")) {
		};
		mc.gui.setScreen(parent);
		// The factory is fetched from the container as a custom extension; its screen must close
		// back to the given parent.
		mc.gui.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent));
		assertInstanceOf(FlutterSettingsScreen.class, mc.gui.screen());
		mc.gui.screen().onClose();
		assertSame(parent, mc.gui.screen());

		FlutterExample.run(mc, 200);
		assertFalse(Fireflies.sim().flies().isEmpty());
		// In a swamp every fly has the swamp flag set and a green value of exactly 1.
		assertTrue(Fireflies.sim().flies().stream().allMatch(f -> f.swamp && f.green == 1f), "swamp fireflies");
		// Once flies exist, the first recorded pass must hold at least one draw.
		assertFalse(RenderSystem.getDevice().passes().get(0).draws().isEmpty());
	}
}
