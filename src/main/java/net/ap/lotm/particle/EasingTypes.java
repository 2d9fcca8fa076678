/*
 * Named easing curves mapping progress to an eased value; apply clamps t and then calls the curve
 * lambda stored in each constant.
 */
package net.ap.lotm.particle;

// Standard easing curves; t is clamped to 0-1 since some callers pass a raw tick count
public enum EasingTypes implements Easing {
    IN_SINE(t -> 1 - Math.cos(t * Math.PI / 2)),
    OUT_SINE(t -> Math.sin(t * Math.PI / 2)),
    OUT_CUBIC(t -> 1 - Math.pow(1 - t, 3)),
    OUT_QUART(t -> 1 - Math.pow(1 - t, 4)),
    OUT_QUINT(t -> 1 - Math.pow(1 - t, 5)),
    /**
     * This curve dips below 0 and rises above 1 mid-way; t of exactly 0 or 1 returns early so the
     * ends land exactly on 0 and 1.
     */
    IN_OUT_ELASTIC(t -> {
        if (t == 0 || t == 1) return t;
        double c5 = (2 * Math.PI) / 4.5;
        return t < 0.5
                ? -(Math.pow(2, 20 * t - 10) * Math.sin((20 * t - 11.125) * c5)) / 2
                : (Math.pow(2, -20 * t + 10) * Math.sin((20 * t - 11.125) * c5)) / 2 + 1;
    });

    private final Easing easing;

    EasingTypes(Easing easing) {
        this.easing = easing;
    }

    @Override
    public double apply(double t) {
        // Example: t = 3 becomes 1, so OUT_CUBIC gives 1 - 0^3 = 1.
        return easing.apply(Math.max(0, Math.min(1, t)));
    }
}
