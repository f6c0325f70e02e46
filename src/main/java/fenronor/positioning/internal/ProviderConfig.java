/*
 * Holds a radius and path, each set once from the constructor's priority and tag arguments.
 */
package fenronor.positioning.internal;

public abstract class ProviderConfig {
    final int radius;
    final String path;

    protected ProviderConfig(int priority, String tag) {
        this.radius = priority;
        this.path = tag;
    }
}
