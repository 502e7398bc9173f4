// Stand-in for the game's Heightmap types: which blocks each heightmap stops at.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		MOTION_BLOCKING(state -> state.blocksMotion() || !state.getFluidState().isEmpty()),
		/**
		 * Leaves are found by tag here; the game tests for its leaves block class.
		 */
		MOTION_BLOCKING_NO_LEAVES(state -> MOTION_BLOCKING.isOpaque().test(state) && !state.is(BlockTags.LEAVES));

		private final Predicate<BlockState> isOpaque;

		Types(Predicate<BlockState> isOpaque) {
			this.isOpaque = isOpaque;
		}

		public Predicate<BlockState> isOpaque() {
			return isOpaque;
		}
	}
}
