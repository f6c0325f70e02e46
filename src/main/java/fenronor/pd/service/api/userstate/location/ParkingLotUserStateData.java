/*
 * Holds a location user state for a parking lot point of interest. All fields and parcel handling
 * come from PoiUserStateData; this class contributes only the type tag and the Parcelable factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingLotUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<ParkingLotUserStateData> CREATOR = new Parcelable.Creator<ParkingLotUserStateData>() {
		@Override
		public final ParkingLotUserStateData createFromParcel(Parcel source) {
			return new ParkingLotUserStateData(source);
		}

		@Override
		public final ParkingLotUserStateData[] newArray(int size) {
			return new ParkingLotUserStateData[size];
		}
	};

	public ParkingLotUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public ParkingLotUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.PARKING_LOT;
	}
}
