// Stand-in for Fabric Loader: the config folder in the game directory, and the entrypoints each fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Minecraft.getInstance().gameDirectory.toPath().resolve("config");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			Enumeration<URL> mods = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
			while (mods.hasMoreElements())
				try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
					JsonElement named = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").get(key);
					if (named == null) continue;
					// Only string entries naming a class are read, each made with its no-argument
					// constructor; Fabric Loader also takes objects with an adapter and value.
					for (JsonElement entry : named.getAsJsonArray())
						entrypoints.add(type.cast(Class.forName(entry.getAsString()).getConstructor().newInstance()));
				}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
		}
		return entrypoints;
	}
}
