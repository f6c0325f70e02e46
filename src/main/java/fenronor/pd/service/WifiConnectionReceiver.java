package fenronor.pd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

final class WifiConnectionReceiver extends BroadcastReceiver {
    private MobilityService mobilityService;
    private static int flowCounter = 0;
    private static int flowState = 1;
    private static char[] charTable = {
        '\u92db', '\u000f', '\ub768', '\u2a59', '\ud9b9', '\u4c94', '\ue3fc', '\u9169', '\u040c',
        '\ubb6c', '\u2e40', '\uddfd', '\u7089', '\ue7cc', '\u9526', '\u0806', '\ubf24', '\u5262',
        '\uc188', '\u74ba', '\uebf2', '\u9908', '\u0c37', '\ua354', '\u567a', '\uc598', '\u78ca',
        '\uefe4', '\u9d0b', '\u006e', '\u92be', '\u25c2', '\ub8e6', '\u4b03', '\ude35', '\u7149',
        '\u03b4', '\u96b6', '\u29d5', '\ubce1', '\u0077', '\u92b2', '\u25d0', '\ub8f8'
    };
    private static long longKey = -1549235881973214501L;

    WifiConnectionReceiver(MobilityService mobilityService) {
        super();
        this.mobilityService = mobilityService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int step = flowState + 17;
        flowCounter = step % 128;
        long nanoTime;
        if (step % 2 != 0) {
            nanoTime = System.nanoTime();
            if (!intent.getAction().equals(decryptString(1, '\u92ba', 92).intern())) {
                MobilityService.addCycleTime(nanoTime);
                return;
            }
        } else {
            nanoTime = System.nanoTime();
            if (!intent.getAction().equals(decryptString(0, '\u92ba', 29).intern())) {
                MobilityService.addCycleTime(nanoTime);
                return;
            }
        }
        NetworkInfo info = null;
        try {
            info = (NetworkInfo) intent.getParcelableExtra(decryptString(29, '\0', 11).intern());
            step = flowCounter + 13;
            flowState = step % 128;
        } catch (Exception e) {
            // an unreadable extra leaves info null
        }
        if (info != null) {
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                step = flowState + 21;
                flowCounter = step % 128;
                MobilityService.sensorHub().wifiConnected = true;
                MobilityService.sensorHub().wifiConnectedTime = System.currentTimeMillis();
                MobilityService.trackingState().wifiEnabled = true;
                WifiManager wifiManager = (WifiManager) this.mobilityService.getApplicationContext()
                        .getSystemService(decryptString(40, '\0', 4).intern());
                MobilityService.updateWifiName(this.mobilityService, wifiManager);
            }
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                MobilityService.sensorHub().wifiConnected = false;
                MobilityService.trackingState().wifiEnabled = false;
                MobilityService.sensorHub().wifiName = "";
                MobilityService.sensorHub().wifiInfoValid = false;
            }
            MobilityService.updateMobilityTracker(this.mobilityService, 6);
        }
        MobilityService.addCycleTime(nanoTime);
    }

    // Decodes an obfuscated string by XOR over a slice of the char table.
    private static String decryptString(int start, char c, int length) {
        int step = flowState + 47;
        flowCounter = step % 128;
        char[] chars = new char[length];
        for (int pos = 0; pos < length; pos++) {
            chars[pos] = (char) (charTable[start + pos] ^ pos * longKey ^ c);
        }
        String str = new String(chars);
        step = flowCounter + 21;
        flowState = step % 128;
        return str;
    }
}
