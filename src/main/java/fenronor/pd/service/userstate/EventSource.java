package fenronor.pd.service.userstate;

/** Where a user-state event comes from. */
public enum EventSource {
    ACTIVITY_RECOGNITION, ACTIVITY_STILL, ACTIVITY_WALKING, AWAKE, CYCLING, DRIVING,
    DRIVING_END, DRIVING_MOTION, DRIVING_PAUSE, DRIVING_START, HOME_CHARGING, HOME_STATIONARY, OFFICE_CHARGING,
    OFFICE_STATIONARY, POI_ARRIVAL, POI_DEPARTURE, RUNNING, SLEEPING, SPEED_UPDATE;

    /** The place detectors' names for the home and office sources: Wi-Fi fingerprints (WifiScanReceiver) and
     *  distance to the stored point (PlaceTracker). Each source's bonus is the other detector's flag. */
    public static final EventSource PRIMARY_PLACE = HOME_STATIONARY, SECONDARY_PLACE = OFFICE_STATIONARY,
            LAST_POINT_PROXIMITY = HOME_CHARGING, FIRST_POINT_PROXIMITY = OFFICE_CHARGING;

    /** The activity classifier's names (ActivityClassifierListener) for the driving and running sources. */
    public static final EventSource ACTIVITY_IN_VEHICLE = DRIVING, ACTIVITY_RUNNING = RUNNING;
}
