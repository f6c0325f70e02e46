package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;

import android.location.Location;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public final class SettingsLoader {
    // Counters that only steer the branch selectors below.
    private static int stepIndex = 0;
    private static int stepCount = 1;
    private static char[] lookupTable;
    private static long decodeKey;

    static {
        try {
            char[] table = new char[4918];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 4918);
            lookupTable = table;
            decodeKey = 3514682344618060264L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void loadCoreSettings(TrackingState state, SettingsStore store) {
        int branch = stepCount + 119;
        stepIndex = branch % 128;
        String carrierKey;
        String carrier;
        switch (branch % 2 != 0 ? 63 : 6) {
            case 6:
                carrierKey = decodeString('\u642e', 20, 0).intern();
                carrier = decodeString('\uc27b', 13, 20).intern();
                if (store.properties.getProperty(carrierKey) == null) {
                    break;
                }
                carrier = store.properties.getProperty(carrierKey);
                break;
            default:
                carrierKey = decodeString('\u642e', 23, 0).intern();
                carrier = decodeString('\uc27b', 58, 88).intern();
                if (store.properties.getProperty(carrierKey) == null) {
                    break;
                }
                carrier = store.properties.getProperty(carrierKey);
                break;
        }
        state.carrier = carrier;
        String networkTypeKey = decodeString('\0', 17, 33).intern();
        String networkType = decodeString('\0', 31, 50).intern();
        switch (store.properties.getProperty(networkTypeKey) == null ? 0 : 1) {
            case 1:
                networkType = store.properties.getProperty(networkTypeKey);
                break;
            default:
                break;
        }
        state.networkType = networkType;
        String providerKey = decodeString('\u2d00', 14, 81).intern();
        String provider = decodeString('\u3b51', 13, 95).intern();
        if (store.properties.getProperty(providerKey) == null) {
            int step = stepCount + 53;
            stepIndex = step % 128;
            if (step % 2 != 0) {}
            int nextStep = stepCount + 13;
            stepIndex = nextStep % 128;
            if (nextStep % 2 != 0) {}
        } else {
            provider = store.properties.getProperty(providerKey);
        }
        state.provider = provider;
        String sdkVersionKey = decodeString('\u8a90', 19, 108).intern();
        String sdkVersion = decodeString('\ude69', 31, 127).intern();
        switch (store.properties.getProperty(sdkVersionKey) == null ? 0 : 1) {
            case 1:
                sdkVersion = store.properties.getProperty(sdkVersionKey);
                break;
            default:
                {
                    int step = stepIndex + 113;
                    stepCount = step % 128;
                    if (step % 2 == 0) {}
                    break;
                }
        }
        state.sdkVersion = sdkVersion;
        String deviceIdKey = decodeString('\uc9cf', 21, 158).intern();
        String deviceId = decodeString('\u56e5', 14, 179).intern();
        state.deviceId = store.properties.getProperty(deviceIdKey) != null ? store.properties.getProperty(deviceIdKey) : deviceId;
        String userAgentKey = decodeString('\ub7fc', 17, 193).intern();
        String userAgent = decodeString('\0', 14, 210).intern();
        if (store.properties.getProperty(userAgentKey) == null) {
            int step = stepIndex + 115;
            stepCount = step % 128;
            if (step % 2 == 0) {}
        } else {
            userAgent = store.properties.getProperty(userAgentKey);
        }
        state.userAgent = userAgent;
        String cookieNameKey = decodeString('\ub404', 27, 224).intern();
        String cookieName = decodeString('\0', 31, 251).intern();
        state.cookieName = store.properties.getProperty(cookieNameKey) != null ? store.properties.getProperty(cookieNameKey) : cookieName;
        String appVersionKey = decodeString('\uee6b', 25, 282).intern();
        String appVersion = decodeString('\0', 33, 307).intern();
        switch (store.properties.getProperty(appVersionKey) == null ? 2 : 51) {
            case 2:
                break;
            default:
                appVersion = store.properties.getProperty(appVersionKey);
                break;
        }
        state.appVersion = appVersion;
        String placeAddressKey = decodeString('\u12d5', 26, 340).intern();
        String placeAddress = decodeString('\0', 33, 366).intern();
        state.placeAddress = store.properties.getProperty(placeAddressKey) != null ? store.properties.getProperty(placeAddressKey) : placeAddress;
        String workNameKey = decodeString('\ud4b7', 31, 399).intern();
        String workName = decodeString('\uee93', 33, 430).intern();
        switch (store.properties.getProperty(workNameKey) == null ? 36 : 10) {
            case 36:
                break;
            default:
                workName = store.properties.getProperty(workNameKey);
                break;
        }
        state.workName = workName;
        String placeTypeKey = decodeString('\0', 26, 463).intern();
        String placeType = "";
        if (store.properties.getProperty(placeTypeKey) == null) {
            int step = stepIndex + 3;
            stepCount = step % 128;
            if (step % 2 == 0) {
                ((SettingsLoader) null).superHashCode();
            }
        } else {
            placeType = store.properties.getProperty(placeTypeKey);
        }
        state.placeType = placeType;
        String homeNameKey = decodeString('\0', 21, 489).intern();
        String homeName = decodeString('\0', 33, 510).intern();
        state.homeName = store.properties.getProperty(homeNameKey) != null ? store.properties.getProperty(homeNameKey) : homeName;
        String placeNoteKey = decodeString('\u4820', 22, 543).intern();
        String placeNote = decodeString('\ua2d1', 33, 565).intern();
        switch (store.properties.getProperty(placeNoteKey) == null ? 0 : 1) {
            case 0:
                {
                    int step = stepCount + 47;
                    stepIndex = step % 128;
                    if (step % 2 != 0) {}
                    break;
                }
            default:
                placeNote = store.properties.getProperty(placeNoteKey);
                break;
        }
        state.placeNote = placeNote;
        String placeIdKey = decodeString('\0', 20, 598).intern();
        String placeId = decodeString('\0', 40, 618).intern();
        switch (store.properties.getProperty(placeIdKey) == null ? 60 : 29) {
            case 60:
                break;
            default:
                placeId = store.properties.getProperty(placeIdKey);
                break;
        }
        state.placeId = placeId;
        String placeLabelKey = decodeString('\uaa2a', 19, 658).intern();
        String placeLabel = decodeString('\0', 40, 677).intern();
        if (store.properties.getProperty(placeLabelKey) == null) {
            int step = stepIndex + 37;
            stepCount = step % 128;
            if (step % 2 == 0) {}
        } else {
            placeLabel = store.properties.getProperty(placeLabelKey);
        }
        state.placeLabel = placeLabel;
        String sleepSourceKey = decodeString('\0', 18, 717).intern();
        String sleepSource = decodeString('\0', 33, 735).intern();
        state.sleepSource = store.properties.getProperty(sleepSourceKey) != null ? store.properties.getProperty(sleepSourceKey) : sleepSource;
        String timeZoneKey = decodeString('\ue49b', 40, 768).intern();
        String timeZone = decodeString('\ueca6', 34, 808).intern();
        if (store.properties.getProperty(timeZoneKey) == null) {
            int step = stepIndex + 87;
            stepCount = step % 128;
            switch (step % 2 == 0 ? 1 : 0) {
                case 1:
                    {
                        ((SettingsLoader) null).superHashCode();
                        break;
                    }
                default:
                    break;
            }
        } else {
            timeZone = store.properties.getProperty(timeZoneKey);
        }
        state.timeZone = timeZone;
        GeoLookup.setReportUrl(state.carrier);
        GeoLookup.setEndpointUrl(state.deviceId);
        GeoLookup.setAgentName(state.sdkVersion);
        GeoLookup.setApiUrl(state.provider);
        GeoLookup.setSessionId(state.userAgent);
        GeoLookup.setServerUrl(state.networkType);
        GeoLookup.setCookieName(state.cookieName);
        GeoLookup.setTokenName(state.appVersion);
        GeoLookup.tick();
        GeoLookup.setAccountId(state.sleepSource);
        GeoLookup.setTimeZone(state.timeZone);
    }

    public static void loadNumericSettings(TrackingState state, SettingsStore store) {
        state.countG = store.getLong(decodeString('\0', 13, 842).intern(), 0L);
        state.sampleCount = store.getLong(decodeString('\0', 28, 855).intern(), 0L);
        state.interval = store.getInt(decodeString('\0', 27, 883).intern(), 0);
        state.fieldZ = store.getInt(decodeString('\0', 31, 910).intern(), 0);
        state.valueW = store.getFloat(decodeString('\ud464', 27, 941).intern(), -1000.0F).floatValue();
        state.valueX = store.getFloat(decodeString('\u9298', 28, 968).intern(), -1000.0F).floatValue();
        state.countT = store.getInt(decodeString('\u7d00', 32, 996).intern(), -1);
        state.valueV = store.getInt(decodeString('\0', 20, 1028).intern(), -9999);
        state.valueAg = store.getFloat(decodeString('\0', 16, 1048).intern(), -1000.0F).floatValue();
        state.valueAf = store.getFloat(decodeString('\0', 17, 1064).intern(), -1000.0F).floatValue();
        state.countAd = store.getInt(decodeString('\0', 18, 1081).intern(), 0);
        String textAhKey = decodeString('\u19e9', 16, 1099).intern();
        String textAh = "";
        switch (store.properties.getProperty(textAhKey) == null ? 0 : 1) {
            case 1:
                textAh = store.properties.getProperty(textAhKey);
                break;
            default:
                break;
        }
        state.textAh = textAh;
        state.lastUpdate = store.getLong(decodeString('\0', 27, 1115).intern(), 0L);
        state.active = store.getBoolean(decodeString('\0', 39, 1142).intern(), false);
        String textAxKey = decodeString('\u49bc', 20, 1181).intern();
        String textAx = "";
        if (store.properties.getProperty(textAxKey) == null) {
            int step = stepCount + 57;
            stepIndex = step % 128;
            if (step % 2 != 0) {}
        } else {
            textAx = store.properties.getProperty(textAxKey);
        }
        state.textAx = textAx;
        state.valueAA = store.getDouble(decodeString('\0', 21, 1201).intern(), -1000.0).doubleValue();
        state.valueAy = store.getDouble(decodeString('\0', 21, 1222).intern(), -1000.0).doubleValue();
        state.valueAD = store.getDouble(decodeString('\0', 21, 1243).intern(), -9999.0).doubleValue();
        String textAEKey = decodeString('\ue05f', 22, 1264).intern();
        String textAE = "";
        switch (store.properties.getProperty(textAEKey) == null ? 55 : 93) {
            case 93:
                textAE = store.properties.getProperty(textAEKey);
                break;
            default:
                break;
        }
        state.textAE = textAE;
        state.flagA = store.getBoolean(decodeString('\ub0be', 32, 1286).intern(), false);
        state.countE = store.getInt(decodeString('\0', 30, 1318).intern(), 1000000);
        state.timeD = store.getLong(decodeString('\0', 26, 1348).intern(), 1000000L);
        state.timeF = store.getLong(decodeString('\0', 31, 1374).intern(), 20L);
        state.countH = store.getInt(decodeString('\0', 39, 1405).intern(), 5);
        state.countJ = store.getInt(decodeString('\0', 24, 1444).intern(), 40);
        state.countI = store.getInt(decodeString('\0', 49, 1468).intern(), 85);
        state.countG2 = store.getInt(decodeString('\0', 29, 1517).intern(), 10);
        state.countK = store.getInt(decodeString('\0', 23, 1546).intern(), 20);
        state.countL = store.getInt(decodeString('\u1e57', 20, 1569).intern(), 50);
        state.countN = store.getInt(decodeString('\0', 49, 1589).intern(), 75);
        state.countO = store.getInt(decodeString('\0', 39, 1638).intern(), 3);
        state.timeM = store.getLong(decodeString('\0', 47, 1677).intern(), 10000L);
        state.timeP = store.getLong(decodeString('\0', 31, 1724).intern(), 120000L);
        state.timeR = store.getLong(decodeString('\0', 26, 1755).intern(), 86400000L);
        state.timeX = store.getLong(decodeString('\0', 32, 1781).intern(), 14400000L);
        state.flagEq = store.getBoolean(decodeString('\u5b14', 24, 1813).intern(), false);
        state.timeY = store.getLong(decodeString('\u90ce', 19, 1837).intern(), 0L);
        state.flagD = store.getBoolean(decodeString('\u7b1c', 25, 1856).intern(), false);
        state.timeA = store.getLong(decodeString('\0', 20, 1881).intern(), 0L);
        state.countZ = store.getInt(decodeString('\u84b6', 24, 1901).intern(), 0);
        state.countC = store.getInt(decodeString('\0', 22, 1925).intern(), 0);
        state.timeV = store.getLong(decodeString('\0', 26, 1947).intern(), 0L);
        state.countW = store.getInt(decodeString('\0', 18, 1973).intern(), -1);
        state.countU2 = store.getInt(decodeString('\0', 26, 1991).intern(), 0);
        state.timeB = store.getLong(decodeString('\u2242', 35, 2017).intern(), 0L);
        String textHKey = decodeString('\uccb4', 29, 2052).intern();
        state.textH = store.properties.getProperty(textHKey) != null ? store.properties.getProperty(textHKey) : "";
        String textIKey = decodeString('\0', 33, 2081).intern();
        String textI = "";
        if (store.properties.getProperty(textIKey) == null) {
            int step = stepIndex + 49;
            stepCount = step % 128;
            if (step % 2 == 0) {
                ((SettingsLoader) null).superHashCode();
            }
        } else {
            textI = store.properties.getProperty(textIKey);
        }
        state.textI = textI;
        state.countF = store.getInt(decodeString('\0', 29, 2114).intern(), 8000);
        float latitude = store.getFloat(decodeString('\0', 24, 2143).intern(), -1000.0F).floatValue();
        float longitude = store.getFloat(decodeString('\0', 24, 2167).intern(), -1000.0F).floatValue();
        float accuracy = store.getFloat(decodeString('\0', 24, 2191).intern(), -1.0F).floatValue();
        double altitude = store.getDouble(decodeString('\0', 24, 2215).intern(), -9999.0).doubleValue();
        switch (latitude != -1000.0F ? 75 : 50) {
            case 75:
                if (longitude != -1000.0F) {
                    state.lastLocation = new Location(decodeString('\u8c37', 8, 2239).intern());
                    state.lastLocation.setLatitude(latitude);
                    state.lastLocation.setLongitude(longitude);
                    state.lastLocation.setAccuracy(accuracy);
                    state.lastLocation.setAltitude(altitude);
                }
                break;
            default:
                break;
        }
        float prevLatitude = store.getFloat(decodeString('\0', 24, 2247).intern(), -1000.0F).floatValue();
        float prevLongitude = store.getFloat(decodeString('\0', 24, 2271).intern(), -1000.0F).floatValue();
        float prevAccuracy = store.getFloat(decodeString('\ud4ea', 24, 2295).intern(), -1.0F).floatValue();
        switch (prevLatitude != -1000.0F ? 1 : 0) {
            case 0:
                break;
            default:
                if (prevLongitude != -1000.0F) {
                    state.prevLocation = new Location(decodeString('\u8c37', 8, 2239).intern());
                    state.prevLocation.setLatitude(prevLatitude);
                    state.prevLocation.setLongitude(prevLongitude);
                    state.prevLocation.setAccuracy(prevAccuracy);
                }
                break;
        }
        state.enabled = store.getBoolean(decodeString('\u9ba0', 18, 2319).intern(), true);
        state.countC2 = store.getInt(decodeString('\u1fbc', 17, 2337).intern(), 0);
        state.lastTimestamp = store.getLong(decodeString('\ub668', 24, 2354).intern(), 0L);
        state.timeT = store.getLong(decodeString('\ub159', 25, 2378).intern(), 0L);
        state.timeJ = store.getLong(decodeString('\0', 13, 2403).intern(), 0L);
        state.timeN = store.getLong(decodeString('\0', 16, 2416).intern(), 0L);
        state.timeM2 = store.getLong(decodeString('\u1d4d', 24, 2432).intern(), 0L);
        state.timeL = store.getLong(decodeString('\u3fc4', 24, 2456).intern(), 0L);
        state.timeO = store.getLong(decodeString('\0', 14, 2480).intern(), 0L);
        state.timeR2 = store.getLong(decodeString('\ua5ac', 16, 2494).intern(), 0L);
        state.timeQ = store.getLong(decodeString('\0', 18, 2510).intern(), 0L);
        state.timeQ = store.getLong(decodeString('\0', 18, 2510).intern(), 0L);
        state.timeS = store.getLong(decodeString('\0', 22, 2528).intern(), 0L);
        state.flagW = store.getBoolean(decodeString('\0', 12, 2550).intern(), false);
        String flagAeKey = decodeString('\uaddb', 18, 2562).intern();
        state.flagAe = Boolean.valueOf(store.properties.getProperty(flagAeKey));
        state.timeV2 = store.getLong(decodeString('\0', 15, 2580).intern(), 0L);
        state.timeY2 = store.getLong(decodeString('\0', 15, 2595).intern(), 0L);
        state.timeU = store.getLong(decodeString('\0', 17, 2610).intern(), 0L);
        state.countX = store.getInt(decodeString('\0', 19, 2627).intern(), 0);
        state.startTime = store.getLong(decodeString('\0', 24, 2646).intern(), 0L);
        state.state = store.getInt(decodeString('\0', 31, 2670).intern(), 0);
        state.countE3 = store.getInt(decodeString('\0', 35, 2701).intern(), 0);
        state.retryCount = store.getInt(decodeString('\0', 37, 2736).intern(), 0);
        state.maxRetries = store.getInt(decodeString('\0', 44, 2773).intern(), 0);
        state.sampleLimit = store.getInt(decodeString('\u8cab', 35, 2817).intern(), 0);
        state.timeN2 = store.getLong(decodeString('\0', 15, 2852).intern(), 0L);
        state.timeL2 = store.getLong(decodeString('\u7f09', 22, 2867).intern(), 0L);
        state.timeJ2 = store.getLong(decodeString('\u706c', 13, 2889).intern(), 0L);
        state.timeK2 = store.getLong(decodeString('\u2195', 17, 2902).intern(), 0L);
        state.durationR = store.getLong(decodeString('\u80d6', 18, 2919).intern(), 0L);
        state.intervalS = store.getLong(decodeString('\u3c6a', 12, 2937).intern(), 3L);
        state.timeP2 = store.getLong(decodeString('\u3c7f', 21, 2949).intern(), -1L);
        state.countCF = store.getInt(decodeString('\0', 20, 2970).intern(), 4);
        state.timeCM = store.getLong(decodeString('\0', 39, 2990).intern(), 0L);
        state.timeCJ = store.getLong(decodeString('\ub6b9', 39, 3029).intern(), 0L);
        state.timeCK = store.getLong(decodeString('\0', 34, 3068).intern(), 0L);
        String textCGKey = decodeString('\0', 17, 3102).intern();
        state.textCG = store.properties.getProperty(textCGKey) == null ? null : store.properties.getProperty(textCGKey);
        state.sampleRate = store.getInt(decodeString('\u9180', 15, 3119).intern(), 0);
    }

    public static void loadExtendedSettings(TrackingState state, SettingsStore store) {
        state.countBV = store.getInt(decodeString('\ub85a', 18, 3134).intern(), 0);
        String textCaKey = decodeString('\0', 35, 3152).intern();
        state.textCa = store.properties.getProperty(textCaKey) != null ? store.properties.getProperty(textCaKey) : "";
        String textCbKey = decodeString('\u77d8', 31, 3187).intern();
        state.textCb = store.properties.getProperty(textCbKey) != null ? store.properties.getProperty(textCbKey) : "";
        String textCcKey = decodeString('\u5b79', 27, 3218).intern();
        state.textCc = store.properties.getProperty(textCcKey) != null ? store.properties.getProperty(textCcKey) : "";
        String textBZKey = decodeString('\uc4ed', 39, 3245).intern();
        state.textBZ = store.properties.getProperty(textBZKey) != null ? store.properties.getProperty(textBZKey) : "";
        String textCdKey = decodeString('\0', 27, 3284).intern();
        state.textCd = store.properties.getProperty(textCdKey) != null ? store.properties.getProperty(textCdKey) : "";
        String textCiKey = decodeString('\u6c5b', 27, 3311).intern();
        state.textCi = store.properties.getProperty(textCiKey) != null ? store.properties.getProperty(textCiKey) : "";
        String textChKey = decodeString('\u88aa', 33, 3338).intern();
        state.textCh = store.properties.getProperty(textChKey) != null ? store.properties.getProperty(textChKey) : "";
        String textJKey = decodeString('\0', 37, 3371).intern();
        state.textJ = store.properties.getProperty(textJKey) != null ? store.properties.getProperty(textJKey) : "";
        state.extraCount = store.getInt(decodeString('\u24ef', 36, 3408).intern(), 0);
        state.levelE = store.getFloat(decodeString('\0', 31, 3444).intern(), 0.0F).floatValue();
        state.valueCg = store.getDouble(decodeString('\0', 24, 3475).intern(), -1000.0).doubleValue();
        state.valueCf = store.getDouble(decodeString('\u81eb', 25, 3499).intern(), -1000.0).doubleValue();
        state.valueCk = store.getDouble(decodeString('\0', 29, 3524).intern(), -9999.0).doubleValue();
        state.countCj = store.getInt(decodeString('\u2630', 29, 3553).intern(), 0);
        state.timeCl = store.getLong(decodeString('\0', 33, 3582).intern(), 0L);
        String textCmKey = decodeString('\u1609', 31, 3615).intern();
        state.textCm = store.properties.getProperty(textCmKey) != null ? store.properties.getProperty(textCmKey) : "";
        String textCqKey = decodeString('\u0a95', 26, 3646).intern();
        state.textCq = store.properties.getProperty(textCqKey) != null ? store.properties.getProperty(textCqKey) : "";
        state.countCr = store.getInt(decodeString('\u6227', 31, 3672).intern(), 0);
        String textCpKey = decodeString('\0', 28, 3703).intern();
        state.textCp = store.properties.getProperty(textCpKey) != null ? store.properties.getProperty(textCpKey) : "";
        String textCoKey = decodeString('\0', 28, 3731).intern();
        state.textCo = store.properties.getProperty(textCoKey) != null ? store.properties.getProperty(textCoKey) : "";
        String textCsKey = decodeString('\0', 29, 3759).intern();
        state.textCs = store.properties.getProperty(textCsKey) != null ? store.properties.getProperty(textCsKey) : "";
        state.valueCv = store.getDouble(decodeString('\u21f9', 27, 3788).intern(), -1000.0).doubleValue();
        state.valueCx = store.getDouble(decodeString('\u8702', 27, 3815).intern(), -1000.0).doubleValue();
        EventCodec eventCodec = EventCodec.getInstance();
        if (!TextUtils.isEmpty(state.textCm)) {
            String textCm = state.textCm;
            eventCodec.counts = new HashMap();
            String[] entries = textCm.split(EventCodec.decodeString(null, null, 127, "").intern());
            for (int i = 0; i < entries.length; i++) {
                String[] pair = entries[i].split(EventCodec.decodeString(null, null, 127, "").intern());
                if (pair.length == 2) {
                    eventCodec.counts.put(
                            URLDecoder.decode(pair[0]),
                            Integer.valueOf(pair[1]));
                }
            }
        }
        state.flagCw = store.getBoolean(decodeString('\0', 27, 3842).intern(), false);
        state.countCt = store.getInt(decodeString('\0', 17, 3869).intern(), 0);
        String textCuKey = decodeString('\0', 23, 3886).intern();
        state.textCu = store.properties.getProperty(textCuKey) != null ? store.properties.getProperty(textCuKey) : "";
        String textCzKey = decodeString('\ua3e6', 22, 3909).intern();
        state.textCz = store.properties.getProperty(textCzKey) != null ? store.properties.getProperty(textCzKey) : "";
        state.countCC = store.getInt(decodeString('\0', 23, 3931).intern(), -1);
        state.countCy = store.getInt(decodeString('\uf886', 21, 3954).intern(), -1);
        state.countCB = store.getInt(decodeString('\u5e80', 18, 3975).intern(), -1);
        String textCAKey = decodeString('\u831e', 22, 3993).intern();
        state.textCA = store.properties.getProperty(textCAKey) != null ? store.properties.getProperty(textCAKey) : "";
        String textDZKey = decodeString('\0', 3, 4015).intern();
        state.textDZ = store.properties.getProperty(textDZKey) != null ? store.properties.getProperty(textDZKey) : "";
        state.timeDB = store.getLong(decodeString('\u0b23', 25, 4018).intern(), 0L);
        state.flagDt = store.getBoolean(decodeString('\u075b', 27, 4043).intern(), false);
        state.flagDz = store.getBoolean(decodeString('\0', 31, 4070).intern(), false);
        state.timeDA = store.getLong(decodeString('\0', 13, 4101).intern(), 0L);
        state.timeDw = store.getLong(decodeString('\ue112', 13, 4114).intern(), 0L);
        String activeLocationAndSleepKey = decodeString('\0', 25, 4127).intern();
        String activeLocationAndSleep = "";
        if (store.properties.getProperty(activeLocationAndSleepKey) != null) {
            activeLocationAndSleep = store.properties.getProperty(activeLocationAndSleepKey);
        }
        FileLogger.getInstance().log(
                ServiceLoggingSettings.LogType.GENERAL,
                decodeString('\u78fb', 43, 4152).intern(),
                activeLocationAndSleep);
        try {
            if (!TextUtils.isEmpty(activeLocationAndSleep)) {
                Location pLoc = null;
                String[] entries = activeLocationAndSleep.split(decodeString('\u2c91', 1, 4195).intern());
                for (String str : entries) {
                    String[] fields = str.split(decodeString('\0', 1, 4196).intern());
                    if (fields.length == 4) {
                        pLoc = new Location("");
                        pLoc.setLatitude(Double.parseDouble(fields[0]));
                        pLoc.setLongitude(Double.parseDouble(fields[1]));
                        pLoc.setAccuracy(Float.parseFloat(fields[2]));
                        pLoc.setTime(Long.parseLong(fields[3]));
                        state.pendingFixes.add(pLoc);
                    }
                }
                if (pLoc != null) {
                    state.workLocation = pLoc;
                }
            }
        } catch (NumberFormatException e) {
            state.pendingFixes.clear();
            state.workLocation = null;
        }
        String homeLocationKey = decodeString('\u6365', 34, 4197).intern();
        String stringHolder = "";
        if (store.properties.getProperty(homeLocationKey) != null) {
            stringHolder = store.properties.getProperty(homeLocationKey);
        }
        String[] location = stringHolder.split(decodeString('\0', 1, 4196).intern());
        if (location.length == 4) {
            state.homeLocation = new Location("");
            state.homeLocation.setLatitude(Double.parseDouble(location[0]));
            state.homeLocation.setLongitude(Double.parseDouble(location[1]));
            state.homeLocation.setAccuracy(Float.parseFloat(location[2]));
            state.homeLocation.setTime(Long.parseLong(location[3]));
        } else {
            state.homeLocation = null;
        }
        state.flagDy = store.getBoolean(decodeString('\0', 18, 4231).intern(), false);
        String phaseNameKey = decodeString('\0', 20, 4249).intern();
        state.phaseName = "";
        if (store.properties.getProperty(phaseNameKey) != null) {
            state.phaseName = store.properties.getProperty(phaseNameKey);
        }
        String phaseKey = decodeString('\0', 26, 4269).intern();
        state.phase = "";
        if (store.properties.getProperty(phaseKey) != null) {
            state.phase = store.properties.getProperty(phaseKey);
        }
        state.moving = store.getBoolean(decodeString('\u0a66', 27, 4295).intern(), false);
        state.phaseFlag = store.getBoolean(decodeString('\0', 27, 4322).intern(), false);
        state.gpsOn = store.getBoolean(decodeString('\u0d14', 22, 4349).intern(), false);
        state.wifiOn = store.getBoolean(decodeString('\0', 20, 4371).intern(), false);
        state.bluetoothOn = store.getBoolean(decodeString('\0', 24, 4391).intern(), false);
        state.charging = store.getBoolean(decodeString('\u0088', 28, 4415).intern(), false);
        state.screenOn = store.getBoolean(decodeString('\0', 21, 4443).intern(), false);
        state.flagP2 = store.getBoolean(decodeString('\0', 10, 4464).intern(), false);
        state.batteryLevel = store.getFloat(decodeString('\0', 12, 4474).intern(), 1.0F).floatValue();
        state.dozeMode = store.getBoolean(decodeString('\u9e62', 26, 4486).intern(), false);
        state.flagQ = store.getBoolean(decodeString('\0', 18, 4512).intern(), false);
        state.roaming = store.getBoolean(decodeString('\u06a8', 31, 4530).intern(), false);
        state.flagV = store.getBoolean(decodeString('\u5b56', 28, 4561).intern(), false);
        state.flagS = store.getBoolean(decodeString('\u5bb7', 27, 4589).intern(), false);
        state.flagU = store.getBoolean(decodeString('\ubdff', 6, 4616).intern(), false);
        state.flagR = store.getBoolean(decodeString('\u3a7f', 11, 4622).intern(), false);
        state.flagN = store.getBoolean(decodeString('\uf227', 11, 4633).intern(), false);
        state.flagL = store.getBoolean(decodeString('\0', 17, 4644).intern(), false);
        state.flagK = store.getBoolean(decodeString('\u06cc', 24, 4661).intern(), false);
        state.flagM = store.getBoolean(decodeString('\u1d75', 28, 4685).intern(), false);
        state.flagR = store.getBoolean(decodeString('\u3a7f', 11, 4622).intern(), false);
        state.flagQ2 = store.getBoolean(decodeString('\0', 27, 4713).intern(), false);
        state.countS = store.getInt(decodeString('\u922f', 44, 4740).intern(), 180);
        state.countR = store.getInt(decodeString('\0', 35, 4784).intern(), 480);
        state.countP = store.getInt(decodeString('\0', 39, 4819).intern(), 50);
        state.countU = store.getInt(decodeString('\u3622', 38, 4858).intern(), 250);
        String phaseName = state.phaseName;
        String phase = state.phase;
        boolean moving = state.moving;
        boolean phaseFlag = state.phaseFlag;
        boolean gpsOn = state.gpsOn;
        boolean wifiOn = state.wifiOn;
        boolean bluetoothOn = state.bluetoothOn;
        boolean forceLog = state.charging;
        boolean debugEnabled = state.screenOn;
        boolean isLoggingEnabled = state.flagP2;
        float verbosity = state.batteryLevel;
        boolean dozeMode = state.dozeMode;
        boolean typeLEnabled = state.flagQ;
        boolean typeGEnabled = state.roaming;
        boolean typeFEnabled = state.flagV;
        boolean typeREnabled = state.flagS;
        boolean typeMEnabled = state.flagU;
        boolean noStackTrace = state.flagR;
        ArrayList<ServiceLoggingSettings> logSettings = new ArrayList();
        if (!phaseName.isEmpty()) {
            logSettings.add(
                    new ServiceLoggingSettings(ServiceLoggingSettings.LogType.PRIMARY, phaseName.split(decodeString('\u2c91', 1, 4195).intern())));
        }
        if (!phase.isEmpty()) {
            logSettings.add(
                    new ServiceLoggingSettings(ServiceLoggingSettings.LogType.SECONDARY, phase.split(decodeString('\u2c91', 1, 4195).intern())));
        }
        FileLogger loggerInstance0 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance0.settings = logSettings;
        }
        FileLogger loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeAEnabled = moving;
        }
        FileLogger loggerInstance2 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance2.typeEEnabled = phaseFlag;
        }
        FileLogger loggerInstance3 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance3.typeHEnabled = gpsOn;
        }
        FileLogger loggerInstance4 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance4.typeJEnabled = bluetoothOn;
        }
        FileLogger loggerInstance5 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance5.forceLog = forceLog;
        }
        FileLogger loggerInstance6 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance6.debugEnabled = debugEnabled;
        }
        FileLogger.getInstance().setLoggingEnabled(isLoggingEnabled);
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeIEnabled = wifiOn;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.verbosity = verbosity;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeNEnabled = dozeMode;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeLEnabled = typeLEnabled;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeGEnabled = typeGEnabled;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeFEnabled = typeFEnabled;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeREnabled = typeREnabled;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.typeMEnabled = typeMEnabled;
        }
        loggerInstance1 = FileLogger.getInstance();
        synchronized (FileLogger.lock) {
            loggerInstance1.noStackTrace = noStackTrace;
        }

        GeoLookup.setReportUrl(state.carrier);
        GeoLookup.setEndpointUrl(state.deviceId);
        GeoLookup.setAgentName(state.sdkVersion);
        GeoLookup.setApiUrl(state.provider);
        GeoLookup.setSessionId(state.userAgent);
        GeoLookup.setServerUrl(state.networkType);
        state.flagAQ = store.getBoolean(decodeString('\0', 8, 4896).intern(), true);
        String textEcKey = decodeString('\0', 10, 4904).intern();
        state.textEc = store.properties.getProperty(textEcKey) != null ? store.properties.getProperty(textEcKey) : "";
        String textDVKey = decodeString('\0', 4, 4914).intern();
        state.textDV = store.properties.getProperty(textDVKey) != null ? store.properties.getProperty(textDVKey) : "";
    }

    // Decodes an entry of the packed string table.
    private static String decodeString(char key, int length, int offset) {
        int index = 0;
        int entryStep = stepIndex + 39;
        stepCount = entryStep % 128;
        if (entryStep % 2 == 0) {}
        char[] chars = new char[length];
        int setupStep = stepCount + 59;
        stepIndex = setupStep % 128;
        switch (setupStep % 2 != 0 ? 1 : 0) {
            default:
                while (true) {
                    switch (index < length ? 34 : 32) {
                        case 34:
                            {
                                int step = stepCount + 51;
                                stepIndex = step % 128;
                                if (step % 2 != 0) {
                                    chars[index] = (char) (int) (lookupTable[offset >> index] * (index | decodeKey) ^ key);
                                    index += 115;
                                    continue;
                                }
                                chars[index] = (char) (int) (lookupTable[offset + index] ^ index * decodeKey ^ key);
                                index++;
                                continue;
                            }
                        default:
                            return new String(chars);
                    }
                }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
