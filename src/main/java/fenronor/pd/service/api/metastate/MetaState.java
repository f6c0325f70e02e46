package fenronor.pd.service.api.metastate;

/** The user's activity meta state; the ordinal is persisted. */
public enum MetaState {
    DRIVING, CYCLING, WALKING, RUNNING, IDLE, UNKNOWN;

    public static MetaState reverseOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : UNKNOWN;
    }
}
