/*
 * Exercises the simulation rules without the game: the daylight curves, firefly flash and blink,
 * population targets, and the firefly and butterfly simulations. Field is a Habitat with open air
 * at y 0 and above, ground at 0 and an optional fixed flower, so movement, leaving and perching
 * can be checked without any blocks. Several tests set creature fields directly, such as hover
 * height and position, so that a single step's result can be bounded.
 */
package dev.flutter.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CoreRulesTest {
    /** Open air above flat ground at y 0, with one flower (or none). */
    private record Field(double[] flowerAt) implements Habitat {
        public boolean open(double x, double y, double z) {
            return y >= 0;
        }

        public double ground(double x, double z) {
            return 0;
        }

        /**
         * Returns the same flower for every query, or null when there is none; the position and
         * rng are ignored.
         */
        public double[] flower(double x, double y, double z, Rng rng) {
            return flowerAt;
        }
    }

    private static final Field BARE = new Field(null);

    @Test
    void daylightCurves() {
        // Day times wrap at 24000 ticks: 6000 and 12000 give no fireflies, 18000 gives full
        // strength, and -6000 gives the same as 18000.
        assertEquals(0f, Daylight.fireflies(6_000));
        assertEquals(0f, Daylight.fireflies(12_000));
        assertEquals(1f, Daylight.fireflies(18_000), 1e-6f);
        assertEquals(1f, Daylight.fireflies(-6_000), 1e-6f);
        assertEquals(1f, Daylight.butterflies(6_000), 1e-6f);
        assertEquals(0f, Daylight.butterflies(18_000));
        // Dawn rises across the wrap at 24000.
        assertTrue(Daylight.butterflies(23_999) > 0f && Daylight.butterflies(23_999) < Daylight.butterflies(1_000));
        assertEquals(1f, Daylight.dry(0f));
        assertEquals(0f, Daylight.dry(1f));
    }

    @Test
    void glowFlashesBrieflyAndSwampFliesBlinkTogether() {
        // flash takes a phase: 0 and 0.5 are dark, the peak is at 0.11, and -0.89, one whole cycle
        // below 0.11, gives that same peak.
        assertEquals(0f, Glow.flash(0f));
        assertEquals(1f, Glow.flash(0.11f), 1e-4f);
        assertEquals(1f, Glow.flash(-0.89f), 1e-4f);
        assertEquals(0f, Glow.flash(0.5f));
        Firefly a = new Firefly();
        Firefly b = new Firefly();
        a.swamp = b.swamp = true;
        a.period = 70;
        b.period = 140;
        // With the third argument true, the two swamp flies match at tick 30 despite periods of 70
        // and 140; with it false they differ.
        assertEquals(Glow.blink(a, 30, true), Glow.blink(b, 30, true));
        assertNotEquals(Glow.blink(a, 30, false), Glow.blink(b, 30, false));
        // Tick 35 is half of fly a's 70-tick period, and its blink there equals Glow.FLOOR, just
        // as flash(0.5) is 0.
        assertEquals(Glow.FLOOR, Glow.blink(a, 35, false), 1e-6f);
    }

    @Test
    void populationTargetAndAttempts() {
        // A base of 90 is scaled by the density percent and by a factor, then capped by the last
        // argument: 200% gives 180, a factor of 0.5 gives 45, a cap of 96 cuts 180 to 96, and 0
        // for either gives 0. A factor of 3 still gives 90, so the factor counts for no more than
        // 1.
        assertEquals(90, Population.target(90, 100, 1f, 320));
        assertEquals(180, Population.target(90, 200, 1f, 320));
        assertEquals(90, Population.target(90, 100, 3f, 320));
        assertEquals(45, Population.target(90, 100, 0.5f, 320));
        assertEquals(96, Population.target(90, 200, 1f, 96));
        assertEquals(0, Population.target(90, 0, 1f, 320));
        assertEquals(0, Population.target(90, 100, 0f, 320));
        // With 10 of a target of 10 there are no attempts; 5 of 10 gives 1 and 0 of 10 gives 2, so
        // the result is not the raw gap, and 0 of 100 stops at the limit of 6.
        assertEquals(0, Population.attempts(10, 10, 6));
        assertEquals(1, Population.attempts(5, 10, 6));
        assertEquals(2, Population.attempts(0, 10, 6));
        assertEquals(6, Population.attempts(0, 100, 6));
    }

    @Test
    void bothSimulationsStopAtTheirCap() {
        FireflySim flies = new FireflySim(1);
        // Filling the simulation to CAP succeeds; one more spawn returns null instead of a
        // creature.
        for (int i = 0; i < FireflySim.CAP; i++) flies.spawn(0, 0, 0, 1, 1, 1, false);
        assertNull(flies.spawn(0, 0, 0, 1, 1, 1, false));
        ButterflySim flock = new ButterflySim(1);
        for (int i = 0; i < ButterflySim.CAP; i++) flock.spawn(0, 0, 0, Species.MONARCH);
        assertNull(flock.spawn(0, 0, 0, Species.MONARCH));
        // The refused spawn leaves the flock at exactly CAP.
        assertEquals(ButterflySim.CAP, flock.size());
    }

    @Test
    void creaturesFadeInNearAndAreRemovedOnceFadedFar() {
        FireflySim flies = new FireflySim(2);
        ButterflySim flock = new ButterflySim(2);
        Firefly fly = flies.spawn(0, 0, 0, 1, 1, 1, false);
        Butterfly butterfly = flock.spawn(0, 0, 0, Species.MORPHO);
        // Sixty steps with the player at the spawn point are enough for both fades to reach 1.
        for (int i = 0; i < 60; i++) {
            flies.step(BARE, 0, 0, 0, 10, false);
            flock.step(BARE, 0, 0, 0, 10, false, 0, 0);
        }
        assertEquals(1f, fly.fade);
        assertEquals(1f, butterfly.fade);
        // The player walks away: both start leaving, fade out over their fade time, and are removed.
        for (int i = 0; i < 10; i++) {
            // Moving the player 100 blocks along x puts both creatures too far away to stay.
            flies.step(BARE, 100, 0, 0, 10, false);
            flock.step(BARE, 100, 0, 0, 10, false, 0, 0);
        }
        assertTrue(fly.leaving && butterfly.leaving);
        // The fade falls by 1/FADE_TICKS each step, so after ten far steps it is 1 -
        // 10/FADE_TICKS.
        assertEquals(1f - 10f / FireflySim.FADE_TICKS, fly.fade, 1e-4f);
        assertEquals(1f - 10f / ButterflySim.FADE_TICKS, butterfly.fade, 1e-4f);
        // Once a fade reaches 0 the creature is removed, leaving both simulations empty.
        for (int i = 0; i < FireflySim.FADE_TICKS; i++) {
            flies.step(BARE, 100, 0, 0, 10, false);
            flock.step(BARE, 100, 0, 0, 10, false, 0, 0);
        }
        assertEquals(0, flies.size());
        assertEquals(0, flock.size());
    }

    @Test
    void extrasOverTheTargetLeave() {
        FireflySim flies = new FireflySim(3);
        ButterflySim flock = new ButterflySim(3);
        for (int i = 0; i < 5; i++) {
            flies.spawn(0, 0, 0, 1, 1, 1, false);
            flock.spawn(0, 0, 0, Species.BRIMSTONE);
        }
        // With a target of 2 and five creatures, one butterfly step already leaves two staying;
        // the fireflies are given thirty steps before the same count is checked.
        flock.step(BARE, 0, 0, 0, 2, false, 0, 0);
        assertEquals(2, flock.staying());
        for (int i = 0; i < 30; i++) flies.step(BARE, 0, 0, 0, 2, false);
        assertEquals(2, flies.staying());
    }

    @Test
    void fireflyAboveItsHoverBandIsPushedDown() {
        FireflySim flies = new FireflySim(6);
        Firefly f = flies.spawn(0, 0, 0, 1, 1, 1, false);
        // No wander: the fly wants 2.2 and sits at 2.7, above the 2.6 band, so it gets a full extra
        // cruise (0.022) downward on top of the hover error, eased by the 6% steer and 3% damping.
        f.w1 = f.w2 = f.o1 = f.o2 = f.o3 = 0;
        f.hover = 2.2f;
        f.y = 2.7;
        flies.step(BARE, 0, 0, 0, 10, false);
        // The bound is the extra cruise alone after steer and damping, 0.022 × 0.06 × 0.97 ≈
        // 0.00128; the hover error adds more downward speed, so vy must fall below its negative.
        assertTrue(f.vy < -0.022 * 0.06 * 0.97, "vy " + f.vy);
    }

    @Test
    void scatterPushesCreaturesAwayFromThePlayer() {
        FireflySim calm = new FireflySim(4);
        FireflySim scared = new FireflySim(4);
        Firefly still = calm.spawn(1, 0, 0, 1, 1, 1, false);
        Firefly pushed = scared.spawn(1, 0, 0, 1, 1, 1, false);
        // The scare point is one block above the player's feet, so the player stands below the flies.
        double feet = pushed.y - 1;
        calm.step(BARE, 0, feet, 0, 10, false);
        scared.step(BARE, 0, feet, 0, 10, true);
        // Without scatter the fly's x speed stays below 0.01; with it, the fly, one block along +x
        // from the player, gains more than 0.05 along +x.
        assertTrue(Math.abs(still.vx) < 0.01);
        assertTrue(pushed.vx > 0.05);

        ButterflySim flock = new ButterflySim(4);
        Butterfly b = flock.spawn(1, 0, 0, Species.CHERRY);
        double startX = b.x;
        flock.step(BARE, 0, b.y - 1, 0, 10, true, 0, 0);
        // A butterfly scared the same way switches to FLEE in that same step and has already moved
        // away along x.
        assertEquals(Butterfly.State.FLEE, b.state);
        assertTrue(b.x > startX);
    }

    @Test
    void butterflyReachesAFlowerAndPerchesOnIt() {
        double[] flower = {2.5, 0.62, 2.5};
        ButterflySim flock = new ButterflySim(5);
        Butterfly b = flock.spawn(0, 0, 0, Species.CABBAGE_WHITE);
        // Steps until the butterfly perches, giving up after 3000.
        for (int i = 0; i < 3_000 && b.state != Butterfly.State.PERCH; i++)
            flock.step(new Field(flower), 10, 0, 0, 10, false, 0, 0);
        assertEquals(Butterfly.State.PERCH, b.state);
        // Perching puts the butterfly exactly on the flower point, so the coordinates compare
        // equal with no tolerance.
        assertArrayEquals(flower, new double[] {b.x, b.y, b.z});
    }
}
