// Stand-in for the game's InputConstants: input types and the "no key" code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

	private InputConstants() {
	}

	public enum Type {
		KEYSYM
	}

	public record Key(Type type, int value) {
		public int getValue() {
			return value;
		}
	}
}
