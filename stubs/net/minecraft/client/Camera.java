// Stand-in for the game's Camera: where the frame is seen from, and its rotation.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public record Camera(Vec3 position, Quaternionf rotation) {
}
