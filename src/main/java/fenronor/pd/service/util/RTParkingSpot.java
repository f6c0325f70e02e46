/*
 * Holds one parking spot's coordinates, counters, flags, accuracy radius and index, exposed
 * through getters only, and carries it across Android Parcels. writeToParcel and CREATOR must
 * agree on one field order: two doubles, two ints, four flags as ints, one int, then one long.
 */
package fenronor.pd.service.util;

import android.os.Parcel;
import android.os.Parcelable;

public class RTParkingSpot implements Parcelable {
	
	private double mLat;
	private double mLng;
	private int mType;
	private int mAge;
	private boolean mParkingAllowed;
	private boolean mParkingLot;
	private boolean mBusStation;
	private boolean mResidential;
	private int mAccuracyRadius;
	private long mIndex;
	
	public RTParkingSpot(double lat, double lng, int type, int age, boolean parkingAllowed, boolean parkingLot, boolean busStation, boolean residential, int accuracyRadius, long index) {
		this.mLat = lat;
		this.mLng = lng;
		this.mType = type;
		this.mAge = age;
		this.mParkingAllowed = parkingAllowed;
		this.mParkingLot = parkingLot;
		this.mBusStation = busStation;
		this.mResidential = residential;
		this.mAccuracyRadius = accuracyRadius;
		this.mIndex = index;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only primitive values are written, so no special content such as file
		// descriptors needs flagging.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(mLat);
		dest.writeDouble(mLng);
		dest.writeInt(mType);
		dest.writeInt(mAge);
		// Each flag goes out as 1 or 0; createFromParcel turns any non-zero int back into true.
		dest.writeInt(mParkingAllowed ? 1 : 0);
		dest.writeInt(mParkingLot ? 1 : 0);
		dest.writeInt(mBusStation ? 1 : 0);
		dest.writeInt(mResidential ? 1 : 0);
		dest.writeInt(mAccuracyRadius);
		dest.writeLong(mIndex);
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them; moving or adding a field on one
	 * side only shifts every later read onto the wrong bytes.
	 */
	public static final Parcelable.Creator<RTParkingSpot> CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel in) {
			double lat = in.readDouble();
			double lng = in.readDouble();
			int type = in.readInt();
			int age = in.readInt();
			boolean parkingAllowed = in.readInt() != 0;
			boolean parkingLot = in.readInt() != 0;
			boolean busStation = in.readInt() != 0;
			boolean residential = in.readInt() != 0;
			int radius = in.readInt();
			long index = in.readLong();
			
			return new RTParkingSpot(lat, lng, type, age, parkingAllowed, parkingLot, busStation, residential, radius, index);
		}

		@Override
		public Object[] newArray(int size) {
			// Parcel uses this to build typed arrays of spots; its slots start as null until
			// filled.
			return new RTParkingSpot[size];
		}
	};

	public double getLat() {
		return mLat;
	}

	public double getLng() {
		return mLng;
	}

	public int getType() {
		return mType;
	}

	public int getAge() {
		return mAge;
	}

	public boolean isParkingAllowed() {
		return mParkingAllowed;
	}

	public boolean isParkingLot() {
		return mParkingLot;
	}

	public boolean isBusStation() {
		return mBusStation;
	}
	
	public boolean isResidential() {
		return mResidential;
	}

	public int getAccuracyRadius() {
		return mAccuracyRadius;
	}
	
	public long getIndex() {
		return mIndex;
	}
}
