/*
 * Holds a location user state for a university point of interest. Construction and parcelling go
 * through PoiUserStateData; this class contributes only the UNIVERSITY tag and the Parcelable
 * factory that Android uses to recreate it.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class UniversityUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<UniversityUserStateData> CREATOR = new Parcelable.Creator<UniversityUserStateData>() {
		@Override
		public final UniversityUserStateData createFromParcel(Parcel source) {
			return new UniversityUserStateData(source);
		}

		@Override
		public final UniversityUserStateData[] newArray(int size) {
			return new UniversityUserStateData[size];
		}
	};

	public UniversityUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public UniversityUserStateData(Parcel source) {
		super(source);
	}
	
	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.UNIVERSITY;
	}
}
