/*
 * Fetches parking spots around a coordinate on a background thread and broadcasts them.
 * doInBackground builds the query, fetches the response text and returns it paired with the
 * caller's Intent. onPostExecute then parses that text on the main thread into RTParkingSpot
 * objects, attaches them to the Intent under "spots" and sends it.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.util.RTParkingSpot;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

/** Task that fetches parking spots from the server and broadcasts them. */
public final class ParkingSpotParser extends AsyncTask<Object, Integer, Object[]> {
    private Context context;

    /**
     * Creates task.
     *
     * @param context the Context.
     */
    public ParkingSpotParser(Context context) {
        this.context = context;
    }

    @Override
    protected final Object[] doInBackground(Object[] params) {
        double lat = ((Double) params[0]).doubleValue();
        double lon = ((Double) params[1]).doubleValue();
        String auth = (String) params[2];
        long timestamp = ((Long) params[3]).longValue();
        Intent result = (Intent) params[4];

        String url =
                "getParkingSpots.php?auth_token="
                        + auth
                        + "&format=csv&radius=250&latitude="
                        + lat
                        + "&longt="
                        + lon;
        // A timestamp of zero leaves the parameter out of the query.
        if (timestamp != 0) {
            url += "&timestamp=" + timestamp;
        }
        // The values are concatenated without URL encoding, so any spaces are turned into
        // underscores here.
        url = url.replace(' ', '_');
        String server = GeoLookup.serverUrl;
        "US-ASCII".intern();
        // Pairs the response with the caller's Intent so that onPostExecute can fill it in and
        // send it.
        return (new Object[] { GeoLookup.fetchConcat(server, url, 30000), result });
    }

    @Override
    protected final void onPostExecute(Object[] result) {
        super.onPostExecute(result);

        String data = (String) result[0];

        ArrayList<RTParkingSpot> spots = new ArrayList<RTParkingSpot>();

        // Only the first line is used: records are separated by ';' and token 0 is skipped. For
        // example, "h;1.5,2.5,..." yields one record starting at index 1, and each record needs
        // ten comma-separated fields.
        String[] lines = data.split("[\n]");
        String sep = "[;]";
        if (lines.length > 0) {
            // An empty response splits into one empty line, so this check leaves the list empty,
            // and the Intent is still broadcast.
            if (!data.equals("")) {
                String[] tokens = lines[0].split(sep);
                for (int i = 1; i < tokens.length; ++i) {
                    String sep2 = "[,]";
                    String[] s = tokens[i].split(sep2);

                    // A record with fewer than ten fields or an unparsable number is dropped,
                    // while the other records are still kept.
                    try {
                        double lat = Double.parseDouble(s[0]);
                        double lon = Double.parseDouble(s[1]);
                        int prec = Integer.valueOf(s[2]);
                        int q1 = Integer.valueOf(s[3]);
                        boolean free = Integer.parseInt(s[4]) != 0;
                        boolean used = Integer.parseInt(s[5]) != 0;
                        boolean noparking = Integer.parseInt(s[6]) != 0;
                        boolean handicap = Integer.parseInt(s[7]) != 0;
                        int occ = Integer.valueOf(s[8]);
                        long ts = Long.parseLong(s[9]);

                        RTParkingSpot spot =
                                new RTParkingSpot(
                                        lat, lon, prec, q1, free, used, noparking, handicap, occ, ts);
                        spots.add(spot);
                    } catch (Exception e) {
                        // ignore measurements with missing fields.
                    }
                }
            }
        }
        Intent rsIntent = (Intent) result[1];
        rsIntent.putParcelableArrayListExtra("spots", spots);
        // Sent even when no spot was parsed, so receivers must handle an empty list.
        context.sendBroadcast(rsIntent);
    }

    /** Decodes an obfuscated string of the given length, two ints per four chars. */
    private static String decode(int[] h, int i) {
        char[] v = new char[4];
        char[] b = new char[h.length << 1];
        int[] k = (int[]) (ParkingSpotParser.keyTable.clone());

        for (int j = 0; j < h.length; j += 2) {
            v[0] = (char) (h[j] >> 16);
            v[1] = (char) (h[j]);
            v[2] = (char) (h[j + 1] >> 16);
            v[3] = (char) (h[j + 1]);
            XteaCipher.xteaBlock(v, k, false);

            b[j << 1] = v[0];
            b[(j << 1) + 1] = v[1];
            b[(j << 1) + 2] = v[2];
            b[(j << 1) + 3] = v[3];
        }
        return new String(b, 0, i);
    }

    private static int[] keyTable = {};
}
