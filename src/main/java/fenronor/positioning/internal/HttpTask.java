/*
 * Fetches a URL on an AsyncTask background thread and hands the string result to a ResultCallback
 * once the task finishes.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import android.os.AsyncTask;

public final class HttpTask extends AsyncTask {

    private ResultCallback listener;

    public HttpTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first parameter is read and it must be a String URL; executing with no
        // arguments throws here.
        String url = (String) params[0];

        final int timeoutInMillis = 60 * 1000;
        return GeoLookup.fetch(url, timeoutInMillis);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is cast to String, so GeoLookup.fetch must return a String or null.
        listener.onResult((String) result);
    }
}
