/*
 * Answers whether a context holds Android permissions, through one lazily created shared instance.
 * On creation it collects every public string constant of Manifest.permission by reflection. A
 * permission missing from that set counts as granted even when the system check fails.
 * checkAllPermissions folds checkPermission over an array, and both methods are synchronized on
 * the instance.
 */
package fenronor.positioning.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class PermissionChecker {

    private static final String TAG = PermissionChecker.class.getSimpleName();

    private static PermissionChecker instance = null;

    /**
     * The first call builds the instance, and its constructor loads the permission set at that
     * point.
     */
    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }

        return instance;
    }

    private final Set<String> checkedPermissions = new HashSet<>(1);
    private final Set<String> manifestPermissions = new HashSet<>(1);

    private PermissionChecker() {
        loadPermissions();
    }

    private synchronized void loadPermissions() {

        for (Field field : Manifest.permission.class.getFields()) {

            String permission = null;

            try {
                // These fields are static, so the empty string passed as receiver is ignored and
                // the value read is the permission name.
                permission = (String) field.get("");
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // On failure the error is logged and permission stays null, so null is what gets
                // added to the set below.
                Log.e(TAG, decryptString(-126, (byte) 199, (short) 0, -1303424991, 100078747).intern(), e);
            }

            manifestPermissions.add(permission);
        }
    }

    public final synchronized boolean checkPermission(Context context, String permission) {

        if (context == null) {
            return false;
        }

        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission.
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // permissions that are not declared in Manifest.permission are treated as granted
        return !manifestPermissions.contains(permission);
    }

    public final synchronized boolean checkAllPermissions(Context context, String[] permissions) {

        // A null context yields false, while a non-null context with an empty array yields true.
        boolean granted = false;

        if (context != null) {

            granted = true;

            for (int i = 0; i < permissions.length; i++) {
                // Uses &= rather than a short-circuit test, so every permission is checked even
                // after one fails.
                granted &= checkPermission(context, permissions[i]);
            }
        }

        return granted;
    }

    /**
     * Builds the string one char at a time. The length comes from lengthKey plus keyStep, or from
     * keyBytes when that sum is -1. The first char comes from keyBase plus charSeed. Each later
     * char adds a table byte, shifted by addKey and XORed with xorKey, to the previous char, while
     * the index walks backwards through keyBytes.
     */
    private static String decryptString(int lengthKey, byte xorKey, short addKey, int charSeed, int offset) {

        StringBuilder builder = new StringBuilder();
        int length = lengthKey + keyStep;

        boolean lengthFromTable = length == -1;

        if (lengthFromTable) {
            length = (byte) (keyBytes[keyOffset + offset] + keyStep);
        }

        if (length > 0) {
            int index = offset + length - 2 + keyOffset + (lengthFromTable ? 1 : 0);
            char c = (char) (keyBase + charSeed);
            builder.append(c);

            for (int i = 1; i < length; i++, index--) {
                c = (char) (((byte) (keyBytes[index] + addKey) ^ xorKey) + c);
                builder.append(c);
            }
        }

        return builder.toString();
    }

    private static byte[] keyBytes = {
        -97, 63, -64, 59, -60, -127, 117, 56, -63, 49, -57, -51, 59, 60, -54, 50, -105, 123, -60,
        59, 52, -107, 107, -62, -58, -57, -54, -39
    };
    private static int keyOffset = -100078747;
    private static int keyBase = 1303425058;
    private static int keyStep = 125;
}
