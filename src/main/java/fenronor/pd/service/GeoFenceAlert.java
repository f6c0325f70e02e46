package fenronor.pd.service;

import fenronor.positioning.internal.CharMixer;
import fenronor.positioning.internal.LocationStore;

import android.content.Context;

import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GeoFenceAlert {
    static Context appContext;
    private static int counterD = 0;
    private static int counterJ = 1;
    private static char[] keyChars = {
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\ue9a8', '\ucb7a', '\uac7b', '\u8134', '\u6272',
        '\u4777', '\u387c', '\u1d3d', '\ufe77', '\ud37b', '\ub471', '\u697f', '\u4a78', '\u2f3a',
        '\u007a', '\ue574', '\uc67c', '\ubb74', '\u9c73', '\u7177', '\u5225', '\u3761', '\ue86f',
        '\ucd65', '\uae60', '\u837c', '\u646a', '\u5968'
    };
    private static long keyLong = 4192319508670653183L;

    private SaveData saveData;

    static Context getAppContext() {
        int i = counterJ + 85;
        counterD = i % 128;
        Context context = appContext;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i1 = counterD + 11;
        counterJ = i1 % 128;
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return context;
    }

    public GeoFenceAlert(Context context) {
        appContext = context;
        saveData = SaveData.load(this);
        if (saveData == null) {
            saveData = SaveData.getInstance();
        }
    }

    public static void clearAlerts() {
        Iterator<Integer> iterator = SaveData.getAlerts().keySet().iterator();
        while (iterator.hasNext()) {
            int intValue = iterator.next().intValue();
            LocationStore.deleteRecords(appContext, intValue);
            int i = counterD + 17;
            counterJ = i % 128;
        }
        SaveData.getAlerts().clear();
        SaveData.save();
        decode('\ue9e9', 28, 166).intern();
        MobilityService.onGeoFencesCleared();
        int i = counterJ + 57;
        counterD = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    static String decode(char c, int i, int i2) {
        int j = counterD + 39;
        counterJ = j % 128;
        char[] cArr = new char[i];
        for (int i3 = 0; i3 < i; i3++) {
            cArr[i3] = (char) (int) (keyChars[i2 + i3] ^ i3 * keyLong ^ c);
        }
        String str = new String(cArr);
        int j1 = counterD + 81;
        counterJ = j1 % 128;
        return str;
    }

    class Alert implements Serializable {
        private static final long serialVersionUID = 1L;

        double latitude;
        double longitude;
        double radius;
        double bearing;
        double speed;
        long timestamp;
        int fenceId;
        boolean triggered;
        boolean enabled;
        float accuracy;

        private GeoFenceAlert owner = GeoFenceAlert.this;
        private boolean notified = false;
        private long notifiedTime = 0L;
        private boolean inside = false;
        private long insideSince = 0L;
        boolean removed = false;
    }

    static class SaveData implements Serializable {
        private static final long serialVersionUID = 1L;
        static int counterA;
        static int counterF;
        private static char keyChar;
        private static SaveData instance;

        static HashMap<Integer, Alert> alerts;
        static Map<Integer, List<String>> fenceNames;

        static {
            counterA = 0;
            counterF = 1;
            keyChar = '\ua11d';
            alerts = new HashMap<>();
            fenceNames = new HashMap<>();
            instance = null;

            int i = counterF + 35;
            counterA = i % 128;
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }

        static HashMap<Integer, Alert> getAlerts() {
            int i = counterF + 105;
            counterA = i % 128;
            HashMap<Integer, Alert> result = alerts;
            int i1 = counterF + 15;
            counterA = i1 % 128;
            if (i1 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return result;
        }

        static Map<Integer, List<String>> getFenceNames() {
            int i = counterF + 23;
            counterA = i % 128;
            Map<Integer, List<String>> result = fenceNames;
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            int i1 = counterA + 121;
            counterF = i1 % 128;
            if (i1 % 2 == 0) {
                ((SaveData) null).superHashCode();
            }
            return result;
        }

        private SaveData() {
        }

        public static SaveData getInstance() {
            int i = counterA + 61;
            counterF = i % 128;
            if (i % 2 == 0) {
                int i2 = 19 / 0;
            }
            if (instance != null) {
                return instance;
            }
            instance = new SaveData();
            int i1 = counterF + 39;
            counterA = i1 % 128;
            return instance;
        }

        public static void save() {
            ObjectOutput output;
            Iterator<Alert> iterator;
            try {
                output = new ObjectOutputStream(GeoFenceAlert.getAppContext().getApplicationContext()
                        .openFileOutput("geofence_alerts", 0));
                output.writeInt(alerts.size());
                iterator = alerts.values().iterator();
            } catch (Exception ignored) {
                return;
            }
            int i = counterF + 45;
            counterA = i % 128;
            try {
                while (iterator.hasNext()) {
                    int i1 = counterA + 121;
                    counterF = i1 % 128;
                    // Field order must match load().
                    Alert alert = iterator.next();
                    output.writeDouble(alert.latitude);
                    output.writeDouble(alert.radius);
                    output.writeDouble(alert.longitude);
                    output.writeDouble(alert.bearing);
                    output.writeDouble(alert.speed);
                    output.writeFloat(alert.accuracy);
                    output.writeLong(alert.timestamp);
                    output.writeInt(alert.fenceId);
                    output.writeBoolean(alert.enabled);
                    output.writeBoolean(alert.triggered);
                    int i2 = counterF + 99;
                    counterA = i2 % 128;
                }
                output.close();
            } catch (Exception ignored) {
            }
        }

        private static void loadFenceNames() {
            int i = counterF + 51;
            counterA = i % 128;
            Iterator<Integer> iterator = alerts.keySet().iterator();
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            int i1 = counterF + 109;
            counterA = i1 % 128;
            while (iterator.hasNext()) {
                int intValue = iterator.next().intValue();
                List<String> loadStrings = LocationStore.loadStrings(GeoFenceAlert.getAppContext(), intValue);
                fenceNames.put(intValue, loadStrings);
            }
            int i2 = counterF + 67;
            counterA = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 81 / 0;
            }
        }

        public static SaveData load(GeoFenceAlert geoFenceAlert) {
            int i1 = counterA + 71;
            counterF = i1 % 128;
            if (instance == null) {
                instance = new SaveData();
                int i2 = counterF + 93;
                counterA = i2 % 128;
            }
            SaveData saveData = instance;
            try {
                ObjectInput input = new ObjectInputStream(GeoFenceAlert.getAppContext().getApplicationContext()
                        .openFileInput("geofence_alerts"));
                int readInt = input.readInt();
                for (int i = 0; i < readInt; i++) {
                    Alert alert = geoFenceAlert.new Alert();
                    alert.latitude = input.readDouble();
                    alert.radius = input.readDouble();
                    alert.longitude = input.readDouble();
                    alert.bearing = input.readDouble();
                    alert.speed = input.readDouble();
                    alert.accuracy = input.readFloat();
                    alert.timestamp = input.readLong();
                    alert.fenceId = input.readInt();
                    alert.enabled = input.readBoolean();
                    alert.triggered = input.readBoolean();
                    alerts.put(alert.fenceId, alert);
                }
                input.close();
            } catch (Exception ignored) {
            }
            loadFenceNames();
            return saveData;
        }

        private static String decode(int i, char c, String str, String str2, String str3) {
            char[] cArr = null;
            if (str3 != null) {
                int i2 = counterF + 37;
                counterA = i2 % 128;
                cArr = str3.toCharArray();
                if (i2 % 2 != 0) {
                    int i3 = 61 / 0;
                }
            }
            char[] cArr2 = str2 != null ? str2.toCharArray() : null;
            char[] cArr3 = null;
            if (str != null) {
                int i2 = counterF + 111;
                counterA = i2 % 128;
                cArr3 = str.toCharArray();
                if (i2 % 2 != 0) {
                    int i3 = 96 / 0;
                }
            }
            char[] cArr4 = (char[]) cArr.clone();
            char[] cArr5 = (char[]) cArr2.clone();
            cArr4[0] ^= c;
            cArr5[2] += (char) i;
            int length = cArr3.length;
            char[] cArr6 = new char[length];
            int index = 0;
            while (index < length) {
                int i2 = counterF + 81;
                counterA = i2 % 128;
                if (i2 % 2 != 0) {
                    CharMixer.mixChars(cArr4, cArr5, index);
                    cArr6[index] = (char) (int) ((long) (cArr3[index] ^ cArr4[index % 4 * 4]) / keyChar);
                    index += 89;
                    continue;
                }
                CharMixer.mixChars(cArr4, cArr5, index);
                cArr6[index] = (char) (int) ((long) (cArr3[index] ^ cArr4[(index + 3) % 4]) ^ keyChar);
                index++;
            }
            return new String(cArr6);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
