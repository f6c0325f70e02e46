package fenronor.pd.service.userprofile.config.poi;

/** Time units of the POI dwell rules. */
public enum PoiPeriod {
    HOUR, DAY, WEEK;

    public static PoiPeriod fromString(String text) {
        for (PoiPeriod period : values()) {
            if (period.name().equalsIgnoreCase(text)) {
                return period;
            }
        }
        return null;
    }
}
