package fenronor.positioning.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** SharedPreferences based request store */
public final class PrefsStore {

  private static char gridWidth = '\u0003';
  private static char[] alphabet = {};

  public SharedPreferences prefs;
  public Set<ScheduledJob> entries = new HashSet<>();
  private Clock clock;

  public PrefsStore(Context context, Clock clock) {
    prefs = context.getSharedPreferences("requests", 0);
    this.clock = clock;
  }

  final void saveAll(Collection<ScheduledJob> values) {
    SharedPreferences.Editor prefsEditor = prefs.edit();
    Iterator<ScheduledJob> iterator = values.iterator();
    while (iterator.hasNext()) {
      putEntry(prefsEditor, iterator.next());
    }
    prefsEditor.commit();
  }

  public static void putEntry(SharedPreferences.Editor prefsEditor, ScheduledJob locationRequest) {
    prefsEditor.putLong(locationRequest.toString(), locationRequest.lastRun);
  }

  public final void load(ScheduledJob locationRequest) {
    long last = prefs.getLong(locationRequest.toString(), -1);

    if (last == -1) {
      // we don't have stats on this entry, so either reset the timer (not "urgent" case) or
      // last run at the epoch
      last = locationRequest.urgent ? 0 : clock.getElapsedTime();
    }
    locationRequest.lastRun = last;
  }

  /** Decodes an embedded string, pairwise over a character grid. */
  private static String decode(int length, byte shift, String source) {
    char[] input = source != null ? source.toCharArray() : null;
    char[] grid = alphabet;
    char width = gridWidth;
    char[] output = new char[length];
    if (length % 2 != 0) {
      length--;
      output[length] = (char) (input[length] - shift);
    }
    if (length > 1) {
      for (int n = 0; n < length; n += 2) {
        char first = input[n];
        char second = input[n + 1];
        if (first == second) {
          output[n] = (char) (first - shift);
          output[n + 1] = (char) (second - shift);
        } else {
          int row1 = IntMath.divide(first, width);
          int column1 = IntMath.remainder(first, width);
          int row2 = IntMath.divide(second, width);
          int column2 = IntMath.remainder(second, width);
          if (column1 == column2) {
            int shiftedRow1 = IntMath.previousIndex(row1, width);
            int shiftedRow2 = IntMath.previousIndex(row2, width);
            output[n] = grid[IntMath.multiplyAdd(shiftedRow1, column1, width)];
            output[n + 1] = grid[IntMath.multiplyAdd(shiftedRow2, column2, width)];
          } else if (row1 == row2) {
            int shiftedColumn1 = IntMath.previousIndex(column1, width);
            int shiftedColumn2 = IntMath.previousIndex(column2, width);
            output[n] = grid[IntMath.multiplyAdd(row1, shiftedColumn1, width)];
            output[n + 1] = grid[IntMath.multiplyAdd(row2, shiftedColumn2, width)];
          } else {
            output[n] = grid[IntMath.multiplyAdd(row1, column2, width)];
            output[n + 1] = grid[IntMath.multiplyAdd(row2, column1, width)];
          }
        }
      }
    }
    return new String(output);
  }
}
