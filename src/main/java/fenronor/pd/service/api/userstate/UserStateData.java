package fenronor.pd.service.api.userstate;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * User state abstract data class
 */
public abstract class UserStateData implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private UserStateStatus mUserStateStatus;
	private long mEventTimestamp;
	private float mConfidenceLevel;
    private double mLatitude;
    private double mLongitude;

    public UserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        this.mUserStateStatus = mUserStateStatus;
        this.mEventTimestamp = mEventTimestamp;
        this.mConfidenceLevel = mConfidenceLevel;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    protected UserStateData(Parcel in)
    {
        // Field order must match writeToParcel exactly. Status travels as its ordinal, so
        // reordering UserStateStatus changes meaning, and an unknown ordinal throws
        // ArrayIndexOutOfBoundsException.
        mUserStateStatus =UserStateStatus.values()[in.readInt()];
        mEventTimestamp = in.readLong();
        mConfidenceLevel = in.readFloat();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null status throws NullPointerException here. No subclass type is written, so the
        // CREATOR used to read the parcel decides the subclass.
        out.writeInt(mUserStateStatus.ordinal());
        out.writeLong(mEventTimestamp);
        out.writeFloat(mConfidenceLevel);
        out.writeDouble(mLatitude);
        out.writeDouble(mLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the user state status: enter or exit.
     * @return
     */
    public UserStateStatus getUserStateStatus()
    {
        return mUserStateStatus;
    }

    /**
     * Get the time that a user state event has occurred.
     * @return
     */
    public long getEventTimestamp()
	{
		return mEventTimestamp;
	}

    /**
     * Get the confidence level of a user state event.
     * @return
     */
    public float getConfidenceLevel()
	{
		return mConfidenceLevel;
	}

    /**
     * Get the latitude of the location that a user state event has occurred.
     * @return
     */
    public double getLatitude() { return mLatitude; }

    /**
     * Get the longitude of the location that a user state event has occurred.
     * @return
     */
    public double getLongitude() { return mLongitude; }

	/**
	 * Get user state category type.
     * Relevant for activity and location category types.
	 * @return
	 */
    public abstract UserStateCategory getCategory();

}
