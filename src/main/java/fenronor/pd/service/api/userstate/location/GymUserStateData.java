/*
 * Holds a location user state for a gym point of interest. All data and parcel handling are
 * inherited from PoiUserStateData; this class provides the type tag and its own CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class GymUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<GymUserStateData> CREATOR = new Parcelable.Creator<GymUserStateData>() {
		@Override
		public final GymUserStateData createFromParcel(Parcel source) {
			return new GymUserStateData(source);
		}

		@Override
		public final GymUserStateData[] newArray(int size) {
			return new GymUserStateData[size];
		}
	};

	public GymUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public GymUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.GYM;
	}
}
