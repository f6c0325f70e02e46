/*
 * Holds a driving activity event. Every field lives in UserStateData, and this class adds only the
 * DRIVING type tag and the Parcelable creator that unmarshalling needs.
 */
package fenronor.pd.service.api.userstate.activity;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Driving user state data
 */

public class DrivingUserStateData extends ActivityUserStateData {
    private static final long serialVersionUID = 1L;

    public DrivingUserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        super(mUserStateStatus, mEventTimestamp, mConfidenceLevel, mLatitude, mLongitude);
    }

    public DrivingUserStateData(Parcel in)
    {
        super(in);
    }

    /**
     * Android reads this static field by name to rebuild the object. createFromParcel relies on
     * the base constructor, which reads the fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<DrivingUserStateData> CREATOR = new Parcelable.Creator<DrivingUserStateData>() {
        @Override
        public DrivingUserStateData createFromParcel(Parcel in) {
            return new DrivingUserStateData(in);
        }

        @Override
        public DrivingUserStateData[] newArray(int size) {
            return new DrivingUserStateData[size];
        }
    };

    /**
     * The type is fixed per class, so a DrivingUserStateData always reports DRIVING, whatever its
     * status or confidence is.
     */
    @Override
    public UserStateActivityType getType() {
        return UserStateActivityType.DRIVING;
    }
}
