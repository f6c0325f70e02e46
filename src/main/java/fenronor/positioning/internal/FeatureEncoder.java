/*
 * Holds one classification result (windowSize, per-class amplitudes, frequencies and label) and
 * formats its two arrays for logging. ActivityClassifier reads label as the class and windowSize
 * as the activity index, and it overwrites amplitudes with the estimator's sample values before
 * logging. Both format methods scale each value by 100, truncate it to an int and append a
 * separator produced by the private decodeString.
 */
package fenronor.positioning.internal;

import java.io.UnsupportedEncodingException;

public final class FeatureEncoder {

    // counters of the control-flow obfuscation
    private static int flowState = 0;
    private static int flowCounter = 1;
    private static int charOffset = 287;
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;
    private static char[] charTable = {'\u0144', '\u013f'};

    public double[] amplitudes;
    public double[] frequencies;
    public int windowSize;

    public FeatureEncoder(int feature, double[] levels, double[] freqs, int label) {
        this.windowSize = feature;
        this.amplitudes = levels;
        this.frequencies = freqs;
        this.label = label;
    }

    /**
     * Empty result with windowSize -1, label 0 and no arrays, so both format methods return an
     * empty string for it.
     */
    public FeatureEncoder() {
        this.windowSize = -1;
        this.amplitudes = null;
        this.frequencies = null;
        this.label = 0;
    }

    /**
     * Package-private class label; ActivityClassifier compares it between consecutive results to
     * decide whether every class must be reported again.
     */
    int label;

    /**
     * Each value becomes its hundredfold, truncated toward zero, followed by the separator; e.g.
     * 0.456 gives 45 and -0.019 gives -1. A null array gives an empty string.
     */
    public final String toAmplitudeString() throws UnsupportedEncodingException {
        String result = "";
        switch ((amplitudes != null) ? 1 : 0) {
            case 1: {
                int step = flowCounter + 27;
                flowState = step % 128;
                if (step % 2 != 0) {
                }
                for (double d : amplitudes) {
                    result += String.valueOf((int) (d * 100.0)) + decodeString(null, null, 127, "\u0082\u0081").intern();
                }
                break;
            }
            default: {
                int step = flowCounter + 117;
                flowState = step % 128;
                if (step % 2 != 0) {
                }
                break;
            }
        }
        return result;
    }

    /**
     * Formats frequencies the same way toAmplitudeString formats amplitudes, with the same
     * separator.
     */
    public final String toFrequencyString() throws UnsupportedEncodingException {
        String result = "";
        switch ((frequencies != null) ? 1 : 0) {
            case 1:
                for (double d : frequencies) {
                    result += String.valueOf((int) (d * 100.0)) + decodeString(null, null, 127, "\u0082\u0081").intern();
                    int step = flowCounter + 9;
                    flowState = step % 128;
                    if (step % 2 != 0) {
                    }
                }
                break;
            default: {
                int step = flowCounter + 35;
                flowState = step % 128;
                if (step % 2 != 0) {
                }
                break;
            }
        }
        return result;
    }

    // decodes an obfuscated string from bytes, chars or codes through the char table
    private static String decodeString(int[] codes, String chars, int shift, String bytes) throws UnsupportedEncodingException {
        int index = 0;
        byte[] data = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
        char[] input;
        if (chars != null) {
            int step = flowCounter + 115;
            flowState = step % 128;
            if (step % 2 != 0) {
                input = chars.toCharArray();
                int trap = 79 / 0;
            } else {
                input = chars.toCharArray();
            }
        } else {
            input = null;
        }
        char[] table = charTable;
        int offset = charOffset;
        if (decodeFromBytes) {
            int length = data.length;
            char[] returnString = new char[length];
            for (int i = 0; i < length; i++) {
                returnString[i] = (char) (table[data[length - 1 - i] + shift] - offset);
            }
            return new String(returnString);
        }
        if (!decodeFromChars) {
            int length = codes.length;
            char[] returnString = new char[length];
            for (int i = 0; i < length; i++) {
                int step = flowState + 3;
                flowCounter = step % 128;
                if (step % 2 == 0) {
                }
                returnString[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
            }
            return new String(returnString);
        }
        int length = input.length;
        char[] returnString = new char[length];
        for (; index < length; index++) {
            int step = flowCounter + 69;
            flowState = step % 128;
            if (step % 2 != 0) {
            }
            returnString[index] = (char) (table[input[length - 1 - index] - shift] - offset);
        }
        return new String(returnString);
    }
}
