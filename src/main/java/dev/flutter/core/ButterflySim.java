/*
 * Owns the flock list and a seeded Rng, and advances every butterfly once per step call.
 * Butterflies enter through spawn, which refuses new ones at CAP. In step, surplus butterflies are
 * marked as leaving, each one is moved by a handler for its state (perching, fleeing or flying),
 * and leaving ones are faded out and then removed. The flee and fly handlers both finish in
 * advance, which asks the Habitat whether the next position is open.
 */
package dev.flutter.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable simulation state for butterflies plus the integration loop.
 */
public final class ButterflySim {

    public static final int CAP = 96;
    /**
     * Horizontal distance from the player beyond which a butterfly starts leaving.
     */
    public static final double DESPAWN = 26;
    /**
     * Fade changes by 1/30 per tick, so a full fade in or out takes 30 ticks.
     */
    public static final int FADE_TICKS = 30;
    public static final double SCARE = 3;
    public static final float OPEN = 1.45f;
    private static final double SPEED = 0.075;
    private static final double LEASH = 7;
    private static final float FLAP_RATE = 1.7f;
    private final List<Butterfly> flock = new ArrayList<>();
    private final Rng rng;

    public ButterflySim(long seed) {
        this.rng = new Rng(seed);
    }

    public List<Butterfly> flock() {
        return flock;
    }

    public int size() {
        return flock.size();
    }

    public void clear() {
        flock.clear();
    }

    public Rng rng() {
        return rng;
    }

    public int staying() {
        int n = 0;
        for (Butterfly b : flock) {
            if (!b.leaving) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns null once the flock holds CAP butterflies. Otherwise the new one starts 0.8 to 2.2
     * above ground, with home at its spawn point and previous values equal to current ones.
     */
    public Butterfly spawn(double x, double ground, double z, Species species) {
        if (flock.size() >= CAP) {
            return null;
        }
        Butterfly b = new Butterfly();
        b.x = x;
        b.y = ground + rng.range(0.8f, 2.2f);
        b.z = z;
        b.px = b.x;
        b.py = b.y;
        b.pz = b.z;
        b.homeX = x;
        b.homeZ = z;
        b.species = species;
        b.heading = rng.range(0, (float) (Math.PI * 2));
        b.lastHeading = b.heading;
        b.flap = rng.range(0, 6.28f);
        b.o1 = rng.range(0, 100);
        b.o2 = rng.range(0, 100);
        // A random head start means flocks spawned together finish the 120-tick flower wait in fly
        // at different ticks.
        b.sinceFlower = (int) rng.range(0, 80);
        flock.add(b);
        return b;
    }

    /**
     * Advance every butterfly by one tick around the player at {@code (playerX, playerY, playerZ)},
     * sending extra ones away until at most {@code target} stay.
     */
    public void step(Habitat habitat, double playerX, double playerY, double playerZ, int target, boolean scatter,
            float windX, float windZ) {
        // Leaving flags are assigned in list order, skipping perched and already-leaving
        // butterflies. If too few are eligible, more than target can remain staying this tick.
        int staying = staying();
        for (int i = 0; staying > target && i < flock.size(); i++) {
            Butterfly b = flock.get(i);
            if (!b.leaving && b.state != Butterfly.State.PERCH) {
                b.leaving = true;
                staying--;
            }
        }

        // The loop runs backwards because removal moves the last element into slot i, and that
        // element sits at a higher index already handled this pass, so none is skipped or moved
        // twice.
        for (int i = flock.size() - 1; i >= 0; i--) {
            Butterfly b = flock.get(i);
            move(b, habitat, playerX, playerY, playerZ, scatter, windX, windZ);
            double dx = b.x - playerX;
            double dz = b.z - playerZ;
            if (dx * dx + dz * dz > DESPAWN * DESPAWN || Math.abs(b.y - playerY) > 40) {
                b.leaving = true;
            }
            b.lastFade = b.fade;
            float rate = 1f / FADE_TICKS;
            // A new butterfly reaches full fade after 30 ticks, and a leaving one at fade 1 is
            // removed about 30 ticks later.
            b.fade = b.leaving ? b.fade - rate : Math.min(1f, b.fade + rate);
            if (b.leaving && b.fade <= 0) {
                int last = flock.size() - 1;
                flock.set(i, flock.get(last));
                flock.remove(last);
            }
        }
    }

    private void move(Butterfly b, Habitat habitat, double playerX, double playerY, double playerZ, boolean scatter,
            float windX, float windZ) {
        // Previous values are copied before any change so both ticks' positions, heading and wing
        // remain available.
        b.px = b.x;
        b.py = b.y;
        b.pz = b.z;
        b.lastHeading = b.heading;
        b.lastWing = b.wing;
        b.age++;

        // Distance is measured from 1 above the player's feet. The flee heading atan2(az, ax)
        // points directly away from the player.
        if (scatter && b.state != Butterfly.State.FLEE) {
            final double ax = b.x - playerX;
            final double ay = b.y - (playerY + 1);
            final double az = b.z - playerZ;
            if (ax * ax + ay * ay + az * az < SCARE * SCARE) {
                b.state = Butterfly.State.FLEE;
                b.timer = 40;
                b.flower = null;
                b.sinceFlower = 0;
                b.heading = (float) Math.atan2(az, ax);
                b.lastHeading = b.heading;
                b.vy = 0.06;
            }
        }

        switch (b.state) {
            case PERCH -> perch(b);
            case FLEE -> flee(b, habitat);
            default -> fly(b, habitat, windX, windZ);
        }
    }

    /**
     * Cubing the sine keeps the wings near half open most of the time, while still swinging
     * between 0 and OPEN at a slow 0.035 rate. Perching ends when the timer runs out or once the
     * butterfly is leaving.
     */
    private void perch(Butterfly b) {
        b.vx = 0;
        b.vy = 0;
        b.vz = 0;
        b.flap += 0.035f;
        float c = (float) Math.sin(b.flap);
        b.wing = OPEN * (0.5f + 0.5f * c * c * c);
        if (--b.timer <= 0 || b.leaving) {
            b.state = Butterfly.State.FLY;
            b.flower = null;
            b.sinceFlower = 0;
            b.vy = 0.04;
        }
    }

    /**
     * Horizontal speed is 1.8 times normal along a fixed heading. The vertical update v = 0.95v +
     * 0.002 settles toward 0.04. After the 40-tick timer set in move, the butterfly's home becomes
     * wherever it ended up.
     */
    private void flee(Butterfly b, Habitat habitat) {
        flapWings(b, 1.6f);
        b.vx = Math.cos(b.heading) * SPEED * 1.8;
        b.vz = Math.sin(b.heading) * SPEED * 1.8;
        b.vy = b.vy * 0.95 + 0.002;
        advance(b, habitat);
        if (--b.timer <= 0) {
            b.state = Butterfly.State.FLY;
            b.homeX = b.x;
            b.homeZ = b.z;
        }
    }

    /**
     * Heading combines a wandering sine turn with a clamped pull toward a flower or home. Height
     * is pulled toward a wavering desired altitude. Arrival within 0.2 of a flower switches the
     * butterfly to PERCH and returns early.
     */
    private void fly(Butterfly b, Habitat habitat, float windX, float windZ) {
        flapWings(b, 1f);
        b.sinceFlower++;
        final float t = b.age;

        // Two sines give a wander of at most 0.1 radians per tick.
        float turn = (float) (Math.sin(t * 0.045 + b.o1) * 0.06 + Math.sin(t * 0.13 + b.o2) * 0.04);

        // A search is tried only after 120 ticks without a flower, with a 2% chance per tick.
        if (b.flower == null && b.sinceFlower > 120 && !b.leaving && rng.nextFloat() < 0.02f) {
            b.flower = habitat.flower(b.x, b.y, b.z, rng);
            if (b.flower != null) {
                b.sinceFlower = 0;
            }
        }

        double tx;
        double tz;
        if (b.flower != null) {
            tx = b.flower[0] - b.x;
            tz = b.flower[2] - b.z;
        } else {
            tx = b.homeX - b.x;
            tz = b.homeZ - b.z;
            // Within LEASH (7) of home there is no pull and only the wander steers.
            if (tx * tx + tz * tz < LEASH * LEASH) {
                tx = 0;
                tz = 0;
            }
        }
        if (tx != 0 || tz != 0) {
            float want = (float) Math.atan2(tz, tx);
            // Wrapping the difference makes the butterfly turn the short way. For example, a delta
            // of 1.0 toward a flower gives 0.4, which is clamped to 0.15.
            float delta = wrap(want - b.heading);
            float pull = b.flower != null ? 0.4f : 0.25f;
            turn = turn * (b.flower != null ? 0.3f : 1f) + Math.max(-0.15f, Math.min(0.15f, delta * pull));
        }
        b.heading = wrap(b.heading + turn);

        double speed = SPEED;
        double ground = habitat.ground(b.x, b.z);
        double height = b.y - ground;
        // The desired height swings between 0.5 and 2.3 above ground, and vertical speed grows by
        // 0.03 per unit of height error.
        double desire = 1.4 + Math.sin(t * 0.03 + b.o2) * 0.9;
        double vy = (desire - height) * 0.03 + Math.sin(b.flap) * 0.02;

        if (b.flower != null) {
            double fx = b.flower[0] - b.x;
            double fy = b.flower[1] - b.y;
            double fz = b.flower[2] - b.z;
            double flat = Math.sqrt(fx * fx + fz * fz);
            if (flat < 0.2 && Math.abs(fy) < 0.2) {
                b.x = b.flower[0];
                b.y = b.flower[1];
                b.z = b.flower[2];
                b.vx = 0;
                b.vy = 0;
                b.vz = 0;
                b.state = Butterfly.State.PERCH;
                // Perch length is 60 ticks plus a random share of 140.
                b.timer = 60 + (int) (rng.nextFloat() * 140);
                b.flap = 0;
                return;
            }
            if (flat < 1.5) {
                // Close to the flower the speed is 0.3 times the distance, kept between 0.02 and
                // SPEED. For example, 0.1 away gives 0.03, while 0.5 away gives 0.15, which is
                // capped at 0.075.
                speed = Math.min(SPEED, Math.max(0.02, flat * 0.3));
                b.heading = (float) Math.atan2(fz, fx);
                vy = Math.max(-0.05, Math.min(0.05, fy * 0.2));
            }
            // The flower is dropped if 400 ticks pass after it was chosen without arriving.
            if (b.sinceFlower > 400) {
                b.flower = null;
                b.sinceFlower = 0;
            }
        }

        // Wind pushes less while the butterfly is heading for a flower, which keeps the approach
        // accurate.
        double drift = b.flower != null ? 0.005 : 0.02;
        b.vx = Math.cos(b.heading) * speed + windX * drift;
        b.vz = Math.sin(b.heading) * speed + windZ * drift;
        b.vy = Math.max(-0.06, Math.min(0.06, vy));
        advance(b, habitat);
    }

    private void flapWings(Butterfly b, float boost) {
        b.flap += FLAP_RATE * boost;
        b.wing = OPEN * (0.5f + 0.5f * (float) Math.sin(b.flap));
    }

    /**
     * The move is applied only if the target cell is open. A butterfly already inside a solid spot
     * rises 0.1. Otherwise it tries a small climb with a slight turn, and failing that it turns
     * 135 degrees and drops its flower.
     */
    private void advance(Butterfly b, Habitat habitat) {
        double nx = b.x + b.vx;
        double ny = b.y + b.vy;
        double nz = b.z + b.vz;
        if (habitat.open(nx, ny, nz)) {
            b.x = nx;
            b.y = ny;
            b.z = nz;
        } else if (!habitat.open(b.x, b.y, b.z)) {
            b.y += 0.1;
        } else if (habitat.open(b.x, b.y + 0.08, b.z)) {
            b.y += 0.08;
            b.heading = wrap(b.heading + 0.6f);
        } else {
            b.heading = wrap(b.heading + (float) (Math.PI * 0.75));
            b.flower = null;
        }
    }

    /**
     * Uses float remainder and then one correction into about minus pi to pi. For example, 4
     * becomes 4 minus 2 pi, about -2.28.
     */
    public static float wrap(float a) {
        float v = a % (float) (Math.PI * 2);
        if (v > Math.PI) {
            v -= (float) (Math.PI * 2);
        } else if (v < -Math.PI) {
            v += (float) (Math.PI * 2);
        }
        return v;
    }
}
