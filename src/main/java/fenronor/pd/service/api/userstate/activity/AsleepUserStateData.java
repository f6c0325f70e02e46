/*
 * Holds an asleep activity event. The constructors forward to the shared base, CREATOR rebuilds
 * instances from a parcel, and getType tags the data as ASLEEP, so a receiver holding a generic
 * ActivityUserStateData can tell which activity it is.
 */
package fenronor.pd.service.api.userstate.activity;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asleep user state data
 */

public class AsleepUserStateData extends ActivityUserStateData {

    private static final long serialVersionUID = 1L;

    public AsleepUserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        super(mUserStateStatus, mEventTimestamp, mConfidenceLevel, mLatitude, mLongitude);
    }

    public AsleepUserStateData(Parcel in)
    {
        super(in);
    }
    /**
     * Android finds this static field by its name when it unmarshals the object, for example
     * inside the parcelable list that UserState.extractCurrentUserState reads. Without it, that
     * read throws.
     */
    public static final Parcelable.Creator<AsleepUserStateData> CREATOR = new Parcelable.Creator<AsleepUserStateData>() {
        @Override
        public AsleepUserStateData createFromParcel(Parcel in) {
            return new AsleepUserStateData(in);
        }

        @Override
        public AsleepUserStateData[] newArray(int size) {
            return new AsleepUserStateData[size];
        }
    };

    @Override
    public UserStateActivityType getType() {
        return UserStateActivityType.ASLEEP;
    }
}
