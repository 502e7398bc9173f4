// Stand-in for the game's Fluid: a fluid and its tags.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record Fluid(Set<TagKey<Fluid>> tags) {
	public FluidState defaultFluidState() {
		return new FluidState(this);
	}
}
