/*
 * Turns satellite-status callbacks into statistics held in the shared sensor hub. For each status
 * update it records the time, counts updates and counts satellites with a positive signal-to-noise
 * ratio. Once enough updates have arrived, it also stores each satellite's SNR by PRN. The
 * per-update count is appended to a comma-separated log.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.CharCipher;
import fenronor.positioning.internal.SensorHub2;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

final class GpsStatusListener implements GpsStatus.Listener {
    private MobilityService service;

    GpsStatusListener(MobilityService mobilityService) {
        this.service = mobilityService;
    }

    @Override
    public final void onGpsStatusChanged(int i) {
        // Only event 4, GpsStatus.GPS_EVENT_SATELLITE_STATUS, is handled; every other event
        // returns at once.
        switch (i == 4 ? 'W' : 'c') {
            case 'c':
                return;
            case 'W':
                GpsStatus gpsStatus;
                try {
                    // Any throwable from getGpsStatus is printed and treated as no status, which
                    // ends handling of this event.
                    gpsStatus = MobilityService.locationManager(this.service).getGpsStatus(null);
                } catch (Throwable th) {
                    th.printStackTrace();
                    gpsStatus = null;
                }
                if (gpsStatus != null) {
                    MobilityService.sensorHub().lastGpsStatusTime = System.currentTimeMillis();
                    Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
                    MobilityService.sensorHub().gpsStatusCount++;
                    int usedCount = 0;
                    while (it.hasNext()) {
                        GpsSatellite gpsSatellite = it.next();
                        // Satellites with an SNR of 0 or below are not counted as used.
                        switch (gpsSatellite.getSnr() > 0.0f ? '@' : 26) {
                            case '@':
                                int seed = toggleIndex + 111;
                                guardIndex = seed % 128;
                                // The update threshold depends on the parity of the shared
                                // counter: more than 102 updates when odd, more than 7 when even.
                                // Below it, satellites are still counted, but satelliteSignalSeen
                                // is left as is and no SNR is stored.
                                boolean enoughUpdates = seed % 2 != 0
                                        ? MobilityService.sensorHub().gpsStatusCount > 102
                                        : MobilityService.sensorHub().gpsStatusCount > 7;
                                if (enoughUpdates) {
                                    guardIndex = (toggleIndex + 1) % 128;
                                    MobilityService.sensorHub().satelliteSignalSeen = true;
                                    // Keyed by PRN, so a later update for the same satellite
                                    // replaces its earlier SNR.
                                    MobilityService.satelliteSnr().put(gpsSatellite.getPrn(), gpsSatellite.getSnr());
                                }
                                usedCount++;
                                break;
                            default:
                                break;
                        }
                        guardIndex = (toggleIndex + 79) % 128;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    SensorHub2 state = MobilityService.sensorHub();
                    // Appends the used count as a new comma-prefixed field: a log ending in ,4
                    // followed by an update with 6 used satellites ends in ,4,6.
                    state.satelliteLog = stringBuilder.append(state.satelliteLog).append(",").append(usedCount).toString();
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String str) {
        Object source;
        switch (str != null ? 3 : 14) {
            case 14:
                source = str;
                break;
            default: {
                int seed = guardIndex + 3;
                toggleIndex = seed % 128;
                if (seed % 2 == 0) {
                    source = str.toCharArray();
                    int trap = 65 / 0;
                    break;
                }
                source = str.toCharArray();
                break;
            }
        }
        // After CharCipher.permute with xorKey, the characters from index 4 on are changed in
        // place, and the first four are left out of the result.
        char[] chars = CharCipher.permute(xorKey, (char[]) source);
        int index = 4;
        while (index < chars.length) {
            int seed = toggleIndex + 19;
            guardIndex = seed % 128;
            if (seed % 2 != 0) {
                chars[index] = (char) (int) ((chars[index] & chars[index >> 4]) * ((index >>> 5) - xorKey));
                index += 96;
            } else {
                chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * xorKey);
                index++;
            }
        }
        String result = new String(chars, 4, chars.length - 4);
        toggleIndex = (guardIndex + 1) % 128;
        return result;
    }

    /**
     * Static counters updated modulo 128; xorKey is used both by permute and by the per-character
     * step in decodeString.
     */
    private static int guardIndex = 0;
    private static int toggleIndex = 1;
    private static long xorKey = -665515577750562021L;
}
