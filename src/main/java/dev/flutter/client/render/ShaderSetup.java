package dev.flutter.client.render;

import net.neoforged.bus.api.IEventBus;

/** Empty setup hook; nothing is registered on the mod bus. */
public final class ShaderSetup {
    private ShaderSetup() {
    }

    /**
     * modBus is never used, so any value, including null, is accepted.
     */
    public static void init(IEventBus modBus) {
    }
}
