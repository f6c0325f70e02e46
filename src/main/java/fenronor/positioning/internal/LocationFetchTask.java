/*
 * Reverse-geocodes one fixed coordinate pair off the main thread: the constructor stores it, and
 * doInBackground fetches the service response and parses it into an address, or yields null when
 * the response is null or empty.
 */
package fenronor.positioning.internal;

import android.os.AsyncTask;

public class LocationFetchTask extends AsyncTask {

    private final double latitude;
    private final double longitude;

    @Override
    protected Object doInBackground(Object[] params) {

        String response = LocationQueryFetcher.fetch(this.latitude, this.longitude);
        if (response == null || response.length() == 0) {
            return null;
        }
        return GeoAddressParser.parseAddress(response);

    }

    public LocationFetchTask(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
