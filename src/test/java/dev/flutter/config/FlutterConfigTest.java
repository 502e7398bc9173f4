/*
 * Checks FlutterConfig's file round trip. A missing file and a truncated one both give the
 * defaults, a partial file keeps defaults for the keys it lacks, and every field survives a save
 * followed by a load. Each test works in its own temporary directory.
 */
package dev.flutter.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlutterConfigTest {
  @TempDir Path dir;

  private static void assertDefaults(FlutterConfig config) {
    assertTrue(config.enabled() && config.scatter() && config.fireflies() && config.fireflyGlow()
        && config.syncBlink() && config.butterflies());
    assertEquals(100, config.fireflyDensity());
    assertEquals(100, config.butterflyDensity());
  }

  @Test
  void missingFileGivesDefaults() {
    assertDefaults(FlutterConfig.load(dir.resolve("flutter.json")));
  }

  @Test
  void saveThenLoadKeepsEveryValue() {
    FlutterConfig config = new FlutterConfig();
    config.setEnabled(false);
    config.setScatter(false);
    config.setFireflies(false);
    config.setFireflyDensity(30);
    config.setFireflyGlow(false);
    config.setSyncBlink(false);
    config.setButterflies(false);
    config.setButterflyDensity(170);
    // A nested path, so saveQuietly has to create the config folder itself.
    Path file = dir.resolve("config/flutter.json");
    config.saveQuietly(file);
    FlutterConfig loaded = FlutterConfig.load(file);
    assertFalse(loaded.enabled() || loaded.scatter() || loaded.fireflies() || loaded.fireflyGlow()
        || loaded.syncBlink() || loaded.butterflies());
    assertEquals(30, loaded.fireflyDensity());
    assertEquals(170, loaded.butterflyDensity());
    // Resetting after a load in which every value differs from its default shows that
    // resetToDefaults covers each field.
    loaded.resetToDefaults();
    assertDefaults(loaded);
  }

  @Test
  void brokenFileGivesDefaultsAndMissingKeysKeepTheirs() throws Exception {
    Path file = dir.resolve("flutter.json");
    // Cut off in the middle of a value, so parsing fails and load returns the defaults instead of
    // a half-filled object.
    Files.writeString(file, "{\"enabled\": fal");
    assertDefaults(FlutterConfig.load(file));
    Files.writeString(file, "{\"fireflyDensity\": 40}");
    FlutterConfig partial = FlutterConfig.load(file);
    assertEquals(40, partial.fireflyDensity());
    assertEquals(100, partial.butterflyDensity());
    assertTrue(partial.enabled());
  }
}
