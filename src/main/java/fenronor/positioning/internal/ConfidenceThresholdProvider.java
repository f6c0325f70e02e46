/*
 * Supplies confidence thresholds for each activity type and each location type, and says whether
 * that type is active; StateHandlerImpl reads the thresholds to choose Enter or Exit.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.ConfidenceLevelThresholds;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;

public interface ConfidenceThresholdProvider
{
	boolean isActive(UserStateActivityType activityType);

	ConfidenceLevelThresholds getThresholds(UserStateActivityType activityType);

	ConfidenceLevelThresholds getThresholds(UserStateLocationType locationType);

	boolean isActive(UserStateLocationType locationType);
}
