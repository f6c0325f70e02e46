package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.reversegeocoding.GeoAddress;

final class LastPointGeocodeTask extends LocationFetchTask {
    private static int keyOffset = -359401674;
    private static int lengthOffset = 72;
    private static int charOffset = 1653313666;
    private static byte[] keyTable = {
        64, 0, -3, 28, 23, -78, 102, 1, -12, 13, -58, 104, 3, 9, -64, 101, 2, 8, 19, 8, 2, 3, -63,
        91, 26, 24, -1, -54, 86, 23, 39, 12, 21, 22, 8, -13, 108, 122, -33, 122, 108, 111, -50,
        -122, -28, -22, 115
    };
    private PlaceStore placeStore;

    LastPointGeocodeTask(PlaceStore placeStore, double latitude, double longitude) {
        super(latitude, longitude);
        this.placeStore = placeStore;
    }

    @Override
    protected final void onPostExecute(Object param1) {
        GeoAddress address = (GeoAddress) param1;
        super.onPostExecute(address);
        if (address == null) {
            return;
        }

        // -1000 marks a point that is not set
        if (placeStore.getLastPoint().getLat() == -1000.0) {
            return;
        }

        PlaceStore.setWorkAddress(placeStore, address);
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
                decode(-35, (byte) -11, (short) -13, -1653313584, 359401674).intern(), address);
        PlaceStore.preferences(placeStore).edit()
                .putString(decode(-60, (byte) -64, (short) 84, -1653313594, 359401710).intern(),
                        StreamUtil.serialize(address))
                .commit();
    }

    private static String decode(int param1, byte param2, short param3, int param4, int param5) {
        StringBuilder result = new StringBuilder();
        int length = param1 + lengthOffset;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (keyTable != null) {
                length = (byte) (keyTable[keyOffset + param5] + lengthOffset);
            } else {
                length = (short) (((short[]) null)[keyOffset + param5] + lengthOffset);
            }
        }
        if (length > 0) {
            int position = keyOffset + (param5 + length - 2);
            if (lengthFromTable) {
                position += 1;
            }

            char current = (char) (charOffset + param4);

            result.append(current);
            for (int i = 1; i < length; i++) {
                if (keyTable != null) {
                    current = (char) (((byte) (keyTable[position] + param3) ^ param2) + current);
                } else {
                    current = (char) (((short) (((short[]) null)[position] + param3) ^ param2) + current);
                }
                result.append(current);
                position--;
            }
        }
        return result.toString();
    }

}
