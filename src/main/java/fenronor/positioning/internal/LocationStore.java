/*
 * Stores location fixes and nearby place names in the database owned by PendingEventStore.
 * insertLocation writes one row with age, latitude, longitude and accuracy. It then asks a remote
 * endpoint through GeoLookup for places within that radius and passes the returned poi_name values
 * to PendingEventStore.insertEntries under the same age. loadStrings runs a decoded query with the
 * age appended and returns the first column of each row. deleteRecords removes rows from two
 * decoded tables using the same clause plus age. Table and column names come from
 * PendingEventStore.decodeString, and most methods advance the static counters branchSeed and
 * branchState.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.internal.GeoLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationStore {
    // Rolling counters that drive the parity checks spread through this class
    private static int branchSeed = 0;
    private static int branchState = 1;
    /**
     * Subtracted from every character in decodeText after the caller's shift is added.
     */
    private static int charShift = 79;

    /**
     * The location row is written before the lookup, so it stays even when no places come back.
     * The calling thread waits for fetchConcat to return before the names are stored.
     */
    public static void insertLocation(Context context, double latitude,
                                      double longitude, double estimatedAccuracy, int age) {
        PendingEventStore pes = PendingEventStore.getInstance(context);
        SQLiteDatabase db = pes.dbHelper.getWritableDatabase();
        ContentValues cv1 = new ContentValues();
        cv1.put(PendingEventStore.decodeString('\u583a', 2, 0).intern(), Integer.valueOf(age));
        cv1.put(PendingEventStore.decodeString('\0', 3, 2).intern(), Double.valueOf(latitude));
        cv1.put(PendingEventStore.decodeString('\u9aa8', 3, 5).intern(), Double.valueOf(longitude));
        cv1.put(PendingEventStore.decodeString('\0', 8, 8).intern(), Double.valueOf(estimatedAccuracy));
        // This is the first of the two tables deleteRecords clears for the same age.
        db.insert(PendingEventStore.decodeString('\u2ff7', 6, 16).intern(), null, cv1);
        List<String> causesJson = fetchJsonField(latitude, longitude,
                estimatedAccuracy);

        // insertEntries receives the list even when it is empty.
        pes.insertEntries(causesJson, age);
        int pCj = LocationStore.branchSeed + 31;
        LocationStore.branchState = pCj % 128;

        if (pCj % 2 == 0) {
            ((LocationStore) null).superHashCode();
        }
    }

    /**
     * Returns an empty list, never null, when the response is null, empty or unparsable. A parse
     * error part way keeps the names added before it. Coordinates 51.5, -0.12 with accuracy 30.0
     * give ?lat=51.5&lng=-0.12&radius=30.0, using Double.toString with no URL encoding.
     */
    private static List<String> fetchJsonField(double latfinal,
                                               double longfinal, double accu) {
        List<String> out = new ArrayList<String>();
        String encoded = new StringBuilder()
                .append("?lat=").append(latfinal)
                .append("&lng=").append(longfinal)
                .append("&radius=").append(accu).toString();
        // No separator is added here, so any slash between base and path must come from apiUrl.
        String reqPack = GeoLookup.apiUrl + "geofence/pois/getPoiAroundLocation.php";
        "UTF-8".intern();
        String body = GeoLookup.fetchConcat(reqPack, encoded, 250000);

        if (body != null) {
            int step = LocationStore.branchSeed + 109;
            LocationStore.branchState = step % 128;

            if (!body.equals("")) {
                try {
                    JSONArray array = new JSONArray(body);

                    // Each element is cast to JSONObject and read with getString, so it must be an
                    // object with a poi_name field; a missing field raises JSONException and ends
                    // the loop.
                    for (int i = 0; i < array.length(); i++) {
                        out.add(((JSONObject) array
                                .get(i))
                                .getString(
                                        "poi_name"));
                        int next = LocationStore.branchSeed + 13;
                        LocationStore.branchState = next % 128;
                    }
                } catch (JSONException exm) {
                    exm.printStackTrace();

                    // The stack trace always prints; the log line also needs the info bit set in
                    // MobilityService.logFlags.
                    if ((MobilityService.logFlags & MobilityService.infoLogFlag) > 0) {
                        Log.i("Fence", new StringBuilder()
                                .append("Cannot parse the POI response: ")
                                .append(exm.getMessage()).toString());
                    }
                }
            }
        }
        return out;
    }

    /**
     * On an empty result moveToFirst leaves isAfterLast true, so the loop is skipped and an empty
     * list is returned.
     */
    public static List<String> loadStrings(Context context, int age) {
        PendingEventStore pes = PendingEventStore.getInstance(context);
        int pCx = LocationStore.branchState + 61;
        LocationStore.branchSeed = pCx % 128;

        if ((MobilityService.logFlags & MobilityService.infoLogFlag) > 0) {
            int logStep = LocationStore.branchState + 63;
            LocationStore.branchSeed = logStep % 128;
            if (logStep % 2 != 0) {
                Log.i(PendingEventStore.decodeString('\u758a', 5, 26).intern(),
                        PendingEventStore.decodeString('\0', 96, 74).intern());
            } else {
                Log.i(PendingEventStore.decodeString('\u758a', 5, 22).intern(),
                        PendingEventStore.decodeString('\0', 12, 67).intern());
            }
        }

        SQLiteDatabase db = pes.dbHelper.getReadableDatabase();
        List<String> out = new ArrayList<String>();
        // The age is appended as decimal text after the decoded prefix; age 7 ends the query in 7.
        String q = PendingEventStore.decodeString('\u259a', 35, 79).intern()
                + age;

        Cursor cc = db.rawQuery(q, null);
        cc.moveToFirst();

        while (cc.isAfterLast() == false)
        {
            // Only the first column is kept; each value is also logged when info logging is on.
            String ccs = cc.getString(0);

            if ((MobilityService.logFlags & MobilityService.infoLogFlag) > 0) {
                Log.i(PendingEventStore.decodeString('\u758a', 5, 22).intern(),
                        new StringBuilder().append(PendingEventStore.decodeString('\0', 8, 114).intern()).append(ccs).toString());
            }
            out.add(ccs);
            cc.moveToNext();
        }

        cc.close();
        return out;
    }

    /**
     * Both parity branches fetch the same PendingEventStore instance and log the same message.
     */
    public static void deleteRecords(Context context, int age) {
        int pCx = LocationStore.branchState + 51;
        LocationStore.branchSeed = pCx % 128;
        PendingEventStore pen = null;
        if (pCx % 2 != 0) {
            pen = PendingEventStore.getInstance(context);

            if ((MobilityService.logFlags & MobilityService.infoLogFlag) > 0) {
                Log.i(PendingEventStore.decodeString('\u758a', 5, 22).intern(),
                        new StringBuilder().append(PendingEventStore.decodeString('\ua812', 13, 51).intern()).append(age).toString());
            }
        } else {
            pen = PendingEventStore
                    .getInstance(context);

            if ((MobilityService.logFlags & MobilityService.infoLogFlag) > 0) {
                Log.i(PendingEventStore.decodeString('\u758a', 5, 22).intern(), new StringBuilder().append(PendingEventStore.decodeString('\ua812', 13, 51).intern()).append(age).toString());
            }
        }
        SQLiteDatabase db = pen.dbHelper
                .getWritableDatabase();
        // The where clause is the decoded prefix followed by the age, passed with no bound
        // arguments; the second delete repeats it on another table.
        db.delete(
                PendingEventStore.decodeString('\u2ff7', 6, 16)
                        .intern(),
                new StringBuilder()
                        .append(PendingEventStore.decodeString('\0', 3, 64).intern())
                        .append(age).toString(), null);
        db.delete(
                PendingEventStore.decodeString('\uddef', 8, 43)
                        .intern(),
                new StringBuilder()
                        .append(PendingEventStore.decodeString('\0', 3, 64).intern())
                        .append(age).toString(), null);
        int pCx2 = LocationStore.branchState + 79;
        LocationStore.branchSeed = pCx2 % 128;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
    private static String decodeText(int shift, int rotation, int length, boolean reverse, String source) {
        // source must hold at least length characters, and rotation must not exceed length.
        char[] src = source != null ? source.toCharArray() : null;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            int step = LocationStore.branchSeed + 85;
            LocationStore.branchState = step % 128;
            // Each output char is src[i] + shift - 79, kept to 16 bits; with shift 80 a source 'a'
            // becomes 'b'.
            decoded[i] = (char) (src[i] + shift);
            decoded[i] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Moves the first rotation chars to the end: length 5 with rotation 2 turns abcde into
            // cdeab.
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            int step = LocationStore.branchState + 87;
            LocationStore.branchSeed = step % 128;
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        } else {
            result = decoded;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
