/*
 * Holds a location user state for a shopping mall point of interest. All data and parcelling are
 * inherited from PoiUserStateData; this class supplies the type tag, MALL, and its Parcelable
 * factory.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingMallUserStateData extends PoiUserStateData {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<ShoppingMallUserStateData> CREATOR = new Parcelable.Creator<ShoppingMallUserStateData>() {
		@Override
		public final ShoppingMallUserStateData createFromParcel(Parcel source) {
			return new ShoppingMallUserStateData(source);
		}

		@Override
		public final ShoppingMallUserStateData[] newArray(int size) {
			return new ShoppingMallUserStateData[size];
		}
	};

	public ShoppingMallUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude, name, extraData, isSpecial);
	}
	
	public ShoppingMallUserStateData(Parcel source) {
		super(source);
	}
	
	@Override
	public UserStateLocationType getType() {
		return UserStateLocationType.MALL;
	}
}
