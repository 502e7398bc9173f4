// Stand-in for the game's BlockTags: the block tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> DIRT = new TagKey<>(Identifier.withDefaultNamespace("dirt"));
	public static final TagKey<Block> LEAVES = new TagKey<>(Identifier.withDefaultNamespace("leaves"));
	public static final TagKey<Block> FLOWERS = new TagKey<>(Identifier.withDefaultNamespace("flowers"));

	private BlockTags() {
	}
}
