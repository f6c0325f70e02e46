package fenronor.pd.service.wifistationary.algorithms;

/** Location estimation algorithms, numbered as in the server's list. */
public enum Algorithm {
    TRIMMED_MEAN_PRIMARY(1), TRIMMED_MEAN_SECONDARY(2), MEDIAN_PRIMARY(3), MEDIAN_SECONDARY(4);

    private final int value;

    Algorithm(int value) {
        this.value = value;
    }

    public static Algorithm fromValue(int value) {
        for (Algorithm algorithm : values()) {
            if (algorithm.value == value) {
                return algorithm;
            }
        }
        return null;
    }
}
