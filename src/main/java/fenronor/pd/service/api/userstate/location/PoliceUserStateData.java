/*
 * Holds a location user state for a police point of interest. All data and parcelling come from
 * PoiUserStateData; this class supplies the type tag, POLICE_STATION, and its Parcelable factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class PoliceUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<PoliceUserStateData> CREATOR = new Parcelable.Creator<PoliceUserStateData>() {
		@Override
		public final PoliceUserStateData createFromParcel(Parcel source) {
			return new PoliceUserStateData(source);
		}

		@Override
		public final PoliceUserStateData[] newArray(int size) {
			return new PoliceUserStateData[size];
		}
	};

	public PoliceUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public PoliceUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.POLICE_STATION;
	}
}
