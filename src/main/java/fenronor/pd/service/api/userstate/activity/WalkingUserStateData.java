/*
 * Holds a walking activity event. It adds no fields of its own: the constructors forward to the
 * base, CREATOR serves Android's unmarshalling, and getType reports WALKING.
 */
package fenronor.pd.service.api.userstate.activity;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  Walking user state data
 */

public class WalkingUserStateData extends ActivityUserStateData {

    private static final long serialVersionUID = 1L;

    public WalkingUserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        super(mUserStateStatus, mEventTimestamp, mConfidenceLevel, mLatitude, mLongitude);
    }

    public WalkingUserStateData(Parcel in)
    {
        super(in);
    }

    /**
     * Android finds CREATOR by name when it rebuilds this class from a parcel. newArray gives a
     * typed array of the requested size for unmarshalled arrays.
     */
    public static final Parcelable.Creator<WalkingUserStateData> CREATOR = new Parcelable.Creator<WalkingUserStateData>() {
        @Override
        public WalkingUserStateData createFromParcel(Parcel in) {
            return new WalkingUserStateData(in);
        }

        @Override
        public WalkingUserStateData[] newArray(int size) {
            return new WalkingUserStateData[size];
        }
    };

    @Override
    public UserStateActivityType getType() {
        // The type is fixed to WALKING here, so this class is the only one shown that reports that
        // enum constant.
        return UserStateActivityType.WALKING;
    }
}
