package fenronor.pd.service;

import fenronor.positioning.internal.KeepAliveAlarmScheduler;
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
                KeepAliveAlarmScheduler.scheduleAlarm(appContext, interval, alarmManager);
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
                ServiceLauncher.startService(appContext, decodeString(40, '\0', 266).intern(), StartServiceSource.ALARM, requestParams);
                break;
            }
            case 1234569: {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, decodeString(35, '\0', 76).intern());
                // Reschedule only when no alarm with the main request code is pending
                if (PendingIntent.getBroadcast(appContext, 1234567, new Intent(appContext, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) == null) {
                    KeepAliveAlarmScheduler.scheduleAlarm(appContext, interval, alarmManager);
                }
                break;
            }
            default: {
                if (alarmRequestCode >= 2000000 && alarmRequestCode < 2000100) {
                    String event = intent.getStringExtra(decodeString(15, '\u9e5d', 187).intern());
                    if (event != null) {
                        requestParams.putString(decodeString(15, '\u9e5d', 187).intern(), event);
                    }
                    ServiceLauncher.startService(appContext, decodeString(41, '\0', 306).intern(), StartServiceSource.ALARM, requestParams);
                } else if (alarmRequestCode == 3000000) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, decodeString(25, '\u999b', 241).intern());
                    ServiceLauncher.startService(appContext, decodeString(37, '\u0705', 347).intern(), StartServiceSource.ALARM, requestParams);
                }
                break;
            }
        }
    }

    private static char[] encodedChars = {
        '\u0061', '\u7e46', '\ufc35', '\u7a0c', '\uf8c5', '\u769b', '\uf498', '\u3122', '\u4f05',
        '\ucd76', '\u4b4f', '\uc986', '\u47ce', '\uc5d6', '\u420b', '\uc067', '\u5e5c', '\udc95',
        '\u5afb', '\ud8da', '\u590d', '\ud750', '\u555c', '\ud38d', '\u51d6', '\uefc4', '\u6c38',
        '\uea68', '\u685e', '\ue6b1', '\u64e1', '\ue2c0', '\uf4eb', '\u8acc', '\u08bf', '\u8e86',
        '\u0c4f', '\u3081', '\u4eb1', '\uccfd', '\u4afa', '\uc821', '\u4648', '\uc479', '\u9663',
        '\ue864', '\u6a17', '\uec2e', '\u6ee7', '\ue0ca', '\u62fe', '\ue577', '\u6706', '\uf939',
        '\u7bf4', '\ufd98', '\u7ffa', '\ufe74', '\u7006', '\uf231', '\u74a2', '\uf69b', '\u48b3',
        '\ucb4e', '\u4d1c', '\ucf39', '\u41dd', '\uc381', '\u45f2', '\uc410', '\u460b', '\ud82d',
        '\u5ad3', '\udc8e', '\u5ee7', '\ud11a', '\u0041', '\u7e46', '\ufc35', '\u7a0c', '\uf8c5',
        '\u76e8', '\uf4dc', '\u7351', '\uf131', '\u6f0e', '\uedc7', '\u6ba6', '\ue99c', '\u684d',
        '\ue62b', '\u6456', '\ue2c3', '\u60a2', '\ude91', '\u5d7d', '\udb23', '\u5901', '\ud7bc',
        '\u55b2', '\ud398', '\u527f', '\ud064', '\u4e03', '\uccf9', '\u4aab', '\uc882', '\u4736',
        '\uc52f', '\u4304', '\uc1f1', '\u7ccb', '\u02cc', '\u80bf', '\u0686', '\u844f', '\u0a62',
        '\u8856', '\u0fd9', '\u8da9', '\u1395', '\u915c', '\u1764', '\u9500', '\u14cd', '\u9aa0',
        '\u188e', '\u9e4f', '\u1c33', '\ua216', '\u21b4', '\ua7ab', '\u258b', '\uab36', '\u2928',
        '\uaf0f', '\u2ef5', '\uacee', '\u328a', '\ub07d', '\u363f', '\u0063', '\u7e46', '\ufc3d',
        '\u7a1b', '\uf8c6', '\u76a6', '\uf4b5', '\u7342', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u9e0e', '\ue034',
        '\u6241', '\ue466', '\u66b1', '\ue8da', '\u6aed', '\ued3e', '\u6f49', '\uf178', '\u73bc',
        '\uf5c5', '\u77e0', '\uf631', '\u7845', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000',
        '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u0000', '\u99da', '\ue7dd',
        '\u65ae', '\ue397', '\u615e', '\uef73', '\u6d47', '\uead0', '\u68ae', '\uf695', '\u745e',
        '\uf278', '\u7010', '\uf1cd', '\u7fb6', '\ufd99', '\u7b5e', '\uf971', '\u471b', '\uc4ec',
        '\u42be', '\uc08c', '\u4e68', '\ucc28', '\u4a1f', '\u0066', '\u7e4f', '\ufc3a', '\u7a0c',
        '\uf8c7', '\u76bc', '\uf493', '\u7354', '\uf17e', '\u6f0a', '\uedc0', '\u6be0', '\ue98b',
        '\u6847', '\ue63e', '\u6400', '\ue2c9', '\u60a9', '\ude91', '\u5d30', '\udb21', '\u591c',
        '\ud7e8', '\u55a3', '\ud39e', '\u526e', '\ud06a', '\u4e2d', '\uccd4', '\u4a8b', '\uc8a9',
        '\u4758', '\uc514', '\u4335', '\uc1c1', '\u3fee', '\ubdac', '\u3c53', '\uba68', '\u3823',
        '\u0066', '\u7e4f', '\ufc3a', '\u7a0c', '\uf8c7', '\u76bc', '\uf493', '\u7354', '\uf17e',
        '\u6f0a', '\uedc0', '\u6be0', '\ue98b', '\u6847', '\ue63e', '\u6400', '\ue2c9', '\u60a9',
        '\ude91', '\u5d30', '\udb21', '\u591c', '\ud7e8', '\u55a3', '\ud39e', '\u526e', '\ud06a',
        '\u4e3d', '\uccdb', '\u4a8a', '\uc8a9', '\u4752', '\uc515', '\u4326', '\uc1d1', '\u3fe1',
        '\ubdad', '\u3c44', '\uba79', '\u3828', '\ub6c4', '\u0763', '\u794a', '\ufb3f', '\u7d09',
        '\uffc2', '\u71b9', '\uf396', '\u7451', '\uf67b', '\u680f', '\ueac5', '\u6ce5', '\uee8e',
        '\u6f42', '\ue13b', '\u6305', '\ue5cc', '\u67ac', '\ud994', '\u5a35', '\udc24', '\u5e19',
        '\ud0ed', '\u52a6', '\ud49b', '\u556b', '\ud76f', '\u4926', '\ucbd8', '\u4d93', '\ucfa8',
        '\u404c', '\uc216', '\u443b', '\uc6d0', '\u38ef', '\ubaa8'
    };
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
