/*
 * Answers the simulation's habitat queries from one level's blocks. with must run before any
 * query, since level starts null; all three queries overwrite one shared mutable position.
 */
package dev.flutter.client;

import dev.flutter.core.Habitat;
import dev.flutter.core.Rng;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Habitat backed by the blocks of the current level. */
final class WorldHabitat implements Habitat {
  private final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
  private Level level;

  WorldHabitat with(Level level) {
    this.level = level;
    return this;
  }

  @Override
  public boolean open(double x, double y, double z) {
    pos.set(Math.floor(x), Math.floor(y), Math.floor(z));
    BlockState state = level.getBlockState(pos);
    // Open means no fluid and either air or no collision shape, so plants that can be walked
    // through count as open.
    return state.getFluidState().isEmpty()
        && (state.isAir() || state.getCollisionShape(level, pos).isEmpty());
  }

  @Override
  public double ground(double x, double z) {
    return Ground.height(level, (int) Math.floor(x), (int) Math.floor(z), pos);
  }

  @Override
  public double[] flower(double x, double y, double z, Rng rng) {
    // Ten probes within 7 blocks per axis; a hit needs ground within 6 of y and a flower there,
    // returning its centre raised 0.62, else null.
    for (int tries = 0; tries < 10; tries++) {
      int fx = (int) Math.floor(x + rng.range(-7f, 7f));
      int fz = (int) Math.floor(z + rng.range(-7f, 7f));
      int fy = Ground.height(level, fx, fz, pos);
      if (Math.abs(fy - y) > 6) continue;
      if (level.getBlockState(pos.set(fx, fy, fz)).is(BlockTags.FLOWERS))
        return new double[] {fx + 0.5, fy + 0.62, fz + 0.5};
    }
    return null;
  }
}
