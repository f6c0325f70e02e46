// Stand-in for Google Play services' ActivityRecognitionApi (not on Maven Central). The recognizer runs inside Play
// services on a device; here no recognizer runs, so a request is accepted and no update is sent.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class ActivityRecognitionApi {
    public PendingResult<Result> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent) {
        return new PendingResult<Result>(new Result() { });
    }

    public PendingResult<Result> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        return new PendingResult<Result>(new Result() { });
    }
}
