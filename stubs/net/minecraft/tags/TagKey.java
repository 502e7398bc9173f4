// Stand-in for the game's TagKey: the name of a set of blocks or fluids.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
