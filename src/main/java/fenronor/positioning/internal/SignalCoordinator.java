/*
 * Opens storage for two tables and passes storage events to a listener on the main thread. The
 * constructor wraps two CREATE TABLE IF NOT EXISTS statements in FixQuery and CacheTable, hands
 * both to one EventDatabaseHelper, refreshes their counts, logs, and posts NotifyTask so that
 * onReady follows. onEvents inserts reports through the first table and posts onReset when the
 * insert returns true. A null listener is replaced by a shared no-op, so callbacks need no null
 * checks. A private routine decodes strings two characters at a time through a character grid.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SignalCoordinator {
    /**
     * Shared by every instance constructed with a null callback.
     */
    private static final CoordinatorListener NO_OP = new CoordinatorListener() {
        public final void onReset() {}
        public final void onReady() {}
    };

    public interface CoordinatorListener {
        void onReset();
        void onReady();
    }

    /**
     * Package-private so that the static accessor can hand it to NotifyTask; it is never null
     * after construction.
     */
    CoordinatorListener listener;
    public FixQuery firstSource;
    public CacheTable secondSource;
    public EventDatabaseHelper dispatcher;

    // Lets NotifyTask reach the listener from outside this class.
    static CoordinatorListener listener(SignalCoordinator coordinator) {
        return coordinator.listener;
    }

    public SignalCoordinator(Context context, CoordinatorListener callback) {
        this.listener = callback;
        if (this.listener == null) { this.listener = NO_OP; }

        this.firstSource = new FixQuery("CREATE TABLE IF NOT EXISTS location_today (report_time INTEGER NOT NULL, location_report TEXT);");
        this.secondSource = new CacheTable("CREATE TABLE IF NOT EXISTS cache_now (report_time INTEGER NOT NULL, json_text TEXT);");

        List<SchemaMigration> stores = new ArrayList<>();
        stores.add(this.firstSource);
        stores.add(this.secondSource);
        this.dispatcher = new EventDatabaseHelper(context, stores);

        // Both refreshes take the helper, so they must follow its creation.
        this.firstSource.refreshCounts(this.dispatcher);
        this.secondSource.refreshCounts(this.dispatcher);

        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "database initiated");
        // Posting queues onReady on the main looper, so it runs after the constructor returns,
        // even when the constructor itself runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new NotifyTask(this));
    }

    public final void onEvents(List<LocationReport> reports) {
        // Nothing happens when insertRecords returns false; when it returns true, onReset is
        // queued for the main thread and is not run on the calling thread.
        if (this.firstSource.insertRecords(reports, this.dispatcher)) {
            final SignalCoordinator coordinator = this;
            new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public final void run() { coordinator.listener.onReset(); } });
        }
    }

    private static char delim = 7;
    private static char[] pool = new char[]{};

    // Decodes an encoded string literal, two characters at a time, using the lookup table.
    private static String decodeString(int length, byte key, String text) {
        char[] chars = (text != null) ? text.toCharArray() : null;
        char[] table = pool;
        char delimiter = delim;

        char[] out = new char[length];
        // An odd length decodes the last character alone by subtracting key and shortens length by
        // one, so the pair loop sees an even count. Example: length 5 fills out[4] first, then
        // pairs 0-1 and 2-3.
        if (length % 2 != 0) { out[--length] = (char) (chars[length] - key); }
        if (length > 1) {
            for (int n = 0; n < length; n += 2) {
                char x = chars[n]; char y = chars[n + 1];
                // A pair of identical characters is only shifted down by key, one character at a
                // time.
                if (x == y) {
                    out[n] = (char) (x - key);
                    out[n + 1] = (char) (y - key);
                } else {
                    // Each character is split by delim into a row and a column index into the grid
                    // held in pool.
                    int xRow = IntMath.divide(x, delimiter);
                    int xCol = IntMath.remainder(x, delimiter);
                    int yRow = IntMath.divide(y, delimiter);
                    int yCol = IntMath.remainder(y, delimiter);
                    // Same column: each character takes the entry at previousIndex of its own row,
                    // in its own column.
                    if (xCol == yCol) {
                        int p = IntMath.previousIndex(xRow, delimiter);
                        int q = IntMath.previousIndex(yRow, delimiter);
                        int r = IntMath.multiplyAdd(p, xCol, delimiter);
                        int s = IntMath.multiplyAdd(q, yCol, delimiter);
                        out[n] = table[r];
                        out[n + 1] = table[s];
                    } else {
                        // Same row: each character takes the entry at previousIndex of its own
                        // column; otherwise each keeps its row and takes the other character's
                        // column.
                        switch (xRow == yRow ? 1 : 0) {
                            case 1:
                                int p = IntMath.previousIndex(xCol, delimiter);
                                int q = IntMath.previousIndex(yCol, delimiter);
                                int r = IntMath.multiplyAdd(xRow, p, delimiter);
                                int s = IntMath.multiplyAdd(yRow, q, delimiter);
                                out[n] = table[r];
                                out[n + 1] = table[s];
                                break;

                            default:
                                int rx = IntMath.multiplyAdd(xRow, yCol, delimiter);
                                int sx = IntMath.multiplyAdd(yRow, xCol, delimiter);
                                out[n] = table[rx];
                                out[n + 1] = table[sx];
                                break;
                        }
                    }
                }
            }
        }
        return new String(out);
    }
}
