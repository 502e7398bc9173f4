/*
 * Starts the mod through its Fabric entry points in a small game and checks it end to end. All
 * tests share one game, one temporary directory and one loaded mod, set up once with a night
 * plains world and a saved config that sets butterfly density to 150. The tests swap in levels by
 * biome, time and blocks, run ticks, and then read the firefly and butterfly simulations, the
 * registered keys, the settings screen and the render passes the device recorded.
 */
package dev.flutter.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.flutter.client.Butterflies;
import dev.flutter.client.Fireflies;
import dev.flutter.client.FlutterClient;
import dev.flutter.client.SoundIds;
import dev.flutter.client.gui.FlutterSettingsScreen;
import dev.flutter.client.render.CreaturePainter;
import dev.flutter.config.FlutterConfig;
import dev.flutter.core.Butterfly;
import dev.flutter.core.Firefly;
import dev.flutter.core.Species;

import example.FlutterExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as Fabric starts it: the stand-in loader reads fabric.mod.json, the host ticks and renders. */
class FabricStartTest {
	@TempDir
	static Path gameDir;
	private static Minecraft mc;

	@BeforeAll
	static void start() throws Exception {
		mc = FlutterExample.game(gameDir, "plains", 18_000);
		Files.createDirectories(gameDir.resolve("config"));
		// Written before loading so that start-up reads it; it holds one key, so every other
		// setting comes from the defaults.
		Files.writeString(gameDir.resolve("config/flutter.json"), "{\"butterflyDensity\": 150}");
		FlutterExample.loadFabric();
	}

	@BeforeEach
	void enable() {
		// The toggle test leaves the mod disabled and the shared config carries over, so each test
		// begins with the mod on.
		FlutterClient.config().setEnabled(true);
	}

	@Test
	void startLoadsTheConfigAndRegistersBothKeys() {
		assertEquals(gameDir.resolve("config/flutter.json"), FlutterClient.configPath());
		assertEquals(150, FlutterClient.config().butterflyDensity());
		// The keys FlutterClient holds must be the very objects the game finds by name.
		assertSame(FlutterClient.toggleKey(), FlutterExample.key(mc, "key.flutter.toggle"));
		assertSame(FlutterClient.settingsKey(), FlutterExample.key(mc, "key.flutter.settings"));
	}

	@Test
	void firefliesSpawnAtNightOnGrassButNotByDayOrInTorchLight() throws Exception {
		mc.level = FlutterExample.meadow("plains", 18_000);
		FlutterExample.run(mc, 200);
		List<Firefly> flies = Fireflies.sim().flies();
		assertFalse(flies.isEmpty());
		// Every fly stays within 30 blocks horizontally of the centre of block 0, 0 and above y
		// 65.
		assertTrue(flies.stream().allMatch(f -> Math.hypot(f.x - 0.5, f.z - 0.5) < 30 && f.y > 65));

		mc.level = FlutterExample.meadow("plains", 6_000);
		FlutterExample.run(mc, 200);
		// After 200 ticks at time 6000 no fireflies remain, matching the zero daylight curve
		// there.
		assertTrue(Fireflies.sim().flies().isEmpty());

		// Only a 3x3 patch of grass, lit by a torch in its middle.
		mc.level = FlutterExample.level("plains", DimensionType.Skybox.OVERWORLD);
		mc.level.setDayTime(18_000);
		for (int x = 10; x <= 12; x++)
			for (int z = 0; z <= 2; z++) FlutterExample.set(mc.level, x, 64, z, Blocks.GRASS_BLOCK);
		// A torch in the middle of the patch; removing it later in the same night is what lets
		// fireflies come.
		FlutterExample.set(mc.level, 11, 65, 1, Blocks.TORCH);
		// 400 ticks give the small patch many chances, so staying empty shows the light refused
		// every spawn.
		FlutterExample.run(mc, 400);
		assertTrue(Fireflies.sim().flies().isEmpty());
		FlutterExample.set(mc.level, 11, 65, 1, Blocks.AIR);
		FlutterExample.run(mc, 400);
		assertFalse(Fireflies.sim().flies().isEmpty());
	}

	@Test
	void butterfliesSpawnByDayAndOnePerchesOnAFlower() throws Exception {
		mc.level = FlutterExample.meadow("meadow", 6_000);
		Butterfly perched = null;
		for (int i = 0; i < 3_000 && perched == null; i++) {
			FlutterExample.run(mc, 1);
			// Stops at the first tick on which any butterfly perches, up to 3000 ticks.
			perched = Butterflies.sim().flock().stream().filter(b -> b.state == Butterfly.State.PERCH).findFirst().orElse(null);
		}
		assertTrue(perched != null, "no butterfly perched");
		// The perch point floors to a poppy block, so perching uses the meadow's real flowers.
		assertTrue(mc.level.getBlockState(new BlockPos((int) Math.floor(perched.x), (int) Math.floor(perched.y),
				(int) Math.floor(perched.z))).is(Blocks.POPPY));
		// At time 6000 no fireflies appear alongside the butterflies.
		assertTrue(Fireflies.sim().flies().isEmpty());
	}

	@Test
	void toggleKeySavesAndShowsTheMessageAndSettingsKeyOpensTheScreenOnce() {
		// All presses are queued before a single tick; the settings key is pressed twice to check
		// that one screen opens and the second click is used up.
		FlutterExample.key(mc, "key.flutter.toggle").click();
		FlutterExample.key(mc, "key.flutter.settings").click();
		FlutterExample.key(mc, "key.flutter.settings").click();
		mc.tick();
		assertFalse(FlutterClient.config().enabled());
		// Turning the mod off is saved at once, as reading the file back shows.
		assertFalse(FlutterConfig.load(FlutterClient.configPath()).enabled());
		assertEquals("Flutter off", mc.player.overlayMessage().getString());
		assertInstanceOf(FlutterSettingsScreen.class, mc.gui.screen());
		assertFalse(FlutterClient.settingsKey().consumeClick());
		mc.gui.screen().onClose();
		// The key opened the screen with none current before, so closing it leaves no screen.
		assertEquals(null, mc.gui.screen());
	}

	@Test
	void framesDrawBothLayersThroughTheFlutterPipelinesAndCloseOldMeshes() throws Exception {
		mc.level = FlutterExample.meadow("plains", 18_000);
		mc.tick();
		// Clearing after one tick gives a frame with no creatures.
		Fireflies.sim().clear();
		List<RenderPass> passes = RenderSystem.getDevice().passes();
		int before = passes.size();
		mc.renderFrame(0.5f);
		assertEquals(before, passes.size(), "a frame with no creatures opens no pass");

		// One firefly and one butterfly: the firefly layer counts two draws and the wing layer
		// one.
		Fireflies.sim().spawn(3, 65, 3, 0.9f, 0.9f, 0.4f, false);
		Butterflies.sim().spawn(-3, 65, 2, Species.MONARCH);
		int fireflyDraws = CreaturePainter.draws(CreaturePainter.Layer.FIREFLY);
		int wingDraws = CreaturePainter.draws(CreaturePainter.Layer.WING);
		mc.renderFrame(0.5f);
		// The frame's pass is the last one recorded and must already be closed when the frame
		// ends.
		RenderPass pass = passes.get(passes.size() - 1);
		assertTrue(pass.isClosed());
		Set<String> pipelines = pass.draws().stream().map(d -> d.pipeline().toString()).collect(Collectors.toSet());
		assertEquals(Set.of("flutter:pipeline/bug", "flutter:pipeline/firefly", "flutter:pipeline/wing"), pipelines);
		assertEquals(fireflyDraws + 2, CreaturePainter.draws(CreaturePainter.Layer.FIREFLY));
		assertEquals(wingDraws + 1, CreaturePainter.draws(CreaturePainter.Layer.WING));

		List<GpuBuffer> meshes = pass.draws().stream().map(RenderPass.Draw::vertices).toList();
		// The mesh buffers from that frame stay open through three more frames and are all closed
		// after the fourth.
		for (int i = 0; i < 3; i++) mc.renderFrame(0.5f);
		assertTrue(meshes.stream().noneMatch(GpuBuffer::isClosed));
		mc.renderFrame(0.5f);
		assertTrue(meshes.stream().allMatch(GpuBuffer::isClosed));
	}

	@Test
	void leavingTheOverworldOrDisablingClearsBothFlocks() throws Exception {
		mc.level = FlutterExample.meadow("plains", 18_000);
		FlutterExample.run(mc, 100);
		Butterflies.sim().spawn(-3, 65, 2, Species.MONARCH);
		// One tick in an End-skybox level empties both simulations, including the butterfly
		// spawned just before.
		mc.level = FlutterExample.level("plains", DimensionType.Skybox.END);
		mc.tick();
		assertTrue(Fireflies.sim().flies().isEmpty() && Butterflies.sim().flock().isEmpty());

		mc.level = FlutterExample.meadow("plains", 18_000);
		FlutterExample.run(mc, 100);
		Butterflies.sim().spawn(-3, 65, 2, Species.MONARCH);
		// Disabling in the config, without a key press, is enough for the next tick to clear both.
		FlutterClient.config().setEnabled(false);
		mc.tick();
		assertTrue(Fireflies.sim().flies().isEmpty() && Butterflies.sim().flock().isEmpty());
	}

	@Test
	void modMenuFactoryBuildsTheSettingsScreenOverItsParent() {
		Screen parent = new Screen(Component.literal("Mods")) {
		};
		mc.gui.setScreen(parent);
		// The first "modmenu" entry point supplies the factory; its screen closes back to the
		// parent it was given.
		ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		mc.gui.setScreen(api.getModConfigScreenFactory().create(parent));
		assertInstanceOf(FlutterSettingsScreen.class, mc.gui.screen());
		mc.gui.screen().onClose();
		assertSame(parent, mc.gui.screen());
	}

	@Test
	void soundIdsAreVariableRangeFlutterEvents() {
		SoundEvent event = SoundIds.event("firefly.hum");
		assertEquals("flutter:firefly.hum", event.location().toString());
		// An empty fixedRange marks a variable-range event.
		assertTrue(event.fixedRange().isEmpty());
	}
}
