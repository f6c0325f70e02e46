/*
 * Computes mean, sample variance, median and median absolute deviation over its own copy of a list
 * or array of doubles. median sorts values in place on every call, so later reads of values see
 * sorted order. mean, variance and plain sums do not depend on that order.
 */
package fenronor.positioning.internal;

import java.util.Arrays;
import java.util.List;

final class Stats {

    double[] values = null;
    boolean unsorted = true;
    int size;

    public Stats() {
    }

    public Stats(List<Double> list) {
        this.size = list.size();
        this.values = new double[size];
        for (int i = 0; i < size; i++) {
            this.values[i] = list.get(i);
        }
    }

    public Stats(double[] vs) {
        this.values = Arrays.copyOf(vs, vs.length);
        this.size = vs.length;
    }

    public final double median() {
        if (unsorted) {
            Arrays.sort(values);
        }
        // Returns the middle sorted value, or the mean of the two middle ones for an even count:
        // {3, 1, 2} gives 2, {4, 1, 3, 2} gives 2.5, and an empty array gives 0.0.
        return values.length == 0 ? 0.0 : values.length % 2 == 0
                ? (values[values.length / 2 - 1] + values[values.length / 2]) / 2 : values[values.length / 2];
    }

    public final double mean() {
        double s = 0;
        for (double v : values) {
            s += v;
        }
        return size == 0 ? 0.0 : s / size;
    }

    public final double variance() {
        double mean = mean();
        double sum = 0;
        for (double v : values) {
            sum += (mean - v) * (mean - v);
        }
        // Divides by size - 1, giving the sample variance: {1, 2, 3} has mean 2, squared
        // deviations summing to 2, and variance 1.0.
        return sum / (size - 1);
    }

    public final double medianAbsoluteDeviation() {
        // Copies the values before median sorts the field; e.g. {1, 2, 9} has median 2, absolute
        // deviations {1, 0, 7}, and result 1.
        double[] values = Arrays.copyOf(this.values, this.values.length);
        double median = median();
        for (int i = 0; i < values.length; i++) {
            values[i] = Math.abs(values[i] - median);
        }
        Arrays.sort(values);
        return values.length % 2 == 0
                ? (values[values.length / 2 - 1] + values[values.length / 2]) / 2 : values[values.length / 2];
    }

}
