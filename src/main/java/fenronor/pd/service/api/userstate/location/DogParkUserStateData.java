/*
 * Holds a location user state for a dog park point of interest. Name, extra data, special flag and
 * parcel layout are inherited from PoiUserStateData; this class adds the type tag and its own
 * CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class DogParkUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<DogParkUserStateData> CREATOR = new Parcelable.Creator<DogParkUserStateData>() {
		@Override
		public final DogParkUserStateData createFromParcel(Parcel source) {
			return new DogParkUserStateData(source);
		}

		@Override
		public final DogParkUserStateData[] newArray(int size) {
			return new DogParkUserStateData[size];
		}
	};

	public DogParkUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public DogParkUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.DOG_PARK;
	}
}
