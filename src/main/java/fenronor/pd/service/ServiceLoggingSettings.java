package fenronor.pd.service;

/**
 * One logging setting of the SDK: the kind of log it is for and the values configured for it.
 */
public class ServiceLoggingSettings {

    /** The kind of a log line, one per part of the SDK that logs. */
    public enum LogType {
        GENERAL, ERROR, DEBUG, LOGGING, SYSLOG, ALARM, METASTATE, BATTERY, ROUTING, DATABASE,
        ACTIVITY_CLASSIFICATION, ACTIVITY_RECOGNITION, ACTIVITY, ACCELEROMETER, PROVIDERS, NETWORK, LOCATION,
        LOCATION_MANAGER, FUSED_LOCATION, ALGORITHM, STATE, SETTINGS, SERVICE, SAMPLING_RATE, POI_DETECTION,
        POI_HISTORY, MOTION, USER_STATE, USER_PROFILE, PRIMARY, SECONDARY
    }

    public final LogType type;
    public final String[] values;

    public ServiceLoggingSettings(LogType type, String[] values) {
        this.type = type;
        this.values = values;
    }
}
