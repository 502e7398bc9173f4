/*
 * Per-butterfly state that ButterflySim reads and mutates each tick. The px/py/pz, lastHeading,
 * lastWing and lastFade fields hold the previous tick's values, copied before movement.
 */
package dev.flutter.core;

/** One butterfly. Fields are intentionally plain and public. */
public final class Butterfly {

    public enum State {
        FLY,
        PERCH,
        FLEE
    }

    public double x;
    public double y;
    public double z;
    public double px;
    public double py;
    public double pz;
    public double vx;
    public double vy;
    public double vz;
    public double homeX;
    public double homeZ;
    public float heading;
    public float lastHeading;
    public float wing;
    public float lastWing;
    public float flap;
    public Species species;
    public State state = State.FLY;
    public int timer;
    /**
     * Either null or an x, y, z array naming the flower being approached.
     */
    public double[] flower;
    public int sinceFlower;
    public float fade;
    public float lastFade;
    public boolean leaving;
    public int age;
    public float o1;
    public float o2;
}
