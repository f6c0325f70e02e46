// Stand-in for Google Play services' ActivityRecognitionResult (not on Maven Central): the confidence (0-100) of each
// activity type, carried in the update intent as the int array extra EXTRA_CONFIDENCES, indexed by type.
package com.google.android.gms.location;

import android.content.Intent;

public class ActivityRecognitionResult {
    public static final String EXTRA_CONFIDENCES = "com.google.android.gms.location.EXTRA_ACTIVITY_CONFIDENCES";
    private final int[] confidences;

    private ActivityRecognitionResult(int[] confidences) {
        this.confidences = confidences;
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        int[] confidences = intent.getIntArrayExtra(EXTRA_CONFIDENCES);
        return confidences == null ? null : new ActivityRecognitionResult(confidences);
    }

    public int getActivityConfidence(int activityType) {
        return activityType < confidences.length ? confidences[activityType] : 0;
    }
}
