/*
 * Holds a location user state for a golf point of interest. Fields and their parcel order are
 * inherited from PoiUserStateData; this class supplies only the GOLF type tag and the Parcelable
 * factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class GolfUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<GolfUserStateData> CREATOR = new Parcelable.Creator<GolfUserStateData>() {
		@Override
		public final GolfUserStateData createFromParcel(Parcel source) {
			return new GolfUserStateData(source);
		}

		@Override
		public final GolfUserStateData[] newArray(int size) {
			return new GolfUserStateData[size];
		}
	};

	public GolfUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public GolfUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.GOLF;
	}
}
