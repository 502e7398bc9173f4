// Stand-in for the game's Language: English text from each assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
	private static Language instance;
	private final Map<String, String> strings = new HashMap<>();

	public static Language getInstance() {
		if (instance == null) instance = load();
		return instance;
	}

	public String getOrDefault(String key) {
		return strings.getOrDefault(key, key);
	}

	/**
	 * Reads only en_us files, and a key in a later file replaces an earlier one; the game takes
	 * the selected language from its loaded resource packs.
	 */
	private static Language load() {
		Language language = new Language();
		try {
			// Resources are read from class folders, as the build lays them out.
			Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
			while (roots.hasMoreElements()) {
				List<Path> files;
				try (Stream<Path> namespaces = Files.list(Path.of(roots.nextElement().toURI()))) {
					files = namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList();
				}
				for (Path file : files)
					try (Reader reader = Files.newBufferedReader(file)) {
						JsonParser.parseReader(reader).getAsJsonObject().entrySet()
								.forEach(e -> language.strings.put(e.getKey(), e.getValue().getAsString()));
					}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return language;
	}
}
