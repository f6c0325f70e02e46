/*
 * Holds a mode's retry state and the distance threshold that requestUpdate checks against the
 * stored fix.
 */
package fenronor.positioning.internal;

public final class ModeCooldown {
    long lastAttempt = 0;
    int failureCount = 0;
    final double searchRadius;
    PoiStore state;

    public ModeCooldown(PoiStore state, double radius) {
        // Example: a radius of 2 gives 1700.0.
        this.searchRadius = 1000.0d * radius * 0.85d;
        this.state = state;
    }
}
