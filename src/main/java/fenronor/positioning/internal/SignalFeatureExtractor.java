/*
 * Turns a sampled curve, given as parallel x and y arrays, into a 13-value feature array that
 * describes its peaks and troughs. extractFeatures finds turning points from the signs of
 * successive y steps. It then runs collectCrossings four times, for peaks and troughs in both the
 * forward and backward direction, to find each turning point's base on either side. The bases give
 * each extremum's prominence and its x-width at half that prominence, and statistics and threshold
 * counts of these fill the result. The helpers share per-call lists and the static input arrays,
 * so they must run in the order extractFeatures calls them.
 */
package fenronor.positioning.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class SignalFeatureExtractor {
    // fields
    private static double[] xs;
    /**
     * Both xs and ys hold copies of the latest extractFeatures input. Because they are static,
     * every instance shares them, and the static helpers maxAt and minAt read them directly, as do
     * the width and delta methods.
     */
    private static double[] ys;
    // counters that are advanced throughout the control flow
    private static int stateA = 0;
    private static int stateC = 1;
    private static long xorKey = -109597186575813691L;
    /**
     * Number of y samples in the current call; the extrema list is always closed with index
     * pointCount - 1.
     */
    private int pointCount;
    /**
     * A new array is allocated on each call, so an array returned earlier is not overwritten by
     * the next call.
     */
    private double[] features = null;
    /**
     * Indices where the curve turns from rising to falling; upIndices holds the opposite turns. On
     * a flat top the index is the plateau's last point, so y = 0,1,1,0 gives a peak at 2.
     */
    List<Integer> downIndices = new ArrayList<>();
    List<Integer> upIndices = new ArrayList<>();
    /**
     * All turning points in index order, opened by 0 and closed by pointCount - 1.
     * collectCrossings matches these entries against downIndices or upIndices with ==, which works
     * because the same Integer objects are added to both lists.
     */
    List<Integer> extremaIndices = new ArrayList<>();
    /**
     * Base indices from the four collectCrossings passes. C and D hold the left and right bases of
     * peaks, and A and B the left and right bases of troughs. The start lists feed the base
     * heights; the end lists bound the width searches.
     */
    List<Integer> startIndicesC = new ArrayList<>();
    List<Integer> startIndicesD = new ArrayList<>();
    List<Integer> startIndicesA = new ArrayList<>();
    List<Integer> startIndicesB = new ArrayList<>();
    List<Integer> endIndicesC = new ArrayList<>();
    List<Integer> endIndicesD = new ArrayList<>();
    List<Integer> endIndicesA = new ArrayList<>();
    List<Integer> endIndicesB = new ArrayList<>();
    /**
     * For each peak, the higher of its two base heights; lowerBounds holds, for each trough, the
     * lower of its two.
     */
    List<Double> upperBounds = new ArrayList<>();
    List<Double> lowerBounds = new ArrayList<>();
    /**
     * Prominences: a peak's height minus its upperBounds entry, and a trough's lowerBounds entry
     * minus its height.
     */
    List<Double> downDeltas = new ArrayList<>();
    List<Double> upDeltas = new ArrayList<>();
    /**
     * x-distances across each extremum at half its prominence, in the same order as downIndices
     * and upIndices.
     */
    List<Double> downWidths = new ArrayList<>();
    List<Double> upWidths = new ArrayList<>();
    /**
     * Coordinates of each peak and trough, aligned index for index with the delta and width lists.
     */
    List<Double> downY = new ArrayList<>();
    List<Double> upY = new ArrayList<>();
    List<Double> downX = new ArrayList<>();
    List<Double> upX = new ArrayList<>();

    // constructor
    public SignalFeatureExtractor() {
        // empty body
    }

    // methods
    protected final void clearLists() {
        int next = stateA + 107;
        stateC = next % 128;
        if (next % 2 == 0) {}
        // Empties every per-call list so that entries from a previous call cannot leak into this
        // one. The results are built with add(index, value), which acts as an append only when the
        // list starts empty.
        this.downIndices.clear();
        this.upIndices.clear();
        this.extremaIndices.clear();
        this.startIndicesA.clear();
        this.startIndicesB.clear();
        this.startIndicesC.clear();
        this.startIndicesD.clear();
        this.endIndicesC.clear();
        this.endIndicesD.clear();
        this.endIndicesA.clear();
        this.endIndicesB.clear();
        this.downDeltas.clear();
        this.upDeltas.clear();
        this.upperBounds.clear();
        this.lowerBounds.clear();
        this.downWidths.clear();
        this.upWidths.clear();
        this.downY.clear();
        this.upY.clear();
        this.downX.clear();
        this.upX.clear();
        int next1 = stateC + 61;
        stateA = next1 % 128;
        switch (next1 % 2 != 0 ? 1 : 0) {
            case 1:
                ((SignalFeatureExtractor) null).hashCode();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new ArrayList holding the same Integer objects in the same order. Keeping the same
     * objects matters because collectCrossings compares entries with ==, and the copy lets callers
     * reverse it without touching the source.
     */
    private static List<Integer> copyIndices(List<Integer> list) {
        List<Integer> copy = new ArrayList<Integer>(list.size());
        Iterator<Integer> iterator = list.iterator();
        int next = stateC + 11;
        stateA = next % 128;
        while (iterator.hasNext()) {
            copy.add(iterator.next());
        }
        int next1 = stateC + 63;
        stateA = next1 % 128;
        switch (next1 % 2 != 0 ? 7 : 13) {
            case 13:
                break;
            default: {
                int zero = 63 / 0;
                break;
            }
        }
        return copy;
    }

    /**
     * Walks the list and raises the count for each entry strictly greater than threshold, so an
     * entry equal to it, such as 2.0 against 2.0, adds nothing.
     */
    private static int countAbove(List<Double> values, double threshold) {
        int count;
        Iterator<Double> iterator;
        int next = stateC + 17;
        stateA = next % 128;
        switch (next % 2 != 0 ? 89 : 46) {
            case 89:
                count = 1;
                iterator = values.iterator();
                break;
            default:
                count = 0;
                iterator = values.iterator();
                break;
        }
        while (iterator.hasNext()) {
            if (iterator.next().doubleValue() > threshold) {
                int next2 = stateA + 91;
                stateC = next2 % 128;
                count = next2 % 2 == 0 ? count + 64 : count + 1;
            }
        }
        return count;
    }

    /**
     * Pairs the two index lists position by position and keeps the larger ys value of each pair;
     * for bases at y 1 and 0 it yields 1. Lists of different length raise
     * IllegalArgumentException.
     */
    private static List<Double> maxAt(List<Integer> indicesA, List<Integer> indicesB) {
        int next = stateA + 3;
        stateC = next % 128;
        if (next % 2 == 0) {
            indicesA.size();
            indicesB.size();
            int length = ((Object[]) null).length;
        }
        if (indicesA.size() != indicesB.size()) {
            throw new IllegalArgumentException("index lists differ in size");
        }
        List<Double> result = new ArrayList<Double>(indicesA.size());
        for (int n = 0; n < indicesA.size(); ++n) {
            result.add(Math.max(ys[indicesA.get(n).intValue()], ys[indicesB.get(n).intValue()]));
        }
        int next1 = stateC + 67;
        stateA = next1 % 128;
        if (next1 % 2 != 0) {
            ((SignalFeatureExtractor) null).hashCode();
        }
        return result;
    }

    /**
     * Same pairing as maxAt, but keeps the smaller ys value, which for a trough's two bases is the
     * lower one.
     */
    private static List<Double> minAt(List<Integer> indicesA, List<Integer> indicesB) {
        int next = stateC + 101;
        stateA = next % 128;
        if (next % 2 != 0) {}
        if (indicesA.size() != indicesB.size()) {
            throw new IllegalArgumentException("index lists differ in size");
        }
        List<Double> result = new ArrayList<Double>(indicesA.size());
        for (int n = 0; n < indicesA.size(); ++n) {
            int next2 = stateA + 101;
            stateC = next2 % 128;
            if (next2 % 2 == 0) {}
            result.add(Math.min(ys[indicesA.get(n).intValue()], ys[indicesB.get(n).intValue()]));
        }
        return result;
    }

    /**
     * For each peak (isMax) or trough, finds its base on one side by walking the extrema forward
     * for the left side or backward for the right side. Troughs have y negated so the same code
     * serves both. A stack keeps earlier targets in strictly decreasing order, each with the
     * lowest non-target point seen since it. A new target pops lower targets and takes the lowest
     * of their stored minima.
     */
    private void collectCrossings(boolean fromStart, boolean isMax) {
        List<Integer> starts;
        List<Integer> ends;
        int next = stateC + 65;
        stateA = next % 128;
        if (next % 2 != 0) {
            ((SignalFeatureExtractor) null).hashCode();
        }
        // Copies, so reversing for the backward pass leaves the instance lists in index order.
        starts = isMax ? SignalFeatureExtractor.copyIndices(this.downIndices) : SignalFeatureExtractor.copyIndices(this.upIndices);
        ends = SignalFeatureExtractor.copyIndices(this.extremaIndices);
        if (!fromStart) {
            int next1 = stateA + 5;
            stateC = next1 % 128;
            if (next1 % 2 == 0) {
                Collections.reverse(starts);
                Collections.reverse(ends);
                ((SignalFeatureExtractor) null).hashCode();
            } else {
                Collections.reverse(starts);
                Collections.reverse(ends);
            }
        }
        List<Integer> resultA = new ArrayList<Integer>();
        List<Integer> resultB = new ArrayList<Integer>();
        // candidateValues, bestValues and bestIndices form one stack addressed by top. Pushes use
        // add(top, value), so slots above top may hold stale entries, but these are never read.
        List<Double> candidateValues = new ArrayList<Double>();
        List<Double> bestValues = new ArrayList<Double>();
        List<Integer> bestIndices = new ArrayList<Integer>();
        // The first entry of ends is an endpoint that never appears among the targets, so
        // bestValue and bestIndex are set before the first target is reached.
        double bestValue = -1.7976931348623157E308;
        int bestIndex = 0;
        int k = 0;
        int resultPos = 0;
        int top = -1;
        int startPos = 0;
        // resultPos and startPos advance together, because the target branch is entered only when
        // ends[k] is starts[startPos]. Targets form a subsequence of ends, so k stays in range
        // until every target has a result.
        while (resultPos < starts.size()) {
            // reference comparison: both lists hold the same Integer instances
            if (ends.get(k) != starts.get(startPos)) {
                // A non-target point, either an opposite-kind extremum or an endpoint, becomes the
                // current lowest point. Stack entries whose stored minimum lies above it are
                // dropped.
                bestIndex = ends.get(k).intValue();
                bestValue = ys[bestIndex];
                if (!isMax) {
                    bestValue = -bestValue;
                }
                while (top >= 0 && bestValues.get(top).doubleValue() > bestValue) {
                    --top;
                }
                ++k;
                continue;
            }
            // A target; value is its height in search space, negated for troughs.
            double value = ys[ends.get(k).intValue()];
            if (!isMax) {
                int next2 = stateC + 41;
                stateA = next2 % 128;
                if (next2 % 2 != 0) {}
                value = -value;
            }
            // Pops targets strictly lower than this one and folds their minima into bestValue.
            // bestIndex ends as the lowest point between this target and the nearest earlier
            // target that is at least as high.
            for (; top >= 0; --top) {
                int next3 = stateC + 45;
                stateA = next3 % 128;
                if (next3 % 2 != 0) {}
                if (!(candidateValues.get(top).doubleValue() < value)) {
                    break;
                }
                int next4 = stateC + 117;
                stateA = next4 % 128;
                double candidate = bestValues.get(top).doubleValue();
                if (next4 % 2 != 0) {
                    ((SignalFeatureExtractor) null).hashCode();
                }
                if (candidate < bestValue) {
                    bestValue = candidate;
                    bestIndex = bestIndices.get(top).intValue();
                }
            }
            // Equal-height targets are popped as well, but their minima move only runningIndex. So
            // the end result stops at an equal peak, while the start result looks past it.
            int runningIndex = bestIndex;
            while (top >= 0 && candidateValues.get(top).doubleValue() <= value) {
                int next5 = stateA + 21;
                stateC = next5 % 128;
                double candidate = bestValues.get(top).doubleValue();
                if (next5 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                if (candidate < bestValue) {
                    bestValue = candidate;
                    runningIndex = bestIndices.get(top).intValue();
                    int next6 = stateC + 71;
                    stateA = next6 % 128;
                    if (next6 % 2 != 0) {}
                }
                --top;
            }
            // Pushes this target with the lowest value reached, so a later, higher target can
            // inherit it.
            ++top;
            candidateValues.add(top, Double.valueOf(value));
            bestValues.add(top, Double.valueOf(bestValue));
            bestIndices.add(top, Integer.valueOf(runningIndex));
            // Trace for y = 0,3,1,2,0 forward over peaks: the peak at 1 gets base 0. At the trough
            // at 2, bestValue becomes 1, and the peak at 3 does not pop the peak at 1, since 3 >
            // 2, so its left base is 2.
            if (ends.get(k) == starts.get(resultPos)) {
                resultA.add(resultPos, Integer.valueOf(runningIndex));
                resultB.add(resultPos, Integer.valueOf(bestIndex));
                ++resultPos;
            }
            ++startPos;
            ++k;
            bestIndex = runningIndex;
        }
        // Forward results are stored as they are. Backward results are reversed so that position k
        // matches the k-th extremum in index order; in the example, both peaks get right base 4.
        switch (isMax ? 1 : 0) {
            case 0:
                if (fromStart) {
                    int next7 = stateC + 75;
                    stateA = next7 % 128;
                    this.startIndicesA = SignalFeatureExtractor.copyIndices(resultA);
                    this.endIndicesA = SignalFeatureExtractor.copyIndices(resultB);
                    if (next7 % 2 != 0) {
                        ((SignalFeatureExtractor) null).hashCode();
                    }
                    break;
                }
                this.startIndicesB = SignalFeatureExtractor.copyIndices(resultA);
                this.endIndicesB = SignalFeatureExtractor.copyIndices(resultB);
                Collections.reverse(this.startIndicesB);
                Collections.reverse(this.endIndicesB);
                break;
            default: {
                int next8 = stateC + 7;
                stateA = next8 % 128;
                if (next8 % 2 != 0) {}
                if (fromStart) {
                    this.startIndicesC = SignalFeatureExtractor.copyIndices(resultA);
                    this.endIndicesC = SignalFeatureExtractor.copyIndices(resultB);
                    break;
                }
                this.startIndicesD = SignalFeatureExtractor.copyIndices(resultA);
                this.endIndicesD = SignalFeatureExtractor.copyIndices(resultB);
                Collections.reverse(this.startIndicesD);
                Collections.reverse(this.endIndicesD);
                break;
            }
        }
    }

    /**
     * For each peak, takes the level halfway between its height and its upperBounds entry and
     * measures the x-span where y stays above that level. Each side walks outward from the peak,
     * bounded by endIndicesC on the left and endIndicesD on the right. Past the bound, the bound's
     * x is used; otherwise the crossing is interpolated linearly. With x = 0..4 and y = 0,3,1,2,0,
     * the peak at 1 has level 1.5, left 0.5, right 1.75 and width 1.25.
     */
    private void computeDownWidths() {
        for (int k = 0; k < this.downIndices.size(); ++k) {
            int startIdx = this.downIndices.get(k).intValue();
            double startY = ys[startIdx];
            double upperY = this.upperBounds.get(k).doubleValue();
            double midThreshold = (startY + upperY) / 2.0;
            int leftStart = this.endIndicesC.get(k).intValue();
            int idx = startIdx;
            while (idx >= leftStart && ys[idx] > midThreshold) {
                --idx;
            }
            double leftX;
            if (idx < leftStart) {
                leftX = xs[leftStart];
            } else {
                // Linear interpolation for the x where y equals the level, between idx and idx +
                // 1.
                leftX = (xs[idx + 1] - xs[idx]) * (0.5 * (startY + upperY) - ys[idx]) / (ys[idx + 1] - ys[idx]) + xs[idx];
                int next = stateA + 63;
                stateC = next % 128;
                if (next % 2 == 0) {}
            }
            int rightEnd = this.endIndicesD.get(k).intValue();
            // Walks right, reusing startIdx as the cursor, and stops at the first point at or
            // below the level or once past rightEnd.
            while (startIdx <= rightEnd && ys[startIdx] > midThreshold) {
                int next = stateA + 17;
                stateC = next % 128;
                if (next % 2 == 0) {}
                ++startIdx;
            }
            double rightX;
            if (startIdx > rightEnd) {
                int next = stateA + 27;
                stateC = next % 128;
                rightX = xs[rightEnd];
                if (next % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                int next1 = stateC + 117;
                stateA = next1 % 128;
                if (next1 % 2 != 0) {}
            } else {
                // Interpolation between startIdx - 1 and startIdx for the x where y equals the
                // level.
                rightX = ((startY + upperY) * 0.5 - ys[startIdx]) * (xs[startIdx - 1] - xs[startIdx]) / (ys[startIdx - 1] - ys[startIdx]) + xs[startIdx];
            }
            double width = rightX - leftX;
            this.downWidths.add(k, Double.valueOf(width));
        }
        int next = stateA + 49;
        stateC = next % 128;
        if (next % 2 == 0) {}
    }

    /**
     * Mirror of computeDownWidths for troughs. The level is halfway between the trough and its
     * lowerBounds entry, the span is where y stays below that level, and endIndicesA and
     * endIndicesB bound the left and right walks.
     */
    private void computeUpWidths() {
        for (int k = 0; k < this.upIndices.size(); ++k) {
            int next = stateA + 47;
            stateC = next % 128;
            if (next % 2 == 0) {}
            int startIdx = this.upIndices.get(k).intValue();
            double startY = ys[startIdx];
            double lowerY = this.lowerBounds.get(k).doubleValue();
            double midThreshold = (startY + lowerY) / 2.0;
            int leftStart = this.endIndicesA.get(k).intValue();
            int idx = startIdx;
            while (idx >= leftStart) {
                int next2 = stateC + 91;
                stateA = next2 % 128;
                if (next2 % 2 != 0) {}
                if (!(ys[idx] < midThreshold)) {
                    break;
                }
                int next3 = stateC + 63;
                stateA = next3 % 128;
                if (next3 % 2 != 0) {}
                --idx;
                int next4 = stateA + 61;
                stateC = next4 % 128;
                if (next4 % 2 == 0) {}
            }
            // As for peaks, the bound's x is used when the walk passed leftStart; otherwise the
            // crossing is interpolated between idx and idx + 1.
            double leftX = idx < leftStart ? xs[leftStart] : (xs[idx + 1] - xs[idx]) * (0.5 * (startY + lowerY) - ys[idx]) / (ys[idx + 1] - ys[idx]) + xs[idx];
            int rightEnd = this.endIndicesB.get(k).intValue();
            for (; startIdx <= rightEnd; ++startIdx) {
                int next5 = stateA + 9;
                stateC = next5 % 128;
                double value = ys[startIdx];
                if (next5 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                if (!(value < midThreshold)) {
                    break;
                }
            }
            // The same fallback to the bound's x applies on the right, with interpolation between
            // startIdx - 1 and startIdx.
            double rightX = startIdx > rightEnd ? xs[rightEnd] : ((startY + lowerY) * 0.5 - ys[startIdx]) * (xs[startIdx - 1] - xs[startIdx]) / (ys[startIdx - 1] - ys[startIdx]) + xs[startIdx];
            double width = rightX - leftX;
            this.upWidths.add(k, Double.valueOf(width));
        }
    }

    /**
     * Records each peak's and trough's coordinates and prominence, which needs upperBounds and
     * lowerBounds already aligned with downIndices and upIndices. In the running example, the peak
     * at 1 has delta 3 - 0 = 3 and the peak at 3 has 2 - 1 = 1.
     */
    private void fillDeltas() {
        int i = 0;
        int next = stateA + 107;
        stateC = next % 128;
        if (next % 2 == 0) {}
        for (int j = 0; j < this.downIndices.size(); ++j) {
            double y = ys[this.downIndices.get(j).intValue()];
            double x = xs[this.downIndices.get(j).intValue()];
            double delta = y - this.upperBounds.get(j).doubleValue();
            this.downY.add(j, Double.valueOf(y));
            this.downX.add(j, Double.valueOf(x));
            this.downDeltas.add(j, Double.valueOf(delta));
        }
        while (i < this.upIndices.size()) {
            int next2 = stateC + 89;
            stateA = next2 % 128;
            if (next2 % 2 != 0) {}
            double y = ys[this.upIndices.get(i).intValue()];
            double x = xs[this.upIndices.get(i).intValue()];
            double delta = this.lowerBounds.get(i).doubleValue() - y;
            this.upY.add(i, Double.valueOf(y));
            this.upX.add(i, Double.valueOf(x));
            this.upDeltas.add(i, Double.valueOf(delta));
            ++i;
        }
    }

    public final double[] extractFeatures(double[] xValues, double[] yValues) {
        // Clones the inputs so that changes the caller makes later do not affect this call. xs is
        // indexed at the same positions as ys, up to pointCount - 1, so it must be at least as
        // long.
        ys = yValues.clone();
        xs = xValues.clone();
        this.pointCount = ys.length;
        this.features = new double[13];
        this.clearLists();
        // Signs of the y steps with each step's left index. Flat steps are skipped, so a plateau
        // counts as one turn at its last point.
        List<Integer> signs = new LinkedList<Integer>();
        List<Integer> signIdx = new LinkedList<Integer>();
        for (int i = 1; i < this.pointCount; ++i) {
            double diff = ys[i] - ys[i - 1];
            int sign;
            if (diff > 0.0) {
                sign = 1;
            } else if (diff < 0.0) {
                int next = stateC + 123;
                stateA = next % 128;
                if (next % 2 != 0) {}
                sign = -1;
            } else {
                sign = 0;
            }
            if (sign != 0) {
                signs.add(Integer.valueOf(sign));
                signIdx.add(Integer.valueOf(i - 1));
                int next = stateA + 25;
                stateC = next % 128;
            }
        }
        // Index 0 opens the extrema list, so the first base search always has a point before the
        // first turn.
        this.extremaIndices.add(Integer.valueOf(0));
        // A change from +1 to -1, a difference of -2, marks a peak at that step's left point; a
        // change from -1 to +1 marks a trough.
        for (int n = 1; n < signs.size(); ++n) {
            int next = stateC + 31;
            stateA = next % 128;
            if (next % 2 != 0) {}
            double diff = signs.get(n).intValue() - signs.get(n - 1).intValue();
            if (diff < 0.0) {
                int next2 = stateA + 123;
                stateC = next2 % 128;
                if (next2 % 2 == 0) {}
                this.downIndices.add(signIdx.get(n));
                this.extremaIndices.add(signIdx.get(n));
            } else if (diff > 0.0) {
                int next3 = stateA + 21;
                stateC = next3 % 128;
                this.upIndices.add(signIdx.get(n));
                this.extremaIndices.add(signIdx.get(n));
                if (next3 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
        }
        // Drops a leading 0 when the first turning point is also 0, so the entries stay distinct.
        if (this.extremaIndices.size() > 1 && this.extremaIndices.get(0).equals(this.extremaIndices.get(1))) {
            this.extremaIndices.remove(0);
            int next4 = stateC + 97;
            stateA = next4 % 128;
            if (next4 % 2 != 0) {}
        }
        // Closes the list with the last index. With no samples this appends -1; with one sample
        // nothing is added.
        if (this.extremaIndices.get(this.extremaIndices.size() - 1).intValue() != this.pointCount - 1) {
            int next5 = stateC + 81;
            stateA = next5 % 128;
            if (next5 % 2 != 0) {}
            this.extremaIndices.add(Integer.valueOf(this.pointCount - 1));
        }
        // Peaks forward and backward, then troughs forward and backward. maxAt and minAt need all
        // four start lists, and the width methods need the end lists.
        this.collectCrossings(true, true);
        this.collectCrossings(false, true);
        this.collectCrossings(true, false);
        this.collectCrossings(false, false);
        this.upperBounds = maxAt(this.startIndicesC, this.startIndicesD);
        this.lowerBounds = minAt(this.startIndicesA, this.startIndicesB);
        this.computeDownWidths();
        this.computeUpWidths();
        this.fillDeltas();
        // Each Stats is built only after the width methods and fillDeltas have filled its list.
        Stats upDeltaStats = new Stats(this.upDeltas);
        Stats upWidthStats = new Stats(this.upWidths);
        Stats downDeltaStats = new Stats(this.downDeltas);
        Stats downWidthStats = new Stats(this.downWidths);
        // Slot 0 is the square root of Stats.variance over trough prominences, slots 1 and 2 are
        // the median and mean trough width, and slot 3 is the same root over peak widths.
        double feature = Math.sqrt(upDeltaStats.variance());
        this.features[0] = feature;
        feature = upWidthStats.median();
        this.features[1] = feature;
        feature = upWidthStats.mean();
        this.features[2] = feature;
        feature = Math.sqrt(downWidthStats.variance());
        this.features[3] = feature;
        // Slots 4 and 6 count peak prominences above 2.0 and 10.0, using strict > as countAbove
        // does.
        feature = SignalFeatureExtractor.countAbove(this.downDeltas, 2.0);
        this.features[4] = feature;
        feature = upDeltaStats.mean();
        this.features[5] = feature;
        feature = SignalFeatureExtractor.countAbove(this.downDeltas, 10.0);
        this.features[6] = feature;
        // Slots 7 and 8 count peaks and troughs whose y lies above 0.1; slot 5 is the mean trough
        // prominence and slot 9 the mean peak width.
        feature = SignalFeatureExtractor.countAbove(this.downY, 0.1);
        this.features[7] = feature;
        feature = SignalFeatureExtractor.countAbove(this.upY, 0.1);
        this.features[8] = feature;
        feature = downWidthStats.mean();
        this.features[9] = feature;
        // Slot 10 reads Stats.values at position size - 1, after sorting them when Stats flags
        // them as unsorted, or 0.0 when size is 0.
        if (downDeltaStats.unsorted) {
            Arrays.sort(downDeltaStats.values);
        }
        feature = downDeltaStats.size > 0 ? downDeltaStats.values[downDeltaStats.size - 1] : 0.0;
        this.features[10] = feature;
        // Slots 11 and 12 count trough prominences above 2.0 and 10.0.
        feature = SignalFeatureExtractor.countAbove(this.upDeltas, 2.0);
        this.features[11] = feature;
        feature = SignalFeatureExtractor.countAbove(this.upDeltas, 10.0);
        this.features[12] = feature;
        return this.features;
    }

    // reverses the character obfuscation applied to embedded strings
    private static String decodeText(String s) {
        int next = stateA + 81;
        stateC = next % 128;
        if (next % 2 == 0) {}
        char[] chars;
        if (s == null) {
            chars = null;
        } else {
            chars = s.toCharArray();
            int next2 = stateA + 105;
            stateC = next2 % 128;
        }
        char key = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int n = 1; n < chars.length; ++n) {
            decoded[n - 1] = (char) (int) (chars[n] ^ n * key ^ SignalFeatureExtractor.xorKey);
        }
        String result = new String(decoded);
        int next3 = stateC + 59;
        stateA = next3 % 128;
        if (next3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }
}
