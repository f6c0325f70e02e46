/*
 * Groups the activity user states under one base. It passes every field to UserStateData unchanged
 * and fixes the category, so each subclass only names its activity type and supplies a Parcelable
 * creator.
 */
package fenronor.pd.service.api.userstate.activity;

import fenronor.pd.service.api.userstate.UserStateCategory;
import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;

import android.os.Parcel;

/**
 * Activity user state data
 */

public abstract class ActivityUserStateData extends UserStateData {

    private static final long serialVersionUID = 1L;

    public ActivityUserStateData(UserStateStatus mUserStateStatus, long mEventTimestamp, float mConfidenceLevel, double mLatitude, double mLongitude) {
        super(mUserStateStatus, mEventTimestamp, mConfidenceLevel, mLatitude, mLongitude);
    }

    /**
     * Forwards to the base parcel reader, which reads the status ordinal, timestamp, confidence,
     * latitude and longitude in the same order that writeToParcel wrote them.
     */
    protected ActivityUserStateData(Parcel in)
    {
        super(in);
    }

    /**
     * Get the type of this activity user state.
     * @return
     */
    public abstract UserStateActivityType getType ();

    @Override
    public UserStateCategory getCategory()
    {
        return UserStateCategory.Activity;
    }
}
