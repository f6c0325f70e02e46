/*
 * Sensor reading that holds an int array named bins, null until a caller assigns it.
 */
package fenronor.positioning.internal;

public final class HistogramReading extends SensorReading {
    public int[] bins;
}
