package dev.flutter.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/** The ground beneath a position: the level's motion-blocking heightmap, ignoring leaves. */
public final class Ground {
  private Ground() {}

  /** The y of the first open cell above the ground at (x, z). */
  public static int height(Level level, int x, int z, BlockPos.MutableBlockPos pos) {
    // The result is the first y above the top solid non-leaf block, so spawns land under tree
    // canopies and not on top of them.
    return level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
  }
}
