// Stand-in for the game's Biome: its base temperature and whether it rains there.
package net.minecraft.world.level.biome;

public record Biome(float temperature, boolean precipitation) {
	public float getBaseTemperature() {
		return temperature;
	}

	public boolean hasPrecipitation() {
		return precipitation;
	}
}
