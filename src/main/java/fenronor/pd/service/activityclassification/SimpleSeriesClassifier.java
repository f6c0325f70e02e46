package fenronor.pd.service.activityclassification;

import fenronor.positioning.internal.Estimator;
import fenronor.positioning.internal.FeatureEncoder;

/** Smooths the class probabilities of consecutive windows and picks the most probable class. */
public class SimpleSeriesClassifier extends Estimator {
    private static final double WEIGHT = 0.5;
    private static final double MAX_GAP = 30.0;

    private double[] values;
    private double lastEnd = -1;

    @Override
    public double[] sampleValues() {
        return values;
    }

    @Override
    public FeatureEncoder estimate(double[] probabilities, double start, double end) {
        if (probabilities.length == 0 || probabilities[0] < 0) {
            reset();
            values = probabilities.clone();
            return new FeatureEncoder(-1, values, probabilities, -1);
        }
        if (values == null || lastEnd < 0 || start - lastEnd > MAX_GAP) {
            values = probabilities.clone();
        } else {
            for (int i = 0; i < values.length; i++) {
                values[i] = WEIGHT * probabilities[i] + (1 - WEIGHT) * values[i];
            }
        }
        lastEnd = end;
        currentIndex = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] > values[currentIndex]) {
                currentIndex = i;
            }
        }
        return new FeatureEncoder(currentIndex, values.clone(), probabilities, currentIndex);
    }

    @Override
    public void reset() {
        values = null;
        lastEnd = -1;
        currentIndex = -1;
    }
}
