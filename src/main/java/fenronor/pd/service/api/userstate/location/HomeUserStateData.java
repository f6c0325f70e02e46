/*
 * Holds a home location user state. Besides the base status, timestamp, accuracy and coordinates,
 * it keeps a second latitude/longitude pair, which is appended to the parcel after the base
 * fields. The Parcel constructor reads that pair back in the same order writeToParcel writes it.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeUserStateData extends LocationUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<HomeUserStateData> CREATOR = new Parcelable.Creator<HomeUserStateData>() {
		@Override
		public final HomeUserStateData createFromParcel(Parcel source) {
			return new HomeUserStateData(source);
		}

		@Override
		public final HomeUserStateData[] newArray(int size) {
			return new HomeUserStateData[size];
		}
	};

	/**
	 * A second coordinate pair, stored apart from the latitude and longitude handed to the base
	 * constructor; the two pairs may hold different values.
	 */
	private double mLocationLatitude;
	private double mLocationLongitude;
	
	public HomeUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, double locationLatitude, double locationLongitude) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude);
		mLocationLatitude = locationLatitude;
		mLocationLongitude = locationLongitude;
	}
	
	public HomeUserStateData(Parcel source) {
		// Base fields must be consumed first so that these reads land on the doubles appended by
		// writeToParcel. Swapping the two reads would exchange latitude and longitude.
		super(source);
		mLocationLatitude = source.readDouble();
		mLocationLongitude = source.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the base fields first, then latitude before longitude, matching the read order of
		// the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeDouble(mLocationLatitude);
		dest.writeDouble(mLocationLongitude);
	}

	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.HOME;
	}

	public double getLocationLatitude() {
		return mLocationLatitude;
	}
	
	public double getLocationLongitude() {
		return mLocationLongitude;
	}
}
