package fenronor.pd.service.accelerometerlabeling;

/** Activity labels for recorded accelerometer samples, indexed like the activity recognition confidences. */
public enum Label {
    IN_VEHICLE, ON_BICYCLE, ON_FOOT, STILL, UNKNOWN, TILTING, NONE, WALKING, RUNNING
}
