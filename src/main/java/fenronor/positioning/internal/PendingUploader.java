package fenronor.positioning.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.List;

import fenronor.pd.internal.TrackPoint;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PendingUploader implements EventTracker.TimeListener {
    /**
     * Event transport.
     */
    public final EventTracker transport;

    /**
     * Listeners refreshed before every flush.
     */
    final List<LocationUpdatable> uploaders;

    /**
     * Pending data store.
     */
    final PendingRecordStore store;

    /**
     * FileLogger.
     */
    final FormattedLogger logger;

    /**
     * Creates the uploader.
     */
    public PendingUploader(
            final EventTracker transport,
            final List<LocationUpdatable> uploaders,
            final PendingRecordStore store,
            final FormattedLogger logger
    ) {
        this.transport = transport;
        this.uploaders = uploaders;
        this.store = store;
        this.logger = logger;
    }

    /* TimeListener implementation. */

    /**
     * Called on every elapsed time event.
     *
     * @param time
     *         time value of the event
     */
    @Override
    public final void onTime(final long time) {
        // create a background task to flush all pending object sets
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... voids) {
                final int startState = branchToggle + 87;
                branchCounter = startState % 128;

                // log event
                logger.log("Flushing pending object sets");

                // delegate to all event listeners
                for (final LocationUpdatable uploader : uploaders)
                    uploader.refresh();
                switch (store.settings.isValid() ? 1 : 0) {
                    case 1:
                        // obtain a writeable database
                        final SQLiteDatabase database = store.helper.getWritableDatabase();

                        // query the database for pending object sets
                        final Cursor cursor = database.query("uploads",
                                TrackPoint.NamedEntry.keys2, null, null, null, null, null);

                        // check if data is present
                        switch (cursor == null ? 0 : 1) {
                            case 0:
                                // log error and fail
                                store.reporter.log("No pending object sets to upload");
                                break;
                            case 1:
                                // log and stop if no data is present
                                switch (cursor.getCount() == 0 ? 0 : 1) {
                                    case 0: {
                                        final int emptyState = branchToggle + 87;
                                        branchCounter = emptyState % 128;
                                        if (emptyState % 2 != 0) {
                                            store.reporter.log(PendingRecordStore.decodeString(new int[]{}, 96).intern(),
                                                    new Object[1]);
                                        } else {
                                            store.reporter.log("No pending object sets to upload");
                                        }
                                        break;
                                    }
                                    case 1:
                                        // instantiate a new HTTP client
                                        final OkHttpClient client = new OkHttpClient();

                                        // loop through all data rows
                                        while (cursor.moveToNext()) {
                                            // instantiate and retrieve a new object set entry
                                            final TrackPoint.NamedEntry entry =
                                                    new TrackPoint.NamedEntry();
                                            entry.readCursor(cursor);

                                            // log object set information
                                            store.reporter.log("Uploading object set with row id %d, attempt %d of %d, to url %s from file %s",
                                                    entry.getRowId(), entry.count,
                                                    entry.getType(), entry.getValue(),
                                                    entry.name);

                                            // skip entries whose count has reached the limit
                                            switch (entry.count >= entry.getType() ? 1 : 0) {
                                                case 1: {
                                                    final int skipState = branchCounter + 85;
                                                    branchToggle = skipState % 128;
                                                    switch (skipState % 2 == 0 ? 53 : 24) {
                                                        case 53: {
                                                            final Object[] arguments = new Object[0];
                                                            arguments[1] = entry.getRowId();
                                                            store.reporter.log(PendingRecordStore.decodeString(new int[]{}, 9)
                                                                    .intern(), arguments);
                                                            break;
                                                        }
                                                        default:
                                                            store.reporter.log("Skipping object set %d, limit reached", entry.getRowId());
                                                            break;
                                                    }
                                                    final int nextState = branchCounter + 29;
                                                    branchToggle = nextState % 128;
                                                    continue;
                                                }
                                            }

                                            // obtain the object set file
                                            final String name = entry.name;
                                            final File root =
                                                    store.context.getDir("uploads", Context.MODE_PRIVATE);
                                            final File set = new File(root, name);

                                            // construct upload request
                                            final RequestBody data = RequestBody.create(MediaType.parse(entry.label), set);
                                            final Request.Builder request = new Request.Builder();
                                            request.url(entry.getValue()).post(data);

                                            // upload the object set
                                            Response response;
                                            try {
                                                // submit the HTTP request synchronously
                                                response = client.newCall(request.build()).execute();
                                            } catch (final IOException exception) {
                                                // log exception and continue to next object set
                                                store.reporter.log("Failed to upload an object set, error %s",
                                                        exception.getMessage());
                                                continue;
                                            }

                                            // log object set upload result
                                            switch (response.isSuccessful() ? 1 : 0) {
                                                case 0:
                                                    // log upload error
                                                    store.reporter.log("Object set upload was rejected: %s",
                                                            response.message());
                                                    break;
                                                default:
                                                    break;
                                            }

                                            // cleanup: close response, delete record
                                            // and continue looping
                                            response.close();

                                            // delete object set and records
                                            store.deleteRecord(database, entry);
                                        }
                                        break;
                                }
                                cursor.close();
                                break;
                        }
                        break;
                    default:
                        break;
                }
                final int endState = branchToggle + 109;
                branchCounter = endState % 128;
                return null;
            }

            private static int branchCounter = 0;
            private static int branchToggle = 1;
            private static char keyWord3 = '\u269d';
            private static char keyWord1 = '\uc29e';
            private static char keyWord2 = '\u0e46';
            private static char keyWord0 = '\u1138';

            private static String decode(String string) {
                final int state = branchCounter + 83;
                branchToggle = state % 128;
                if (state % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                char[] _data = null;
                if (string != null) {
                    final int next = branchCounter + 17;
                    branchToggle = next % 128;
                    _data = string.toCharArray();
                }
                char[] _temp = new char[_data.length];
                char[] _block = new char[2];
                for (int j = 0; j < _data.length; ) {
                    _block[0] = _data[j];
                    _block[1] = _data[j + 1];
                    CharCipher.decipherBlock(_block, keyWord0, keyWord1, keyWord2, keyWord3);
                    _temp[j] = _block[0];
                    _temp[j + 1] = _block[1];
                    j += 2;
                    final int step = branchCounter + 117;
                    branchToggle = step % 128;
                }
                // the first decoded character holds the string length
                return new String(_temp, 1, _temp[0]);
            }
        }.execute();
    }
}
