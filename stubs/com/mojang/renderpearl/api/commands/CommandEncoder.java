// Stand-in for a command encoder: opens render passes.
package com.mojang.renderpearl.api.commands;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

public final class CommandEncoder {
	private final List<RenderPass> passes;

	public CommandEncoder(List<RenderPass> passes) {
		this.passes = passes;
	}

	/**
	 * Targets and clear values are ignored here; nothing is cleared.
	 */
	public RenderPass createRenderPass(Supplier<String> label, Object colour, Optional<Integer> clearColour, Object depth,
			OptionalDouble clearDepth) {
		RenderPass pass = new RenderPass(label.get());
		passes.add(pass);
		return pass;
	}
}
