/*
 * Tracks battery state for MobilityService from battery broadcasts. For a matching action it reads
 * the level, scale and a status extra from the intent, and gets the charging flag from
 * MobilityService.isCharging. It then updates the shared serviceState: charging flag, status code,
 * battery text and drain-rate figures. The figures are an average since discharge began, a minimum
 * between readings and a maximum over intervals longer than 12 minutes. A change in charging state
 * is logged and, unless serviceMode is 1, passed to updateMobilityTracker with 4. Every action and
 * extra key comes from decode.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * receiver to watch out battery changes. 
 */
final class BatteryReceiver extends BroadcastReceiver {
    // counters driving the branch selection below
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Table read by decode: each call reads length chars starting at offset, so every offset and
     * length pair used in onReceive must stay inside this array.
     */
    private static char[] encoded = {
        '\u0061', '\u4d4c', '\u9a20', '\ue714', '\u34e7', '\u81c3', '\ucea8', '\u1bc0', '\u6979',
        '\ub65c', '\u0320', '\u5013', '\u9df6', '\ueace', '\u37f2', '\u849f', '\ud243', '\u1f36',
        '\u6c0d', '\ub9e9', '\u06c6', '\u53e4', '\ua0ae', '\uee4f', '\u3b64', '\u8806', '\ud531',
        '\u22c4', '\u6fe1', '\ubc85', '\u09bf', '\u5756', '\ua401', '\uf12c', '\u3ec3', '\u8be3',
        '\ud88c', '\u006c', '\u4d47', '\u9a32', '\ue703', '\u34e4', '\u3c46', '\u7174', '\ua610',
        '\udb3f', '\u08d8', '\u0050', '\u4d4d', '\u9a33', '\ue703', '\u34fa', '\u818a', '\uceaf',
        '\u1b8f', '\u6972', '\ub65e', '\u0331', '\u5056', '\u9dfb', '\uead5', '\u37b2', '\u8490',
        '\ud245', '\u1f21', '\u6c10', '\ub9e3', '\u06cc', '\u4039', '\u0d24', '\uda5a', '\ua76a',
        '\u7493', '\uc1e3', '\u8ec6', '\u5be6', '\u291b', '\uf637', '\u4358', '\u103f', '\udd84',
        '\uaabd', '\u77c5', '\uc4fb', '\u923c', '\u5f4c', '\u2c6a', '\uf98a', '\u46a5', '\u138d',
        '\u0073', '\u4d56', '\u9a25', '\ue712', '\u34fd', '\u81d9', '\u0042', '\u4d63', '\u9a10',
        '\ue732', '\u34cd', '\u81f8', '\uce95', '\u1bb1', '\u6943', '\ub666', '\u0315', '\u5022',
        '\u9dcd', '\ueae9', '\u3783', '\u84bd', '\ud268', '\u1f03', '\u6c36', '\ub9c1', '\u06e1',
        '\u5384', '\ua0ab', '\udfef', '\u92ce', '\u45bd', '\u389f', '\ueb60', '\u5e55', '\u1138',
        '\uc41c', '\ub6ee', '\u69cb', '\udcb8', '\u8f8f', '\u4260', '\u3544', '\ue82e', '\u5b17',
        '\u0dc4', '\uc0bc', '\ub38a', '\u6663', '\ud944', '\u8c35', '\u7f06', '\u31ea', '\ue4d3',
        '\u57b8', '\u9ab7', '\ud796', '\u00e5', '\u7dc7', '\uae38', '\u1b0d', '\u5460', '\u8144',
        '\uf3b6', '\u2c93', '\u99e0', '\ucad7', '\u0738', '\u701c', '\uad76', '\u1e45', '\u489a',
        '\u85e3', '\uf6ce', '\u2330', '\u9c15', '\uc97e', '\u3a4b', '\u74bc', '\ua18c', '\u12e9',
        '\u4fc6', '\u0042', '\u4d63', '\u9a10', '\ue732', '\u34cd', '\u81f8', '\uce95', '\u1bb1',
        '\u6943', '\ub666', '\u0315', '\u5022', '\u9dcd', '\ueae9', '\u3783', '\u84b8', '\ud275',
        '\u1f0e', '\u6c28', '\u0042', '\u4d43', '\u9a30', '\ue712', '\u34ed', '\u81d8', '\uceb5',
        '\u1bce', '\u6974', '\ub640', '\u033b', '\u5006', '\u71b2', '\u3cc4', '\uebb9', '\u96ce',
        '\u453a'
    };
    /**
     * Mixed into each decoded char together with its index, so changing it alters every decoded
     * string at once.
     */
    private static long key = 6887137290752314658L;
    /**
     * Passed to the static MobilityService helpers that update the tracker and the battery text.
     */
    private MobilityService service;

    BatteryReceiver(final MobilityService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Start time handed to addCycleTime at the end, which also runs when the action does not
        // match.
        long elapsedTime = System.nanoTime();
        // Only broadcasts with this action are processed; any other action only records cycle
        // time.
        if (intent.getAction().equals(decode(37, '\0', 0).intern())) {
            // Status before this broadcast, kept for the comparison after the new status is set.
            int lastBatteryStatus = MobilityService.serviceState().batteryStatus;
            // A missing level gives 0 and a missing scale gives 100, so an intent without these
            // extras reads as 0 percent.
            int level = intent.getIntExtra(decode(5, '\0', 37).intern(), 0);
            int scale = intent.getIntExtra(decode(5, '\u3c35', 42).intern(), 100);
            // The charging flag comes from MobilityService, not from the intent, and is compared
            // with the stored flag to detect a change.
            boolean s = MobilityService.isCharging();
            if (s) {
                int next = stateB + 77;
                stateA = next % 128;
                boolean wasCharging;
                if (next % 2 != 0) {
                    wasCharging = MobilityService.serviceState().charging;
                    int length = ((Object[]) null).length;
                } else {
                    wasCharging = MobilityService.serviceState().charging;
                }
                // Logs and notifies only on the first broadcast after charging starts; later
                // charging broadcasts find the stored flag already true.
                if (!wasCharging) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(21, '\0', 47).intern());
                    if (MobilityService.serviceState().serviceMode != 1L) {
                        int after = stateA + 89;
                        stateB = after % 128;
                        if (after % 2 == 0) {
                            MobilityService.updateMobilityTracker(service, 4);
                        } else {
                            MobilityService.updateMobilityTracker(service, 4);
                        }
                    }
                }
            } else if (MobilityService.serviceState().charging) {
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
                if (MobilityService.serviceState().serviceMode != 1L) {
                    MobilityService.updateMobilityTracker(service, 4);
                }
            }
            // Stored only after both comparisons so that the next broadcast sees this one as the
            // previous state.
            MobilityService.serviceState().charging = s;
            // The extra defaults to 1, which matches no branch and so leads to status 4. Values 2
            // to 5 map to status codes 0, 1, 2 and 3.
            int pluggedType = intent.getIntExtra(decode(6, '\0', 90).intern(), 1);
            if (pluggedType == 2) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(23, '\0', 96).intern());
                MobilityService.serviceState().batteryStatus = 0;
                // Makes the next falling reading set new baselines instead of computing a drain
                // rate.
                MobilityService.serviceState().batteryBaselineReset = true;
                MobilityService.setBatteryText(service, decode(23, '\0', 96).intern());
            } else if (pluggedType == 3) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(26, '\udfad', 119).intern());
                MobilityService.setBatteryText(service, decode(26, '\udfad', 119).intern());
                MobilityService.serviceState().batteryStatus = 1;
            } else if (pluggedType == 4) {
                int next = stateA + 41;
                stateB = next % 128;
                if (next % 2 == 0) {}
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(27, '\u9af5', 145).intern());
                MobilityService.setBatteryText(service, decode(27, '\u9af5', 145).intern());
                MobilityService.serviceState().batteryStatus = 2;
            } else if (pluggedType == 5) {
                int next = stateB + 121;
                stateA = next % 128;
                if (next % 2 != 0) {}
                // The full state is entered only when the stored text differs, ignoring case. That
                // way batteryFullTime is stamped once, and repeated broadcasts in that state give
                // status 4.
                if (!MobilityService.batteryText(service).equalsIgnoreCase(decode(19, '\0', 172).intern())) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(19, '\0', 172).intern());
                    MobilityService.setBatteryText(service, decode(19, '\0', 172).intern());
                    MobilityService.serviceState().batteryStatus = 3;
                    MobilityService.serviceState().batteryBaselineReset = true;
                    MobilityService.serviceState().batteryFullTime = System.currentTimeMillis();
                } else {
                    MobilityService.serviceState().batteryStatus = 4;
                }
            } else {
                MobilityService.serviceState().batteryStatus = 4;
            }
            checkStatus: {
                if (lastBatteryStatus != 0 && lastBatteryStatus != 3) {
                    if (MobilityService.serviceState().batteryStatus == 0 || MobilityService.serviceState().batteryStatus == 3) {
                        if (System.currentTimeMillis() - MobilityService.serviceState().lastBatteryCheckTime < 600000L) {}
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
                if (MobilityService.serviceState().batteryStatus != 0) {
                    int next = stateA + 7;
                    stateB = next % 128;
                    if (next % 2 == 0) {}
                    MobilityService.serviceState();
                }
            }
            // Percentage as a float, e.g. level 45 and scale 50 give 90.0. A scale of 0 gives
            // Infinity, or NaN when level is also 0, not an exception.
            float singleton_battery = level * 100.0F / scale;
            // Falling reading: update the drain-rate figures, then store it as the latest reading.
            if (singleton_battery < MobilityService.serviceState().lastBatteryPercent) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.BATTERY, decode(12, '\0', 191).intern(), decode(5, '\u7192', 203).intern(),
                        Float.valueOf(singleton_battery));
                // After a reset, caused by charging, full, or a rising reading, the drop only sets
                // all three baselines to now.
                if (MobilityService.serviceState().batteryBaselineReset) {
                    MobilityService.serviceState().dischargeStartPercent = singleton_battery;
                    MobilityService.serviceState().lastBatteryPercent = singleton_battery;
                    MobilityService.serviceState().intervalStartPercent = singleton_battery;
                    MobilityService.serviceState().lastBatteryPercentTime = SystemClock.elapsedRealtime();
                    MobilityService.serviceState().intervalStartTime = SystemClock.elapsedRealtime();
                    MobilityService.serviceState().dischargeStartTime = SystemClock.elapsedRealtime();
                } else if (singleton_battery < MobilityService.serviceState().dischargeStartPercent) {
                    int next = stateB + 99;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        MobilityService.serviceState().averageDrainRate = MobilityService.serviceState().dischargeStartPercent - singleton_battery + 3.6E06F
                                + (SystemClock.elapsedRealtime() - MobilityService.serviceState().dischargeStartTime ^ 1L);
                    } else {
                        // Percent per hour: 3.6E06 ms per hour over elapsed ms, plus 1 so the
                        // divisor is never zero. E.g. 80 to 78 over 1,800,000 ms gives 2 × 3.6E06
                        // / 1,800,001 ≈ 4.0.
                        MobilityService.serviceState().averageDrainRate = (MobilityService.serviceState().dischargeStartPercent - singleton_battery) * 3.6E06F
                                / (SystemClock.elapsedRealtime() - MobilityService.serviceState().dischargeStartTime + 1L);
                    }
                }
                if (!MobilityService.serviceState().batteryBaselineReset) {
                    // Rate between this reading and the previous one, in the same percent-per-hour
                    // units.
                    float cdrr = (MobilityService.serviceState().lastBatteryPercent - singleton_battery) * 3.6E06F
                            / (SystemClock.elapsedRealtime() - MobilityService.serviceState().lastBatteryPercentTime + 1L);
                    // A negative minimum counts as unset and is replaced by the first rate.
                    if (MobilityService.serviceState().minDrainRate > cdrr || MobilityService.serviceState().minDrainRate < 0.0F) {
                        MobilityService.serviceState().minDrainRate = cdrr;
                    }
                    long singleton_az = SystemClock.elapsedRealtime() - MobilityService.serviceState().intervalStartTime + 1L;
                    // Only intervals over 720000 ms (12 minutes) update the maximum. E.g. 1
                    // percent over 900,000 ms gives about 4.0, and then a new interval starts.
                    if (singleton_az > 720000.0F) {
                        cdrr = (MobilityService.serviceState().intervalStartPercent - singleton_battery) * 3.6E06F / singleton_az;
                        if (MobilityService.serviceState().maxDrainRate < cdrr) {
                            MobilityService.serviceState().maxDrainRate = cdrr;
                        } else {
                            int next = stateB + 95;
                            stateA = next % 128;
                            if (next % 2 != 0) {}
                            // A negative maximum counts as unset, so the first interval rate is
                            // taken even if lower.
                            if (MobilityService.serviceState().maxDrainRate < 0.0F) {
                                MobilityService.serviceState().maxDrainRate = cdrr;
                            }
                        }
                        MobilityService.serviceState().intervalStartTime = SystemClock.elapsedRealtime();
                        MobilityService.serviceState().intervalStartPercent = singleton_battery;
                    }
                }
                // Clears the reset flag so the next drop computes rates against this reading.
                MobilityService.serviceState().batteryBaselineReset = false;
                MobilityService.serviceState().lastBatteryPercent = singleton_battery;
                MobilityService.serviceState().lastBatteryPercentTime = SystemClock.elapsedRealtime();
            }
            // Compared after the falling branch has stored the reading, so this runs only for a
            // rise. A rise resets every baseline and sets the reset flag.
            if (singleton_battery > MobilityService.serviceState().lastBatteryPercent) {
                int next = stateB + 47;
                stateA = next % 128;
                if (next % 2 != 0) {}
                MobilityService.serviceState().lastBatteryPercent = singleton_battery;
                MobilityService.serviceState().intervalStartPercent = singleton_battery;
                MobilityService.serviceState().dischargeStartPercent = singleton_battery;
                MobilityService.serviceState().lastBatteryPercentTime = SystemClock.elapsedRealtime();
                MobilityService.serviceState().intervalStartTime = SystemClock.elapsedRealtime();
                MobilityService.serviceState().dischargeStartTime = SystemClock.elapsedRealtime();
                MobilityService.serviceState().batteryBaselineReset = true;
            }
        }
        // Runs for every broadcast, matching or not.
        MobilityService.addCycleTime(elapsedTime);
    }

    /**
     * Decodes a string from the encoded character table.
     */
    private static String decode(int length, char mask, int offset) {
        // Builds a string of length chars. Char i is encoded[offset + i] XOR (i × key) XOR mask,
        // promoted to long and cut to its low 16 bits by the char cast.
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
