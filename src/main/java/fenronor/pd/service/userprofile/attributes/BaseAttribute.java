package fenronor.pd.service.userprofile.attributes;

import fenronor.positioning.internal.ConfigEntry;
import fenronor.positioning.internal.ConfigNode;
import fenronor.positioning.internal.HttpsProviderConfig;
import fenronor.positioning.internal.ItemInfo;
import fenronor.positioning.internal.LocalProviderConfig;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.PackageChecker;
import fenronor.positioning.internal.PackageTable;
import fenronor.positioning.internal.StringCodec;
import fenronor.positioning.internal.UserProfileManager;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userprofile.PropertyProvider;
import fenronor.pd.service.api.userprofile.PropertyType;
import fenronor.pd.service.api.userprofile.UserProperty;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseAttribute implements Serializable {
    private static final long serialVersionUID = 1L;
    public transient PackageChecker database = null;
    public transient LocalProviderConfig dataStore = null;
    public HttpsProviderConfig profileCache;
    public int schemaVersion = 1;
    private String attributeName;
    private boolean singleWinner = false; // when false, only the best type is kept
    private float maxConfidence; // highest record confidence of the last computation
    public Set<String> pendingKeys = new HashSet<>(); // keys whose database rows are read when computing the property
    private UserProperty cachedProperty; // computed from the database rows
    private UserProperty combinedProperty; // merged from the per-POI statistics
    private Map<String, BaseAttributeStatistics> statisticsByPoi;
    private static int parityState = 0;
    private static int parityCounter = 1;
    private static char[] keyChars = {
        '\u17a7', '\ue6f6', '\uf57e', '\uc3c8', '\ud252', '\ua0a4', '\ubf20', '\u0061', '\uf107',
        '\ue292', '\ud42b', '\uc5a5', '\ub75d', '\ua8c7', '\u9a51', '\u8bfd', '\u7d31', '\u6e5e',
        '\u0065', '\uf105', '\ue283', '\ud437', '\uc5b8', '\ub705', '\ua892', '\u0a3a', '\ufb52',
        '\ue8cb', '\u0070', '\uf11c', '\ue28f', '\u0075', '\uf103', '\ue282', '\ud438', '\uc5b8',
        '\ub75a', '\ua8e2', '\u9a57', '\u8bf7', '\u7d7b', '\u6e1b', '\u5f83', '\u5110', '\u42ae',
        '\u3470', '\u259d', '\u9b8d', '\u6ae5', '\u7969', '\u4fd6', '\u0070', '\uf11c', '\ue28f',
        '\ud479', '\uc5bf', '\ub74b', '\ua8d3', '\u9a51', '\u8bf1', '\u7d78', '\u6e0a', '\u5f98',
        '\u5107', '\u42a4', '\u3470', '\u259d', '\u006d', '\uf116', '\ue294', '\ud43e', '\uc5a9',
        '\ub76f', '\ua8c0', '\u9a4a', '\u8be8', '\u7d6e', '\u6e0c', '\u5f85', '\u510d', '\u42b2',
        '\u3439', '\u0072', '\uf116', '\ue295', '\ud42c', '\uc5a0', '\ub74b', '\ua892', '\u9a18',
        '\u8bb8', '\u006e', '\uf106', '\ue28a', '\ud435', '\u006d', '\uf116', '\ue294', '\ud43e',
        '\uc5a9', '\ub75b', '\ua892', '\u9a55', '\u8bea', '\u7d64', '\u6e0e', '\u5f94', '\u5116',
        '\u42a3', '\u3423', '\u25d8', '\u1743', '\u0899', '\ufa36', '\u0069', '\uf11d', '\ue295',
        '\ud42d', '\uc5ad', '\ub753', '\ua8de', '\u9a40', '\u8bfc', '\u0075', '\uf11d', '\ue28f',
        '\ud437', '\uc5bf', '\ub74b', '\ua8d3', '\u9a49', '\u8bf4', '\u7d6e', '\u6e1a', '\u0070',
        '\uf101', '\ue289', '\ud429', '\uc5a9', '\ub74d', '\ua8c6', '\u9a5c', '\u8bb8', '\u7d6d',
        '\u6e0c', '\u5f9e', '\u5109', '\u42f7', '\u343a', '\u25dc', '\u1753', '\u08c8', '\ufa77',
        '\uebee', '\udc99', '\uce1c', '\ubfd8', '\ub175', '\u007b', '\uf10e', '\ucd99', '\u3cf1',
        '\u2f61', '\u19db', '\u084f', '\u7aa4', '\u6530'
    };

    private static long keySeed = 1618609502781567347L;

    private static String decodeString(char hash, int len, int offset) {
        parityState = (parityCounter + 29) % 128;
        if ((parityState % 2) != 0) {

        }

        char[] text = new char[len];

        int index = 0;
        while (index < len) {
            parityState = (parityCounter + 85) % 128;
            if ((parityState % 2) == 0) {
                text[index] = (char) (keyChars[offset + index] ^ index * keySeed ^ hash);
                index++;
            } else {
                text[index] = (char) (keyChars[offset / index] / (index & keySeed) % hash);
                index += 97;
            }
        }

        return new String(text);
    }

    public BaseAttribute(String name, LocalProviderConfig store, HttpsProviderConfig cache, PackageChecker networkDB, boolean combine) {
        this.database = networkDB;
        this.profileCache = cache;
        this.dataStore = store;
        attributeName = name;
        singleWinner = combine;
        statisticsByPoi = new HashMap<String, BaseAttributeStatistics>();
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        parityState = (parityCounter + 31) % 128;
        if ((parityState % 2) != 0) {

        }
        out.writeObject(pendingKeys);
        out.writeObject(attributeName);
        out.writeFloat(maxConfidence);
        out.writeBoolean(singleWinner);
        out.writeObject(statisticsByPoi);
        out.writeInt(schemaVersion);
        out.writeObject(cachedProperty);
        out.writeObject(combinedProperty);

        parityCounter = (parityState + 67) % 128;
        if ((parityCounter % 2) == 0) {

        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        parityState = (parityCounter + 63) % 128;
        if ((parityState % 2) != 0) {

        }
        pendingKeys = (HashSet<String>) in.readObject();
        attributeName = (String) in.readObject();
        maxConfidence = in.readFloat();
        singleWinner = in.readBoolean();
        statisticsByPoi = (Map<String, BaseAttributeStatistics>) in.readObject();
        schemaVersion = in.readInt();

        cachedProperty = (UserProperty) in.readObject();
        combinedProperty = (UserProperty) in.readObject();

        parityCounter = (parityState + 15) % 128;
        switch ((parityCounter % 2) == 0 ? 2 : 63) {

            case 2: {
                int length = ((Object[]) null).length;
                break;
            }

            case 63:
                break;
        }
    }

    // handles the event named by args[0] and returns the merged property, or null
    public UserProperty getProperty(Object... args) {
        UserProperty res = null;

        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u17f7', 7, 0).intern(), decodeString('\u0000', 11, 7).intern() + attributeName, decodeString('\u0000', 7, 18).intern() + args[0]);

        if (args[0].equals(decodeString('\u0a4a', 3, 25).intern())) {
            @SuppressWarnings("unchecked")
            Set<String> updatedKeys = (Set<String>) args[1];
            res = loadFromDatabase(updatedKeys);

        } else if (args[0].equals(decodeString('\u0000', 3, 28).intern())) {

            POI poiSourceInfo = (POI) args[1];
            long startTimeInMillis = (Long) args[2];
            long durationInMillis = (Long) args[3];

            String hashCode = UserProfileManager.toKey(poiSourceInfo);
            ConfigNode serverStruct = (ConfigNode) this.profileCache.findAttribute(hashCode, attributeName);

            if (serverStruct != null && serverStruct.priority <= durationInMillis / 60000) {
                final String poiKey = UserProfileManager.toKey(poiSourceInfo);

                // update statistics for this POI
                {
                    if (!statisticsByPoi.containsKey(poiKey)) {
                        statisticsByPoi.put(poiKey, new BaseAttributeStatistics(System.currentTimeMillis()));
                    }
                    BaseAttributeStatistics stats = statisticsByPoi.get(poiKey);
                    stats.advanceTo(startTimeInMillis);
                    Date beginTime = new Date();
                    Date endTime = new Date();
                    beginTime.setTime(startTimeInMillis);
                    endTime.setTime(startTimeInMillis + durationInMillis);
                    Calendar calBegin = Calendar.getInstance();
                    Calendar calEnd = Calendar.getInstance();
                    calBegin.setTime(beginTime);
                    calEnd.setTime(endTime);
                    int beginDay = calBegin.get(Calendar.DAY_OF_WEEK) - 1; // zero-indexed day of week
                    int endDay = calEnd.get(Calendar.DAY_OF_WEEK) - 1; // zero-indexed day of week

                    if (beginDay == endDay) {
                        parityCounter = (parityState + 89) % 128;
                        if ((parityCounter % 2) == 0) {

                        }
                        stats.addSample(durationInMillis, stats.weeks.getLast(), beginDay);
                    } else {
                        long timeLastDay = (startTimeInMillis + durationInMillis + calEnd.get(Calendar.ZONE_OFFSET) + calEnd.get(Calendar.DST_OFFSET)) % 86400000L;
                        long timeFirstDay = durationInMillis - timeLastDay;
                        long startSecondDay = startTimeInMillis + timeFirstDay + 1;
                        switch ((beginDay < endDay) ? 1 : 0) {
                            case 1:
                                stats.addSample(timeFirstDay, stats.weeks.getLast(), beginDay);
                                Week newWeek = stats.weeks.getLast();
                                int activeDelta;
                                if (newWeek.days[endDay].hours == 0) {
                                    activeDelta = 1;
                                } else {
                                    activeDelta = 0;
                                    parityState = (parityCounter + 1) % 128;
                                    if ((parityState % 2) != 0) {

                                    }
                                }
                                newWeek.offset += activeDelta;
                                stats.activeDays += activeDelta;
                                double totalHours = stats.totalHours;
                                double lastDayHours = BaseAttributeStatistics.millisToHours(timeLastDay);
                                newWeek.days[endDay].hours += lastDayHours;
                                newWeek.weight += lastDayHours;
                                stats.totalHours = totalHours + lastDayHours;
                                break;

                            case 0:
                                stats.addSample(timeFirstDay, stats.weeks.getLast(), beginDay);
                                stats.addWeek(startSecondDay);
                                stats.addSample(timeLastDay, stats.weeks.getLast(), 0);
                                stats.sampleCount--;
                                break;
                        }
                    }

                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u0000', 16, 51).intern(), statisticsByPoi.get(poiKey).toString());
                }
                combinedProperty = mergeProperties(combinedProperty, buildProperty(hashCode, serverStruct));
                FileLogger logger = FileLogger.getInstance();
                String logTag = decodeString('\u0000', 16, 31).intern();
                String logName = decodeString('\u0000', 11, 7).intern() + attributeName;
                String cachedText;
                if (cachedProperty != null) {
                    cachedText = cachedProperty.toString();
                    parityCounter = (parityState + 105) % 128;
                    if ((parityCounter % 2) == 0) {

                    }
                } else {
                    cachedText = decodeString('\u9be3', 4, 47).intern();
                }
                logger.log(ServiceLoggingSettings.LogType.USER_PROFILE, logTag, logName, cachedText);
                if (combinedProperty != null) {
                    parityCounter = (parityState + 93) % 128;
                    switch ((parityCounter % 2) == 0 ? 0 : 6) {

                        case 0:
                            res = mergeProperties(cachedProperty, combinedProperty);
                            int zero = 67 / 0;
                            break;

                        case 6:
                            return mergeProperties(cachedProperty, combinedProperty);

                    }
                }
            } else
                return null;

        }


        return res;
    }

    // merge two properties together and return the result
    private static UserProperty mergeProperties(UserProperty res, UserProperty currentProp) {

        // first and second are null or empty
        {
            boolean firstEmpty = true;
            if (res != null) {
                parityState = (parityCounter + 123) % 128;
                if ((parityState % 2) != 0) {

                }
                firstEmpty = res.getConfidence() == 0;
            }
            if (firstEmpty) {
                boolean secondEmpty = true;
                if (currentProp != null) {
                    parityState = (parityCounter + 53) % 128;
                    secondEmpty = currentProp.getConfidence() == 0;
                }
                if (secondEmpty) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u0000', 15, 67).intern(), decodeString('\u0000', 9, 82).intern(), decodeString('\u0000', 4, 91).intern());

                    return null;
                }
            }
        }

        // first property is null or empty but second is good
        boolean firstUnset = true;
        if (res != null) {
            parityState = (parityCounter + 19) % 128;
            if ((parityState % 2) != 0) {

            }
            firstUnset = res.getConfidence() == 0;
        }
        if (firstUnset && (currentProp != null && currentProp.getConfidence() > 0)) {
            parityState = (parityCounter + 107) % 128;
            if ((parityState % 2) != 0) {

            }
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u0000', 15, 67).intern(), decodeString('\u0000', 9, 82).intern(), currentProp.toString());

            return currentProp;
        }

        // second property is null or empty but first is good
        if (res != null) {
            parityState = (parityCounter + 7) % 128;
            if (((parityState % 2) != 0 ? res.getConfidence() > 2 : res.getConfidence() > 0)
                    && (currentProp == null || currentProp.getConfidence() == 0)) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u0000', 15, 67).intern(), decodeString('\u0000', 9, 82).intern(), res.toString());

                return res;
            }
        }

        // copy the more confident property and merge the other's types and providers into it
        final UserProperty copy;
        if (res.getConfidence() > currentProp.getConfidence()) {
            copy = res.deepCopy();
            copy.updateTypes(currentProp.getPropertyTypes());
            copy.updateProviders(currentProp.getPropertyProviders());
            parityState = (parityCounter + 27) % 128;
        } else {
            copy = currentProp.deepCopy();
            copy.updateTypes(res.getPropertyTypes());
            copy.updateProviders(res.getPropertyProviders());
        }
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u0000', 15, 67).intern(), decodeString('\u0000', 19, 95).intern(), copy.toString());

        parityCounter = (parityState + 65) % 128;
        switch ((parityCounter % 2) == 0 ? 16 : 68) {

            case 16:
                ((BaseAttribute) null).hashCode();
                break;
            case 68:
                break;
        }
        return copy;
    }

    /**
     * Build property from the entry's children accepted by the stored statistics of the POI
     */
    private UserProperty buildProperty(String hashCode, ConfigNode serverStruct) {
        final ArrayList<PropertyType> quantizedTypes = new ArrayList<PropertyType>();
        final ArrayList<PropertyProvider> providers = new ArrayList<PropertyProvider>();
        Iterator<ConfigNode> it = serverStruct.children.iterator();
        ConfigNode child;

        while (it.hasNext()) {
            parityState = (parityCounter + 9) % 128;
            if ((parityState % 2) != 0) {
                child = it.next();
                boolean canUse = statisticsByPoi.get(hashCode).accepts(child);
                ((BaseAttribute) null).hashCode();
                if (!(canUse)) {
                    continue;
                }
            } else {
                child = it.next();
                if (!statisticsByPoi.get(hashCode).accepts(child)) {
                    continue;
                }
            }

            quantizedTypes.add(new PropertyType(null, null, child.name, child.weight));
        }

        UserProperty property = quantizedTypes.isEmpty() ? null : new UserProperty(serverStruct.name, serverStruct.weight, quantizedTypes, providers);
        parityCounter = (parityState + 21) % 128;
        if ((parityCounter % 2) == 0) {
            int zero = 70 / 0;
        }
        return property;
    }

    /**
     * Reads the database rows of the given keys and updates the pending keys,
     * then recomputes the cached property and merges it with the combined one
     *
     * @param updatedKeys keys whose rows are read
     */
    private UserProperty loadFromDatabase(Set<String> updatedKeys) {
        final PackageTable row = new PackageTable();
        Cursor cursor;
        if (!database.enabled) {
            cursor = null;
        } else {
            cursor = database.packageFilter.queryByIds(PackageTable.projectionIds, StringCodec.toHashCodes(updatedKeys));
        }
        while (cursor != null && cursor.moveToNext()) {
            parityCounter = (parityState + 123) % 128;
            if ((parityCounter % 2) == 0) {
                row.columnName = cursor.getString(1);
                row.selection = cursor.getString(0);
                if (TextUtils.isEmpty(row.selection)) {
                    pendingKeys.add(row.columnName);
                    continue;
                }
            } else {
                row.columnName = cursor.getString(0);
                row.selection = cursor.getString(1);
                if (TextUtils.isEmpty(row.selection)) {
                    pendingKeys.add(row.columnName);
                    continue;
                }
            }

            parityState = (parityCounter + 69) % 128;
            if ((parityState % 2) != 0) {

            }

            if (row.selection.equalsIgnoreCase(decodeString('\u0000', 9, 114).intern())) {
                parityState = (parityCounter + 71) % 128;
                if ((parityState % 2) != 0) {

                }

                pendingKeys.add(row.columnName);
                continue;
            }

            if (row.selection.equalsIgnoreCase(decodeString('\u0000', 11, 123).intern())) {
                parityCounter = (parityState + 39) % 128;
                if ((parityCounter % 2) == 0) {
                    boolean contains = pendingKeys.contains(row.columnName);
                    int zero = 77 / 0;
                    if (!contains) {
                        continue;
                    }
                } else if (!pendingKeys.contains(row.columnName)) {
                    continue;
                }
                pendingKeys.remove(row.columnName);

                parityCounter = (parityState + 83) % 128;
                if ((parityCounter % 2) == 0) {

                }
            }
        }
        if (cursor != null) cursor.close();

        cachedProperty = computeProperty();
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, decodeString('\u0000', 24, 134).intern(), decodeString('\u0000', 11, 7).intern() + attributeName, (cachedProperty != null) ? cachedProperty.toString() : decodeString('\u0000', 2, 158).intern());

        return mergeProperties(cachedProperty, combinedProperty);
    }

    /**
     * Builds a new UserProperty from the stored records of all pending keys
     */
    private UserProperty computeProperty() {
        Map<String, PropertyType> types = new HashMap<String, PropertyType>();
        Map<String, PropertyProvider> providers = new HashMap<String, PropertyProvider>();

        float maxTmpConfidence = 0; // max of this computation
        AbstractCollection<String> emptyKeys = new ArrayList<String>();
        String key;
        ConfigEntry csvStruct;

        PackageTable row = new PackageTable();
        Cursor cursor;
        if (!database.enabled) {
            parityState = (parityCounter + 37) % 128;
            if ((parityState % 2) != 0) {

            }
            cursor = null;
        } else {
            cursor = database.packageFilter.queryByIds(PackageTable.projectionIds, StringCodec.toHashCodes(pendingKeys));
        }

        while (cursor != null && cursor.moveToNext()) {
            row.columnName = cursor.getString(0);
            row.selection = cursor.getString(1);
            if (TextUtils.isEmpty(row.selection) || row.selection.equalsIgnoreCase(decodeString('\u0000', 11, 123).intern())) {
                continue;
            }

            parityState = (parityCounter + 23) % 128;
            if ((parityState % 2) != 0) {
                csvStruct = (ConfigEntry) dataStore.findAttribute(row.columnName, attributeName);
                int length = ((Object[]) null).length;
            } else {
                csvStruct = (ConfigEntry) dataStore.findAttribute(row.columnName, attributeName);
            }
            if (csvStruct == null) {
                emptyKeys.add(row.columnName);
                continue;
            }
            if (csvStruct.weight > maxTmpConfidence) {
                parityCounter = (parityState + 85) % 128;
                if ((parityCounter % 2) != 0) {
                    maxTmpConfidence = csvStruct.weight;
                } else {
                    maxTmpConfidence = csvStruct.weight;
                    ((BaseAttribute) null).hashCode();
                }
            }

            // parse and update nested type properties
            for (int i = 0; i < csvStruct.items.size(); i++) {
                key = csvStruct.items.get(i).title;
                switch (types.containsKey(key) ? 1 : 0) {
                    default:
                        types.put(key, createType(csvStruct.items.get(i)));
                        continue;

                    case 1:
                        if (types.get(key).getConfidence() < csvStruct.items.get(i).score) {
                            types.get(key).setConfidence(csvStruct.items.get(i).score);
                        }
                        if (!key.equalsIgnoreCase(decodeString('\ucdec', 7, 160).intern())) {
                            PropertyProvider tmp = createProvider(csvStruct.items.get(i));
                            if (tmp != null) types.get(key).addProvider(tmp);
                        }
                }
            }

            // parse and update nested provider properties
            if (!TextUtils.isEmpty(csvStruct.unit)) {
                key = csvStruct.unit;
                if (providers.containsKey(key)) {
                    parityCounter = (parityState + 27) % 128;
                    if ((parityCounter % 2) == 0) {
                        float confidence = providers.get(key).getConfidence();
                        float weight = csvStruct.weight;
                        ((BaseAttribute) null).hashCode();
                        if (confidence < weight) {
                            providers.get(key).setConfidence(csvStruct.weight);
                        }
                    } else if (providers.get(key).getConfidence() < csvStruct.weight) {
                        providers.get(key).setConfidence(csvStruct.weight);
                    }
                } else {
                    providers.put(key, createProviderFromRecord(csvStruct));

                    parityCounter = (parityState + 89) % 128;
                    if ((parityCounter % 2) == 0) {

                    }
                }
            }
        }
        if (cursor != null) cursor.close();

        if (!emptyKeys.isEmpty()) {
            pendingKeys.removeAll(emptyKeys);
        }
        maxConfidence = maxTmpConfidence;

        // keep only the best type unless singleWinner is set
        if (!singleWinner) {
            types = keepBestType(types);
            if (types.isEmpty()) {
                parityCounter = (parityState + 77) % 128;
                switch ((parityCounter % 2) == 0 ? 34 : 42) {

                    case 34:
                        maxTmpConfidence = 0;
                        break;
                    case 42:
                        maxTmpConfidence = 0;
                        break;
                }


                parityCounter = (parityState + 25) % 128;
                if ((parityCounter % 2) == 0) {

                }
            }
        }

        return new UserProperty(attributeName, maxTmpConfidence,
                new ArrayList<PropertyType>(types.values()), new ArrayList<PropertyProvider>(providers.values()));
    }

    /**
     * Keeps only the type whose confidence is above zero and above all others;
     * otherwise the result is empty
     *
     * @param csv types by name
     * @return map with at most one element
     */
    private static Map<String, PropertyType> keepBestType(Map<String, PropertyType> csv) {
        float max = 0;
        PropertyType argMax = null;
        Iterator<PropertyType> it = csv.values().iterator();
        while (it.hasNext()) {
            parityCounter = (parityState + 79) % 128;
            PropertyType next;
            if ((parityCounter % 2) == 0) {
                next = it.next();
                float confidence = next.getConfidence();
                ((BaseAttribute) null).hashCode();
                if (confidence > max) {
                    max = next.getConfidence();
                    argMax = next;
                    continue;
                }
            } else {
                next = it.next();
                if (next.getConfidence() > max) {
                    max = next.getConfidence();
                    argMax = next;
                    continue;
                }
            }
            argMax = (next.getConfidence() == max) ? null : argMax;
        }

        Map<String, PropertyType> res = new HashMap<String, PropertyType>();
        if (argMax != null) {
            res.put(argMax.getName(), argMax);
        } else {
            parityState = (parityCounter + 59) % 128;
            if ((parityState % 2) != 0) {

            }
        }

        return res;
    }


    /**
     * Merges the properties built from each POI's statistics into the combined property
     */
    public final void updateFromStatistics() {
        if (statisticsByPoi != null) {
            parityCounter = (parityState + 5) % 128;
            if ((parityCounter % 2) == 0) {

            }
            if (statisticsByPoi.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<String, BaseAttributeStatistics>> it = statisticsByPoi.entrySet().iterator();
            while (it.hasNext()) {
                parityCounter = (parityState + 125) % 128;
                if ((parityCounter % 2) == 0) {

                }
                Map.Entry<String, BaseAttributeStatistics> entry = it.next();
                ConfigNode serverStruct = (ConfigNode) profileCache.findAttribute(entry.getKey(), attributeName);
                if (serverStruct != null) combinedProperty = mergeProperties(combinedProperty, buildProperty(entry.getKey(), serverStruct));

                parityCounter = (parityState + 39) % 128;
                if ((parityCounter % 2) == 0) {

                }
            }
        }
    }

    private static PropertyProvider createProvider(ItemInfo propertyInfo) {
        parityCounter = (parityState + 39) % 128;
        if ((parityCounter % 2) == 0) {

        }
        PropertyProvider res;
        if (!TextUtils.isEmpty(propertyInfo.label)) {
            res = new PropertyProvider(new ArrayList<PropertyType>(), propertyInfo.label, propertyInfo.score);
            parityState = (parityCounter + 45) % 128;
            switch ((parityState % 2) != 0 ? 58 : 84) {

                case 58:
                    ((BaseAttribute) null).hashCode();
                    break;
                case 84:
                    break;
            }
            return res;
        } else {
            res = null;
        }
        return res;
    }

    private static PropertyProvider createProviderFromRecord(ConfigEntry record) {
        parityCounter = (parityState + 21) % 128;
        switch ((parityCounter % 2) == 0 ? 0 : 1) {

            case 0:
                boolean isEmpty = TextUtils.isEmpty(record.unit);
                ((BaseAttribute) null).hashCode();
                if (!(isEmpty)) {
                    return new PropertyProvider(new ArrayList<PropertyType>(), record.unit, record.weight);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(record.unit)) {
                    return new PropertyProvider(new ArrayList<PropertyType>(), record.unit, record.weight);
                }
                break;
        }

        parityCounter = (parityState + 65) % 128;
        switch ((parityCounter % 2) != 0 ? 0 : 1) {

            case 1:
                ((BaseAttribute) null).hashCode();
                break;
        }
        return null;
    }

    private static PropertyType createType(ItemInfo csvStruct) {
        ArrayList<PropertyProvider> providers = new ArrayList<PropertyProvider>();
        final PropertyProvider provider = createProvider(csvStruct);
        switch (provider != null ? 0 : 1) {

            case 0:
                parityState = (parityCounter + 81) % 128;
                switch ((parityState % 2) == 0 ? 1 : 0) {

                    case 0:
                        int zero = 45 / 0;
                    case 1:
                        providers.add(provider);
                        break;
                }
                break;
        }


        PropertyType tmp = new PropertyType(providers, null, csvStruct.title, csvStruct.score);

        parityCounter = (parityState + 21) % 128;
        if ((parityCounter % 2) == 0) {

        }
        return tmp;
    }

    // computes the missing parts and returns the cached property merged with the combined one
    public UserProperty resolveProperty() {
        if (cachedProperty == null) {
            parityCounter = (parityState + 79) % 128;
            switch ((parityCounter % 2) == 0 ? 60 : 28) {

                case 28:
                    cachedProperty = computeProperty();
                    break;

                default:
                    cachedProperty = computeProperty();
                    ((BaseAttribute) null).hashCode();
            }
        }
        if (combinedProperty == null) {
            updateFromStatistics();

            parityCounter = (parityState + 125) % 128;
            if ((parityCounter % 2) == 0) {

            }
        }
        return mergeProperties(cachedProperty, combinedProperty);
    }


}
