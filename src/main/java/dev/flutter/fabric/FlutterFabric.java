package dev.flutter.fabric;

import dev.flutter.client.FlutterClient;
import dev.flutter.client.KeyRegistrar;
import dev.flutter.client.render.ShaderSetup;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/** Flutter's Fabric entrypoint. */
public final class FlutterFabric implements ClientModInitializer {

  @Override
  public void onInitializeClient() {
    // Config directory is handed to FlutterClient before shaders and keys are set up.
    FlutterClient.init(FabricLoader.getInstance().getConfigDir());
    ShaderSetup.init();
    // Both keys are registered first; only the registered instances reach FlutterClient.
    FlutterClient.setKeys(
        KeyRegistrar.register(FlutterClient.createToggleKey()),
        KeyRegistrar.register(FlutterClient.createSettingsKey()));
  }
}
