// Stand-in for the game's ResourceKey: the id of an entry in a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier location) {
	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + location + "]";
	}
}
