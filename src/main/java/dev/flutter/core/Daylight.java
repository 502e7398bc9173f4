/*
 * Smoothstep curves that turn world day time or rain strength into 0-to-1 presence factors for the
 * insects.
 */
package dev.flutter.core;

/** Day/night curves. 0 hidden, 1 fully present. */
public final class Daylight {

    public static final int DAY = 24000;
    private Daylight() {
    }

    /** Fireflies appear at night; density peaks around midnight. */
    public static float fireflies(long dayTime) {
        float t = Math.floorMod(dayTime, DAY);
        if (t < 12_000) {
            return 0;
        }
        float rise = smooth(12_300, 14_200, t);
        float fall = 1 - smooth(21_600, 23_200, t);
        // Equals 1 at tick 18000 and falls to 0.5 at ticks 12000 and 24000.
        float midnight = 0.75f + 0.25f * (float) Math.cos((t - 18_000) / 6_000f * Math.PI);
        return rise * fall * midnight;
    }

    /** Butterflies are daytime insects. */
    public static float butterflies(long dayTime) {
        // The 1000-tick shift means full presence runs from day time 1500 to 10000.
        float t = Math.floorMod(dayTime + 1_000, DAY);
        return smooth(500, 2_500, t) * (1 - smooth(11_000, 12_800, t));
    }

    public static float dry(float rain) {
        return 1 - smooth(0.05f, 0.6f, rain);
    }

    /**
     * Clamps the position between from and to into 0..1 and applies 3x² − 2x³, giving a curve with
     * flat ends.
     */
    public static float smooth(float from, float to, float value) {
        float x = Math.max(0, Math.min(1, (value - from) / (to - from)));
        return x * x * (3 - 2 * x);
    }
}
