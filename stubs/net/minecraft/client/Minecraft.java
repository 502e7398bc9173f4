// Stand-in for the game's client: level, player, options and screens; each tick and frame calls the loaders' hooks.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LevelRenderEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final Options options = new Options();
	public final Gui gui = new Gui(this);
	public ClientLevel level;
	public LocalPlayer player;
	private final DeltaTracker deltaTracker = new DeltaTracker();
	private final RenderTarget mainRenderTarget = new RenderTarget("main");

	public Minecraft(File gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public DeltaTracker getDeltaTracker() {
		return deltaTracker;
	}

	public RenderTarget getMainRenderTarget() {
		return mainRenderTarget;
	}

	/** One client tick: the tick-start hooks, the level's clocks, then the tick-end hooks. */
	public void tick() {
		ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		if (level != null) {
			level.setGameTime(level.getGameTime() + 1);
			level.setDayTime(level.getDayTime() + 1);
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** One frame: once the level is drawn, the level render hooks get the camera at the player's eyes. */
	public void renderFrame(float partialTick) {
		if (level == null || player == null) return;
		deltaTracker.partialTick = partialTick;
		Camera camera = new Camera(new Vec3(player.getX(), player.getEyeY(), player.getZ()), new Quaternionf()
				.rotationYXZ((float) Math.toRadians(180 - player.getYRot()), (float) Math.toRadians(-player.getXRot()), 0));
		Matrix4f view = new Matrix4f().rotation(camera.rotation().conjugate(new Quaternionf()));
		LevelRenderEvents.LAST.invoker().onLast(new LevelRenderEvents.Context(camera, view));
		NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterLevel(camera, view));
	}
}
