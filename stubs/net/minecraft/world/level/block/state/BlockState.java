// Stand-in for the game's BlockState: the one state of its block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block) {
	public boolean is(Block other) {
		return block == other;
	}

	public boolean is(TagKey<Block> tag) {
		return block.tags().contains(tag);
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	public boolean blocksMotion() {
		return block.collision();
	}

	public int getLightEmission() {
		return block.lightEmission();
	}

	public FluidState getFluidState() {
		return block.fluid().defaultFluidState();
	}

	/**
	 * Ignores level and pos; a shape is only a full cube or nothing, unlike the game's per-block
	 * shapes.
	 */
	public VoxelShape getCollisionShape(Level level, BlockPos pos) {
		return block.collision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
	}
}
