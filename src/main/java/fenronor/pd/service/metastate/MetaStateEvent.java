package fenronor.pd.service.metastate;

/** An event fed to the meta-state machines; activity events carry a Float confidence. The ordinal is persisted. */
public enum MetaStateEvent {
    NONE(false), REFRESH(false), DRIVING(true), CYCLING(true), WALKING(true), RUNNING(true), IDLE(true), UNKNOWN(true);

    /** Names the cycling machine uses for its own, driving, idle, unknown and timer events. */
    public static final MetaStateEvent TIMER = REFRESH, PRIMARY = DRIVING, SECONDARY = CYCLING, CONFIRMED = IDLE, PENDING = UNKNOWN;

    private final boolean activity;

    MetaStateEvent(boolean activity) {
        this.activity = activity;
    }

    public boolean hasConfidence() {
        return activity;
    }

    public boolean isTransition() {
        return activity;
    }

    public static MetaStateEvent reverseOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : NONE;
    }
}
