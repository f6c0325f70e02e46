/*
 * Keeps its own copy of a sampled value array together with its count, minimum, maximum and step.
 * The four-argument constructor fills these and sets ready to 1, while the empty one leaves
 * samples null.
 */
package fenronor.positioning.internal;

import java.util.Arrays;

final class SampledSegment extends BaseSomething {
    // fields
    double[] samples = null;
    int count;
    double intercept;
    private double maxValue;
    private double step;
    private int ready;

    // constructor
    public SampledSegment() {
        // empty body
    }

    public SampledSegment(double[] data, double minValue, double maxValue, double step) {
        this.count = data.length;
        this.samples = Arrays.copyOf(data, data.length);
        this.intercept = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.ready = 1;
    }
}
