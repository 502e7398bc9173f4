/*
 * Spawns and advances client-side butterflies around the local player. Each tick turns time of day
 * and rain into an activity level and a population target, runs a batch of trySpawn attempts, then
 * steps the simulation with a level-backed habitat and a slowly turning wind. trySpawn filters a
 * random ground cell near the player by fluid, soil or leaves, open sky and biome, and species
 * picks what spawns there.
 */
package dev.flutter.client;

import dev.flutter.config.FlutterConfig;
import dev.flutter.core.ButterflySim;
import dev.flutter.core.Daylight;
import dev.flutter.core.Population;
import dev.flutter.core.Species;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;

/** world-bound butterflies — flowers and forest edges, daylight, dry weather */
public final class Butterflies {
  static final int BASE = 22;
  private static final float RADIUS = 20f;
  private static final ButterflySim SIM = new ButterflySim(0xB077E5F1L);
  private static final WorldHabitat HABITAT = new WorldHabitat();
  private static final BlockPos.MutableBlockPos POS = new BlockPos.MutableBlockPos();
  /**
   * Target from the latest tick, read through target(); reset sets it back to 0.
   */
  private static int target;

  private Butterflies() {}

  public static ButterflySim sim() {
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
    float rain = level.getRainLevel(1f);
    float activity = config.butterflies()
        ? Daylight.butterflies(Clock.time(level)) * Daylight.dry(rain)
        : 0f;
    target = Population.target(BASE, config.butterflyDensity(), activity, ButterflySim.CAP);
    /* slowly turning wind driven by game time, stronger in rain */
    double gust = level.getGameTime() * 0.0021d;
    // X and Z turn at different rates (periods of about 2992 and 4274 ticks), and rain scales
    // both, so at full rain (1) the wind is doubled.
    float windX = (float) Math.cos(gust) * (1f + rain);
    float windZ = (float) Math.sin(gust * 0.7d) * (1f + rain);
    HABITAT.with(level);
    int tries = Population.attempts(SIM.staying(), target, 3) * 3;
    for (int i = 0; i < tries; i++) trySpawn(level, player);
    SIM.step(HABITAT, player.getX(), player.getY(), player.getZ(), target, config.scatter(), windX, windZ);
  }

  private static void trySpawn(ClientLevel level, Player player) {
    // An angle over a full circle in radians and a distance of 5 to 20 blocks place the candidate
    // in a ring around the player.
    float a = SIM.rng().range(0f, 6.2831855f);
    float r = SIM.rng().range(5f, RADIUS);
    int x = (int) Math.floor(player.getX() + Math.cos(a) * r);
    int z = (int) Math.floor(player.getZ() + Math.sin(a) * r);
    int y = Ground.height(level, x, z, POS);
    // Rejects ground too far above or below the player: ground at y 90 with the player at 64
    // differs by 26, more than 20.
    if (Math.abs(y - player.getY()) > RADIUS) return;
    BlockState below = level.getBlockState(POS.set(x, y - 1, z));
    BlockState at = level.getBlockState(POS.set(x, y, z));
    if (!at.getFluidState().isEmpty()) return;
    boolean meadow = Fireflies.soil(below) || below.is(BlockTags.LEAVES);
    if (!meadow) return;
    // POS still holds the feet cell set two lines up, so the sky check and the biome lookup both
    // use (x, y, z); swapping the two POS.set calls would move them to the block below.
    if (!level.canSeeSky(POS)) return;
    Species species = species(level.getBiome(POS));
    if (species == null) return;
    // A roll above the chance rejects, so flower cells pass 90% of the time and other meadow cells
    // 30%.
    float pCandidate = at.is(BlockTags.FLOWERS) ? 0.9f : 0.3f;
    if (SIM.rng().nextFloat() > pCandidate) return;
    SIM.spawn(x + SIM.rng().nextFloat(), y, z + SIM.rng().nextFloat(), species);
  }

  static Species species(Holder<Biome> b) {
    // The roll is drawn before any biome check, so every call consumes one random number even when
    // the biome fixes the species.
    float roll = SIM.rng().nextFloat();
    if (b.is(Biomes.CHERRY_GROVE)) return Species.CHERRY;
    if (b.is(Biomes.JUNGLE) || b.is(Biomes.SPARSE_JUNGLE) || b.is(Biomes.BAMBOO_JUNGLE)) return Species.MORPHO;
    if (b.is(Biomes.MEADOW) || b.is(Biomes.FLOWER_FOREST) || b.is(Biomes.SUNFLOWER_PLAINS))
      return roll < 0.6f ? Species.CABBAGE_WHITE : Species.MONARCH;
    if (b.is(Biomes.FOREST) || b.is(Biomes.BIRCH_FOREST) || b.is(Biomes.OLD_GROWTH_BIRCH_FOREST))
      return roll < 0.7f ? Species.BRIMSTONE : Species.CABBAGE_WHITE;
    if (b.is(Biomes.PLAINS) || b.is(Biomes.SAVANNA) || b.is(Biomes.SWAMP))
      return roll < 0.75f ? Species.MONARCH : Species.CABBAGE_WHITE;
    Biome biome = b.value();
    // Unlisted biomes fall back to base temperature: one with precipitation at 0.8 passes, one at
    // 0.2 or 1.5 fails, and null makes trySpawn give up.
    if (biome.hasPrecipitation() && biome.getBaseTemperature() >= 0.5f && biome.getBaseTemperature() < 1.5f)
      return roll < 0.5f ? Species.CABBAGE_WHITE : Species.MONARCH;
    return null;
  }
}
