package dev.flutter.client.render;

import dev.flutter.client.Butterflies;
import dev.flutter.client.Fireflies;
import dev.flutter.client.FlutterClient;
import dev.flutter.client.Frames;
import dev.flutter.client.Light;
import dev.flutter.config.FlutterConfig;
import dev.flutter.core.Butterfly;
import dev.flutter.core.ButterflySim;
import dev.flutter.core.Firefly;
import dev.flutter.core.Glow;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws the fireflies and the butterflies.
 *
 * <p>Each layer keeps its own fault containment: a layer whose shader fails or whose drawing throws is switched
 * off for the session, and the other layer keeps drawing.
 */
public final class CreaturePainter {
	/**
	 * The layers, each switched off on its own when it fails.
	 */
	public enum Layer {FIREFLY, WING}

	private static final Logger LOGGER = LoggerFactory.getLogger("flutter");

	/**
	 * The firefly glow, blended additively.
	 */
	private static final GpuPipeline FIREFLY =
			new GpuPipeline("firefly", "creature", "firefly", true, GpuPipeline.Blend.ADDITIVE, true);

	/**
	 * The butterflies: wings and bodies.
	 */
	private static final GpuPipeline WING =
			new GpuPipeline("wing", "creature", "wing", true, GpuPipeline.Blend.TRANSLUCENT, true);

	/**
	 * The firefly bodies, drawn under their glow.
	 */
	private static final GpuPipeline BUG =
			new GpuPipeline("bug", "creature", "bug", true, GpuPipeline.Blend.TRANSLUCENT, true);

	/**
	 * Its size is the most meshes one frame submits, so retire keeps KEEP_FRAMES * 3 = 9 meshes
	 * open.
	 */
	private static final List<GpuPipeline> PIPELINES = List.of(BUG, FIREFLY, WING);

	private static final int[] DRAWS = new int[Layer.values().length];
	/**
	 * Layers are only ever added here; nothing shown clears this set.
	 */
	private static final Set<Layer> BROKEN = EnumSet.noneOf(Layer.class);

	/**
	 * Meshes already submitted, kept for a few frames before they are closed.
	 */
	private static final Deque<GpuMesh> RETIRED = new ArrayDeque<>();
	private static final int KEEP_FRAMES = 3;

	/// Sizes, in blocks
	private static final float SPOT = 0.13F;    // half size of the glow without the halo
	private static final float HALO = 0.32F;    // half size of the glow with the halo
	private static final float SPAN = 0.21F;    // wing reach
	private static final float LENGTH = 0.17F;  // body length front to rear
	private static final float BODY = 0.7F;     // the trunk, as a fraction of LENGTH
	private static final float BUG_HALF = 0.05F;    // a firefly body's half extent

	private static final float LANTERN = 0.035F; // how far the glow sits behind the body's centre
	/**
	 * Shared by every call, so the drawing must stay on one thread.
	 */
	private static final BlockPos.MutableBlockPos POS = new BlockPos.MutableBlockPos();

	private CreaturePainter() {
	}

	private static float clamp(float v, float lo, float hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	/**
	 * Every pipeline this painter uses.
	 */
	public static List<GpuPipeline> pipelines() {
		return PIPELINES;
	}

	/**
	 * How many times a layer has drawn.
	 */
	public static int draws(Layer layer) {
		return DRAWS[layer.ordinal()];
	}

	/**
	 * Whether a layer was switched off by a fault this session.
	 */
	public static boolean broken(Layer layer) {
		return BROKEN.contains(layer);
	}

	/**
	 * Whether any creature exists to draw.
	 */
	public static boolean queued() {
		return !Fireflies.sim().flies().isEmpty() || !Butterflies.sim().flock().isEmpty();
	}

	/**
	 * Draw the fireflies and the butterflies.
	 *
	 * @param pass      an open render pass to write into, or null to only close old meshes
	 * @param view      world to camera
	 * @param camX      camera X in world coordinates
	 * @param camY      camera Y in world coordinates
	 * @param camZ      camera Z in world coordinates
	 */
	public static void draw(Object pass, Matrix4f view, double camX, double camY, double camZ) {
		// Runs before the early return, so a null pass, a missing level or a disabled config still
		// closes old meshes.
		retire();

		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = mc.level;
		FlutterConfig config = FlutterClient.config();
		if (pass == null || level == null || !config.enabled()) return;

		float partial = Frames.partialTick(mc);
		drawFireflies(pass, view, level, config, partial, camX, camY, camZ);
		drawButterflies(pass, view, level, partial, camX, camY, camZ);
	}

	/**
	 * Firefly bodies and their glow, which always faces the camera.
	 */
	private static void drawFireflies(Object pass, Matrix4f view, ClientLevel level, FlutterConfig config,
									  float partial, double camX, double camY, double camZ) {
		List<Firefly> flies = Fireflies.sim().flies();
		if (flies.isEmpty()) return;

		// For a view rotation, the first two rows are the camera's right and up in world space;
		// these are used for billboards.
		float rx = view.m00(), ry = view.m10(), rz = view.m20();
		float ux = view.m01(), uy = view.m11(), uz = view.m21();

		float half = config.fireflyGlow() ? HALO : SPOT;

		// A firefly dims toward the render distance, but never below a quarter of its brightness.
		float worldFogFar = Minecraft.getInstance().options.getEffectiveRenderDistance() * 16.0f;
		// Example: at 12 chunks, far is 192 and the fade band is clamp(19.2, 4, 64) = 19.2, so
		// near is 172.8; at 2 chunks, the band is held at 4.
		float worldFogNear = worldFogFar - clamp(worldFogFar / 10.0f, 4.0f, 64.0f);

		// Read once, not per firefly.
		boolean sync = config.syncBlink();
		double time = level.getGameTime() + partial;
		float day = Light.day(level);

		// Reused for every firefly rather than allocated per firefly.
		Vector3f d = new Vector3f();
		Vector3f s = new Vector3f();

		// The bodies, under the glow.
		drawMesh(pass, Layer.FIREFLY, BUG, "flutter_firefly_bugs", flies.size(), view, out -> {
			for (Firefly f : flies) {
				double wx = f.px + (f.x - f.px) * partial;
				double wy = f.py + (f.y - f.py) * partial;
				double wz = f.pz + (f.z - f.pz) * partial;
				float x = (float) (wx - camX);
				float y = (float) (wy - camY);
				float z = (float) (wz - camZ);

				heading(f, d);
				across(d, x, y, z, rx, ry, rz, s);

				float fade = f.lastFade + (f.fade - f.lastFade) * partial;
				float blink = Math.min(1f, Math.max(0f, Glow.blink(f, time, sync)));
				float shade = Math.min(1f, Math.max(0f, Light.bright(Light.at(level, POS.set(wx, wy, wz)), day)));

				// Blink and light, each rounded to 32 steps, are carried in the texture coordinates.
				float u = 4f * Math.round(blink * 31f);
				float v = 4f * Math.round(shade * 31f);
				float dx = d.x * BUG_HALF, dy = d.y * BUG_HALF, dz = d.z * BUG_HALF;
				float sx = s.x * BUG_HALF, sy = s.y * BUG_HALF, sz = s.z * BUG_HALF;

				out.vertex(x - dx - sx, y - dy - sy, z - dz - sz, u - 1f, v - 1f, f.red, f.green, f.blue, fade);
				out.vertex(x + dx - sx, y + dy - sy, z + dz - sz, u + 1f, v - 1f, f.red, f.green, f.blue, fade);
				out.vertex(x + dx + sx, y + dy + sy, z + dz + sz, u + 1f, v + 1f, f.red, f.green, f.blue, fade);
				out.vertex(x - dx + sx, y - dy + sy, z - dz + sz, u - 1f, v + 1f, f.red, f.green, f.blue, fade);
			}
		});

		// Both firefly meshes share the FIREFLY layer, so if the bodies fail, the glow is skipped
		// too.
		drawMesh(pass, Layer.FIREFLY, FIREFLY, "flutter_fireflies", flies.size(), view, out -> {
			for (Firefly f : flies) {
				// The glow sits slightly behind the body along its heading.
				heading(f, d);
				float x = (float) (f.px + (f.x - f.px) * partial - camX) - d.x * LANTERN;
				float y = (float) (f.py + (f.y - f.py) * partial - camY) - d.y * LANTERN;
				float z = (float) (f.pz + (f.z - f.pz) * partial - camZ) - d.z * LANTERN;
				float fade = f.lastFade + (f.fade - f.lastFade) * partial;
				float dist = (float) Math.sqrt(x * x + y * y + z * z);
				// With far 192 and near 172.8, a firefly at 182.4 blocks gets 9.6 / 19.2 = 0.5;
				// beyond far it stays at 0.25.
				float fog = Math.max(0.25f, clamp((worldFogFar - dist) / (worldFogFar - worldFogNear), 0f, 1f));
				float alpha = Glow.blink(f, time, sync) * fade * fog;

				// Shrinks the glow close to the camera: full size from 2.5 blocks, 0.4 at 1 block,
				// and never below 0.35.
				float size = half * clamp(dist / 2.5f, 0.35f, 1f);
				// right+up and right-up are the quad's diagonals, so ±a and ±b give a
				// camera-facing square.
				float ax = (rx + ux) * size, ay = (ry + uy) * size, az = (rz + uz) * size;
				float bx = (rx - ux) * size, by = (ry - uy) * size, bz = (rz - uz) * size;

				out.vertex(x - ax, y - ay, z - az, -1f, -1f, f.red, f.green, f.blue, alpha);
				out.vertex(x + bx, y + by, z + bz, 1f, -1f, f.red, f.green, f.blue, alpha);
				out.vertex(x + ax, y + ay, z + az, 1f, 1f, f.red, f.green, f.blue, alpha);
				out.vertex(x - bx, y - by, z - bz, -1f, 1f, f.red, f.green, f.blue, alpha);
			}
		});
	}

	/**
	 * The butterflies.
	 */
	private static void drawButterflies(Object pass, Matrix4f view, ClientLevel level,
										float partial, double camX, double camY, double camZ) {
		List<Butterfly> flock = Butterflies.sim().flock();
		if (flock.isEmpty()) return;

		float day = Light.day(level);

		// Only the camera's right is needed, as the fallback for the body's width.
		float rx = view.m00(), ry = view.m10(), rz = view.m20();

		// All butterflies share one mesh: four wing quads and a body each.
		Vector3f forward = new Vector3f();
		Vector3f s = new Vector3f();

		// Five quads each: two wing pairs times two sides, plus the body. This must match the
		// vertices written below.
		drawMesh(pass, Layer.WING, WING, "flutter_wings", flock.size() * 5, view, out -> {
			for (Butterfly b : flock) {
				double wx = b.px + (b.x - b.px) * partial;
				double wy = b.py + (b.y - b.py) * partial;
				double wz = b.pz + (b.z - b.pz) * partial;
				float x = (float) (wx - camX);
				float y = (float) (wy - camY);
				float z = (float) (wz - camZ);

				float heading = b.lastHeading + ButterflySim.wrap(b.heading - b.lastHeading) * partial;
				float wing = b.lastWing + (b.wing - b.lastWing) * partial;
				float fade = b.lastFade + (b.fade - b.lastFade) * partial;
				float shade = Light.bright(Light.at(level, POS.set(wx, wy, wz)), day);

				float size = b.species.size;
				float length = LENGTH * size;
				float span = SPAN * size;
				// Wing u spans 0..1.15, so species sit 2 apart; past five species, wing u would
				// reach the body's 10..11.
				float kind = 2f * b.species.ordinal();

				float fx = (float) Math.cos(heading), fz = (float) Math.sin(heading);
				for (int pair = 0; pair < 2; pair++) {
					boolean hind = pair == 0;
					// The hindwings beat less and are smaller
					float beat = hind ? wing * 0.85f : wing;
					// At beat 0 the wing lies flat, reaching the full span sideways with no lift.
					float reach = (float) Math.cos(beat) * span;
					float lift = (float) Math.sin(beat) * span;
					float u1 = hind ? 1f : 1.15f, v0 = hind ? -0.85f : -0.3f, v1 = hind ? 0.28f : 0.92f;
					// Moves the hindwings to v 3.15..4.28, clear of the forewings' -0.3..0.92.
					float shift = hind ? 4f : 0f;
					for (int side = -1; side <= 1; side += 2) {
						// A wing sweeps sideways and curves upward as it goes out: the cosine on the sideways
						// reach, the sine on height. Mirrored, both of them.
						float ox = -fz * side * reach, oz = fx * side * reach;
						wingVertex(out, x, y, z, fx, fz, ox, lift, oz, length, 0, v0, kind, shift, shade, fade);
						wingVertex(out, x, y, z, fx, fz, ox, lift, oz, length, u1, v0, kind, shift, shade, fade);
						wingVertex(out, x, y, z, fx, fz, ox, lift, oz, length, u1, v1, kind, shift, shade, fade);
						wingVertex(out, x, y, z, fx, fz, ox, lift, oz, length, 0, v1, kind, shift, shade, fade);
					}
				}

				// The body lies along the heading and turns its width toward the camera.
				forward.set(fx, 0, fz);
				across(forward, x, y, z, rx, ry, rz, s);
				float trunk = BODY * length, wide = trunk * 0.35f;
				float sx = s.x * wide, sy = s.y * wide, sz = s.z * wide;
				float tx = -fx * trunk, tz = -fz * trunk;
				float hx = fx * trunk * 1.4f, hz = fz * trunk * 1.4f;

				// Tail sits one trunk behind the centre and head 1.4 trunks ahead. Heading is
				// level, so only the across vector changes y.
				out.vertex(x + tx - sx, y - sy, z + tz - sz, 10f, -1f, shade, shade, shade, fade);
				out.vertex(x + tx + sx, y + sy, z + tz + sz, 11f, -1f, shade, shade, shade, fade);
				out.vertex(x + hx + sx, y + sy, z + hz + sz, 11f, 1.4f, shade, shade, shade, fade);
				out.vertex(x + hx - sx, y - sy, z + hz - sz, 10f, 1.4f, shade, shade, shade, fade);
			}
		});
	}

	private static void wingVertex(MeshWriter out, float x, float y, float z, float fx, float fz,
								   float ox, float oy, float oz, float length, float u, float v,
								   float kind, float shift, float shade, float fade) {
		// v runs along the heading, scaled by length, and u runs out along the wing, so u = 0 is
		// the wing root.
		out.vertex(x + fx * v * length + ox * u, y + oy * u, z + fz * v * length + oz * u,
				u + kind, v + shift, shade, shade, shade, fade);
	}

	/**
	 * The direction of flight as a unit vector, from the velocity, or from the phase while the velocity is zero.
	 *
	 * @param f   firefly to head for
	 * @param out receives the heading
	 */
	private static void heading(Firefly f, Vector3f out) {
		out.set((float) f.vx, (float) f.vy, (float) f.vz);
		// Below a speed of 1e-4 the phase gives the heading, so normalize never sees a zero
		// vector.
		if (out.lengthSquared() < 1.0e-8f) out.set((float) Math.cos(f.phase), 0f, (float) Math.sin(f.phase));
		out.normalize();
	}

	/**
	 * A unit vector across the heading, perpendicular to both the heading and the line of sight, falling back to
	 * the camera's right when the two are parallel.
	 *
	 * @param d      unit heading
	 * @param px     position X relative to the camera
	 * @param py     position Y relative to the camera
	 * @param pz     position Z relative to the camera
	 * @param rx     camera right X
	 * @param ry     camera right Y
	 * @param rz     camera right Z
	 * @param out    receives the across vector
	 */
	private static void across(Vector3f d, float px, float py, float pz, float rx, float ry, float rz, Vector3f out) {
		// The cross product of heading and position is perpendicular to both.
		out.set(d.y * pz - d.z * py, d.z * px - d.x * pz, d.x * py - d.y * px);
		if (out.lengthSquared() < 1.0e-10f) out.set(rx, ry, rz);
		out.normalize();
	}

	/**
	 * Draw a mesh. A shader that did not compile, or a draw that throws, takes out this layer for the session.
	 */
	private static void drawMesh(Object pass, Layer layer, GpuPipeline pipeline, String name, int quads,
								 Matrix4f modelView, Consumer<MeshWriter> fill) {
		// An empty list returns before the shader check, so having nothing to draw never marks a
		// layer broken.
		if (quads <= 0 || BROKEN.contains(layer)) return;
		try {
			if (pipeline.failed || !Gpu.ready(pipeline)) {
				// The flag sticks, so a pipeline that was not ready once is never tried again.
				pipeline.failed = true;
				fail(layer, "its shader did not compile", null);
				return;
			}

			// Four vertices and six indices per quad.
			GpuMesh mesh = Gpu.mesh(name, true, quads * 4, fill);
			// Queued before the draw, so a mesh whose draw throws is still closed later.
			RETIRED.add(mesh);
			Gpu.draw(pass, pipeline, mesh, quads * 6, 0, modelView, new Vector4f(1, 1, 1, 1), new Vector3f(), new Matrix4f());
			// Counts only draws that did not throw.
			DRAWS[layer.ordinal()]++;
		} catch (RuntimeException e) {
			fail(layer, "drawing failed", e);
		}
	}

	/**
	 * Close the oldest meshes, keeping the last few frames' worth open because submitted commands may still use
	 * them.
	 */
	private static void retire() {
		while (RETIRED.size() > KEEP_FRAMES * PIPELINES.size()) Gpu.close(RETIRED.poll());
	}

	private static void fail(Layer layer, String why, Throwable error) {
		// add is true only the first time, so each layer logs once per session.
		if (BROKEN.add(layer)) {
			LOGGER.error("Flutter turned off the {} layer: {}", layer, why, error);
		}
	}
}
