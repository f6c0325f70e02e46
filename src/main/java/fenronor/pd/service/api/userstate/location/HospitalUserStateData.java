/*
 * Holds a location user state for a hospital point of interest. Name, extra data and special flag,
 * along with their parcel layout, come from PoiUserStateData; this class adds the type tag and the
 * Parcelable factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class HospitalUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<HospitalUserStateData> CREATOR = new Parcelable.Creator<HospitalUserStateData>() {
		@Override
		public final HospitalUserStateData createFromParcel(Parcel source) {
			return new HospitalUserStateData(source);
		}

		@Override
		public final HospitalUserStateData[] newArray(int size) {
			return new HospitalUserStateData[size];
		}
	};

	public HospitalUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public HospitalUserStateData(Parcel source) {
		super(source);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.HOSPITAL;
	}
}
