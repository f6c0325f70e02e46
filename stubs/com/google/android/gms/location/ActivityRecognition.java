// Stand-in for Google Play services' ActivityRecognition (not on Maven Central).
package com.google.android.gms.location;

public final class ActivityRecognition {
    public static final com.google.android.gms.common.api.Api API = new com.google.android.gms.common.api.Api();
    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi();
}
