/*
 * Holds a running activity event. The constructors pass the status, timestamp, confidence and
 * coordinates to the base unchanged, and getType fixes the type to RUNNING for receivers that
 * handle activity data generically.
 */
package fenronor.pd.service.api.userstate.activity;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Running user state data
 **/

public class RunningUserStateData extends ActivityUserStateData {
    private static final long serialVersionUID = 1L;

    public RunningUserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        super(mUserStateStatus, mEventTimestamp, mConfidenceLevel, mLatitude, mLongitude);
    }

    public RunningUserStateData(Parcel in)
    {
        super(in);
    }

    /**
     * The static creator that Android locates by name. createFromParcel goes through the base
     * parcel reader, so the fields come back in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<RunningUserStateData> CREATOR = new Parcelable.Creator<RunningUserStateData>() {
        @Override
        public RunningUserStateData createFromParcel(Parcel in) {
            return new RunningUserStateData(in);
        }

        @Override
        public RunningUserStateData[] newArray(int size) {
            return new RunningUserStateData[size];
        }
    };

    /**
     * A constant per subclass, which is how a receiver tells running data apart from the other
     * activity data.
     */
    @Override
    public UserStateActivityType getType() {
        return UserStateActivityType.RUNNING;
    }
}
