// Stand-in for the game's DimensionType: the skybox a dimension draws.
package net.minecraft.world.level.dimension;

public record DimensionType(Skybox skybox) {
	public enum Skybox {
		OVERWORLD,
		END
	}
}
