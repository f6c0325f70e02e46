/*
 * Holds a location user state for a school point of interest. It has no fields of its own: data
 * and parcel handling come from PoiUserStateData, and this class adds the SCHOOL tag and its
 * CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<SchoolUserStateData> CREATOR = new Parcelable.Creator<SchoolUserStateData>() {
		@Override
		public final SchoolUserStateData createFromParcel(Parcel source) {
			return new SchoolUserStateData(source);
		}

		@Override
		public final SchoolUserStateData[] newArray(int size) {
			return new SchoolUserStateData[size];
		}
	};

	public SchoolUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public SchoolUserStateData(Parcel source) {
		super(source);
	}
	
	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.SCHOOL;
	}
}
