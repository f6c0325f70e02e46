package fenronor.pd.service.analytics;

import java.util.HashMap;
import java.util.Map;

/** The analytics values the service keeps, each under its key. */
public enum FenronorServiceAnalyticsParams {
    DETECTION_STANDARD("detection_standard"), DETECTION_SENSITIVE_LOW("detection_sensitive_low"),
    DETECTION_SENSITIVE_HIGH("detection_sensitive_high"), WINDOW_COUNT_THRESHOLD("window_count_threshold"),
    SESSION_NEW_JUMP("session_new_jump"), SESSION_NEW_COALESCING("session_new_coalescing"),
    SESSION_NEW_STATIONARY("session_new_stationary"), SESSION_NEW_NOUPDATE("session_new_noupdate"),
    SESSION_NEW_MOVING("session_new_moving"), SESSION_POLICY_FIRED("session_policy_fired"),
    k("user_state_asleep"), l("user_state_walking"), m("user_state_running"), n("user_state_cycling"),
    o("user_state_driving");

    public final AnalyticsType type;
    public final String name;
    public final Map<String, Integer> counters = new HashMap<String, Integer>();
    public final Map<String, Boolean> flags = new HashMap<String, Boolean>();

    FenronorServiceAnalyticsParams(String name) {
        this.type = AnalyticsType.COUNTER;
        this.name = name;
        counters.put(name, 0);
        flags.put(name, false);
    }
}
