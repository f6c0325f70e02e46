package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.reversegeocoding.GeoAddress;

final class FirstPointGeocodeTask extends LocationFetchTask {
    private static long cipherKey = 4085180435259239517L;
    private PlaceStore placeStore;

    FirstPointGeocodeTask(PlaceStore placeStore, double latitude, double longitude) {
        super(latitude, longitude);
        this.placeStore = placeStore;
    }

    @Override
    protected final void onPostExecute(Object param1) {
        GeoAddress address = (GeoAddress) param1;
        super.onPostExecute(address);
        if (address == null) return;

        // -1000 marks a point that is not set
        if (placeStore.getFirstPoint().getLat() != -1000.0) {
            PlaceStore.setHomeAddress(placeStore, address);
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Resolved office address for first point:",
                    address);
            PlaceStore.preferences(placeStore).edit().putString("OFFICE_ADDRESS", StreamUtil.serialize(address)).commit();
        }
    }

    private static String decode(String param1) {
        char[] sequence = param1 != null ? param1.toCharArray() : null;
        char[] mixed = CharCipher.permute(cipherKey, sequence);
        for (int i = 4; i < mixed.length; i++) {
            mixed[i] = (char) (int) (mixed[i] ^ mixed[i % 4]
                    ^ ((i - 4) * cipherKey));
        }
        return new String(mixed, 4, mixed.length - 4);
    }
}
