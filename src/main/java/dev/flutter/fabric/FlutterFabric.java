/*
 * Fabric client entrypoint that, at startup, initialises the client from the config directory,
 * sets up shaders, registers two key mappings, and hooks tick and level-render events into the
 * runtime and render pass.
 */
package dev.flutter.fabric;

import dev.flutter.client.FlutterClient;
import dev.flutter.client.FlutterRuntime;
import dev.flutter.client.KeyRegistrar;
import dev.flutter.client.render.FlutterPass;
import dev.flutter.client.render.ShaderSetup;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LevelRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/** Flutter's Fabric entrypoint. */
public final class FlutterFabric implements ClientModInitializer {

  @Override
  public void onInitializeClient() {
    FlutterClient.init(FabricLoader.getInstance().getConfigDir());
    ShaderSetup.init(null);
    FlutterClient.setKeys(
        KeyRegistrar.register(FlutterClient.createToggleKey()),
        KeyRegistrar.register(FlutterClient.createSettingsKey()));
    // Within each client tick, this start-of-tick call runs before the end-of-tick tick() call
    // below.
    ClientTickEvents.START_CLIENT_TICK.register(client -> FlutterRuntime.beforeKeybinds());
    ClientTickEvents.END_CLIENT_TICK.register(client -> FlutterRuntime.tick());
    // Renders in the LAST level-render phase into the main render target, using the camera
    // position and view matrix.
    LevelRenderEvents.LAST.register(context -> FlutterPass.render(
        Minecraft.getInstance().getMainRenderTarget(), context.camera().position(), context.viewMatrix()));
  }
}
