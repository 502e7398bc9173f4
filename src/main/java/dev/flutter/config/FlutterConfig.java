/*
 * Holds the player's eight settings as plain fields that Gson maps to and from a pretty-printed
 * JSON file. load falls back to a fresh instance when the file is absent, unreadable, malformed or
 * parses to null, and saveQuietly logs I/O errors instead of throwing, so neither call fails in
 * those cases. Callers change values through the getter and setter pairs and then write the whole
 * object back with saveQuietly.
 */
package dev.flutter.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The player's settings, kept in flutter.json. */
public final class FlutterConfig {
  private static final Logger LOGGER = LoggerFactory.getLogger("flutter");
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

  // The defaults: every switch on, both densities at 100 %. Gson keeps them for keys a file lacks.
  private boolean enabled = true;
  private boolean scatter = true;
  private boolean fireflies = true;
  private int fireflyDensity = 100;
  private boolean fireflyGlow = true;
  private boolean syncBlink = true;
  private boolean butterflies = true;
  private int butterflyDensity = 100;

  /** Reads the file; a missing file, or one that can't be read or parsed, gives the defaults. */
  public static FlutterConfig load(Path path) {
    try (Reader reader = Files.newBufferedReader(path)) {
      // Gson builds the object through its no-argument constructor, so the field initializers run
      // first and only keys present in the file overwrite them: {"fireflyDensity": 40} leaves the
      // other seven at their defaults.
      FlutterConfig config = GSON.fromJson(reader, FlutterConfig.class);
      // An empty file makes Gson return null, which falls through to the defaults below.
      if (config != null) return config;
    } catch (NoSuchFileException e) {
      // First start: nothing saved yet.
    } catch (IOException | JsonParseException e) {
      // Both a failed read and malformed JSON land here; only the exception message is logged,
      // without a stack trace.
      LOGGER.warn("Flutter could not read {}, using the defaults: {}", path, e.getMessage());
    }
    return new FlutterConfig();
  }

  /** Writes the file, making its folder; an I/O error is logged, not thrown. */
  public void saveQuietly(Path path) {
    try {
      Files.createDirectories(path.getParent());
      try (Writer writer = Files.newBufferedWriter(path)) {
        // Gson writes every instance field; the static LOGGER and GSON are left out of the file.
        GSON.toJson(this, writer);
      }
    } catch (IOException e) {
      LOGGER.error("Flutter could not save {}", path, e);
    }
  }

  public void resetToDefaults() {
    // Copying from a fresh instance keeps the field initializers as the single place the defaults
    // are written. A new setting must also be added to this list, or a reset leaves it unchanged.
    FlutterConfig defaults = new FlutterConfig();
    enabled = defaults.enabled;
    scatter = defaults.scatter;
    fireflies = defaults.fireflies;
    fireflyDensity = defaults.fireflyDensity;
    fireflyGlow = defaults.fireflyGlow;
    syncBlink = defaults.syncBlink;
    butterflies = defaults.butterflies;
    butterflyDensity = defaults.butterflyDensity;
  }

  public boolean enabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean scatter() {
    return scatter;
  }

  public void setScatter(boolean scatter) {
    this.scatter = scatter;
  }

  public boolean fireflies() {
    return fireflies;
  }

  public void setFireflies(boolean fireflies) {
    this.fireflies = fireflies;
  }

  public int fireflyDensity() {
    return fireflyDensity;
  }

  public void setFireflyDensity(int fireflyDensity) {
    this.fireflyDensity = fireflyDensity;
  }

  public boolean fireflyGlow() {
    return fireflyGlow;
  }

  public void setFireflyGlow(boolean fireflyGlow) {
    this.fireflyGlow = fireflyGlow;
  }

  public boolean syncBlink() {
    return syncBlink;
  }

  public void setSyncBlink(boolean syncBlink) {
    this.syncBlink = syncBlink;
  }

  public boolean butterflies() {
    return butterflies;
  }

  public void setButterflies(boolean butterflies) {
    this.butterflies = butterflies;
  }

  public int butterflyDensity() {
    return butterflyDensity;
  }

  public void setButterflyDensity(int butterflyDensity) {
    this.butterflyDensity = butterflyDensity;
  }
}
