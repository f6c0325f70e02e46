// Stand-in for Google Play services' ActivityRecognition (not on Maven Central).
package com.google.android.gms.location;

public final class ActivityRecognition {
    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi();
}
