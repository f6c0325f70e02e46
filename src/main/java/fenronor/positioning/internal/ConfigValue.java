/*
 * Integer settings for scan timing and track-point limits, exposed only through getters.
 */
package fenronor.positioning.internal;

public interface ConfigValue {
    int getScanIntervalSeconds();
    int readSecond();
    int getMaxTrackPoints();
    int getMaxScansPerTrackPoint();
}
