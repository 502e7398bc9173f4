/*
 * Wires the shared client code into NeoForge on the client side only: setup runs in the
 * constructor, and later work arrives through mod-bus and game-bus listeners that call into
 * FlutterClient, FlutterRuntime and FlutterPass.
 */
package dev.flutter.neoforge;

import dev.flutter.client.FlutterClient;
import dev.flutter.client.FlutterRuntime;
import dev.flutter.client.gui.FlutterSettingsScreen;
import dev.flutter.client.render.FlutterPass;
import dev.flutter.client.render.ShaderSetup;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/** NeoForge client entry point; shared wiring lives in {@link FlutterClient}. */
@Mod(value = FlutterClient.MOD_ID, dist = Dist.CLIENT)
public final class FlutterNeoForge {
    public FlutterNeoForge(IEventBus modBus, ModContainer container) {
        // The config directory is handed over first, before shaders and keys are set up.
        FlutterClient.init(FMLPaths.CONFIGDIR.get());
        ShaderSetup.init(modBus);
        KeyMapping toggle = FlutterClient.createToggleKey();
        KeyMapping settings = FlutterClient.createSettingsKey();
        // The same two KeyMapping instances go to FlutterClient and to the registration below, so
        // both use the bindings the game tracks.
        FlutterClient.setKeys(toggle, settings);
        modBus.addListener(RegisterKeyMappingsEvent.class, (RegisterKeyMappingsEvent event) -> {
            event.register(toggle);
            event.register(settings);
        });
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (modContainer, parent) -> new FlutterSettingsScreen(parent, Minecraft.getInstance().options));
        // beforeKeybinds runs at the start of each client tick and tick runs at its end.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class, (ClientTickEvent.Pre event) -> FlutterRuntime.beforeKeybinds());
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, (ClientTickEvent.Post event) -> FlutterRuntime.tick());
        // After the level is drawn, the pass renders into the main render target with the event's
        // camera position and model-view matrix.
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.AfterLevel.class, (RenderLevelStageEvent.AfterLevel event) ->
                FlutterPass.render(Minecraft.getInstance().getMainRenderTarget(), event.getCamera().position(), event.getModelViewMatrix()));
    }
}
