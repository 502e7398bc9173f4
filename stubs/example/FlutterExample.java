// The example host: it plays the game's part with the stand-ins, builds a small overworld and loads the mod as a loader does.
package example;

import dev.flutter.client.Butterflies;
import dev.flutter.client.Fireflies;
import dev.flutter.client.FlutterClient;
import dev.flutter.client.render.CreaturePainter;
import dev.flutter.neoforge.FlutterNeoForge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public final class FlutterExample {
	private FlutterExample() {
	}

	/** A client in the named overworld biome, standing in a meadow. */
	public static Minecraft game(Path gameDir, String biome, long dayTime) throws ReflectiveOperationException {
		Minecraft mc = new Minecraft(gameDir.toFile());
		mc.level = meadow(biome, dayTime);
		mc.player = new LocalPlayer();
		mc.player.setPos(0.5, 65, 0.5);
		mc.player.setRot(45, 20);
		return mc;
	}

	/** Grass around the player's spot (0, 65, 0), poppies every 4 blocks, a pond and a torch. */
	public static ClientLevel meadow(String biome, long dayTime) throws ReflectiveOperationException {
		ClientLevel level = level(biome, DimensionType.Skybox.OVERWORLD);
		level.setDayTime(dayTime);
		for (int x = -26; x <= 26; x++)
			for (int z = -26; z <= 26; z++) {
				boolean pond = x >= 8 && x <= 11 && z >= 8 && z <= 11;
				set(level, x, 64, z, pond ? Blocks.WATER : Blocks.GRASS_BLOCK);
				if (!pond && Math.floorMod(x, 4) == 2 && Math.floorMod(z, 4) == 2) set(level, x, 65, z, Blocks.POPPY);
			}
		set(level, -12, 65, -12, Blocks.TORCH);
		return level;
	}

	/** An empty level; every biome here is temperate and wet, where the real game reads its biome data. */
	public static ClientLevel level(String biome, DimensionType.Skybox skybox) throws ReflectiveOperationException {
		@SuppressWarnings("unchecked")
		ResourceKey<Biome> key = (ResourceKey<Biome>) Biomes.class.getField(biome.toUpperCase(Locale.ROOT)).get(null);
		return new ClientLevel(new DimensionType(skybox), new Holder<>(key, new Biome(0.8f, true)));
	}

	public static void set(Level level, int x, int y, int z, Block block) {
		level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
	}

	/** Fabric: the loader reads fabric.mod.json and starts each client entrypoint. */
	public static void loadFabric() {
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
				.forEach(ClientModInitializer::onInitializeClient);
	}

	/** NeoForge: the @Mod class is built with a mod bus and its container, then the key mappings are asked for. */
	public static ModContainer loadNeoForge(Minecraft mc) throws ReflectiveOperationException {
		IEventBus modBus = BusBuilder.builder().build();
		ModContainer container = new ModContainer(FlutterNeoForge.class.getAnnotation(Mod.class).value());
		FlutterNeoForge.class.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
		modBus.post(new RegisterKeyMappingsEvent(mc.options));
		return container;
	}

	/** The registered key mapping with this name, as the controls screen lists it. */
	public static KeyMapping key(Minecraft mc, String name) {
		return mc.options.keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
	}

	/** Ticks, each followed by one frame. */
	public static void run(Minecraft mc, int ticks) {
		for (int i = 0; i < ticks; i++) {
			mc.tick();
			mc.renderFrame(0.5f);
		}
	}

	/** Arguments: loader (fabric or neoforge), biome, day time, ticks. */
	public static void main(String[] args) throws Exception {
		String loader = args.length > 0 ? args[0] : "fabric";
		Minecraft mc = game(Files.createTempDirectory("flutter-example"), args.length > 1 ? args[1] : "plains",
				args.length > 2 ? Long.parseLong(args[2]) : 18000);
		int ticks = args.length > 3 ? Integer.parseInt(args[3]) : 600;
		switch (loader) {
			case "fabric" -> loadFabric();
			case "neoforge" -> loadNeoForge(mc);
			default -> throw new IllegalArgumentException("loader must be fabric or neoforge: " + loader);
		}
		for (int tick = 100; tick <= ticks; tick += 100) {
			run(mc, 100);
			System.out.printf("tick %d, day time %d: fireflies %d (target %d), butterflies %d (target %d), draws firefly %d, wing %d%n",
					tick, mc.level.getDayTime() % 24000, Fireflies.sim().size(), Fireflies.target(), Butterflies.sim().size(),
					Butterflies.target(), CreaturePainter.draws(CreaturePainter.Layer.FIREFLY),
					CreaturePainter.draws(CreaturePainter.Layer.WING));
		}
		key(mc, "key.flutter.toggle").click();
		key(mc, "key.flutter.settings").click();
		key(mc, "key.flutter.settings").click();
		run(mc, 1);
		System.out.println("overlay message: " + mc.player.overlayMessage().getString());
		System.out.println("open screen: " + mc.gui.screen().getTitle().getString());
		System.out.println("saved " + FlutterClient.configPath() + ":\n" + Files.readString(FlutterClient.configPath()));
	}
}
