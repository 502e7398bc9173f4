package dev.flutter.core;

/** Firefly bioluminescence: a short, bright flash that decays fast — a real blink, not a slow pulse. */
public final class Glow {
    /** Sync-mode flash period (ticks). */
    public static final float SYNC_PERIOD = 64.0f;

    /** Lowest brightness between flashes (the glow never fully dies, it just dims). */
    public static final float FLOOR = 0.16f;

    private Glow() {
    }

    /**
     * A square-sine flash over a small fraction of the cycle (bright spike, fast decay). Fraction of the
     * cycle that is lit; the fly is dark for the rest.
     */
    private static final float ON = 0.22f;

    /** Normalized bright pulse over one cycle: a fast square-sine flash then long darkness. {@code cycle} is any age/period. */
    public static float flash(float cycle) {
        // This takes the fractional part via floor, so negative cycles also map into [0, 1).
        float c = cycle - (float) Math.floor(cycle);
        if (c >= ON) {
            return 0.0f;
        }
        // Over the lit fraction, sin² rises from 0 to 1 at c = 0.11 and returns to 0 at c = 0.22.
        float s = (float) Math.sin(Math.PI * c / ON);
        return s * s;
    }

    /** Blink brightness in [FLOOR, 1]. Swamp flies in sync mode flash together, offset by a wave across position. */
    public static float blink(Firefly f, double time, boolean sync) {
        float cycle;
        if (sync && f.swamp) {
            // Each block of x+z shifts the cycle by 0.012, so the flash sweeps across the swamp.
            // About 83 blocks apart is one full cycle.
            double wave = (f.x + f.z) * 0.012;
            cycle = (float) (time / SYNC_PERIOD + f.phase * 0.035 + wave);
        } else {
            cycle = (float) (time / f.period + f.phase);
        }
        return FLOOR + (1.0f - FLOOR) * flash(cycle);
    }
}
