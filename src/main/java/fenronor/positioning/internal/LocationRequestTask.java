/*
 * Runs a POI lookup off the main thread for one device location and PoiSession. It builds a query
 * URL on the endpoint host carrying latitude, longitude, the session config's radius and the
 * endpoint path, and calls GeoLookup.fetch with it and 90000. The response string, the location
 * and the session then go to the LocationRequestListener on the main thread. The constructor reads
 * the session's config, so the session and its config must exist before the task is created.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

final class LocationRequestTask extends AsyncTask {

    private Location location;

    private ServerEndpoint request;

    private PoiSession locationRequestListener;

    private LocationRequestListener listener;

    @Override
    protected final Object doInBackground(Object... params) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // The radius is read from the session config when the task runs, not when it is
        // constructed.
        double geofenceRadius = locationRequestListener.config.radius;

        // Parameter names come from ServerEndpoint.decodeString and are interned; each value is
        // the plain decimal string of its double.
        Uri target = Uri.parse(request.host).buildUpon()
                .appendQueryParameter(ServerEndpoint.decodeString(-22, (byte)21, (short)0, 443574231, 1154452763).intern(), String.valueOf(lat))
                .appendQueryParameter(ServerEndpoint.decodeString(-22, (byte)-35, (short)0, 443574231, 1154452766).intern(), String.valueOf(lon))
                .appendQueryParameter(ServerEndpoint.decodeString(-22, (byte)-55, (short)0, 443574237, 1154452770).intern(), String.valueOf(geofenceRadius))
                .appendQueryParameter(ServerEndpoint.decodeString(-22, (byte)107, (short)0, 443574241, 1154452773).intern(), request.path).build();
        return GeoLookup.fetch(target.toString(), 90000);
    }

    @Override
    protected final void onPostExecute(Object o) {
        String s = (String) o;
        // The result is cast to String, so doInBackground must return a String or null.
        super.onPostExecute(s);
        listener.onResult(s,location,locationRequestListener);

    }

    public LocationRequestTask(String host,Location location,PoiSession locationRequestListener,LocationRequestListener listener) {
        this.location=location;
        this.locationRequestListener=locationRequestListener;
        this.listener=listener;
        // Reads locationRequestListener.config, so a null session or config throws
        // NullPointerException here.
        this.request = new ServerEndpoint(host, locationRequestListener.config.path);
    }

    public interface LocationRequestListener{
        void onResult(String results,Location location,PoiSession session);
    }
}
