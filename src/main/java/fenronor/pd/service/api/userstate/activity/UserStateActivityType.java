package fenronor.pd.service.api.userstate.activity;

/**
 * Supported activity types for user state
 */

public enum UserStateActivityType {

	DRIVING,
	CYCLING,
	WALKING,
    RUNNING,
    ASLEEP,
	/**
	 * ALL has no matching data subclass here, so no getType shown returns it.
	 */
	ALL
}
