/*
 * Handles the JSON reply of a gender lookup. The reply arrives through onResult as the
 * ResultCallback and is turned into a NameGenderData. When the UserProfileManager is active, that
 * data is passed to the profile's gender attribute and the attribute is written to the manager's
 * store. Empty replies and JSON errors are only logged.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.userprofile.attributes.BaseAttribute;
import fenronor.pd.service.userprofile.attributes.gender.NameGenderData;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestContext implements ResultCallback {

    public Context context;

    /**
     * Profile owner; onResult reads its active flag and attributes map and writes its store.
     */
    private UserProfileManager manager;

    public RequestContext(Context context, UserProfileManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final void onResult(String onResultCurrentVersion) {
        UserProfileManager userProfileLoaded;
        BaseAttribute attributeCurrentVersion;
        // A null or empty reply is logged and leaves the profile untouched.
        if (onResultCurrentVersion == null || onResultCurrentVersion.length() == 0) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "[RequestContext]", "gender lookup:", "empty reply");
            return;
        }
        try {
            // org.json's get throws JSONException when a key is absent, so a reply lacking name,
            // gender, probability or count goes to the catch below before the profile is touched.
            JSONObject obj = new JSONObject(onResultCurrentVersion);
            NameGenderData currentGenderData = new NameGenderData();
            currentGenderData.name = obj.get("name").toString();
            if (obj.get("gender") != null)
            {
                currentGenderData.genderLabel = obj.get("gender").toString();
            }
            // probability becomes the confidence and count the sample count; for example
            // {"probability":0.98,"count":1200} gives 0.98f and 1200.
            currentGenderData.confidence = Float.valueOf(obj.get("probability").toString()).floatValue();
            currentGenderData.sampleCount = Integer.valueOf(obj.get("count").toString());
            userProfileLoaded = this.manager;
            // Key and value pair handed to the gender attribute's getProperty.
            Object[] gender = new Object[]{"gender", currentGenderData};
            // When the manager is inactive, the parsed data is dropped and nothing is stored.
            if (userProfileLoaded.active) {
                userProfileLoaded.attributes.get("gender").getProperty(gender);
                AttributeDatabase dbLoadedAttrCurrentOnly = userProfileLoaded.store;
                String string = "gender";
                attributeCurrentVersion = userProfileLoaded.attributes.get("gender");
                // A null attribute removes the stored gender entry; otherwise the attribute object
                // now in the map replaces the stored one.
                if (attributeCurrentVersion == null) {
                    dbLoadedAttrCurrentOnly.remove(string);
                } else {
                    dbLoadedAttrCurrentOnly.put(string, attributeCurrentVersion);
                }
            }
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "[RequestContext]", "gender lookup:", "attribute updated");
        } catch (JSONException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "[RequestContext]", "gender lookup:", "bad reply " + e.getMessage());
        }
    }

private static long xorKey = -253228927379566817L;

private static String decodeString(String inputString) {
    char[] inputArray = inputString != null ? inputString.toCharArray() : null;
    inputArray = CharCipher.permute(xorKey, inputArray);
    // The first four chars seed the XOR stream; the payload follows them
    int size = 4;
    while (size < inputArray.length) {
        inputArray[size] = (char) (inputArray[size] ^ inputArray[size % 4] ^ (size - 4) * xorKey);
        size++;
    }
    return new String(inputArray, 4, inputArray.length - 4);
}
}
