/*
 * Holds a location user state for a hotel point of interest. It has no fields of its own:
 * construction and parcelling are inherited from PoiUserStateData, and this class adds the type
 * tag and its CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<HotelUserStateData> CREATOR = new Parcelable.Creator<HotelUserStateData>() {
		@Override
		public final HotelUserStateData createFromParcel(Parcel source) {
			return new HotelUserStateData(source);
		}

		@Override
		public final HotelUserStateData[] newArray(int size) {
			return new HotelUserStateData[size];
		}
	};

	public HotelUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public HotelUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.HOTEL;
	}
}
