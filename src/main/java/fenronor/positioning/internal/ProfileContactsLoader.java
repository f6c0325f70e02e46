/*
 * Reads the device owner's profile from the contacts provider and gathers names, nicknames, phone
 * numbers and email addresses into a ProfileData holder. loadProfile first checks the API level
 * and then both the contacts and profile permissions, returning null when either check fails. It
 * then queries the profile's data rows of four MIME types, primary rows first, and files each row
 * by its MIME type. The Columns indexes point into the PROJECTION array, so the two must change
 * together.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public final class ProfileContactsLoader {
    // Keys passed to the cipher that decodes the strings of this class
    private static char fourthKey = '\u97a9';
    private static char secondKey = '\u3423';
    private static char thirdKey = '\u15ed';
    private static char firstKey = '\u661e';
    /**
     * Shared helper for the permission checks that guard the query.
     */
    private static PermissionChecker profileHelper = PermissionChecker.getInstance();

    public static ProfileData loadProfile(Context context) {
        // The profile content URI in ContactsContract.Profile exists only from API 14 on, so older
        // platforms get a single permission check and a null result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            profileHelper.checkPermission(context, "android.permission.READ_CONTACTS");
            return null;
        }
        // Both READ_CONTACTS and READ_PROFILE must pass; otherwise only READ_PROFILE is checked
        // again and null is returned, so callers must handle a null result.
        if (!profileHelper.checkAllPermissions(context, new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_PROFILE"})) {
            profileHelper.checkPermission(context, "android.permission.READ_PROFILE");
            return null;
        }
        // The selection keeps only name, phone, nickname and email rows, and ordering by
        // is_primary descending returns primary rows before the others.
        final Cursor data = context.getContentResolver().query(
            Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data"),
            ProfileColumns.PROJECTION,
            "mimetype=? OR mimetype=? OR mimetype=? OR mimetype=?",
            new String[] {"vnd.android.cursor.item/name", "vnd.android.cursor.item/phone_v2", "vnd.android.cursor.item/nickname", "vnd.android.cursor.item/email_v2"},
            "is_primary DESC");

        final ProfileData result = new ProfileData();

        // Every row matches one of the four branches because of the selection, and each branch
        // skips null values.
        while (data.moveToNext()) {
            final String type = data.getString(Columns.MIMETYPE);
            if (type.equals("vnd.android.cursor.item/name")) {
                final String displayName = data.getString(Columns.DISPLAY_NAME);
                final boolean primary = data.getInt(Columns.IS_PRIMARY) > 0;
                if (displayName != null) {
                    // Both branches add the name to names; a primary row also sets primaryName, so
                    // if several rows are primary the last one read is kept.
                    if (primary) {
                        result.primaryName = displayName;
                        result.names.add(displayName);
                    } else {
                        result.names.add(displayName);
                    }
                }
            } else if (type.equals("vnd.android.cursor.item/phone_v2")) {
                // PHONE_NUMBER is index 3, which the projection maps to data1, the number column
                // for phone rows.
                final String phoneNumber = data.getString(Columns.PHONE_NUMBER);
                if(null != phoneNumber) {result.phoneNumbers.add(phoneNumber);}
            } else if (type.equals("vnd.android.cursor.item/email_v2")) {
                // START is index 2, also data1, which holds the address for email rows.
                final String  emailAddress = data.getString(Columns.START);
                if(null != emailAddress) result.emailAddresses.add(emailAddress);
            } else if (type.equals("vnd.android.cursor.item/nickname")) {
                final String nickName = data.getString(Columns.ALTERNATIVE_NAME);
                final boolean primary = data.getInt(Columns.IS_ALT_PRIMARY) > 0;
                if (nickName != null) {
                    // Mirrors the name branch: a primary nickname sets secondaryName and is also
                    // added to nicknames.
                    if (primary) {
                        result.secondaryName = nickName;
                        result.nicknames.add(nickName);
                    } else {
                        result.nicknames.add(nickName);
                    }
                }
            }
        }

        data.close();
        return result;
    }

    /**
     * Deciphers the input two chars at a time with CharCipher and the four static keys, so the
     * input length must be even. It then reads the first decoded char as a length and returns that
     * many following chars. For example, if the first decoded char is 3, the result is decoded
     * chars 1 to 3.
     */
    private static String decode(String encrypted) {
        char[] encoded = encrypted != null ? encrypted.toCharArray() : null;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        // The text is decrypted two chars at a time
        for (int i = 0; i < encoded.length; i += 2) {
            pair[0] = encoded[i];
            pair[1] = encoded[i + 1];
            CharCipher.decipherBlock(pair, firstKey, secondKey, thirdKey, fourthKey);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // The first decoded char holds the length of the text that follows it
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    /**
     * Filled by loadProfile. primaryName and secondaryName stay null unless a primary name or
     * nickname row is found, and every list starts empty. Only phoneNumbers is public.
     */
    public static final class ProfileData {
        String primaryName;
        String secondaryName;

        List<String> names = new ArrayList<String>();
        public List<String> phoneNumbers = new ArrayList<String>();
        List<String> emailAddresses = new ArrayList<String>();
        List<String> nicknames = new ArrayList<String>();
    }

    /**
     * Positions in PROJECTION: 0 display name, 1 is_primary, 2 email, 3 phone, 4 nickname, 5
     * nickname's is_primary, 6 mimetype.
     */
    interface Columns {
        int MIMETYPE = 6;
        int IS_PRIMARY = 1;

        int DISPLAY_NAME = 0;

        int ALTERNATIVE_NAME = 4;
        int IS_ALT_PRIMARY = 5;

        int PHONE_NUMBER = 3;

        int START = 2;
    }

    interface ProfileColumns {
        /**
         * data1 repeats because its meaning depends on the row's MIME type, which gives each kind
         * of value its own index.
         */
        String[] PROJECTION = {"data1", "is_primary", "data1", "data1", "data1", "is_primary", "mimetype"};
    }
}
