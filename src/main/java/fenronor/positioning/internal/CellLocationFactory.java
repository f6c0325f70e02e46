/*
 * Converts a platform CellLocation into a CellRecordSource. GSM locations become GsmCellRecord,
 * CDMA locations become CdmaCellInfo, and any other type, or null, yields null.
 */
package fenronor.positioning.internal;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public final class CellLocationFactory {
    private static int seed = 0;
    private static int guard = 1;
    private static char[] charTable = {
        '\u0047', '\u6169', '\uc259', '\u230d', '\u840d', '\ue5ee', '\u46f0', '\ua7fa', '\u08bf',
        '\u6989', '\ucb65', '\u2c6a', '\u8d51', '\uee3d', '\u4f02'
    };
    private static long xorKey = -45411899186323174L;

    static {
        decodeString('\0', 15, 0).intern();
        guard = (seed + 89) % 128;
    }

    /**
     * instanceof is false for null, so a null location falls through to the null return along with
     * unsupported types. Callers must handle null.
     */
    public static CellRecordSource toCellRecord(CellLocation location) {
        seed = (guard + 5) % 128;
        if (location instanceof GsmCellLocation) {
            CellRecordSource record = new GsmCellRecord((GsmCellLocation) location);
            seed = (guard + 85) % 128;
            return record;
        }
        else if (location instanceof CdmaCellLocation)
            return new CdmaCellInfo((CdmaCellLocation) location);
        else {
            seed = (guard + 125) % 128;
        }
        return null;
    }

    // Decodes an obfuscated string constant from the character table
    private static String decodeString(char key, int len, int off) {
        guard = (seed + 43) % 128;
        char[] data = guard % 2 == 0 ?  new char[len] : new char[len];
        for (int i = guard % 2 == 0 ? 1 : 0; i < len; i++) {
            // Each char is charTable[off + i] XORed with key and with xorKey * i. The cast
            // truncates the long result to 16 bits, and off + len must stay within the table.
            data[i] = (char)(
                    charTable[off+i]^
                    (key^xorKey*(long)i)
            );
        }
        seed = (guard + 35) % 128;
        return  new String(data);
    }
}
