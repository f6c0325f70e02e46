package fenronor.positioning.internal;

public final class Constants {
    /** Trigger mode in which sustained accelerometer motion starts the session (MobilityService.getTriggerMode()). */
    public static final String TRIGGER_MODE = "motion";
}
