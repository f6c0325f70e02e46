/*
 * Groups queued three-axis samples and their timestamps into time windows, turns each long enough
 * window into a 15-value feature vector, classifies it and reports changed per-class values to a
 * listener. start must run first, since it builds the queues, window lists, estimator and label
 * map that encode and stop use. Callers fill the public xValues, yValues, zValues and timeValues
 * queues in step. encode drains them through shiftWindow into the xs, ys, zs and mags window lists
 * and keeps a partly filled window across calls when the input runs out. stop clears and drops all
 * queues and lists.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.activityclassification.LimitedQueue;
import fenronor.pd.service.activityclassification.SimpleSeriesClassifier;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class ActivityClassifier {

    private Estimator estimator;
    /**
     * Maps class indices to activities for listener reports and logs; keys run from -1 to 5, and
     * both 0 and 5 map to CLASS_ZERO.
     */
    private HashMap<Integer, IActivityClassification.Activity> labels;
    private IActivityClassification.ActivityListener listener;
    private int count;
    public double lastTimestamp;
    private boolean active;
    /**
     * Set to -1 by start and to the estimate's windowSize after each classified window.
     */
    private int lastClass;
    public double threshold;
    private double offset;
    private double timeBase;
    /**
     * Input queues filled by callers, one entry per sample in each; shiftWindow polls all four
     * together, so they must hold the same number of entries, and timeValues holds the sample
     * times used for windowing.
     */
    public LimitedQueue<Double> xValues, yValues, zValues, timeValues;
    /**
     * The window being built, with samples moved off the input queues in arrival order; mags holds
     * the timestamps taken from timeValues, not magnitudes.
     */
    private LinkedList<Double> xs, ys, zs, mags;
    /**
     * Last value reported for each of the five classes, used as the reference when deciding
     * whether a class changed enough to report again.
     */
    private double[] levels;
    private SeriesTransform transform;
    private SensorSignal signal;
    public FeatureEncoder encoder = null;
    private boolean running = false;
    /**
     * Window state left by encode: 0 when the input ran out mid-window, so the window is resumed
     * on the next call; 1 after a window was classified; -1 after a window was rejected.
     */
    private int phase;
    // counters of the control-flow obfuscation
    private static int flowState = 0;
    private static int flowCounter = 1;
    private static char cipherKey4 = '\u19c1';
    private static char cipherKey2 = '\u65fa';
    private static char cipherKey3 = '\u73e3';
    private static char cipherKey1 = '\u2510';

    /**
     * Resets all state, builds fresh queues, window lists, feature objects and estimator, then
     * stores the listener; it must run before encode or stop, and it always returns 1.
     */
    public final int start(IActivityClassification.ActivityListener cb) {
        count = 0;
        lastTimestamp = -1;
        threshold = 0;

        active = false;
        lastClass = -1;

        xValues = new LimitedQueue<Double>();
        yValues = new LimitedQueue<Double>();
        zValues = new LimitedQueue<Double>();
        timeValues = new LimitedQueue<Double>();

        xs = new LinkedList<Double>();
        ys = new LinkedList<Double>();
        zs = new LinkedList<Double>();
        mags = new LinkedList<Double>();
        encoder = new FeatureEncoder();
        timeBase = 0;
        offset = 0;

        signal = new SensorSignal();
        transform = new ProbabilityEstimator();

        // activity classifier
        estimator = new SimpleSeriesClassifier();
        // initial levels
        levels = new double[5];
        for (int i = 0; i < 5; i++) {
            int step = flowCounter + 89;
            flowState = step % 128;
            if (step % 2 != 0) {
            }
            // Starting each stored level at -10 makes the first classification report every class
            // whose value differs from -10 by at least threshold.
            levels[i] = -10;
            step = flowCounter + 37;
            flowState = step % 128;
        }

        // Minimum change in a class value that triggers a new report; e.g. a move from 0.40 to
        // 0.405 is not reported, but a move from 0.40 to 0.42 is.
        threshold = 0.01;

        labels = new HashMap<Integer, IActivityClassification.Activity>();
        labels.put(-1, IActivityClassification.Activity.NONE);
        labels.put(0, IActivityClassification.Activity.CLASS_ZERO);
        labels.put(1, IActivityClassification.Activity.CLASS_ONE);
        labels.put(2, IActivityClassification.Activity.CLASS_TWO);
        labels.put(3, IActivityClassification.Activity.CLASS_THREE);
        labels.put(4, IActivityClassification.Activity.CLASS_FOUR);
        labels.put(5, IActivityClassification.Activity.CLASS_ZERO);

        listener = cb;

        xValues.clear();
        yValues.clear();
        zValues.clear();
        timeValues.clear();
        timeBase = 0;
        offset = 0;

        // The feature array and the transform are both sized for the 15 features that encode
        // fills.
        signal.featureCount = 15;
        signal.features = new double[signal.featureCount];
        transform.setSize(signal.featureCount);
        estimator.reset();
        lastClass = -1;
        active = false;

        return 1;
    }

    /**
     * Moves the oldest sample from each input queue onto the end of the matching window list, so
     * the four window lists stay aligned index by index.
     */
    private void shiftWindow() {
        int step = flowCounter + 57;
        flowState = step % 128;
        if (step % 2 != 0) {
        }
        // meaning of this is close to sliding window
        xs.add(xValues.poll());
        ys.add(yValues.poll());
        zs.add(zValues.poll());
        mags.add(timeValues.poll());

        step = flowCounter + 17;
        flowState = step % 128;
        if (step % 2 != 0) {
        }
    }

    /**
     * Builds windows from the input queues and classifies each one that qualifies, until the time
     * queue is empty; a classified or rejected window is discarded, and the next window starts
     * from the next queued sample.
     */
    public final void encode() throws UnsupportedEncodingException {
        outer: while (timeValues.size() > 0) {
            int step = flowState + 69;
            flowCounter = step % 128;
            if (step % 2 == 0) {
            }

            // start a new window unless the current one is still being filled
            int size = mags.size();
            boolean keepWindow = false;
            // A window is resumed only when the previous pass stopped because the input ran out
            // (phase 0) and samples remain in it; otherwise it is cleared and seeded with one
            // sample.
            if (phase == 0) {
                int step1 = flowCounter + 123;
                flowState = step1 % 128;
                if (step1 % 2 != 0) {
                }
                keepWindow = size != 0;
            }
            if (!keepWindow) {
                xs.clear();
                ys.clear();
                zs.clear();
                mags.clear();
                phase = 0;
                active = false;
                shiftWindow();
            }

            double firstValue = mags.getFirst();
            double lastValue = mags.getLast();

            while (true) {
                // true when the queue ran out before the window was closed
                boolean drained;
                if (timeValues.size() > 0) {
                    double next = timeValues.peek();
                    // Extends the window while the next time is at most 8.0 past its first sample
                    // and more than 0 but at most 1.0 past its last. With first 100.0 and last
                    // 102.0, a next time of 102.6 is added. A next time of 103.5 (gap 1.5), 102.0
                    // (no advance) or 108.3 (span 8.3) closes the window and stays queued to start
                    // the next one.
                    if (next - firstValue > 8.0) {
                        drained = false;
                    } else if (!(next - lastValue > 1.0) && !(next - lastValue <= 0.0)) {
                        shiftWindow();
                        lastValue = mags.getLast();
                        continue;
                    } else {
                        drained = false;
                    }
                } else {
                    // With the queue empty the window is left open: phase 0 keeps it for the next
                    // encode call, and the outer loop ends because timeValues is empty.
                    drained = true;
                }

                boolean ready;
                if (!drained) {
                    int step2 = flowState + 45;
                    flowCounter = step2 % 128;
                    int minSize = step2 % 2 == 0 ? 17331 : 160;
                    // A closed window is classified only if it holds at least minSize samples and
                    // its timestamps span at least 7.0; otherwise phase -1 makes the next pass
                    // drop it.
                    if (mags.size() < minSize) {
                        ready = false;
                    } else if (mags.getLast() - mags.getFirst() < 7.0) {
                        ready = false;
                    } else {
                        ready = true;
                    }
                    if (ready) {
                        active = true;
                        phase = 1;
                    } else {
                        active = false;
                        phase = -1;
                    }
                } else {
                    phase = 0;
                    ready = false;
                }

                if (ready) {
                    // Label of the previous estimate, read before encoder is replaced, so that a
                    // change of label forces every class to be reported.
                    int lastLabel = encoder.label;

                    signal.xValues = new double[xs.size()];
                    for (int i = 0; i < signal.xValues.length; i++) {
                        int step3 = flowCounter + 29;
                        flowState = step3 % 128;
                        if (step3 % 2 != 0) {
                        }
                        signal.xValues[i] = xs.get(i);
                    }
                    signal.yValues = new double[ys.size()];
                    int yIndex = 0;
                    while (yIndex < signal.yValues.length) {
                        int step3 = flowState + 83;
                        flowCounter = step3 % 128;
                        if (step3 % 2 == 0) {
                            signal.yValues[yIndex] = ys.get(yIndex);
                            yIndex += 29;
                            continue;
                        }
                        signal.yValues[yIndex] = ys.get(yIndex);
                        yIndex++;
                    }
                    signal.zValues = new double[zs.size()];
                    int zIndex = 0;
                    while (zIndex < signal.zValues.length) {
                        int step3 = flowState + 61;
                        flowCounter = step3 % 128;
                        if (step3 % 2 == 0) {
                            signal.zValues[zIndex] = zs.get(zIndex);
                            zIndex += 57;
                            continue;
                        }
                        signal.zValues[zIndex] = zs.get(zIndex);
                        zIndex++;
                    }
                    signal.timestamps = new double[mags.size()];
                    for (int i = 0; i < signal.timestamps.length; i++) {
                        // Timestamps are scaled by 1000 for the spectral analysis; the window
                        // range in the log below uses the same scaling.
                        signal.timestamps[i] = 1000.0 * mags.get(i);
                    }
                    // Stats copies the arrays, so the sorting done inside its median does not
                    // reorder signal.xValues, yValues or zValues, which the co-deviation loop
                    // still reads by index.
                    signal.xStats = new Stats(signal.xValues);
                    signal.yStats = new Stats(signal.yValues);
                    signal.zStats = new Stats(signal.zValues);
                    signal.sampleCount = signal.xValues.length;

                    signal.magnitudes = SensorSignal.computeMagnitudes(signal.xValues, signal.yValues, signal.zValues);
                    signal.magnitudeStats = new Stats(signal.magnitudes);
                    double medianMagnitude = signal.magnitudeStats.median();
                    // Magnitudes are centered on their median before spectral analysis; e.g.
                    // magnitudes 9, 10 and 12 become -1, 0 and 2.
                    double[] centered = new double[signal.magnitudes.length];
                    int mIndex = 0;
                    while (mIndex < signal.magnitudes.length) {
                        centered[mIndex] = signal.magnitudes[mIndex] - medianMagnitude;
                        mIndex++;
                        int step3 = flowState + 69;
                        flowCounter = step3 % 128;
                        if (step3 % 2 == 0) {
                        }
                    }
                    double[] spectral = signal.spectralAnalyzer.extractFeatures(signal.timestamps, centered);
                    // Feature positions are fixed: seven spectral values are interleaved with
                    // per-axis medians, median absolute deviations, the co-deviation and the z
                    // root mean square at indices 0 to 14, and the transform receives them in this
                    // order.
                    signal.features[0] = spectral[0];
                    signal.features[1] = spectral[1];
                    signal.features[2] = signal.xStats.medianAbsoluteDeviation();
                    signal.features[3] = signal.yStats.medianAbsoluteDeviation();
                    signal.features[4] = signal.zStats.median();

                    // normalized mean absolute co-deviation of the three axes
                    double coDeviation = 0.0;
                    double meanX = signal.xStats.mean();
                    double meanY = signal.yStats.mean();
                    double meanZ = signal.zStats.mean();
                    for (int i = 0; i < signal.sampleCount; i++) {
                        int step3 = flowState + 23;
                        flowCounter = step3 % 128;
                        if (step3 % 2 == 0) {
                        }
                        coDeviation += Math.abs((signal.xValues[i] - meanX) * (signal.yValues[i] - meanY) * (signal.zValues[i] - meanZ));
                    }
                    // Divides the mean absolute product of the three axis deviations by the square
                    // root of the product of their variances; the added 1e-10 keeps the division
                    // finite when an axis is constant.
                    signal.features[5] = coDeviation / signal.sampleCount
                            / (Math.sqrt(signal.xStats.variance() * signal.yStats.variance() * signal.zStats.variance()) + 1e-10);
                    signal.features[6] = spectral[2];
                    signal.features[7] = signal.zStats.medianAbsoluteDeviation();
                    Stats zStats = signal.zStats;
                    // Root mean square of z. The order of zStats.values does not matter here, even
                    // though earlier median calls sorted it.
                    double squares = 0.0;
                    for (double v : zStats.values) {
                        squares += v * v;
                    }
                    signal.features[8] = Math.sqrt(squares / zStats.size);
                    signal.features[9] = signal.yStats.median();
                    signal.features[10] = spectral[3];
                    signal.features[11] = spectral[4];
                    signal.features[12] = spectral[5];
                    signal.features[13] = signal.xStats.median();
                    signal.features[14] = spectral[6];

                    double[] features = signal.features;
                    double[] vector = transform.transform(features);

                    firstValue = mags.getFirst();
                    lastValue = mags.getLast();

                    // The new estimate replaces encoder; its label is the class checked below, and
                    // its windowSize indexes labels in the activity log line.
                    encoder = estimator.estimate(vector, firstValue, lastValue);
                    int type = encoder.label;

                    // Per-class values from the estimator; they are also stored as the encoder's
                    // amplitudes, so the probabilities log line prints them.
                    double[] levels = estimator.sampleValues();

                    List<Pair<IActivityClassification.Activity, Double>> detections = new ArrayList<Pair<IActivityClassification.Activity, Double>>();

                    encoder.amplitudes = levels;

                    int step4 = flowCounter + 123;
                    flowState = step4 % 128;
                    if (step4 % 2 != 0) {
                    }

                    for (int k = 0; k < 5; k++) {
                        // A class is skipped only when its value moved by less than threshold and
                        // the label is unchanged; each reported value becomes the new reference
                        // for later windows.
                        if (!(Math.abs(this.levels[k] - levels[k]) >= threshold) && lastLabel == type) {
                            continue;
                        }

                        IActivityClassification.Activity label = labels.get(k);
                        detections.add(Pair.create(label, levels[k]));
                        this.levels[k] = levels[k];
                    }

                    // The listener is called only for a non-negative label with at least one
                    // changed class.
                    if (type >= 0) {
                        if (detections.size() > 0) {
                            int step5 = flowState + 109;
                            flowCounter = step5 % 128;
                            if (step5 % 2 == 0) {
                            }
                            listener.onActivities(detections);
                        }
                    }

                    lastClass = encoder.windowSize;

                    // Logs the window's time range scaled by 1000 and truncated to whole numbers;
                    // e.g. 100.25 to 108.1 becomes 100250 - 108100.
                    String range = (long) (1000.0 * firstValue) + " - ".intern() + (long) (1000.0 * lastValue);
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Classified window: ".intern(), range);
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Features: ".intern(), formatArray(features));
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Probabilities: ".intern(), encoder.toAmplitudeString());
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Frequencies: ".intern(), encoder.toFrequencyString());
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Activity: ".intern(), labels.get(encoder.windowSize));
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Class: ".intern(), Integer.valueOf(type));
                    // Returns to the outer loop, which starts a new window because phase is now 1.
                    continue outer;
                }
                // Reached for a rejected or still open window; the outer loop then starts a new
                // window, or ends if the queue is empty.
                break;
            }
        }
    }

    /**
     * Joins the values with a comma after each one, e.g. {0.5, 1.0} gives "0.5,1.0,"; a null array
     * gives an empty string.
     */
    private static String formatArray(double[] arr) {
        String val = "";
        if (arr == null) {
            int step = flowCounter + 79;
            flowState = step % 128;
            if (step % 2 != 0) {
            }
        } else {
            int step = flowState + 113;
            flowCounter = step % 128;
            for (final double i : arr) {
                val += String.valueOf(i) + ",".intern();
            }
            return val;
        }
        return val;
    }

    /**
     * Resets the signal, then clears and drops the input queues and window lists; start must run
     * again before encode, which would otherwise dereference the null queues.
     */
    public final void stop() {
        int step = flowState + 105;
        flowCounter = step % 128;
        if (step % 2 == 0) {
        }

        signal.reset();

        if (xValues != null) {
            int step1 = flowState + 51;
            flowCounter = step1 % 128;
            if (step1 % 2 == 0) {
            }
            xValues.clear();
            yValues.clear();
            zValues.clear();
            timeValues.clear();
            xs.clear();
            ys.clear();
            zs.clear();
            mags.clear();
            xValues = null;
            yValues = null;
            zValues = null;
            timeValues = null;
            xs = null;
            ys = null;
            zs = null;
            mags = null;
        }
    }

    // decodes an obfuscated string pair by pair; the first decoded char holds the length
    private static String decodeString(String mc) {
        char[] chars;
        if (mc != null) {
            int step = flowCounter + 81;
            flowState = step % 128;
            if (step % 2 != 0) {
                chars = mc.toCharArray();
                int trap = 41 / 0;
            } else {
                chars = mc.toCharArray();
            }
        } else {
            chars = null;
        }

        char[] t = new char[chars.length];
        char[] crdt = new char[2];
        int pos = 0;
        while (pos < chars.length) {
            int step = flowState + 77;
            flowCounter = step % 128;
            if (step % 2 == 0) {
            }
            crdt[0] = chars[pos];
            crdt[1] = chars[pos + 1];
            CharCipher.decipherBlock(crdt, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            t[pos] = crdt[0];
            t[pos + 1] = crdt[1];
            pos += 2;
            int step1 = flowCounter + 19;
            flowState = step1 % 128;
        }

        char length = t[0];
        return new String(t, 1, length);
    }
}
