package dev.flutter.core;

/** Wild spawn species: a display colour plus a size multiplier (so a species can read bigger/smaller). */
public enum Species {
    /**
     * Components are RGB in 0 to 1. Size 1.0 is the baseline, with MORPHO the largest at 1.35 and
     * CABBAGE_WHITE the smallest at 0.80.
     */
    MONARCH(1.00f, 0.48f, 0.06f, 1.00f),
    MORPHO(0.12f, 0.50f, 1.00f, 1.35f),
    CABBAGE_WHITE(0.96f, 0.96f, 0.90f, 0.80f),
    CHERRY(1.00f, 0.74f, 0.86f, 0.85f),
    BRIMSTONE(1.00f, 0.90f, 0.30f, 0.90f);

    public final float red;
    public final float green;
    public final float blue;

    /** Multiplier applied to the render size. */
    public final float size;

    Species(float red, float green, float blue, float size) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
    }
}
