package fenronor.positioning.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import fenronor.pd.internal.TrackPoint;

public final class PendingRecordStore {
    /**
     * Global context.
     */
    public final Context context;

    /**
     * SQL datastore access object.
     */
    public final AddressDatabaseHelper helper;

    /**
     * FileLogger.
     */
    public final FormattedLogger reporter;

    /**
     * Device state.
     */
    public final DeviceState settings;

    /**
     * Creates the store.
     *
     * @param context  application context
     * @param helper   SQL datastore access object
     * @param reporter logger
     * @param settings device state
     */
    public PendingRecordStore(
            final Context context,
            final AddressDatabaseHelper helper,
            final FormattedLogger reporter,
            final DeviceState settings
    ) {
        this.context = context;
        this.helper = helper;
        this.reporter = reporter;
        this.settings = settings;
    }

    /**
     * Deletes the object set file and its database record.
     *
     * @param entry
     *         object set entry
     * @param database
     *         database object
     */
    public final void deleteRecord(
            final SQLiteDatabase database,
            final TrackPoint.NamedEntry entry
    ) {
        {
            // delete the object set file
            final String name = entry.name;
            final File root =
                    context.getDir("uploads", Context.MODE_PRIVATE);
            new File(root, name).delete();

            // delete the object set entry
            database.delete("uploads",
                    "_id=?",
                    new String[]{
                            String.valueOf(entry.getRowId())
                    });
        }
        final int state = branchCounter + 23;
        branchToggle = state % 128;
        if (state % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private static int branchCounter = 0;
    private static int branchToggle = 1;

    private static int[] cipherKey = {};

    public static String decodeString(int[] encoded, int length) {
        final int state = branchCounter + 59;
        branchToggle = state % 128;
        final char[] _intermediate;
        final char[] _data;
        final int[] _key;
        int j;
        if (state % 2 == 0) {
            _intermediate = new char[2];
            _data = new char[encoded.length];
            _key = cipherKey.clone();
            j = 1;
        } else {
            _intermediate = new char[4];
            _data = new char[encoded.length << 1];
            _key = cipherKey.clone();
            j = 0;
        }
        final int next = branchToggle + 115;
        branchCounter = next % 128;

        // each pair of ints holds four characters
        for (; j < encoded.length; j += 2) {

            _intermediate[0] = (char) (encoded[j] >> 16);
            _intermediate[1] = (char) encoded[j];
            _intermediate[2] = (char) (encoded[j + 1] >> 16);
            _intermediate[3] = (char) encoded[j + 1];

            XteaCipher.xteaBlock(_intermediate, _key, false);

            _data[j << 1] = _intermediate[0];
            _data[(j << 1) + 1] = _intermediate[1];
            _data[(j << 1) + 2] = _intermediate[2];
            _data[(j << 1) + 3] = _intermediate[3];
        }

        return new String(_data, 0, length);
    }
}
