/*
 * Holds a location user state for a football stadium point of interest. All stored data and parcel
 * reading and writing come from PoiUserStateData, so this class only supplies the type tag and the
 * Parcelable factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class FootballStadiumUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<FootballStadiumUserStateData> CREATOR = new Parcelable.Creator<FootballStadiumUserStateData>() {
		@Override
		public final FootballStadiumUserStateData createFromParcel(Parcel source) {
			return new FootballStadiumUserStateData(source);
		}

		@Override
		public final FootballStadiumUserStateData[] newArray(int size) {
			return new FootballStadiumUserStateData[size];
		}
	};

	public FootballStadiumUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public FootballStadiumUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.FOOTBALL_STADIUM;
	}
}
