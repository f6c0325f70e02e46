// Stand-in for Google Play services' PendingResult (not on Maven Central): the request it stands for is already
// done when it is returned, so the callback gets its result at once.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
