/*
 * Holds a location user state for a fuel station point of interest. It adds no fields:
 * construction and parcelling go through PoiUserStateData, and this class contributes the type tag
 * and its Parcelable CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelStationUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<FuelStationUserStateData> CREATOR = new Parcelable.Creator<FuelStationUserStateData>() {
		@Override
		public final FuelStationUserStateData createFromParcel(Parcel source) {
			return new FuelStationUserStateData(source);
		}

		@Override
		public final FuelStationUserStateData[] newArray(int size) {
			return new FuelStationUserStateData[size];
		}
	};

	public FuelStationUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public FuelStationUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.FUEL_STATION;
	}
}
