/*
 * Holds a location user state for a railway station point of interest. Its fields and their parcel
 * order are inherited from PoiUserStateData; the class adds only the RAILWAY_STATION type tag and
 * a Parcelable CREATOR.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class RailwayStationUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<RailwayStationUserStateData> CREATOR = new Parcelable.Creator<RailwayStationUserStateData>() {
		@Override
		public final RailwayStationUserStateData createFromParcel(Parcel source) {
			return new RailwayStationUserStateData(source);
		}

		@Override
		public final RailwayStationUserStateData[] newArray(int size) {
			return new RailwayStationUserStateData[size];
		}
	};

	public RailwayStationUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public RailwayStationUserStateData(Parcel source) {
		super(source);
	}
	
	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.RAILWAY_STATION;
	}
}
