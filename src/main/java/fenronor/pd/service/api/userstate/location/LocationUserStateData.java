/*
 * Abstract parent for location-category user states. It fixes the category to Location and
 * requires every subclass to name its UserStateLocationType. It adds no fields, so its Parcel
 * constructor simply forwards to UserStateData.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateCategory;
import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;

public abstract class LocationUserStateData extends UserStateData {
	private static final long serialVersionUID = 1L;

	public LocationUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude);
	}
	
	protected LocationUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateCategory getCategory() {
		return UserStateCategory.Location;
	}
	
	/**
	 * Subclasses return a constant here, so the runtime class alone determines the location type.
	 */
	public abstract UserStateLocationType getType();
}
