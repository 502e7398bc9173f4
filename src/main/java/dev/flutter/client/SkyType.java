package dev.flutter.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.dimension.DimensionType;

/** What this world's sky is: whether the level has the overworld skybox. */
public final class SkyType {
  private SkyType() {}

  public static boolean overworld(ClientLevel level) {
    // The Nether and End skyboxes fail this test, so the runtime clears both simulations there.
    return level.dimensionType().skybox() == DimensionType.Skybox.OVERWORLD;
  }
}
