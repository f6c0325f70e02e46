package fenronor.pd.service.api.userstate;

import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * User state manager configuration for activity and location type
 */
public class UserStateConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    // configuration for each user state type: activity and location
    private Map <UserStateActivityType, ConfidenceLevelThresholds> mConfidenceLevelThresholdsPerActivityMap = new HashMap<>();
    /**
     * Both maps start empty, so a default config carries no thresholds for any type.
     */
    private Map<UserStateLocationType, ConfidenceLevelThresholds> mConfidenceLevelThresholdsPerLocationMap = new HashMap<>();

    /**
     * Set the "enter" and "exit" confidence level thresholds for a specific activity type.
     * The enter confidence level should always be greater than the exit confidence level.
     * @param userStateActivityType
     * @param enter
     * @param exit
     */
    public void set(UserStateActivityType userStateActivityType, float enter, float exit)
    {
        // Equal values are rejected as well: 0.8f and 0.5f pass, while 0.5f and 0.5f throw. A NaN
        // value makes the comparison false, so it passes this check.
        if (enter <= exit)
            throw new IllegalArgumentException ("Enter confidence level should be greater than exit confidence level.");

        // This replaces any earlier thresholds for the same type. The later call wins.
        mConfidenceLevelThresholdsPerActivityMap.put(userStateActivityType, new ConfidenceLevelThresholds(enter, exit));
    }

    /**
     * Set the "enter" and "exit" confidence level thresholds for a specific location type.
     * The enter confidence level should always be greater than the exit confidence level.
     * @param userStateLocationType
     * @param enter
     * @param exit
     */
    public void set(UserStateLocationType userStateLocationType, float enter, float exit)
    {
        if (enter <= exit)
            throw new IllegalArgumentException ("Enter confidence level should be greater than exit confidence level.");

        mConfidenceLevelThresholdsPerLocationMap.put(userStateLocationType, new ConfidenceLevelThresholds(enter, exit));
    }

    /**
     * Set the "enter" and "exit" confidence level thresholds for activity type configuration.
     * The enter confidence level should always be greater than the exit confidence level.
     * @param confidenceLevelThresholdsPerActivityMap
     */
    public void setActivityConfig(Map<UserStateActivityType, ConfidenceLevelThresholds> confidenceLevelThresholdsPerActivityMap)
    {
        // The map is kept by reference with no enter-above-exit check, so later edits by the
        // caller show up here. A null argument makes later set calls throw NullPointerException.
        mConfidenceLevelThresholdsPerActivityMap = confidenceLevelThresholdsPerActivityMap;
    }

    /**
     * Set the "enter" and "exit" confidence level thresholds for location type configuration.
     * The enter confidence level should always be greater than the exit confidence level.
     * @param confidenceLevelThresholdsPerLocationMap
     */
    public void setLocationConfig(Map<UserStateLocationType, ConfidenceLevelThresholds> confidenceLevelThresholdsPerLocationMap)
    {
        mConfidenceLevelThresholdsPerLocationMap = confidenceLevelThresholdsPerLocationMap;
    }

    /**
     * Get the confidence level thresholds configuration per activity type
     * @return
     */
    public Map<UserStateActivityType, ConfidenceLevelThresholds> getActivityConfig()
    {
        // Returns the live map, so edits change this config.
        return mConfidenceLevelThresholdsPerActivityMap;
    }

    /**
     * Get the confidence level thresholds configuration per location type
     * @return
     */
    public Map<UserStateLocationType, ConfidenceLevelThresholds> getLocationConfig()
    {
        return mConfidenceLevelThresholdsPerLocationMap;
    }
}
