// Stand-in for the game's Component: literal text, or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public final class Component {
	private final String text;
	private final boolean translate;
	private final Object[] args;

	private Component(String text, boolean translate, Object[] args) {
		this.text = text;
		this.translate = translate;
		this.args = args;
	}

	public static Component literal(String text) {
		return new Component(text, false, new Object[0]);
	}

	public static Component empty() {
		return literal("");
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, true, args);
	}

	/** The text as shown: translated through the loaded language, with each argument filled in. */
	public String getString() {
		if (!translate) return text;
		Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
		return String.format(Language.getInstance().getOrDefault(text), shown);
	}

	@Override
	public String toString() {
		return getString();
	}
}
