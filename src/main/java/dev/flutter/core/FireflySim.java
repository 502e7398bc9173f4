/*
 * Keeps the live list of fireflies and the one seeded Rng that spawning, trimming and movement all
 * draw from in turn. spawn plants a fly with random hover height, blink timing and wander
 * frequencies, and refuses once CAP is reached. step marks surplus flies as leaving, then moves,
 * fades and removes flies in one backward pass. flies() returns the internal list itself, so
 * callers see removals and reordering as they happen.
 */
package dev.flutter.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared firefly flight model for every loader. Each tick {@link #step} eases a fly toward a
 * wandering sine drift velocity, a gentle home spring once it strays past a leash, hover control
 * toward {@code ground + hover}, the optional player scare, and collision (a blocked fly bounces back
 * and adopts its current spot as home; a fly stuck inside terrain is nudged upward).
 */
public final class FireflySim {
    /**
     * Leaving flies count toward this too, so fading flies hold their slots until step removes
     * them.
     */
    public static final int CAP = 320;
    public static final double SCARE = 3.0;
    public static final double DESPAWN = 30.0;
    public static final int FADE_TICKS = 40;

    private static final double CRUISE = 0.022;
    private static final double STEER = 0.06;
    private static final double LEASH = 2.5;
    private static final double LOW = 0.4;
    private static final double HIGH = 2.6;

    private final List<Firefly> flies = new ArrayList<>();
    private final Rng rng;

    public FireflySim(long seed) {
        this.rng = new Rng(seed);
    }

    public List<Firefly> flies() {
        return flies;
    }

    public int size() {
        return flies.size();
    }

    public void clear() {
        flies.clear();
    }

    public Rng rng() {
        return rng;
    }

    public Firefly spawn(double x, double ground, double z, float red, float green, float blue, boolean swamp) {
        if (flies.size() >= CAP) {
            return null;
        }
        Firefly f = new Firefly();
        f.homeX = x;
        f.homeZ = z;
        // Hover lies in about 0.6 to 2.2, inside the LOW to HIGH band where move adds no extra
        // vertical push.
        f.hover = rng.range(0.6f, 2.1999998f);
        f.x = x;
        f.y = ground + f.hover;
        f.z = z;
        f.px = f.x;
        f.py = f.y;
        f.pz = f.z;
        f.red = red;
        f.green = green;
        f.blue = blue;
        f.swamp = swamp;
        f.phase = rng.nextFloat();
        f.period = rng.range(70.0f, 140.0f);
        f.w1 = rng.range(0.018f, 0.035f);
        f.w2 = rng.range(0.012f, 0.025f);
        f.o1 = rng.range(0.0f, 100.0f);
        f.o2 = rng.range(0.0f, 100.0f);
        f.o3 = rng.range(0.0f, 100.0f);
        flies.add(f);
        return f;
    }

    /**
     * Lowers the staying count toward target with at most three random picks per tick; a pick that
     * lands on a fly already leaving is spent, so with 10 staying and target 4 this tick marks
     * between zero and three.
     */
    public void step(Habitat habitat, double playerX, double playerY, double playerZ, int target, boolean scatter) {
        int staying = 0;
        for (Firefly f : flies) {
            if (!f.leaving) {
                staying++;
            }
        }
        for (int i = 0; i < 3 && staying > target; i++) {
            Firefly f = flies.get((int) (rng.nextFloat() * flies.size()));
            if (!f.leaving) {
                f.leaving = true;
                staying--;
            }
        }
        // Runs backward because removal copies the last element, already processed, into slot i,
        // so each fly moves once per tick.
        for (int i = flies.size() - 1; i >= 0; i--) {
            Firefly f = flies.get(i);
            move(f, habitat, playerX, playerY, playerZ, scatter);
            double dx = f.x - playerX;
            double dz = f.z - playerZ;
            if (dx * dx + dz * dz > DESPAWN * DESPAWN || Math.abs(f.y - playerY) > 40.0) {
                f.leaving = true;
            }
            f.lastFade = f.fade;
            float rate = 1.0f / FADE_TICKS;
            // At 1/40 per tick a fly fades fully in or out over 40 ticks.
            f.fade = f.leaving ? f.fade - rate : Math.min(1.0f, f.fade + rate);
            if (f.leaving && f.fade <= 0.0f) {
                int last = flies.size() - 1;
                flies.set(i, flies.get(last));
                flies.remove(last);
            }
        }
    }

    public int staying() {
        int n = 0;
        for (Firefly f : flies) {
            if (!f.leaving) {
                n++;
            }
        }
        return n;
    }

    private void move(Firefly f, Habitat h, double playerX, double playerY, double playerZ, boolean scatter) {
        f.px = f.x;
        f.py = f.y;
        f.pz = f.z;
        f.age++;
        float t = f.age;

        // Wander velocity from summed sines: up to 1.5 per horizontal axis and 0.5 vertically,
        // times CRUISE, so at most 0.033 and 0.011 blocks per tick.
        double wx = Math.sin(t * f.w1 + f.o1) + 0.5 * Math.sin(t * f.w2 * 2.3 + f.o2);
        double wz = Math.cos(t * f.w2 + f.o2) + 0.5 * Math.cos(t * f.w1 * 1.7 + f.o3);
        double wy = Math.sin(t * f.w1 * 0.8 + f.o3) * 0.5;

        double dvx = wx * CRUISE;
        double dvz = wz * CRUISE;
        double dvy = wy * CRUISE;

        // Gentle home drift so a fly roams beside its source instead of hugging the single block it
        // was planted beside.
        double hx = f.homeX - f.x;
        double hz = f.homeZ - f.z;
        double home = Math.sqrt(hx * hx + hz * hz);
        if (home > LEASH) {
            // Pull ramps from zero at the leash to full strength at 5 blocks; dividing by home
            // makes the offset a unit direction, so at 3 blocks the added speed is 0.2 times
            // 0.033, about 0.0066.
            double pull = Math.min(1.0, (home - LEASH) * 0.4) * CRUISE * 1.5 / home;
            dvx += hx * pull;
            dvz += hz * pull;
        }

        double ground = h.ground(f.x, f.z);
        double height = f.y - ground;
        double want = f.hover + Math.sin(t * f.w2 * 0.6 + f.o1) * 0.35;
        // Hover error is scaled by 0.6 and clamped to one CRUISE either way; a fly at height 0.2
        // wanting 1.2 gets 0.0132 up, plus 0.022 more from the LOW check.
        dvy += Math.max(-1.0, Math.min(1.0, (want - height) * 0.6)) * CRUISE;
        if (height < LOW) {
            dvy += CRUISE;
        } else if (height > HIGH) {
            dvy -= CRUISE;
        }

        if (scatter) {
            double ax = f.x - playerX;
            double ay = f.y - (playerY + 1.0);
            double az = f.z - playerZ;
            double d2 = ax * ax + ay * ay + az * az;
            if (d2 < SCARE * SCARE && d2 > 1.0e-6) {
                double d = Math.sqrt(d2);
                // Push falls linearly to zero at SCARE; at d 1.5 it is 0.04 per block of offset.
                // The vertical part always lifts.
                double push = (SCARE - d) / SCARE * 0.12 / d;
                f.vx += ax * push;
                f.vy += Math.abs(ay) * push * 0.5 + 0.004;
                f.vz += az * push;
            }
        }

        // Velocity closes 6 percent of the gap to the desired drift each tick, then loses 3
        // percent to damping, so scare kicks die out over many ticks.
        f.vx += (dvx - f.vx) * STEER;
        f.vy += (dvy - f.vy) * STEER;
        f.vz += (dvz - f.vz) * STEER;
        f.vx *= 0.97;
        f.vy *= 0.97;
        f.vz *= 0.97;

        double nx = f.x + f.vx;
        double ny = f.y + f.vy;
        double nz = f.z + f.vz;
        if (h.open(nx, ny, nz)) {
            f.x = nx;
            f.y = ny;
            f.z = nz;
        } else if (!h.open(f.x, f.y, f.z)) {
            f.y += 0.1;
            f.vy = Math.max(f.vy, 0.0);
        } else {
            f.vx *= -0.5;
            f.vy *= -0.5;
            f.vz *= -0.5;
            f.homeX = f.x;
            f.homeZ = f.z;
        }
    }
}
