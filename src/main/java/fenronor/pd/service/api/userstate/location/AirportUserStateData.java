/*
 * Holds a location user state for an airport point of interest. All fields and parcel handling
 * come from PoiUserStateData; this class adds only the AIRPORT type tag and the Parcelable
 * factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class AirportUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<AirportUserStateData> CREATOR = new Parcelable.Creator<AirportUserStateData>() {
		@Override
		public final AirportUserStateData createFromParcel(Parcel source) {
			return new AirportUserStateData(source);
		}

		@Override
		public final AirportUserStateData[] newArray(int size) {
			return new AirportUserStateData[size];
		}
	};

	public AirportUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public AirportUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.AIRPORT;
	}
}
