/*
 * Common base for all reading types: a timestamp plus a start and end time, each zero until set.
 */
package fenronor.positioning.internal;

public abstract class SensorReading {
    public long timestamp;
    public long startTime, endTime;
}
