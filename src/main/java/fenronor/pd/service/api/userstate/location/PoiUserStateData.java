/*
 * Abstract base for named point-of-interest locations. It adds a name, a free-form extra string
 * and a special flag to the location data, and parcels them after the base fields. Concrete
 * subclasses add only a type tag and a CREATOR, relying on this class for all field reading and
 * writing.
 */
package fenronor.pd.service.api.userstate.location;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;

public abstract class PoiUserStateData extends LocationUserStateData {
	private static final long serialVersionUID = 1L;
	
	private String mName;
	private String mExtraData;
	private boolean mIsSpecial;
	
	public PoiUserStateData(UserStateStatus status, long timestampMillis, float estimationAccuracyMeters, double latitude, double longitude, String name, String extraData,
			boolean isSpecial) {
		super(status, timestampMillis, estimationAccuracyMeters, latitude, longitude);
		mName = name;
		mExtraData = extraData;
		mIsSpecial = isSpecial;
	}
	
	protected PoiUserStateData(Parcel source) {
		super(source);
		// Reads back in the order writeToParcel writes: name, then extra data, then flag.
		// readString returns null where null was written.
		mName = source.readString();
		mExtraData = source.readString();
		// The flag travels as a single byte. On reading, only the value 1 gives true; any other
		// byte is treated as false.
		mIsSpecial = source.readByte() == 1;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields must be written first because the Parcel constructor calls super before
		// reading these three values.
		super.writeToParcel(dest, flags);
		dest.writeString(mName);
		dest.writeString(mExtraData);
		// Writes 1 for true and 0 for false, the encoding that the Parcel constructor's comparison
		// with 1 expects.
		dest.writeByte((byte)(mIsSpecial ? 1 : 0));
	}
	
	public String getName() {
		return mName;
	}
	
	public String getExtraData() {
		return mExtraData;
	}
	
	public boolean isSpecial() {
		return mIsSpecial;
	}
}
