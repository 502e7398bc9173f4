// Stand-in for the game's ClientLevel: the level the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
	public ClientLevel(DimensionType dimensionType, Holder<Biome> biome) {
		super(dimensionType, biome);
	}
}
