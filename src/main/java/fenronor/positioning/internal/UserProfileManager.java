package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userprofile.UserProfileData;
import fenronor.pd.service.api.userprofile.UserProperty;
import fenronor.pd.service.userprofile.attributes.AgeAttribute;
import fenronor.pd.service.userprofile.attributes.BaseAttribute;
import fenronor.pd.service.userprofile.attributes.gender.GenderAttribute;
import fenronor.pd.service.userprofile.config.ConfigStatus;
import fenronor.pd.service.userprofile.config.ConfigType;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * This class manages the user profile. The profile is a collection of attributes
 * (ex: user gender/age), keyed by name.
 * <p>
 * The attributes are kept in a local store and are updated from configuration changes
 * and from the packages found on the device.
 */
public final class UserProfileManager {

    private PackageChecker dataSource;
    public LocalProviderConfig config;
    public HttpsProviderConfig updater;
    public boolean loaded = false;
    public boolean active = false;
    public boolean notifyOnChange = false;
    private ProfileBroadcaster receiver;
    public AttributeDatabase store;
    public Map<String, BaseAttribute> attributes = new HashMap<String, BaseAttribute>();

    public ProfileUpdateListener listener;

    /**
     * Creates a UserProfileManager object, which manages the attributes
     * associated with the users profile.
     * 
     * @param database The local attribute store.
     * @param localSettings The local configuration.
     * @param serverSettings The configuration updater.
     * @param dataSource Interface used to read apps from a device.
     * @param receiver The receiver for profile contents.
     * @param active Whether the profile is loaded and kept up to date.
     */
    public UserProfileManager(AttributeDatabase database,
            LocalProviderConfig localSettings,
            HttpsProviderConfig serverSettings,
            PackageChecker dataSource,
            ProfileBroadcaster receiver,
            boolean active) {

        this.listener = new ProfileUpdateListener();
        this.dataSource = dataSource;
        this.store = database;
        this.config = localSettings;
        this.updater = serverSettings;
        this.receiver = receiver;
        this.active = active;

        if (active) {
            this.load();

            this.config.register(this);
            this.updater.register(this);
        }
    }

    /**
     * Loads the stored attributes, or clears all stored data when a reset is pending,
     * and adds the default attributes.
     */
    public final void load() {
        List<Pair<String, BaseAttribute>> fresh = store.getAll();

        if (store.resetting) {
            store.resetting = false;
            updater.stop();
            config.stop();
            store.clearAll();
            config.refresh();
            updater.refresh();
        } else {
            if (fresh != null && !fresh.isEmpty()) {
                for (int i = 0; i < fresh.size(); i++) {
                    String key = fresh.get(i).first;
                    BaseAttribute value = fresh.get(i).second;
                    value.dataStore = config;
                    value.profileCache = updater;
                    value.database = dataSource;
                    attributes.put(key, value);
                }
            }
        }

        if (attributes.get("gender") == null) {
            GenderAttribute gender = new GenderAttribute("gender", config, updater, dataSource);
            attributes.put("gender", gender);
        }

        if (attributes.get("age") == null) {
            AgeAttribute age = new AgeAttribute("age", config, updater, dataSource);
            attributes.put("age", age);
        }

        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG, "UserProfileManager",
                "Attributes loaded:", "gender, age");

        loaded = true;
    }

    private UserProperty buildProperty(String prop, Set<String> sources) {
        // If property not yet generated
        if (!attributes.containsKey(prop)) {
            BaseAttribute generic = new BaseAttribute(prop, config, updater, dataSource, true);
            attributes.put(prop, generic);
        }

        // Try and resolve it
        UserProperty consolidated = attributes.get(prop).getProperty("pkg", sources);

        BaseAttribute value = attributes.get(prop);
        if (value != null) {
            store.put(prop, value);
        } else {
            store.remove(prop);
        }

        return consolidated;
    }

    /**
     * Computes a key for the given POI, and returns it as a string.
     * 
     * @param poi A geographic point of interest.
     * @return The key, as a String.
     */
    public static String toKey(POI poi) {
        StringBuilder key = new StringBuilder();
        key.append(poi.getTag().toLowerCase());
        key.append(":");
        key.append(poi.getValue().toLowerCase());
        return key.toString();
    }

    final void refreshAttribute(String name) {
        if (attributes.get(name) == null) {
            store.remove(name);
        } else {
            store.put(name, attributes.get(name));
        }
    }

    /**
     * Reads the attribute set and returns a profile data object.
     * 
     * @return Profile data object.
     */
    public final UserProfileData toProfileData() {
        ArrayList<UserProperty> profile = new ArrayList<UserProperty>();
        Iterator<Map.Entry<String, BaseAttribute>> i = attributes.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, BaseAttribute> positionEntry = i.next();
            UserProperty generated = attributes.get(positionEntry.getKey()).resolveProperty();
            if (generated != null && generated.getConfidence() > 0) {

                profile.add(generated);
            }

        }

        return new UserProfileData(profile);
    }

    /**
     * Applies configuration changes to the attribute set.
     * 
     * @param configMap The configuration to apply, as a mapping between
     *            strings and configuration sources.
     * @param type The source type of the configuration.
     */
    public final void applyConfig(Map<String, List<ConfigSource>> configMap, ConfigType type) {
        Iterator<Map.Entry<String, List<ConfigSource>>> i = configMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, List<ConfigSource>> positionEntry = i.next();

            for (int n = 0; n < positionEntry.getValue().size(); n++) {

                String property = positionEntry.getValue().get(n).getLabel();
                ConfigStatus status = positionEntry.getValue().get(n).getStatus();
                String source = positionEntry.getValue().get(n).getValue();

                if (status.equals(ConfigStatus.ADD)) {
                    if (!attributes.containsKey(property)) {
                        BaseAttribute generic = new BaseAttribute(property,
                                config, updater, dataSource, true);
                        attributes.put(property, generic);
                    } else {
                        int schema = attributes.get(property).schemaVersion;
                        schema++;
                        attributes.get(property).schemaVersion = schema;
                    }
                    refreshAttribute(property);
                } else if (status.equals(ConfigStatus.REMOVE)) {
                    if (attributes.get(property) == null) {
                        continue;
                    }

                    BaseAttribute attribute = attributes.get(property);
                    if (!TextUtils.isEmpty(source)) {
                        attribute.pendingKeys.remove(source);
                    }

                    int schema = attributes.get(property).schemaVersion;
                    schema--;
                    attributes.get(property).schemaVersion = schema;

                    boolean remove = schema <= 0;
                    if (remove) {
                        attributes.remove(property);
                        refreshAttribute(property);
                    }
                }
            }
        }

        if (type.equals(ConfigType.LOCAL_PROVIDER)) {
            Cursor cursor = null;
            if (dataSource.enabled) {
                cursor = dataSource.packageFilter.queryAll(PackageTable.projection);
            }
            applyCursor(cursor);
        } else if (type.equals(ConfigType.HTTPS_PROVIDER)) {
            Iterator<Map.Entry<String, BaseAttribute>> it = attributes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseAttribute> entry = it.next();
                entry.getValue().updateFromStatistics();
                refreshAttribute(entry.getKey());
            }
        }
    }

    private void applyCursor(Cursor cursor) {
        if (cursor != null) {
            Map<String, Set<String>> dict = readCursor(cursor);
            ArrayList<UserProperty> profile = new ArrayList<UserProperty>();
            Iterator<Map.Entry<String, Set<String>>> i = dict.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, Set<String>> temp = i.next();
                UserProperty update = buildProperty(temp.getKey(), temp.getValue());
                profile.add(update);
            }

            if (notifyOnChange) {
                receiver.broadcastProfile(new UserProfileData(profile));
            }

            cursor.close();
        }
    }

    /**
     * Reads a cursor.
     * 
     * @param cursor The cursor to read.
     * @return The cursor contents, in the form of a mapping
     * from strings to sets of strings.
     */
    private HashMap<String, Set<String>> readCursor(Cursor cursor) {
        HashMap<String, Set<String>> properties = new HashMap<String, Set<String>>();
        PackageTable row = new PackageTable();
        while (cursor.moveToNext()) {
            row.columnName = cursor.getString(0);
            String pkg = row.columnName;
            List<ConfigSource> sources = config.ruleMap.get(pkg);
            if (sources != null) {
                for (int i = 0; i < sources.size(); i++) {
                    String label = sources.get(i).getLabel();
                    if (!properties.containsKey(label)) {
                        properties.put(label, new HashSet<String>());
                    }
                    Set<String> receiver = properties.get(label);
                    receiver.add(pkg);
                }
            }
        }

        return properties;
    }

    /**
     * Updates the profile from the packages found on the device.
     *
     */
    public final class ProfileUpdateListener implements PackageChecker.PackageCallback {
        private UserProfileManager owner = UserProfileManager.this;

        @Override
        public final void onPackagesFound(ArrayList<Integer> id) {

            if (!owner.active) {
                return;
            }

            boolean instant = !owner.config.ruleMap.isEmpty();

            if (instant) {
                // Clears the persisted first-run flag, remembering whether it was set
                AttributeDatabase store = owner.store;
                boolean wiped;
                if (store.enabled) {
                    store.enabled = false;
                    SharedPreferences.Editor editor = store.prefs.edit();
                    editor.putBoolean(AttributeDatabase.decodeString('\u66c7', 12, 61).intern(), store.enabled);
                    editor.commit();
                    wiped = true;
                } else {
                    wiped = false;
                }

                if (!wiped) { // Only the found packages after the first run
                    Cursor cursor = null;
                    if (owner.dataSource.enabled) {
                        cursor = owner.dataSource.packageFilter.queryByIds(PackageTable.projection, id);
                    }
                    owner.applyCursor(cursor);
                } else {
                    Cursor cursor = null;
                    if (owner.dataSource.enabled) {
                        cursor = owner.dataSource.packageFilter.queryAll(PackageTable.projection);
                    }
                    owner.applyCursor(cursor);
                }
            }
        }
    }

	// Decodes an encoded string literal.
	public static String decodeString(String key) {		
        char[] input = null;
        if (key != null) {
        	input = key.toCharArray();
        }
                
        char[] output = new char[input.length];
        char[] chunk = new char[2];     
        for (int i = 0; i < input.length; i += 2) {                  
            chunk[0] = input[i];
            chunk[1] = input[i + 1];
            
            // Decrypt
            CharCipher.decipherBlock(chunk, cipherKeyD, cipherKeyB, cipherKeyC, cipherKeyA);
            output[i] = chunk[0];
            output[i + 1] = chunk[1];
        }

        int size = output[0];       
            
        key = new String(output, 1, size);
        return key;
    }

    private static char cipherKeyA = 24712;
    private static char cipherKeyB = 46321;
    private static char cipherKeyC = 26524;
    private static char cipherKeyD = 42566;
}
