// Stand-in for the game's Blocks: the blocks the mod and its example host use.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
	public static final Block AIR = new Block("air", false, 0, Fluids.EMPTY, Set.of());
	public static final Block GRASS_BLOCK = new Block("grass_block", true, 0, Fluids.EMPTY, Set.of(BlockTags.DIRT));
	public static final Block PODZOL = new Block("podzol", true, 0, Fluids.EMPTY, Set.of(BlockTags.DIRT));
	public static final Block MYCELIUM = new Block("mycelium", true, 0, Fluids.EMPTY, Set.of(BlockTags.DIRT));
	public static final Block MUD = new Block("mud", true, 0, Fluids.EMPTY, Set.of(BlockTags.DIRT));
	/**
	 * Moss block has no tags here, though the game's dirt tag includes it.
	 */
	public static final Block MOSS_BLOCK = new Block("moss_block", true, 0, Fluids.EMPTY, Set.of());
	public static final Block MANGROVE_ROOTS = new Block("mangrove_roots", true, 0, Fluids.EMPTY, Set.of());
	public static final Block POPPY = new Block("poppy", false, 0, Fluids.EMPTY, Set.of(BlockTags.FLOWERS));
	public static final Block TORCH = new Block("torch", false, 14, Fluids.EMPTY, Set.of());
	public static final Block WATER = new Block("water", false, 0, Fluids.WATER, Set.of());

	private Blocks() {
	}
}
