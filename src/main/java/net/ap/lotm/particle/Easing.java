package net.ap.lotm.particle;

/**
 * Remaps the group's linear progress so an animation can ease in or out.
 */
@FunctionalInterface
public interface Easing {
    /**
     *
     * @param t The fraction of the duration of the particle group
     * @return The percentage of the animation overall, still from 0-1
     */
    double apply(double t);
}
