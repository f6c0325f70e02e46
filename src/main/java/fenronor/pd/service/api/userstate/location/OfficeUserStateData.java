/*
 * Holds an office location user state. Like the home variant, it stores a second
 * latitude/longitude pair alongside the base coordinates, appending the pair to the parcel after
 * the base fields. The Parcel constructor reads the pair in the same order writeToParcel writes
 * it.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficeUserStateData extends LocationUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<OfficeUserStateData> CREATOR = new Parcelable.Creator<OfficeUserStateData>() {
		@Override
		public final OfficeUserStateData createFromParcel(Parcel source) {
			return new OfficeUserStateData(source);
		}

		@Override
		public final OfficeUserStateData[] newArray(int size) {
			return new OfficeUserStateData[size];
		}
	};

	/**
	 * A second coordinate pair, held separately from the latitude and longitude passed to the base
	 * constructor; the two pairs can differ.
	 */
	private double mLocationLatitude;
	private double mLocationLongitude;
	
	public OfficeUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, double locationLatitude, double locationLongitude) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude);
		mLocationLatitude = locationLatitude;
		mLocationLongitude = locationLongitude;
	}
	
	public OfficeUserStateData(Parcel source) {
		// The base class must read its fields first so that these two reads consume exactly the
		// doubles appended by writeToParcel, latitude then longitude.
		super(source);
		mLocationLatitude = source.readDouble();
		mLocationLongitude = source.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The super call must come first, and the write order must mirror the Parcel constructor;
		// any reordering shifts every later read and corrupts the values.
		super.writeToParcel(dest, flags);
		dest.writeDouble(mLocationLatitude);
		dest.writeDouble(mLocationLongitude);
	}
	
	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.OFFICE;
	}
	
	
	public double getLocationLatitude() {
		return mLocationLatitude;
	}
	
	public double getLocationLongitude() {
		return mLocationLongitude;
	}
}
