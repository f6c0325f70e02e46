/*
 * Holds a cycling activity event built from the shared status, timestamp, confidence and
 * coordinates. CREATOR rebuilds it from a parcel through the base reader.
 */
package fenronor.pd.service.api.userstate.activity;

import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  Cycling user state data
 */

public class BicycleUserStateData extends ActivityUserStateData {

    private static final long serialVersionUID = 1L;

    public BicycleUserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        super(mUserStateStatus, mEventTimestamp, mConfidenceLevel, mLatitude, mLongitude);
    }

    public BicycleUserStateData(Parcel in)
    {
        super(in);
    }

    /**
     * Required by Parcelable: Android resolves CREATOR by name to rebuild this exact subclass.
     * newArray sizes the typed array that is used when a list or array is unmarshalled.
     */
    public static final Parcelable.Creator<BicycleUserStateData> CREATOR = new Parcelable.Creator<BicycleUserStateData>() {
        @Override
        public BicycleUserStateData createFromParcel(Parcel in) {
            return new BicycleUserStateData(in);
        }

        @Override
        public BicycleUserStateData[] newArray(int size) {
            return new BicycleUserStateData[size];
        }
    };

    /**
     * The class is named for bicycles, but the value receivers match on is CYCLING, the enum
     * constant returned here.
     */
    @Override
    public UserStateActivityType getType() {
        return UserStateActivityType.CYCLING;
    }
}
