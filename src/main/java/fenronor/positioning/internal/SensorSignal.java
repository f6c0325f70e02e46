/*
 * Stores a three-axis signal: per-axis sample arrays, timestamps, per-sample magnitudes, derived
 * features and per-axis Stats, with a SignalFeatureExtractor attached. computeMagnitudes validates
 * three equal-length arrays and returns the Euclidean norm at each index. reset clears the
 * extractor's lists and nulls its index, delta, bound and coordinate arrays so the next analysis
 * starts empty. Shared static counters select between equivalent branches in each method.
 */
package fenronor.positioning.internal;

final class SensorSignal {
  Stats xStats;
  Stats yStats;
  Stats zStats;
  Stats magnitudeStats;
  int featureCount;
  int sampleCount;
  double[] features;
  double[] timestamps;
  double[] magnitudes;
  double[] xValues;
  double[] yValues;
  double[] zValues;
  /**
   * Created once per instance and emptied by reset rather than replaced.
   */
  SignalFeatureExtractor spectralAnalyzer;

  // Counters that drive the branch selection throughout this class.
  private static int sequence = 0;
  private static int state = 1;

  /**
   * Only the extractor is created here; every sample and feature array starts null.
   */
  public SensorSignal() {
    this.zValues = null;
    this.spectralAnalyzer = new SignalFeatureExtractor();
  }

  /**
   * Preconditions: all three arrays share a length of at least two, otherwise
   * IllegalArgumentException is thrown; for example, inputs 3, 4, 0 at one index give 5.
   */
  static double[] computeMagnitudes(final double[] a, final double[] b, final double[] c) {
    if (a.length != b.length) {
      throw new IllegalArgumentException("magnitude inputs x and y differ in length");
    }
    if (a.length != c.length) {
      throw new IllegalArgumentException("magnitude inputs x and z differ in length");
    }
    // Rejects empty and single-sample input, which the length checks above would let through.
    if (a.length <= 1) {
      throw new IllegalArgumentException("magnitude inputs need more than one sample");
    }
    final int length = a.length;
    final double[] array = new double[a.length];
    int i = 0;
    int next = sequence + 37;
    state = next % 128;
    while (i < length) {
      int next2 = sequence + 69;
      state = next2 % 128;
      switch (next2 % 2 == 0 ? 4 : 11) {
        case 11:
          // Euclidean magnitude of the three components.
          array[i] = Math.sqrt(a[i] * a[i] + b[i] * b[i] + c[i] * c[i]);
          i++;
          continue;
        default:
          array[i] = Math.sqrt(a[i] % a[i] * (b[i] % b[i]) % (c[i] + c[i]));
          i += 100;
          continue;
      }
    }
    return array;
  }

  /**
   * Only the extractor's state is cleared; this object's own sample arrays and Stats are kept.
   */
  protected final void reset() {
    int next = state + 123;
    sequence = next % 128;
    if (next % 2 != 0) {}
    // Clears the lists first, then nulls each array, so no earlier index or bound data stays
    // reachable.
    this.spectralAnalyzer.clearLists();
    this.spectralAnalyzer.downIndices = null;
    this.spectralAnalyzer.upIndices = null;
    this.spectralAnalyzer.extremaIndices = null;
    this.spectralAnalyzer.startIndicesA = null;
    this.spectralAnalyzer.startIndicesB = null;
    this.spectralAnalyzer.startIndicesC = null;
    this.spectralAnalyzer.startIndicesD = null;
    this.spectralAnalyzer.endIndicesC = null;
    this.spectralAnalyzer.endIndicesD = null;
    this.spectralAnalyzer.endIndicesA = null;
    this.spectralAnalyzer.endIndicesB = null;
    this.spectralAnalyzer.downDeltas = null;
    this.spectralAnalyzer.upDeltas = null;
    this.spectralAnalyzer.upperBounds = null;
    this.spectralAnalyzer.lowerBounds = null;
    this.spectralAnalyzer.downWidths = null;
    this.spectralAnalyzer.upWidths = null;
    this.spectralAnalyzer.downY = null;
    this.spectralAnalyzer.upY = null;
    this.spectralAnalyzer.downX = null;
    this.spectralAnalyzer.upX = null;
    int next2 = state + 85;
    sequence = next2 % 128;
    switch (next2 % 2 != 0 ? 0 : 1) {
      case 0: {
        int length = ((Object[]) null).length;
        break;
      }
      default:
        break;
    }
  }

  /**
   * Key mixed into every output character of decodeText.
   */
  private static long decodeKey = -2052336353705704464L;

  // Decodes an obfuscated string by mixing two key tables and masking each char.
  private static String decodeText(final String s, final int n, final char c, final String s2, final String s3) {
    char[] array;
    if (s3 != null) {
      int next = state + 65;
      sequence = next % 128;
      if (next % 2 != 0) {}
      array = s3.toCharArray();
    } else {
      array = null;
    }
    final char[] array2 = s2 != null ? s2.toCharArray() : null;
    final char[] array3 = s != null ? s.toCharArray() : null;
    final char[] clone = array3.clone();
    final char[] clone2 = array2.clone();
    // The char c alters the first entry of one key table and n shifts the third entry of the
    // other, so the same tables give different output for different seeds.
    clone[0] ^= c;
    clone2[2] += (char) n;
    // The output has one character per character of s3.
    final int length = array.length;
    final char[] array4 = new char[length];
    int n3 = 0;
    while (n3 < length) {
      int next = sequence + 85;
      state = next % 128;
      switch (next % 2 == 0 ? 53 : 46) {
        case 46:
          // The tables are remixed for each position before use, so the mask depends on the
          // character index as well as the seeds.
          CharMixer.mixChars(clone, clone2, n3);
          array4[n3] = (char) (array[n3] ^ clone[(n3 + 3) % 4] ^ SensorSignal.decodeKey);
          n3++;
          continue;
        default:
          CharMixer.mixChars(clone, clone2, n3);
          array4[n3] = (char) (array[n3] & clone[n3 * 2 * 4] & SensorSignal.decodeKey);
          n3 += 14;
          continue;
      }
    }
    final String s4 = new String(array4);
    int next = state + 105;
    sequence = next % 128;
    switch (next % 2 != 0 ? 78 : 47) {
      case 78: {
        int trap = 30 / 0;
        break;
      }
      default:
        break;
    }
    return s4;
  }
}
