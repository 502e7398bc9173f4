package dev.flutter.core;

/**
 * Dependency-free seeded RNG. A splitmix64 finalizer makes random-access hashing ({@link #unit}) and
 * sequential use both well distributed.
 */
public final class Rng {
    private long state;

    public Rng(long seed) {
        this.state = seed;
    }

    public static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    /** Deterministic uniform [0,1) from a 64-bit key — same key, same value, no instance state. */
    public static double unit(long key) {
        // >>>11 keeps 53 bits, and scaling by 2^-53 gives every double in [0, 1) on an even grid.
        // The multiply and add spread nearby keys before mixing.
        return (mix(key * 0x9E3779B97F4A7C15L + 7146057691288625177L) >>> 11) * 0x1.0p-53;
    }

    public long nextLong() {
        // This is the splitmix64 golden-ratio step. Each call advances the state once, so
        // sequences repeat for the same seed.
        state += 0x9E3779B97F4A7C15L;
        return mix(state);
    }

    /** Uniform float in [0, 1). */
    public float nextFloat() {
        // The top 24 bits fit a float mantissa exactly, so the result never rounds up to 1.
        return (nextLong() >>> 40) * (1.0f / (1 << 24));
    }

    public float range(float min, float max) {
        return min + (max - min) * nextFloat();
    }

    /** Gaussian via Box-Muller (one sample, the second is discarded). */
    public double gaussian() {
        // u is clamped because log(0) would make the sample infinite.
        double u = Math.max(1.0e-9, nextFloat());
        double v = nextFloat();
        return Math.sqrt(-2.0 * Math.log(u)) * Math.cos(2.0 * Math.PI * v);
    }

    /** Random unit vector as a new {x, y, z} array. */
    public float[] unitVector() {
        // A uniform z with a uniform angle gives points evenly spread over the sphere, not bunched
        // at the poles.
        float z = range(-1.0f, 1.0f);
        float a = range(0.0f, 6.2831853f);
        float r = (float) Math.sqrt(1.0f - z * z);
        return new float[] {r * (float) Math.cos(a), r * (float) Math.sin(a), z};
    }
}
