package fenronor.pd.service.userprofile.attributes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Per-week aggregate of daily data, identified by the time the week starts on.
 */
public class Week  implements Serializable {

  private static final long serialVersionUID = 1L;

  // State of the control-flow counters.
  private static int switchCounter = 0, switchSeed = 1;
  // Encoded character table read by decodeString.
  private static char[] encodedChars = new char[]{};

  /**
   * Data for each day of this week.
   */
  Day[] days = new Day[7];

  double weight = 0;

  int count = 0;

  int offset = 0;

  /**
   * Time that this week starts on.
   */
  long startTime;

  /**
   * Construct a week object for a specific week identified by an instant time.
   * 
   * @param instant
   *          Time within the week.
   */
  public Week(long instant) {
    super();
    for (int i = 0; i < days.length; i++) {
      days[i] = new Day();
    }
    startTime = BaseAttributeStatistics.startOfWeek(instant);
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    int next = switchCounter + 5;
    switchSeed = next % 128;
    out.writeObject(days);
    out.writeDouble(weight);
    out.writeInt(count);
    out.writeInt(offset);
    out.writeLong(startTime);
    if (next % 2 == 0) {
      ((Week) null).superHashCode();
    }
    next = switchSeed + 1;
    switchCounter = next % 128;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    int next = switchSeed + 31;
    switchCounter = next % 128;
    days = (Day[]) in.readObject();
    weight = in.readDouble();
    count = in.readInt();
    offset = in.readInt();
    startTime = in.readLong();
    next = switchSeed + 29;
    switchCounter = next % 128;
  }

  /**
   * Get the last day whose hours value is not zero, scanning from the seventh
   * day backwards.
   * 
   * @return The index of that day or -1 if there is none
   */
  public final int lastNonEmptyIndex() {
    int next = switchSeed + 63;
    switchCounter = next % 128;
    for (int i = 6; i >= 0; --i) {
      if (days[i].hours != 0) {
        return i;
      }
    }
    next = switchSeed + 45;
    switchCounter = next % 128;
    if (next % 2 != 0) {
      ((Week) null).superHashCode();
    }
    return -1;
  }

  @Override
  public String toString() {
    String seperator = ", ".intern();
    StringBuilder sb = new StringBuilder();
    sb.append("Week{startTime=".intern())
        .append(this.startTime).append(seperator)
        .append("offset=".intern())
        .append(this.offset).append(seperator)
        .append("weight=".intern())
        .append(this.weight).append(seperator)
        .append("count=".intern())
        .append(this.count).append(", days=[".intern());
    int next = switchCounter + 9;
    switchSeed = next % 128;
    for (Day day : days) {
      sb.append("hours=".intern()).append(day.hours).append(seperator)
          .append("count=".intern()).append(day.count).append(seperator);
    }
    String result = sb.append("]}".intern()).toString();
    next = switchCounter + 75;
    switchSeed = next % 128;
    if (next % 2 == 0) {
      int failure = 49 / 0;
    }
    return result;
  }

  // Decodes a string from the encoded character table; arr holds start, length,
  // subtracted offset and rotation.
  private static String decodeString(String inp, boolean bb, int[] arr) {
    try {
      byte[] inByt = inp != null ? inp.getBytes("") : null;
      int n2_deget = arr[0];
      int loopSafe = arr[1];
      int offset = arr[2];
      int shiftBy = arr[3];
      char[] fObjCh = new char[loopSafe];
      System.arraycopy(encodedChars, n2_deget, fObjCh, 0, loopSafe);
      if (inByt != null) {
        char[] outChs = new char[loopSafe];
        char key2Next = 0;
        for (int jk = 0; jk < loopSafe; jk++) {
          if (inByt[jk] == 1) {
            int next = switchSeed + 89;
            switchCounter = next % 128;
            if (next % 2 != 0) {
              outChs[jk] = (char) (fObjCh[jk] % 0 >>> 1 << key2Next);
            } else {
              outChs[jk] = (char) ((fObjCh[jk] << 1) + 1 - key2Next);
            }
          } else {
            outChs[jk] = (char) ((fObjCh[jk] << 1) - key2Next);
          }
          key2Next = outChs[jk];
        }
        fObjCh = outChs;
      }
      if (shiftBy > 0) {
        int next = switchSeed + 55;
        switchCounter = next % 128;
        char[] oldChs = new char[loopSafe];
        System.arraycopy(fObjCh, 0, oldChs, 0, loopSafe);
        System.arraycopy(oldChs, 0, fObjCh, loopSafe - shiftBy, shiftBy);
        System.arraycopy(oldChs, shiftBy, fObjCh, 0, loopSafe - shiftBy);
        next = switchSeed + 73;
        switchCounter = next % 128;
      }
      if (bb) {
        char[] r = new char[loopSafe];
        int lp = 0;
        while (lp < loopSafe) {
          int next = switchSeed + 49;
          switchCounter = next % 128;
          if (next % 2 != 0) {
            r[lp] = fObjCh[loopSafe - lp >> 0];
            lp += 27;
          } else {
            r[lp] = fObjCh[loopSafe - lp - 1];
            ++lp;
          }
        }
        fObjCh = r;
      }
      if (offset > 0) {
        for (int mn = 0; mn < loopSafe; mn++) {
          fObjCh[mn] -= arr[2];
        }
      }
      return new String(fObjCh);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
