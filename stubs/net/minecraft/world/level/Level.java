// Stand-in for the game's Level: the blocks, biome, light, time and weather that the host sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class Level {
	private static final int MIN_Y = -64;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, Integer> lights = new HashMap<>();
	private final DimensionType dimensionType;
	private final Holder<Biome> biome;
	private int topY = MIN_Y;
	private long gameTime;
	private long dayTime;
	private float rain;

	public Level(DimensionType dimensionType, Holder<Biome> biome) {
		this.dimensionType = dimensionType;
		this.biome = biome;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		BlockPos at = pos.immutable();
		blocks.put(at, state);
		lights.remove(at);
		if (state.getLightEmission() > 0) lights.put(at, state.getLightEmission());
		topY = Math.max(topY, at.getY());
		return true;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	/** The y above the highest block in the column that the heightmap stops at. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int y = topY; y >= MIN_Y; y--)
			if (type.isOpaque().test(getBlockState(pos.set(x, y, z)))) return y + 1;
		return MIN_Y;
	}

	public boolean canSeeSky(BlockPos pos) {
		return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
	}

	/** Sky light is full under open sky; block light falls by one a block from each light source. */
	public int getBrightness(LightLayer layer, BlockPos pos) {
		// Block light passes through blocks, and sky light is only 0 or 15; the game's light
		// engine stops at opaque blocks and fades under cover.
		if (layer == LightLayer.SKY) return canSeeSky(pos) ? 15 : 0;
		int light = 0;
		for (Map.Entry<BlockPos, Integer> source : lights.entrySet())
			light = Math.max(light, source.getValue() - source.getKey().distManhattan(pos));
		return light;
	}

	/**
	 * Ignores pos, so the whole level has one biome, unlike the game.
	 */
	public Holder<Biome> getBiome(BlockPos pos) {
		return biome;
	}

	public DimensionType dimensionType() {
		return dimensionType;
	}

	/**
	 * Ignores partialTick.
	 */
	public float getRainLevel(float partialTick) {
		return rain;
	}

	public void setRainLevel(float rain) {
		this.rain = rain;
	}

	public long getGameTime() {
		return gameTime;
	}

	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public long getOverworldClockTime() {
		return dayTime;
	}
}
