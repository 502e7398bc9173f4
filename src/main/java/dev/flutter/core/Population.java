package dev.flutter.core;

/** Firefly population target and per-tick spawn budget. */
public final class Population {
    private Population() {
    }

    /**
     * Target number of flies.
     *
     * @param base       the population at full density
     * @param density    0-100 density (0 = no flies at all)
     * @param activity   activity factor, clamped to at most 1 (0 or less = no flies)
     * @param cap        safety ceiling
     */
    public static int target(int base, int density, float activity, int cap) {
        if (density <= 0 || activity <= 0.0f) {
            return 0;
        }
        // For example, base 100, density 50 and activity 0.8 give 40. Activity above 1 counts as
        // 1.
        int wanted = Math.round(base * (density / 100f) * Math.min(1.0f, activity));
        return Math.max(0, Math.min(cap, wanted));
    }

    /**
     * Spawn attempts to make this tick: a quarter of the deficit (at least one), bounded by the
     * per-tick cap.
     */
    public static int attempts(int count, int target, int perTick) {
        if (count >= target) {
            return 0;
        }
        // A deficit of 10 gives 2 attempts. Any deficit under 8 still gives 1.
        return Math.min(perTick, Math.max(1, (target - count) / 4));
    }
}
