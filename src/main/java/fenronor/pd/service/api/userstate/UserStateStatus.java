package fenronor.pd.service.api.userstate;

/**
 * User state status: entering or exiting a user state
 */

public enum UserStateStatus {
	
	/**
	 * Order matters: UserStateData parcels these by ordinal.
	 */
	Enter,
    Exit,
	UNKNOWN
	}
