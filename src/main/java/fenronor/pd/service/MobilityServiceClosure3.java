package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * receiver to watch out battery changes. 
 */
final class MobilityServiceClosure3 extends BroadcastReceiver {
    // counters driving the branch selection below
    private static int stateA = 0;
    private static int stateB = 1;
    private static char[] encoded = {};
    private static long key = 6887137290752314658L;
    private MobilityService service;

    MobilityServiceClosure3(final MobilityService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long elapsedTime = System.nanoTime();
        if (intent.getAction().equals(decode(37, '\0', 0).intern())) {
            int lastBatteryStatus = MobilityService.access$2400().batteryStatus;
            int level = intent.getIntExtra(decode(5, '\0', 37).intern(), 0);
            int scale = intent.getIntExtra(decode(5, '\u3c35', 42).intern(), 100);
            boolean s = MobilityService.isCharging();
            if (s) {
                int next = stateB + 77;
                stateA = next % 128;
                boolean wasCharging;
                if (next % 2 != 0) {
                    wasCharging = MobilityService.access$2400().charging;
                    int length = ((Object[]) null).length;
                } else {
                    wasCharging = MobilityService.access$2400().charging;
                }
                if (!wasCharging) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(21, '\0', 47).intern());
                    if (MobilityService.access$2400().serviceMode != 1L) {
                        int after = stateA + 89;
                        stateB = after % 128;
                        if (after % 2 == 0) {
                            MobilityService.access$3300(service, 4);
                        } else {
                            MobilityService.access$3300(service, 4);
                        }
                    }
                }
            } else if (MobilityService.access$2400().charging) {
                int next = stateA + 59;
                stateB = next % 128;
                if (next % 2 == 0) {
                    FileLogger logger = FileLogger.getInstance();
                    ServiceLoggingSettings.LogType logType = ServiceLoggingSettings.LogType.BATTERY;
                    Object[] logArgs = new Object[1];
                    logArgs[1] = decode(36, '\u4069', 127).intern();
                    logger.log(logType, logArgs);
                } else {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(22, '\u4069', 68).intern());
                }
                if (MobilityService.access$2400().serviceMode != 1L) {
                    MobilityService.access$3300(service, 4);
                }
            }
            MobilityService.access$2400().charging = s;
            int pluggedType = intent.getIntExtra(decode(6, '\0', 90).intern(), 1);
            if (pluggedType == 2) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(23, '\0', 96).intern());
                MobilityService.access$2400().batteryStatus = 0;
                MobilityService.access$2400().batteryBaselineReset = true;
                MobilityService.access$500(service, decode(23, '\0', 96).intern());
            } else if (pluggedType == 3) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(26, '\udfad', 119).intern());
                MobilityService.access$500(service, decode(26, '\udfad', 119).intern());
                MobilityService.access$2400().batteryStatus = 1;
            } else if (pluggedType == 4) {
                int next = stateA + 41;
                stateB = next % 128;
                if (next % 2 == 0) {}
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(27, '\u9af5', 145).intern());
                MobilityService.access$500(service, decode(27, '\u9af5', 145).intern());
                MobilityService.access$2400().batteryStatus = 2;
            } else if (pluggedType == 5) {
                int next = stateB + 121;
                stateA = next % 128;
                if (next % 2 != 0) {}
                if (!MobilityService.access$1600(service).equalsIgnoreCase(decode(19, '\0', 172).intern())) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(19, '\0', 172).intern());
                    MobilityService.access$500(service, decode(19, '\0', 172).intern());
                    MobilityService.access$2400().batteryStatus = 3;
                    MobilityService.access$2400().batteryBaselineReset = true;
                    MobilityService.access$2400().batteryFullTime = System.currentTimeMillis();
                } else {
                    MobilityService.access$2400().batteryStatus = 4;
                }
            } else {
                MobilityService.access$2400().batteryStatus = 4;
            }
            checkStatus: {
                if (lastBatteryStatus != 0 && lastBatteryStatus != 3) {
                    if (MobilityService.access$2400().batteryStatus == 0 || MobilityService.access$2400().batteryStatus == 3) {
                        if (System.currentTimeMillis() - MobilityService.access$2400().lastBatteryCheckTime < 600000L) {}
                        break checkStatus;
                    }
                }
                if (lastBatteryStatus != 0) {
                    int next = stateB + 49;
                    stateA = next % 128;
                    if (!(next % 2 != 0 ? lastBatteryStatus == 4 : lastBatteryStatus == 3)) {
                        break checkStatus;
                    }
                }
                if (MobilityService.access$2400().batteryStatus != 0) {
                    int next = stateA + 7;
                    stateB = next % 128;
                    if (next % 2 == 0) {}
                    MobilityService.access$2400();
                }
            }
            float singleton_battery = level * 100.0F / scale;
            if (singleton_battery < MobilityService.access$2400().lastBatteryPercent) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(12, '\0', 191).intern(), decode(5, '\u7192', 203).intern(),
                        Float.valueOf(singleton_battery));
                if (MobilityService.access$2400().batteryBaselineReset) {
                    MobilityService.access$2400().dischargeStartPercent = singleton_battery;
                    MobilityService.access$2400().lastBatteryPercent = singleton_battery;
                    MobilityService.access$2400().intervalStartPercent = singleton_battery;
                    MobilityService.access$2400().lastBatteryPercentTime = SystemClock.elapsedRealtime();
                    MobilityService.access$2400().intervalStartTime = SystemClock.elapsedRealtime();
                    MobilityService.access$2400().dischargeStartTime = SystemClock.elapsedRealtime();
                } else if (singleton_battery < MobilityService.access$2400().dischargeStartPercent) {
                    int next = stateB + 99;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        MobilityService.access$2400().averageDrainRate = MobilityService.access$2400().dischargeStartPercent - singleton_battery + 3.6E06F
                                + (SystemClock.elapsedRealtime() - MobilityService.access$2400().dischargeStartTime ^ 1L);
                    } else {
                        MobilityService.access$2400().averageDrainRate = (MobilityService.access$2400().dischargeStartPercent - singleton_battery) * 3.6E06F
                                / (SystemClock.elapsedRealtime() - MobilityService.access$2400().dischargeStartTime + 1L);
                    }
                }
                if (!MobilityService.access$2400().batteryBaselineReset) {
                    float cdrr = (MobilityService.access$2400().lastBatteryPercent - singleton_battery) * 3.6E06F
                            / (SystemClock.elapsedRealtime() - MobilityService.access$2400().lastBatteryPercentTime + 1L);
                    if (MobilityService.access$2400().minDrainRate > cdrr || MobilityService.access$2400().minDrainRate < 0.0F) {
                        MobilityService.access$2400().minDrainRate = cdrr;
                    }
                    long singleton_az = SystemClock.elapsedRealtime() - MobilityService.access$2400().intervalStartTime + 1L;
                    if (singleton_az > 720000.0F) {
                        cdrr = (MobilityService.access$2400().intervalStartPercent - singleton_battery) * 3.6E06F / singleton_az;
                        if (MobilityService.access$2400().maxDrainRate < cdrr) {
                            MobilityService.access$2400().maxDrainRate = cdrr;
                        } else {
                            int next = stateB + 95;
                            stateA = next % 128;
                            if (next % 2 != 0) {}
                            if (MobilityService.access$2400().maxDrainRate < 0.0F) {
                                MobilityService.access$2400().maxDrainRate = cdrr;
                            }
                        }
                        MobilityService.access$2400().intervalStartTime = SystemClock.elapsedRealtime();
                        MobilityService.access$2400().intervalStartPercent = singleton_battery;
                    }
                }
                MobilityService.access$2400().batteryBaselineReset = false;
                MobilityService.access$2400().lastBatteryPercent = singleton_battery;
                MobilityService.access$2400().lastBatteryPercentTime = SystemClock.elapsedRealtime();
            }
            if (singleton_battery > MobilityService.access$2400().lastBatteryPercent) {
                int next = stateB + 47;
                stateA = next % 128;
                if (next % 2 != 0) {}
                MobilityService.access$2400().lastBatteryPercent = singleton_battery;
                MobilityService.access$2400().intervalStartPercent = singleton_battery;
                MobilityService.access$2400().dischargeStartPercent = singleton_battery;
                MobilityService.access$2400().lastBatteryPercentTime = SystemClock.elapsedRealtime();
                MobilityService.access$2400().intervalStartTime = SystemClock.elapsedRealtime();
                MobilityService.access$2400().dischargeStartTime = SystemClock.elapsedRealtime();
                MobilityService.access$2400().batteryBaselineReset = true;
            }
        }
        MobilityService.access$1000(elapsedTime);
    }

    /**
     * Decodes a string from the encoded character table.
     */
    private static String decode(int length, char mask, int offset) {
        int next = stateB + 25;
        stateA = next % 128;
        char[] chars;
        int index;
        if (next % 2 != 0) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }
        int after = stateB + 95;
        stateA = after % 128;
        if (after % 2 != 0) {}
        while (index < length) {
            chars[index] = (char) (int) (encoded[offset + index] ^ index * key ^ mask);
            index++;
        }
        return new String(chars);
    }
}
