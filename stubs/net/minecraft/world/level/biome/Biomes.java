// Stand-in for the game's Biomes: the keys of the biomes the mod names.
package net.minecraft.world.level.biome;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
	public static final ResourceKey<Biome> PLAINS = key("plains");
	public static final ResourceKey<Biome> SUNFLOWER_PLAINS = key("sunflower_plains");
	public static final ResourceKey<Biome> MEADOW = key("meadow");
	public static final ResourceKey<Biome> FLOWER_FOREST = key("flower_forest");
	public static final ResourceKey<Biome> FOREST = key("forest");
	public static final ResourceKey<Biome> BIRCH_FOREST = key("birch_forest");
	public static final ResourceKey<Biome> OLD_GROWTH_BIRCH_FOREST = key("old_growth_birch_forest");
	public static final ResourceKey<Biome> DARK_FOREST = key("dark_forest");
	public static final ResourceKey<Biome> PALE_GARDEN = key("pale_garden");
	public static final ResourceKey<Biome> SWAMP = key("swamp");
	public static final ResourceKey<Biome> MANGROVE_SWAMP = key("mangrove_swamp");
	public static final ResourceKey<Biome> JUNGLE = key("jungle");
	public static final ResourceKey<Biome> SPARSE_JUNGLE = key("sparse_jungle");
	public static final ResourceKey<Biome> BAMBOO_JUNGLE = key("bamboo_jungle");
	public static final ResourceKey<Biome> CHERRY_GROVE = key("cherry_grove");
	public static final ResourceKey<Biome> SAVANNA = key("savanna");

	private Biomes() {
	}

	/**
	 * Each key is a new record compared by value; the game interns its keys, so equal keys are the
	 * same object.
	 */
	private static ResourceKey<Biome> key(String name) {
		return new ResourceKey<>(Identifier.withDefaultNamespace("worldgen/biome"), Identifier.withDefaultNamespace(name));
	}
}
