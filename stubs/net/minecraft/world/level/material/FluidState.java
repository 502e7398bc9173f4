// Stand-in for the game's FluidState: the fluid a block holds, if any.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid type) {
	public boolean isEmpty() {
		return type == Fluids.EMPTY;
	}

	public boolean is(TagKey<Fluid> tag) {
		return type.tags().contains(tag);
	}
}
