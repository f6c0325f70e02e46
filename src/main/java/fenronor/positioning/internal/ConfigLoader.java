package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.usersleepdetection.UserSleepDetection;

import android.location.Location;

import java.nio.ByteBuffer;

public final class ConfigLoader {
    private static char[] encodedChars;
    private static long key;

    static {
        try {
            char[] chars = new char[2262];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2262);
            encodedChars = chars;
            key = -2772042509451691593L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void loadState(TrackingState st, SettingsStore prefs) {
        String provider = decode('\ue655', 8, 207).intern();
        st.timeCL = prefs.getLong(decode('\0', 13, 0).intern(), 0L);
        String textCIKey = decode('\0', 12, 13).intern();
        st.textCI = prefs.properties.getProperty(textCIKey) != null ? prefs.properties.getProperty(textCIKey) : "";
        st.flagCQ = prefs.getBoolean(decode('\0', 19, 25).intern(), false);
        st.timeCP = prefs.getLong(decode('\0', 22, 44).intern(), 0L);
        MobilityState.getInstance().trackingEnabled = prefs.getBoolean(decode('\ueb01', 35, 66).intern(), false);
        MobilityState.getInstance().lastTime = st.timeCP;
        float lastFixLat = prefs.getFloat(decode('\0', 26, 101).intern(), -1000.0f);
        float lastFixLng = prefs.getFloat(decode('\0', 27, 127).intern(), -1000.0f);
        float lastFixAcc = prefs.getFloat(decode('\0', 26, 154).intern(), -1.0f);
        long lastFixTime = prefs.getLong(decode('\ude12', 27, 180).intern(), 0L);
        if (lastFixLat != -1000.0f && lastFixLng != -1000.0f) {
            st.lastFixCO = new Location(provider);
            st.lastFixCO.setLatitude(lastFixLat);
            st.lastFixCO.setLongitude(lastFixLng);
            st.lastFixCO.setAccuracy(lastFixAcc);
            st.lastFixCO.setTime(lastFixTime);
        }
        float storedLastNetLat = prefs.getFloat(decode('\ue1d4', 19, 215).intern(), -1000.0f);
        float storedLastNetLng = prefs.getFloat(decode('\ufb22', 20, 234).intern(), -1000.0f);
        float storedLastNetAcc = prefs.getFloat(decode('\u978a', 19, 254).intern(), -1.0f);
        long storedLastNetTime = prefs.getLong(decode('\0', 20, 273).intern(), 0L);
        if (storedLastNetLat != -1000.0f && storedLastNetLng != -1000.0f) {
            st.lastFixCN = new Location(provider);
            st.lastFixCN.setLatitude(storedLastNetLat);
            st.lastFixCN.setLongitude(storedLastNetLng);
            st.lastFixCN.setAccuracy(storedLastNetAcc);
            st.lastFixCN.setTime(storedLastNetTime);
        }
        float storedLastWifiLat = prefs.getFloat(decode('\u2845', 18, 293).intern(), -1000.0f);
        float storedLastWifiLng = prefs.getFloat(decode('\0', 19, 311).intern(), -1000.0f);
        float storedLastWifiAcc = prefs.getFloat(decode('\ub1dd', 18, 330).intern(), -1.0f);
        long storedLastWifiTime = prefs.getLong(decode('\0', 19, 348).intern(), 0L);
        if (storedLastWifiLat != -1000.0f && storedLastWifiLng != -1000.0f) {
            st.lastFixCW = new Location(provider);
            st.lastFixCW.setLatitude(storedLastWifiLat);
            st.lastFixCW.setLongitude(storedLastWifiLng);
            st.lastFixCW.setAccuracy(storedLastWifiAcc);
            st.lastFixCW.setTime(storedLastWifiTime);
        }
        float storedSilenoLastFixLat = prefs.getFloat(decode('\0', 24, 367).intern(), -1000.0f);
        float storedSilenoLastFixLng = prefs.getFloat(decode('\u2816', 25, 391).intern(), -1000.0f);
        float storedSilenoLastFixAcc = prefs.getFloat(decode('\0', 24, 416).intern(), -1.0f);
        long storedSilenoLastFixTime = prefs.getLong(decode('\uaf85', 25, 440).intern(), 0L);
        if (storedSilenoLastFixLat != -1000.0f && storedSilenoLastFixLng != -1000.0f) {
            st.lastFixCU = new Location(provider);
            st.lastFixCU.setLatitude(storedSilenoLastFixLat);
            st.lastFixCU.setLongitude(storedSilenoLastFixLng);
            st.lastFixCU.setAccuracy(storedSilenoLastFixAcc);
            st.lastFixCU.setTime(storedSilenoLastFixTime);
        }
        float storedSileoLastFixLat = prefs.getFloat(decode('\0', 24, 465).intern(), -1000.0f);
        float storedSileoLastFixLng = prefs.getFloat(decode('\u6566', 25, 489).intern(), -1000.0f);
        float storedSileoLastFixAcc = prefs.getFloat(decode('\0', 24, 514).intern(), -1.0f);
        long storedSileoLastFixTime = prefs.getLong(decode('\u6b26', 25, 538).intern(), 0L);
        if (storedSileoLastFixLat != -1000.0f) {
            if (storedSileoLastFixLng != -1000.0f) {
                st.lastFixCT = new Location(provider);
                st.lastFixCT.setLatitude(storedSileoLastFixLat);
                st.lastFixCT.setLongitude(storedSileoLastFixLng);
                st.lastFixCT.setAccuracy(storedSileoLastFixAcc);
                st.lastFixCT.setTime(storedSileoLastFixTime);
            }
        }
        st.timeCR = prefs.getLong(decode('\u38c1', 27, 563).intern(), 0L);
        st.timeCV = prefs.getLong(decode('\0', 13, 590).intern(), 0L);
        st.countDb = prefs.getInt(decode('\0', 26, 603).intern(), 0);
        st.timeCS = prefs.getLong(decode('\ud365', 34, 629).intern(), 0L);
        String textCYKey = decode('\uf4dd', 14, 663).intern();
        st.textCY = prefs.properties.getProperty(textCYKey) != null ? prefs.properties.getProperty(textCYKey) : "";
        st.valueCX = prefs.getDouble(decode('\0', 22, 677).intern(), 0.0);
        st.countCZ = prefs.getInt(decode('\0', 17, 699).intern(), -1);
        st.countDa = prefs.getInt(decode('\ufdb5', 22, 716).intern(), -1);
        st.countDd = prefs.getInt(decode('\ud8ef', 8, 738).intern(), -1);
        st.accuracy = prefs.getFloat(decode('\0', 13, 746).intern(), 0.0f);
        st.gpsBearing = prefs.getFloat(decode('\ue138', 21, 759).intern(), -1.0f);
        st.gpsAltitude = prefs.getFloat(decode('\ufdcc', 21, 780).intern(), 0.0f);
        st.gpsAccuracy = prefs.getFloat(decode('\u9e52', 25, 801).intern(), 0.0f);
        st.countG3 = prefs.getInt(decode('\0', 21, 826).intern(), 0);
        st.countE2 = prefs.getInt(decode('\0', 16, 847).intern(), 0);
        st.timeI = prefs.getLong(decode('\u0baa', 17, 863).intern(), 0L);
        st.flagB = prefs.getBoolean(decode('\0', 12, 880).intern(), false);
        st.flagD2 = prefs.getBoolean(decode('\0', 15, 892).intern(), false);
        st.flagAM = prefs.getBoolean(decode('\u7ebe', 16, 907).intern(), false);
        st.flagAO = prefs.getBoolean(decode('\u2969', 24, 923).intern(), false);
        st.flagAP = prefs.getBoolean(decode('\u7c90', 22, 947).intern(), false);
        String internVKey = decode('\uff29', 16, 969).intern();
        String internVDefault = decode('\0', 17, 985).intern();
        st.internV = prefs.properties.getProperty(internVKey) != null ? prefs.properties.getProperty(internVKey) : internVDefault;
        st.flagAN = prefs.getBoolean(decode('\u0daa', 19, 1002).intern(), false);
        String internSKey = decode('\udd7b', 16, 1021).intern();
        String internSDefault = decode('\0', 6, 1037).intern();
        st.internS = prefs.properties.getProperty(internSKey) != null ? prefs.properties.getProperty(internSKey) : internSDefault;
        st.flagAU = prefs.getBoolean(decode('\u028a', 19, 1043).intern(), false);
        st.flagAT = prefs.getBoolean(decode('\0', 21, 1062).intern(), false);
        st.flagAR = prefs.getBoolean(decode('\uaf6c', 22, 1083).intern(), false);
        st.flagBa = prefs.getBoolean(decode('\uc790', 23, 1105).intern(), false);
        st.flagAW = prefs.getBoolean(decode('\0', 20, 1128).intern(), false);
        st.flagAX = prefs.getBoolean(decode('\u4132', 22, 1148).intern(), false);
        st.countAY = prefs.getInt(decode('\0', 14, 1170).intern(), 6);
        st.countAZ = prefs.getInt(decode('\u29b0', 12, 1184).intern(), 10);
        st.flagBd = prefs.getBoolean(decode('\ufe64', 10, 1196).intern(), false);
        st.timeBc = prefs.getLong(decode('\0', 13, 1206).intern(), 0L);
        st.flagBf = prefs.getBoolean(decode('\ubad6', 17, 1219).intern(), false);
        st.flagBe = prefs.getBoolean(decode('\uc550', 18, 1236).intern(), false);
        String textBbKey = decode('\u4efa', 15, 1254).intern();
        st.textBb = prefs.properties.getProperty(textBbKey) != null ? prefs.properties.getProperty(textBbKey) : "";
        String textBgKey = decode('\u6f69', 11, 1269).intern();
        st.textBg = prefs.properties.getProperty(textBgKey) != null ? prefs.properties.getProperty(textBgKey) : "";
        st.flagBm = prefs.getBoolean(decode('\u5442', 14, 1280).intern(), false);
        st.flagBl = prefs.getBoolean(decode('\u5b24', 15, 1294).intern(), false);
        st.flagBk = prefs.getBoolean(decode('\ud7f2', 16, 1309).intern(), false);
        st.flagBo = prefs.getBoolean(decode('\u2f3a', 16, 1325).intern(), false);
        st.flagBp = prefs.getBoolean(decode('\0', 16, 1341).intern(), false);
        st.flagBn = prefs.getBoolean(decode('\0', 20, 1357).intern(), false);
        String textBjKey = decode('\u01e4', 10, 1377).intern();
        st.textBj = prefs.properties.getProperty(textBjKey) != null ? prefs.properties.getProperty(textBjKey) : "";
        String textBhKey = decode('\0', 17, 1387).intern();
        st.textBh = prefs.properties.getProperty(textBhKey) != null ? prefs.properties.getProperty(textBhKey) : "";
        String textBiKey = decode('\0', 14, 1404).intern();
        st.textBi = prefs.properties.getProperty(textBiKey) != null ? prefs.properties.getProperty(textBiKey) : "";
        st.flagCH = prefs.getBoolean(decode('\u05d5', 9, 1418).intern(), false);
        st.intervalBs = prefs.getLong(decode('\u99f7', 17, 1427).intern(), 15L);
        st.timeBq = prefs.getLong(decode('\u926a', 17, 1444).intern(), 100L);
        st.timeBt = prefs.getLong(decode('\0', 23, 1461).intern(), 100L);
        st.timeBr = prefs.getLong(decode('\0', 18, 1484).intern(), 0L);
        st.hoursBu = prefs.getLong(decode('\0', 16, 1502).intern(), 24L);
        st.intervalBw = prefs.getLong(decode('\0', 22, 1518).intern(), 15L);
        st.intervalBy = prefs.getLong(decode('\u9bb8', 20, 1540).intern(), 15L);
        st.intervalBx = prefs.getLong(decode('\uea45', 17, 1560).intern(), 15L);
        st.intervalBv = prefs.getLong(decode('\0', 18, 1577).intern(), 60L);
        st.intervalBz = prefs.getLong(decode('\u23c4', 19, 1595).intern(), 30L);
        st.intervalBC = prefs.getLong(decode('\0', 24, 1614).intern(), 120L);
        st.intervalBA = prefs.getLong(decode('\u152e', 24, 1638).intern(), 50L);
        st.timeBE = prefs.getLong(decode('\0', 21, 1662).intern(), 0L);
        st.countBB = prefs.getInt(decode('\uc51c', 19, 1683).intern(), 5);
        st.timeBD = prefs.getLong(decode('\u2235', 22, 1702).intern(), 10L);
        st.timeBJ = prefs.getLong(decode('\0', 20, 1724).intern(), 3600L);
        st.timeBG = prefs.getLong(decode('\u7e06', 27, 1744).intern(), 0L);
        String textBLKey = decode('\u9cb8', 15, 1771).intern();
        st.textBL = prefs.properties.getProperty(textBLKey) != null ? prefs.properties.getProperty(textBLKey) : "";
        st.timeBF = prefs.getLong(decode('\uacb2', 26, 1786).intern(), 0L);
        st.dwellTime = prefs.getLong(decode('\u9453', 26, 1812).intern(), 0L);
        st.homeSince = prefs.getLong(decode('\u3a03', 22, 1838).intern(), 0L);
        st.visitEnd = prefs.getLong(decode('\0', 23, 1860).intern(), 0L);
        st.visitStart = prefs.getLong(decode('\0', 27, 1883).intern(), 0L);
        st.workSince = prefs.getLong(decode('\ub2f7', 32, 1910).intern(), 0L);
        st.timeBI = prefs.getLong(decode('\0', 25, 1942).intern(), 0L);
        st.timeBH = prefs.getLong(decode('\0', 25, 1967).intern(), 0L);
        st.timeBM = prefs.getLong(decode('\0', 34, 1992).intern(), 0L);
        st.timeBO = prefs.getLong(decode('\u71c9', 12, 2026).intern(), 0L);
        st.sleepInfo = (UserSleepDetection.UserSleepStateInfo) prefs.getObject(decode('\u3473', 22, 2038).intern());
        st.countBN = prefs.getInt(decode('\0', 20, 2060).intern(), 0);
        st.flagBK = prefs.getBoolean(decode('\u56d0', 18, 2080).intern(), false);
        st.timeBT = prefs.getLong(decode('\ubdd5', 16, 2098).intern(), 0L);
        st.sleepEnd = prefs.getLong(decode('\u9e3e', 14, 2114).intern(), 0L);
        st.lastVisitTime = prefs.getLong(decode('\0', 28, 2128).intern(), 0L);
        st.sleepDuration = prefs.getLong(decode('\0', 39, 2156).intern(), 0L);
        st.sleepStart = prefs.getLong(decode('\u2657', 26, 2195).intern(), 0L);
        String historyKey = decode('\udc10', 25, 2221).intern();
        st.history = MobilityService.parseHistory(prefs.properties.getProperty(historyKey) != null ? prefs.properties.getProperty(historyKey) : "");
        String tagKey = decode('\ub12a', 14, 2246).intern();
        String tagDefault = decode('\ufe42', 2, 2260).intern();
        st.tag = prefs.properties.getProperty(tagKey) != null ? prefs.properties.getProperty(tagKey) : tagDefault;
    }

    // Decodes a slice of the encoded character table with the given mask.
    private static String decode(char mask, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * key ^ mask);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
