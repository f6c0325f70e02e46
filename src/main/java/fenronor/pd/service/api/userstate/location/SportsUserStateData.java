/*
 * Holds a location user state for a sports point of interest. Fields and parcel layout come from
 * PoiUserStateData; this class adds only the SPORTS type tag and its Parcelable CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class SportsUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<SportsUserStateData> CREATOR = new Parcelable.Creator<SportsUserStateData>() {
		@Override
		public final SportsUserStateData createFromParcel(Parcel source) {
			return new SportsUserStateData(source);
		}

		@Override
		public final SportsUserStateData[] newArray(int size) {
			return new SportsUserStateData[size];
		}
	};

	public SportsUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public SportsUserStateData(Parcel source) {
		super(source);
	}
	
	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.SPORTS;
	}
}
