/*
 * Builds a PoiRecord snapshot of the phone's mobile network from TelephonyManager and
 * ConnectivityManager. readNetworkState fills in the operator name, the network type and the
 * operator code split in two. collectState starts from that record and attaches a CellReport
 * holding the current cell location and the signal strength of the first matching registered cell.
 * It then stores the active connection type in the record. readCellLocation feeds collectState and
 * turns a location permission failure into a null source.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public final class NetworkStateReader {
    public static PoiRecord readNetworkState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        PoiRecord poiRecord = new PoiRecord();
        // The operator name goes into both name and extra, each falling back to "unknown" when the
        // name is null or empty.
        if (!TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
            poiRecord.name = telephonyManager.getNetworkOperatorName();
        } else {
            poiRecord.name = "unknown";
        }
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        if (!TextUtils.isEmpty(networkOperatorName)) {
            poiRecord.extra = networkOperatorName;
        } else {
            poiRecord.extra = "unknown";
        }
        // rank holds the raw TelephonyManager network type constant, unchanged.
        poiRecord.rank = telephonyManager.getNetworkType();
        String networkOperator = telephonyManager.getNetworkOperator();
        // The operator code is split into its first three digits and the rest.
        if (TextUtils.isEmpty(networkOperator) || networkOperator.length() <= 3) {
            // An empty or null code, or one of three characters or fewer, leaves both parts empty;
            // "310260" would give address "310" and label "260".
            poiRecord.address = "";
            poiRecord.label = "";
        } else {
            poiRecord.address = networkOperator.substring(0, 3);
            poiRecord.label = networkOperator.substring(3);
        }
        return poiRecord;
    }

    /**
     * Converts the legacy cell location through CellLocationFactory; a SecurityException from
     * getCellLocation yields null instead of propagating to collectState.
     */
    private static CellRecordSource readCellLocation(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            return CellLocationFactory.toCellRecord(telephonyManager.getCellLocation());
        } catch (SecurityException unused) {
            return null;
        }
    }

    /**
     * Returns null when disabled; otherwise it extends the record from readNetworkState with a
     * CellReport in head and the active connection type in count.
     */
    public static PoiRecord collectState(Context context, boolean enabled) {
        if (!enabled) {
            return null;
        }
        PoiRecord poiRecord = readNetworkState(context);
        CellReport cellReport = new CellReport();
        cellReport.valid = true;
        cellReport.source = readCellLocation(context);
        // Stays 0 when the API level is below 17, the cell list is null, or no registered cell is
        // of a handled type.
        int dbm = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            List allCellInfo = ((TelephonyManager) context.getSystemService("phone")).getAllCellInfo();
            if (allCellInfo != null) {
                int index = 0;
                while (true) {
                    if (index >= allCellInfo.size()) {
                        break;
                    }
                    // Signal strength is taken from the first registered cell of a known type.
                    if (((CellInfo) allCellInfo.get(index)).isRegistered()) {
                        // CellInfoWcdma exists only from API 18, so the instanceof test is guarded
                        // to keep API 17 devices off that class.
                        if (Build.VERSION.SDK_INT >= 18) {
                            if (allCellInfo.get(index) instanceof CellInfoWcdma) {
                                dbm = ((CellInfoWcdma) allCellInfo.get(index)).getCellSignalStrength().getDbm();
                                break;
                            }
                        }
                        // Each registered cell is tested as WCDMA, GSM, LTE, then CDMA, and the
                        // loop stops at the first match; a registered cell of another type is
                        // passed over and the search continues.
                        if (allCellInfo.get(index) instanceof CellInfoGsm) {
                            dbm = ((CellInfoGsm) allCellInfo.get(index)).getCellSignalStrength().getDbm();
                            break;
                        }
                        if (allCellInfo.get(index) instanceof CellInfoLte) {
                            dbm = ((CellInfoLte) allCellInfo.get(index)).getCellSignalStrength().getDbm();
                            break;
                        } else if (allCellInfo.get(index) instanceof CellInfoCdma) {
                            // CDMA reports its strength through getCdmaDbm rather than getDbm.
                            dbm = ((CellInfoCdma) allCellInfo.get(index)).getCellSignalStrength().getCdmaDbm();
                            break;
                        }
                    }
                    index++;
                }
            }
        }
        cellReport.count = dbm;
        poiRecord.head = cellReport;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // Without an active network, count keeps 0.
        int networkType = 0;
        if (activeNetworkInfo != null) {
            networkType = activeNetworkInfo.getType();
        }
        poiRecord.count = networkType;
        return poiRecord;
    }

    private static String decodeString(String str) {
        // Permutes the input with keySeed through CharCipher, then from index 4 on XORs each char
        // with the char at i % 4 and the low 16 bits of (i - 4) * keySeed; the first four chars
        // serve only as that mask and are left out of the result.
        char[] permute = CharCipher.permute(keySeed, str != null ? str.toCharArray() : null);
        for (int i = 4; i < permute.length; i++) {
            permute[i] = (char) (((long) (permute[i] ^ permute[i % 4])) ^ (((long) (i - 4)) * keySeed));
        }
        return new String(permute, 4, permute.length - 4);
    }

    private static int stateSlot = 0;
    private static int stateCounter = 1;
    /**
     * Seed shared by the permutation and the XOR step in decodeString.
     */
    private static long keySeed = -267483695345561610L;

    static {
        "unknown".intern();
    }
}
