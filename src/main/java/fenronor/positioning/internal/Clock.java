/*
 * Supplies elapsed time as a long through a single method.
 */
package fenronor.positioning.internal;

public interface Clock {
    long getElapsedTime();
}
