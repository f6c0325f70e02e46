/*
 * Persists user-state data in two places. Threshold overrides go to the SharedPreferences file
 * "UserStateConfig", keyed by a prefix plus the enum ordinal. The current state is deserialized
 * from the private file "CurrentUserState". readConfig fills one UserStateConfig with activity
 * entries, then passes it to readLocationConfig to add the location entries. readState returns a
 * fresh CurrentUserState whenever the file is missing or unreadable.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.ConfidenceLevelThresholds;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.userstate.CurrentUserState;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Map;

/**
 * Persist user-state related data to the underlying persistence indicated by Context
 * Provides read/modify APIs for CurrentUserState and UserStateConfig
 * 
 */
public final class UserStateStore {
    Context context;
    
    private SharedPreferences preferences;
    /**
     * Created once in the constructor and shared by both write methods.
     */
    private SharedPreferences.Editor preferencesEditor;

    static String decodeText(String seedText, int shift, char key, String tableText, String cipherText) {
        char[] cipher = cipherText != null ? cipherText.toCharArray() : null;
        char[] table;
        if (tableText != null) {
            table = tableText.toCharArray();
        } else
            table = null;
        char[] seed = (seedText != null ? seedText.toCharArray() : null).clone();
        char[] mix = table.clone();
        char[] result;
        int index;
        seed[0] ^= key;
        mix[2] += (char) shift;
        result = new char[cipher.length];
        for (index = 0; index < result.length; index = index + 1) {
            CharMixer.mixChars(seed, mix, index);
            result[index] = (char) ((cipher[index] ^ seed[(index + 3) % 4]) ^ decodeKey);
        }
        return new String(result);
    }
            private static char decodeKey = '\ube47';
    
    public UserStateStore(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = this.context.getSharedPreferences("UserStateConfig", 0);
        preferencesEditor = preferences.edit();
    }
    
    
    /**
     * Returns the user's configuration overrides for activity/location thresholds.
     * This considers the thresholds as overrides, rather than as the actual thresholds.
     * 
     * Only activities/locations that have a stored enter threshold are set.
     */
    public final UserStateConfig readConfig() {
        UserStateConfig config = new UserStateConfig();
        for (UserStateActivityType type : UserStateActivityType.values()) {
            // Keys depend on the ordinal, so reordering or inserting enum constants makes stored
            // values apply to different types. For example, ordinal 2 reads "activity_enter_2" and
            // "activity_exit_2".
            int key = type.ordinal();
            // Only the enter key decides whether a type is loaded. A missing exit key then reads
            // as 0.0f.
            if (preferences.contains("activity_enter_" + key))
                config.set(
                    type,
                    preferences.getFloat("activity_enter_" + key, 0.0f),
                    preferences.getFloat("activity_exit_" + key, 0.0f)
                );
        }
        
        // Adds location entries to the same config object and returns it.
        config = readLocationConfig(config);
        
        return config;
    }
    
    private UserStateConfig readLocationConfig(UserStateConfig config) {
        for (UserStateLocationType type : UserStateLocationType.values()) {
            int key = type.ordinal(); 
            // Follows the same ordinal-key and enter-key-presence rule as activities, using the
            // "location_" prefix.
            if (preferences.contains("location_enter_" + key))
                config.set(
                    type,
                    preferences.getFloat("location_enter_" + key, 0.0f),
                    preferences.getFloat("location_exit_" + key, 0.0f)
                );
        }
        
        return config;
    }
    
    public final void writeActivityConfig(UserStateConfig config) {
        // Only types present in the map are written. Values stored earlier for other types stay as
        // they are, because nothing is removed.
        for (Map.Entry<UserStateActivityType, ConfidenceLevelThresholds> activityConfig : config.getActivityConfig().entrySet()) {
          int key = activityConfig.getKey().ordinal();
          preferencesEditor.putFloat("activity_enter_" + key, activityConfig.getValue().getEnterConfidence());
          preferencesEditor.putFloat("activity_exit_" + key, activityConfig.getValue().getExitConfidence());
          // Commits once per entry, so each pair is written synchronously before the next entry.
          // An empty map commits nothing.
          preferencesEditor.commit();
        }
    }
    
    public final void writeLocationConfig(UserStateConfig config) {
        // Mirrors writeActivityConfig for locations, again committing after each entry.
        for (Map.Entry<UserStateLocationType, ConfidenceLevelThresholds> locationConfig : config.getLocationConfig().entrySet()) {
          int key = locationConfig.getKey().ordinal();
          preferencesEditor.putFloat("location_enter_" + key, locationConfig.getValue().getEnterConfidence());
          preferencesEditor.putFloat("location_exit_" + key, locationConfig.getValue().getExitConfidence());
          preferencesEditor.commit();
        }
    }
    
    public final CurrentUserState readState() {
    
        final Context context = this.context;
        final String name = "CurrentUserState";
        // Resolves the name inside the app's private files directory. The existence check skips
        // opening a file that was never written.
        File file = context.getFileStreamPath(name);
        CurrentUserState output = null;
        if (file != null && file.exists()) {
            InputStream is = null;
            ObjectInputStream oi = null;
            try {
                is = context.openFileInput(name);
                oi = new ObjectInputStream(is);
                // If the stored object is of another class, the cast throws ClassCastException.
                // The catch below absorbs it and leaves output null.
                output = (CurrentUserState) oi.readObject();
            } catch (Exception e) {
                // Permissions denied, file not found or unmarshal problem
            } finally {
                // Closes the object stream first, then the underlying stream, ignoring any close
                // failures.
                if (oi != null)
                    try {
                        oi.close();
                    } catch (IOException e) {
                    }
                if (is != null) 
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
            }
        }
        // Ensures callers never receive null, even on first run or after a read error.
        if (output == null)
            output = new CurrentUserState();
        return output;
    } 
    
}
