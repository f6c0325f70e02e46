package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cell/wifi fingerprint data up to date.
 */
public final class SignalRecorder {
    private static char cipherKey3 = '\ude47';
    private static char cipherKey1 = '\u50e5';
    private static char cipherKey2 = '\ube3e';
    private static char cipherKey0 = '\ud942';

    private Clock clock;
    private CellStore store;
    private PlaceStore prefs;

    public SignalRecorder(final CellStore store_, final PlaceStore prefs_, Clock clock_) {
        store = store_;
        prefs = prefs_;
        clock = clock_;
    }

    public List<SignalFingerprint> recordObservation(final List<String> scan, final int state, final Location location) {
        long ts = clock.getElapsedTime();
        long lastCleanup = prefs.prefs.getLong(PlaceStore.decodeString('\0', 18, 196).intern(), ts);
        if (!prefs.prefs.contains(PlaceStore.decodeString('\0', 18, 196).intern())) {
            // the first observation starts the week before the first prune
            prefs.prefs.edit().putLong(PlaceStore.decodeString('\0', 18, 196).intern(), ts).commit();
        }

        if ((MobilityService.debugFlags & MobilityService.infoLogFlag) > 0) {
            Log.i("SignalRecorder", "recordObservation, hour: " + state);
        }

        for (int idx = 0; idx < scan.size(); ++idx) {
            String global_id = scan.get(idx);
            String global = global_id.replaceAll(":", "");
            scan.set(idx, global);

            int localId = store.sumCounts(global, state);
            int totalVisits = store.sumCounts(global);
            if (localId == -1) {
                try {
                    SQLiteDatabase database = store.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(CellStore.decode('\ufd97', 7, 120).intern(), global);
                    for (int hour = 0; hour < 24; hour++) {
                        // every hour counts from zero, so that the visit total is a number
                        values.put(CellStore.decode('\0', 1, 127).intern() + hour, 0);
                    }
                    values.put(CellStore.decode('\0', 1, 127).intern() + state, 1);
                    database.insert(CellStore.decode('\0', 8, 1).intern(), null, values);
                } catch (SQLiteException ex) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, CellStore.decode('\0', 20, 128).intern());
                }
                continue;
            }

            localId += 1;

            if (totalVisits < 167) {
                try {
                    SQLiteDatabase database = store.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(CellStore.decode('\0', 1, 127).intern() + state, localId);
                    database.update(CellStore.decode('\0', 8, 1).intern(), values, CellStore.decode('\ufd97', 7, 120).intern() + "=?", new String[]{global});
                } catch (SQLiteException ex) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, CellStore.decode('\0', 23, 215).intern());
                }
            }
        }

        // record entry and location individually
        List<SignalFingerprint> entries = store.loadEntries();
        mergeAndStore(store, entries, scan, location);

        Map<String, Map<Integer, Integer>> histogram = store.loadHistogram();
        if ((MobilityService.debugFlags & MobilityService.infoLogFlag) > 0) {
            for (Map.Entry<String, Map<Integer, Integer>> srcEntry : histogram.entrySet()) {
                Map<Integer, Integer> v = histogram.get(srcEntry.getKey());
                for (int key : v.keySet()) {
                    Log.i("SignalRecorder", "histogram key: " + srcEntry.getKey() + ", hour: " + key + ", count: " + v.get(key));
                }
            }
        }
        final List<SignalFingerprint> bestCluster = pickBestCluster(histogram, entries);
        if (ts - lastCleanup > 604800000L) {
            // prune the histogram at most once a week
            store.prune(histogram);
            prefs.prefs.edit().putLong(PlaceStore.decodeString('\0', 18, 196).intern(), ts).commit();
        }
        return bestCluster;
    }

    private static void mergeAndStore(final CellStore store, final List<SignalFingerprint> entries,
                                      final List<String> sources, final Location location) {
        boolean merged = false;
        for (int i = 0; !merged && i < entries.size(); ++i) {

            SignalFingerprint entry = entries.get(i);
            final List<String> entryTags = entry.tags;

            final List<String> larger, smaller;
            if (entryTags.size() > sources.size()) {
                larger = entryTags;
                smaller = sources;
            } else {
                larger = sources;
                smaller = entryTags;
            }

            // count the sources of the smaller list that are missing from the larger one
            int newEntries = 0, matchedEntries = 0;
            List<String> newMerges = new ArrayList<>();
            for (int l = 0; l < smaller.size(); l++) {
                if (!larger.contains(smaller.get(l))) {
                    newEntries += 1;
                    newMerges.add(smaller.get(l));
                } else {
                    matchedEntries += 1;
                }
            }

            boolean canConflate = false;
            if (newEntries == 0) {
                // in this case, the smaller is a subset of the larger, so it can be overwritten
                canConflate = true;
            } else if (matchedEntries > 0) {
                larger.addAll(newMerges);
                canConflate = true;
            }

            if (canConflate) {
                merged = true;
                if (sources.size() > entryTags.size() || newEntries > 0) {
                    // the merged tags are more than the entry held; update the database
                    store.updateEntry(entry.sourceId, larger);
                }

                if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    // update location on DB
                    final int osmId = entry.sourceId;
                    try {
                        SQLiteDatabase db = store.dbHelper.getWritableDatabase();
                        SignalFingerprint oldEntry = store.loadEntry(osmId);
                        // running average accross sensor bursts
                        double uuid = oldEntry.sampleCount;
                        if (uuid != 0) {
                            double lat = ((1. / (1 + uuid)) * location.getLatitude()) + ((uuid / (1 + uuid)) * oldEntry.latitude);
                            double lon = ((1. / (1 + uuid)) * location.getLongitude()) + ((uuid / (1 + uuid)) * oldEntry.longitude);
                            oldEntry.latitude = lat;
                            oldEntry.longitude = lon;
                            oldEntry.sampleCount = Math.min((int) uuid + 1, 50);
                        } else {
                            oldEntry.latitude = location.getLatitude();
                            oldEntry.longitude = location.getLongitude();
                            oldEntry.sampleCount = 1;
                        }
                        try {
                            db = store.dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put(CellStore.decode('\u0ea7', 3, 19).intern(), oldEntry.latitude);
                            values.put(CellStore.decode('\0', 3, 22).intern(), oldEntry.longitude);
                            values.put(CellStore.decode('\0', 3, 25).intern(), oldEntry.sampleCount);
                            db.update(CellStore.decode('\ue2b8', 15, 28).intern(), values, CellStore.decode('\uc602', 3, 63).intern() + oldEntry.sourceId, null);
                        } catch (SQLiteException ex) {
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, CellStore.decode('\0', 31, 89).intern());
                        }
                    } catch (SQLiteException ex) {
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, CellStore.decode('\0', 31, 89).intern());
                    }
                }
            }
        }

        if (!merged) {
            try {
                SQLiteDatabase db = store.dbHelper.getWritableDatabase();
                String serialized = CellStore.join(sources);
                ContentValues values = new ContentValues();
                values.put(CellStore.decode('\0', 8, 1).intern(), serialized);
                long osmId = db.insert(CellStore.decode('\0', 8, 9).intern(), null, values);
                // store the location of the new entry
                if (location != null) {
                    values = new ContentValues();
                    values.put(CellStore.decode('\u9bf5', 2, 17).intern(), osmId);
                    values.put(CellStore.decode('\u0ea7', 3, 19).intern(), location.getLatitude());
                    values.put(CellStore.decode('\0', 3, 22).intern(), location.getLongitude());
                    values.put(CellStore.decode('\0', 3, 25).intern(), 1);
                    db.insert(CellStore.decode('\ue2b8', 15, 28).intern(), null, values);
                }
            } catch (SQLiteException ex) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, CellStore.decode('\0', 20, 43).intern());
            }
        }
    }

    private static List<SignalFingerprint> pickBestCluster(final Map<String, Map<Integer, Integer>> prefs, final List<SignalFingerprint> entries) {
        Map<SignalFingerprint, Integer> hitMap = new HashMap<>();
        Map<SignalFingerprint, Integer> visitMap = new HashMap<>();
        List<SignalFingerprint> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            SignalFingerprint entry = entries.get(i);
            List<String> nameCombos = entry.tags;
            int accountedHits = 0;
            int visits = 0;
            for (int j = 0; j < nameCombos.size(); j++) {
                Map<Integer, Integer> stats = prefs.get(nameCombos.get(j));
                if (stats != null) {
                    // keys 0-5 are summed as hits, keys 11-15 as visits
                    for (int k = 0; k < 6; k++) {
                        Integer hitCount = stats.get(k);
                        if (hitCount != null) {
                            accountedHits += hitCount;
                        }
                    }
                    hitMap.put(entry, accountedHits);
                    for (int visitSum = 11; visitSum < 16; visitSum++) {
                        Integer visitCount = stats.get(visitSum);
                        if (visitCount != null) {
                            visits += visitCount;
                        }
                    }
                    visitMap.put(entry, visits);
                }
            }
        }

        SignalFingerprint best = null;
        int maxHitCountSoFar = 0;
        for (Map.Entry<SignalFingerprint, Integer> hitCombo : hitMap.entrySet()) {
            if (hitCombo.getValue() > maxHitCountSoFar) {
                maxHitCountSoFar = hitCombo.getValue();
                best = hitCombo.getKey();
            }
        }
        result.add(best);

        best = null;
        maxHitCountSoFar = 0;
        for (Map.Entry<SignalFingerprint, Integer> hitCombo : visitMap.entrySet()) {
            if (hitCombo.getValue() > maxHitCountSoFar) {
                maxHitCountSoFar = hitCombo.getValue();
                best = hitCombo.getKey();
            }
        }
        result.add(best);

        return result;
    }

    private static String d2c(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output = new char[input.length];
        char[] block = new char[2];
        for (int pos = 0; pos < input.length; pos += 2) {
            block[0] = input[pos];
            block[1] = input[pos + 1];
            CharCipher.decipherBlock(block, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            output[pos] = block[0];
            output[pos + 1] = block[1];
        }
        // the first decoded char holds the length
        char length = output[0];
        return new String(output, 1, length);
    }

}
