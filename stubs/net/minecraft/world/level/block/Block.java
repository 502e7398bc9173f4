// Stand-in for the game's Block: whether it collides, the light it gives, the fluid it holds and its tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public record Block(String name, boolean collision, int lightEmission, Fluid fluid, Set<TagKey<Block>> tags) {
	public BlockState defaultBlockState() {
		return new BlockState(this);
	}
}
