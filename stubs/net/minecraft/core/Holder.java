// Stand-in for the game's Holder: a registry entry together with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
	public boolean is(ResourceKey<T> other) {
		return key.equals(other);
	}

	public Optional<ResourceKey<T>> unwrapKey() {
		return Optional.of(key);
	}
}
