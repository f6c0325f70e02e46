/*
 * Holds a location user state for a place of worship point of interest. Stored data and parcel
 * layout are inherited from PoiUserStateData, so this class adds only the PLACE_OF_WORSHIP tag and
 * its own Parcelable CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceOfWorshipUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<PlaceOfWorshipUserStateData> CREATOR = new Parcelable.Creator<PlaceOfWorshipUserStateData>() {
		@Override
		public final PlaceOfWorshipUserStateData createFromParcel(Parcel source) {
			return new PlaceOfWorshipUserStateData(source);
		}

		@Override
		public final PlaceOfWorshipUserStateData[] newArray(int size) {
			return new PlaceOfWorshipUserStateData[size];
		}
	};

	public PlaceOfWorshipUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public PlaceOfWorshipUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.PLACE_OF_WORSHIP;
	}
}
