package fenronor.pd.service;

import fenronor.positioning.internal.AlarmScheduler2;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.ServiceLauncher;
import fenronor.pd.service.util.StartServiceSource;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcast receiver that schedules a next alarm (rescheduling itself).
 */
public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();

        int alarmRequestCodeKey = 0;

        final int alarmRequestCode = intent.getIntExtra(decodeString(7, '\0', alarmRequestCodeKey).intern(), 1234567);
        int interval = intent.getIntExtra(decodeString(25, '\u3143', 7).intern(), 60);
        final AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(decodeString(5, '\uf48a', 32).intern());
        Bundle requestParams = new Bundle();
        requestParams.putBoolean(decodeString(7, '\u30e8', 37).intern(), true);
        requestParams.putString(decodeString(7, '\0', alarmRequestCodeKey).intern(), String.valueOf(alarmRequestCode));
        switch (alarmRequestCode) {
            case 1234567: {
                AlarmScheduler2.scheduleAlarm(appContext, interval, alarmManager);
                ServiceLauncher.startServiceWithBundle(appContext, StartServiceSource.ALARM, requestParams);
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, decodeString(32, '\u9622', 44).intern());
                break;
            }
            case 1234568: {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, decodeString(30, '\u7c8a', 111).intern());
                String userId = intent.getStringExtra(decodeString(8, '\0', 141).intern());
                if (userId == null) {
                    userId = "";
                }
                requestParams.putString(decodeString(8, '\0', 141).intern(), userId);
                ServiceLauncher.startService(appContext, decodeString(38, '\0', 149).intern(), StartServiceSource.ALARM, requestParams);
                break;
            }
            case 1234569: {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, decodeString(35, '\0', 76).intern());
                // Reschedule only when no alarm with the main request code is pending
                if (PendingIntent.getBroadcast(appContext, 1234567, new Intent(appContext, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) == null) {
                    AlarmScheduler2.scheduleAlarm(appContext, interval, alarmManager);
                }
                break;
            }
            default: {
                if (alarmRequestCode >= 2000000 && alarmRequestCode < 2000100) {
                    String event = intent.getStringExtra(decodeString(15, '\u9e5d', 187).intern());
                    if (event != null) {
                        requestParams.putString(decodeString(15, '\u9e5d', 187).intern(), event);
                    }
                    ServiceLauncher.startService(appContext, decodeString(39, '\0', 202).intern(), StartServiceSource.ALARM, requestParams);
                } else if (alarmRequestCode == 3000000) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, decodeString(25, '\u999b', 241).intern());
                    ServiceLauncher.startService(appContext, decodeString(35, '\u0705', 266).intern(), StartServiceSource.ALARM, requestParams);
                }
                break;
            }
        }
    }

    private static char[] encodedChars = {};
    private static int sequenceA = 0;
    private static int sequenceB = 1;
    private static long decodeKey = -7158769493543125462L;

    // Decodes a string from the encoded character table.
    private static String decodeString(int length, char mask, int offset) {
        sequenceA = (sequenceB + 43) % 128;
        char[] chars = new char[length];
        int i = 0;
        for (; i < length;) {
            sequenceB = (sequenceA + 101) % 128;
            if (sequenceB % 2 != 0) {
                chars[i] = (char) (encodedChars[offset + i] ^ ((long) i * decodeKey) ^ mask);
                i++;
            } else {
                chars[i] = (char) (encodedChars[offset << i] ^ (i + decodeKey) | mask);
                i += 56;
            }
        }
        return new String(chars);
    }
}
