/*
 * Spawns and advances client-side fireflies around the local player, following the same tick
 * pattern as the butterflies but without wind. tick derives activity from the firefly daylight
 * curve and rain, sets the target and runs spawn attempts. trySpawn takes a ground cell 4 to 24
 * blocks away, requires a lush, fluid-free cell with block light of 9 or less, then picks a spawn
 * chance and spawn values from the biome and nearby water.
 */
package dev.flutter.client;

import dev.flutter.config.FlutterConfig;
import dev.flutter.core.Daylight;
import dev.flutter.core.FireflySim;
import dev.flutter.core.Population;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** world-bound fireflies — dusky gardens, forest floor, near water */
public final class Fireflies {
  static final int BASE = 90;
  private static final float RADIUS = 24f;
  private static final FireflySim SIM = new FireflySim(0x5EEDF11EL);
  private static final WorldHabitat HABITAT = new WorldHabitat();
  private static final BlockPos.MutableBlockPos POS = new BlockPos.MutableBlockPos();
  private static int target;

  private Fireflies() {}

  public static FireflySim sim() {
    return SIM;
  }

  public static int target() {
    return target;
  }

  public static void reset() {
    SIM.clear();
    target = 0;
  }

  public static void tick(Minecraft mc, boolean fresh) {
    ClientLevel level = mc.level;
    LocalPlayer player = mc.player;
    FlutterConfig config = FlutterClient.config();
    if (fresh) SIM.clear();
    float activity = config.fireflies()
        ? Daylight.fireflies(Clock.time(level)) * Daylight.dry(level.getRainLevel(1f))
        : 0f;
    target = Population.target(BASE, config.fireflyDensity(), activity, FireflySim.CAP);
    HABITAT.with(level);
    int tries = Population.attempts(SIM.staying(), target, 6) * 3;
    for (int i = 0; i < tries; i++) trySpawn(level, player);
    SIM.step(HABITAT, player.getX(), player.getY(), player.getZ(), target, config.scatter());
  }

  private static void trySpawn(ClientLevel level, Player player) {
    float a = SIM.rng().range(0f, 6.2831855f);
    float r = SIM.rng().range(4f, RADIUS);
    int x = (int) Math.floor(player.getX() + Math.cos(a) * r);
    int z = (int) Math.floor(player.getZ() + Math.sin(a) * r);
    int y = Ground.height(level, x, z, POS);
    if (Math.abs(y - player.getY()) > RADIUS) return;
    BlockState below = level.getBlockState(POS.set(x, y - 1, z));
    BlockState at = level.getBlockState(POS.set(x, y, z));
    if (!lush(below, at)) return;
    // POS is still the feet cell here; block light of 10 or more, as beside a bright light source,
    // rejects the cell.
    if (level.getBrightness(LightLayer.BLOCK, POS) > 9) return;
    Holder<Biome> biome = level.getBiome(POS);
    boolean swamp = biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP);
    // The pale garden is matched on the text of the biome key; a biome without a key yields an
    // empty string and never matches.
    boolean sky = biome.is(Biomes.DARK_FOREST)
        || biome.unwrapKey().map(Object::toString).orElse("").contains("minecraft:pale_garden");
    float p = 0.35f;
    // Checks run in order, so a swamp gets 0.6 without a water scan, and a cold biome next to
    // water still gets 0.55 rather than 0.06.
    if (swamp) p = 0.6f;
    else if (nearWater(level, x, y, z)) p = 0.55f;
    else if (biome.value().getBaseTemperature() < 0.3f || !biome.value().hasPrecipitation()) p = 0.06f;
    if (SIM.rng().nextFloat() > p) return;
    double fx = x + SIM.rng().nextFloat(), fz = z + SIM.rng().nextFloat();
    // Swamp takes precedence over the dark-forest and pale-garden case, and only swamp spawns pass
    // true as the last argument.
    if (swamp) SIM.spawn(fx, y, fz, 0.7f, 1.0f, 0.3f, true);
    else if (sky) SIM.spawn(fx, y, fz, 0.45f, 0.85f, 1.0f, false);
    else SIM.spawn(fx, y, fz, 0.95f, 0.95f, 0.4f, false);
  }

  /** Does the block at this feet-cell make it a plausible firefly habitat? */
  static boolean lush(BlockState below, BlockState at) {
    // Any fluid in the feet cell, including a waterlogged block, rules the cell out before the
    // block below is checked.
    if (!at.getFluidState().isEmpty()) return false;
    return soil(below) || below.is(Blocks.MOSS_BLOCK) || below.is(Blocks.MUD)
        || below.is(BlockTags.LEAVES) || below.is(Blocks.MANGROVE_ROOTS);
  }

  /**
   * Shared with Butterflies, which accepts the same soil blocks for its meadows.
   */
  static boolean soil(BlockState s) {
    return s.is(BlockTags.DIRT) || s.is(Blocks.GRASS_BLOCK) || s.is(Blocks.PODZOL) || s.is(Blocks.MYCELIUM);
  }

  private static boolean nearWater(ClientLevel level, int x, int y, int z) {
    // Samples every second column from -4 to 4 on both axes, a 5 by 5 grid, over three layers from
    // y-2 to y, at most 75 lookups, and stops at the first water. It moves POS, which trySpawn no
    // longer reads after this call.
    for (int dx = -4; dx <= 4; dx += 2)
      for (int dz = -4; dz <= 4; dz += 2)
        for (int dy = -2; dy <= 0; dy++)
          if (level.getFluidState(POS.set(x + dx, y + dy, z + dz)).is(FluidTags.WATER)) return true;
    return false;
  }
}
