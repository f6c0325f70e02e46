package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.ConfidenceLevelThresholds;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import java.util.Map;

/**
 * Always returns an enter/exit threshold for any given activity/location.
 * Initializes when instantiated by loading preferences from the preferences file
 * If not specified in the preferences file, it'll return the defaultThresholds specified here.
 * 
 */
public final class ConfidenceThresholdStore implements ConfidenceThresholdProvider {
    private UserStateStore store;
    
    public Map<UserStateActivityType, ConfidenceLevelThresholds> activityThresholds;
    public Map<UserStateLocationType, ConfidenceLevelThresholds> locationThresholds;
    
    private final ConfidenceLevelThresholds defaultThresholds = new ConfidenceLevelThresholds(0.8f, 0.3f);
    
    public ConfidenceThresholdStore(UserStateStore store) {
        this.store = store;
        UserStateConfig config = this.store.readConfig();
        
        activityThresholds = config.getActivityConfig();
        locationThresholds = config.getLocationConfig();
    }

    @Override
    public final ConfidenceLevelThresholds getThresholds(UserStateActivityType activity) {
        ConfidenceLevelThresholds t = activityThresholds.get(activity);
        if (t == null)
            t = activityThresholds.get(UserStateActivityType.ALL);
        if (t == null)
            t = defaultThresholds;
        return t;
    }

    @Override
    public final ConfidenceLevelThresholds getThresholds(UserStateLocationType location) {
        ConfidenceLevelThresholds t = locationThresholds.get(location);
        if (t == null)
            t = locationThresholds.get(UserStateLocationType.ALL);
        if (t == null)
            t = defaultThresholds;
        return t;
    }

    /**
     * Returns true if thresholds are configured for the given activity, either directly or via ALL.
     */
    @Override
    public final boolean isActive(UserStateActivityType activity) {
        boolean active = activityThresholds.get(activity) != null;
        if (!active)
            active = activityThresholds.get(UserStateActivityType.ALL) != null;
        return active;
    }

    /**
     * Returns true if thresholds are configured for the given location, either directly or via ALL.
     */ 
    @Override
    public final boolean isActive(UserStateLocationType location) {
        boolean active = locationThresholds.get(location) != null;
        if (!active)
            active = locationThresholds.get(UserStateLocationType.ALL) != null;
        return active;
    }
}
