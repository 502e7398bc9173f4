/*
 * Plain per-firefly state: position and velocity with previous-tick copies, a home point, color
 * components, fade values and a leaving flag. No logic lives here.
 */
package dev.flutter.core;

/** One glowing insect. Fields are intentionally plain and public. */
public final class Firefly {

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
    public float hover;
    public float red;
    public float green;
    public float blue;
    public float phase;
    public float period;
    public boolean swamp;
    public float fade;
    public float lastFade;
    public boolean leaving;
    public int age;
    public float w1;
    public float w2;
    public float o1;
    public float o2;
    public float o3;
}
