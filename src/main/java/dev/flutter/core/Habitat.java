package dev.flutter.core;

/** What the simulation needs from the host world: mid-air collision and ground height. */
public interface Habitat {
    /** True when a firefly fits at this position. */
    boolean open(double x, double y, double z);

    /** Surface height under a column, used to hold a steady hover above terrain. */
    double ground(double x, double z);

    /** A flower position near the given point, or null if none is found. */
    double[] flower(double x, double y, double z, Rng rng);
}
