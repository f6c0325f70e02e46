/*
 * Connects an ActivityClassifier engine to the IActivityClassification interface. The first
 * registerListener call starts the engine with the listener and sets started; later calls only
 * replace the stored listener. The text methods return an empty string until started is set. After
 * that, describeActivity reports the current activity with a percentage, encodeRecent and
 * encodeLatest turn value arrays into comma-separated percentages, and stateKey returns fixed
 * queue and window text. Static counters are advanced on each call, and their parity picks which
 * equivalent branch runs.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.activityclassification.IActivityClassification;

import android.util.Pair;

import java.util.HashMap;
import java.util.List;

public final class ActivityClassificationImpl implements IActivityClassification {
  /**
   * Set once by the first registerListener call; it keeps engine.start from running twice and
   * gates every text method.
   */
  public boolean started = false;
  /**
   * Starts as NO_OP_LISTENER, and a null registration falls back to it, so the engine is not
   * started with null on that path.
   */
  private IActivityClassification.ActivityListener listener;
  public ActivityClassifier engine;
  /**
   * Read by encodeRecent; while null that method returns an empty string even after start.
   */
  public double[] recentValues = null;
  public double[] latestValues = null;
  public int lastActivityIndex = -1;
  public Activity currentActivity;
  public Activity previousActivity;
  /**
   * A fraction that describeActivity scales by 100 and truncates, e.g. 0.876 gives 87.
   */
  public double confidence = 0.0;
  public double sumValue = 0.0;
  public double peakValue = 0.0;
  /**
   * Maps integer activity codes to Activity values; -1 means no activity.
   */
  public HashMap<Integer, Activity> activityByCode;

  // Counters that drive the branch selection throughout this class.
  private static int sequenceCounter;
  private static int stateCounter;

  /**
   * Shared default listener whose callback discards every result list.
   */
  private static final IActivityClassification.ActivityListener NO_OP_LISTENER;

  static {
    sequenceCounter = 0;
    stateCounter = 1;
    decodeKey = 3866876125453817451L;
    NO_OP_LISTENER = new IActivityClassification.ActivityListener() {
      @Override
      public final void onActivities(final List<Pair<Activity, Double>> list) {
      }
    };
    // The pattern used throughout: add a constant to one counter, store the sum mod 128 in the
    // other, and branch on the sum's parity.
    int next = sequenceCounter + 53;
    stateCounter = next % 128;
    if (next % 2 == 0) {
    }
  }

  /**
   * Sets defaults so the instance is usable before any listener is registered.
   */
  public ActivityClassificationImpl() {
    listener = NO_OP_LISTENER;
    engine = new ActivityClassifier();
    currentActivity = Activity.NONE;
    previousActivity = Activity.NONE;
    (activityByCode = new HashMap()).put(-1, Activity.NONE);
    activityByCode.put(0, Activity.ACTIVITY_0);
    activityByCode.put(1, Activity.ACTIVITY_1);
    activityByCode.put(2, Activity.ACTIVITY_2);
    activityByCode.put(3, Activity.ACTIVITY_3);
    activityByCode.put(4, Activity.ACTIVITY_4);
    // Codes 4 and 5 both map to ACTIVITY_4, so the map cannot tell them apart.
    activityByCode.put(5, Activity.ACTIVITY_4);
  }

  @Override
  public final int registerListener(final IActivityClassification.ActivityListener listener) {
    int result = 0;
    int next = sequenceCounter + 3;
    stateCounter = next % 128;
    assign:
    {
      switch (next % 2 == 0 ? 1 : 0) {
        case 1: {
          this.listener = listener;
          IActivityClassification.ActivityListener current = this.listener;
          int length = ((Object[]) null).length;
          if (current == null) {
            break;
          }
          break assign;
        }
        default:
          // A null argument leaves this.listener null, and the inner switch then drops through to
          // the no-op fallback below.
          this.listener = listener;
          switch (this.listener == null ? 0 : 1) {
            case 0:
              break;
            default:
              break assign;
          }
          break;
      }
      // Fall back to a listener that ignores results.
      this.listener = ActivityClassificationImpl.NO_OP_LISTENER;
    }
    if (started) {
      int next2 = stateCounter + 47;
      sequenceCounter = next2 % 128;
      if (next2 % 2 != 0) {
      }
    } else {
      // Receives the listener after fallback, so a null argument starts the engine with the no-op
      // listener.
      engine.start(this.listener);
      started = true;
      result = 1;
    }
    return result;
  }

  @Override
  public final String stateKey() {
    String s = "";
    switch (!started ? 1 : 0) {
      case 1: {
        int next = stateCounter + 101;
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
        }
        break;
      }
      default: {
        String prefix = new StringBuilder().append("")
            .append("queue=".intern())
            .append(0).append(", ".intern()).toString();
        s = new StringBuilder().append(prefix)
            .append("window=".intern())
            .append(0).append(";".intern()).toString();
        int next = stateCounter + 83;
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
        }
        break;
      }
    }
    return s;
  }

  @Override
  public final String describeActivity() {
    int next = sequenceCounter + 45;
    stateCounter = next % 128;
    String s;
    describe:
    {
      switch (next % 2 == 0 ? 64 : 46) {
        case 46:
          s = "";
          switch (!started ? 0 : 1) {
            case 1:
              break describe;
            default:
              break;
          }
          break;
        default: {
          s = "";
          boolean isStarted = started;
          int trap = 20 / 0;
          switch (!isStarted ? 96 : 98) {
            case 96:
              break;
            default:
              break describe;
          }
          break;
        }
      }
      int next2 = stateCounter + 55;
      sequenceCounter = next2 % 128;
      if (next2 % 2 != 0) {
        ((ActivityClassificationImpl) null).superHashCode();
      }
      return s;
    }
    // Builds "NAME (P%)", e.g. ACTIVITY_2 with confidence 0.5 gives "ACTIVITY_2 (50%)".
    String name = new StringBuilder().append("").append(currentActivity.name()).toString();
    s = new StringBuilder().append(name).append(" (".intern())
        .append((int) (100.0 * confidence)).append("%)".intern()).toString();
    return s;
  }

  @Override
  public final String encodeRecent() {
    String s = "";
    switch (!started ? 0 : 1) {
      case 0: {
        int next = sequenceCounter + 109;
        stateCounter = next % 128;
        if (next % 2 == 0) {}
        int next2 = stateCounter + 63;
        sequenceCounter = next2 % 128;
        if (next2 % 2 != 0) {}
        break;
      }
      default:
        switch (recentValues == null ? 19 : 32) {
          case 32: {
            // Each value is scaled by 100, truncated toward zero and followed by a comma, so
            // {0.25, 0.5} gives "25,50," with a trailing comma; an empty array gives "".
            for (final double n : recentValues) {
              s = new StringBuilder().append(s).append((int) (n * 100.0))
                  .append(",".intern()).toString();
            }
            return s;
          }
          default: {
            int next = stateCounter + 75;
            sequenceCounter = next % 128;
            if (next % 2 != 0) {
              ((ActivityClassificationImpl) null).superHashCode();
            }
            return s;
          }
        }
    }
    return s;
  }

  @Override
  public final String encodeLatest() {
    int next = sequenceCounter + 33;
    stateCounter = next % 128;
    String s;
    switch (next % 2 == 0 ? 35 : 21) {
      case 21:
        s = "";
        if (!started) {
          return s;
        }
        break;
      default: {
        s = "";
        boolean isStarted = started;
        int length = ((Object[]) null).length;
        switch (!isStarted ? 92 : 5) {
          case 92:
            return s;
          default:
            break;
        }
        break;
      }
    }
    // Same formatting as encodeRecent, applied to latestValues, with null giving "".
    if (latestValues == null) {
      int next2 = stateCounter + 13;
      sequenceCounter = next2 % 128;
      if (next2 % 2 != 0) {
        ((ActivityClassificationImpl) null).superHashCode();
      }
    } else {
      for (final double n : latestValues) {
        s = new StringBuilder().append(s).append((int) (n * 100.0))
            .append(",".intern()).toString();
      }
    }
    return s;
  }

  /**
   * Assigned in the static initializer and used as the key for decodeString.
   */
  private static long decodeKey;

  // Decodes an obfuscated string: permutes it with the key, then unmasks every char after the first four.
  public static String decodeString(final String input) {
    char[] array;
    if (input != null) {
      int next = sequenceCounter + 1;
      stateCounter = next % 128;
      if (next % 2 == 0) {}
      array = input.toCharArray();
    } else {
      array = null;
    }
    final char[] permute = CharCipher.permute(ActivityClassificationImpl.decodeKey, array);
    // The first four characters seed the mask and are dropped from the output.
    int n = 4;
    while (n < permute.length) {
      // Each character from index 4 on is XORed with one of the first four characters (chosen by n
      // % 4) and with the key times its offset from index 4.
      permute[n] = (char) (permute[n] ^ permute[n % 4] ^ (n - 4) * ActivityClassificationImpl.decodeKey);
      n++;
    }
    // The output length is the input length minus four.
    final String s = new String(permute, 4, permute.length - 4);
    int next = sequenceCounter + 43;
    stateCounter = next % 128;
    if (next % 2 == 0) {}
    return s;
  }

  /**
   * Returns Object's identity-based hash, bypassing any override.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
