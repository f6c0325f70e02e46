package fenronor.positioning.internal;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/** A job of the EventTracker scheduler: runs again once its interval has passed since its last run. */
public abstract class ScheduledJob {

  public final String key;
  final long durationMillis;
  public long lastRun;
  public final boolean urgent;
  final boolean lowPower;
  /** Device mode -> interval used from that mode up (the lower modes use durationMillis). */
  final SortedMap<Long, Long> modes;

  protected ScheduledJob(String key, long durationMillis, long lastRun, boolean urgent, boolean lowPower,
      SortedMap<Long, Long> modes) {
    this.key = key;
    this.durationMillis = durationMillis;
    this.lastRun = lastRun;
    this.urgent = urgent;
    this.lowPower = lowPower;
    this.modes = modes;
  }

  public abstract void execute();

  /** The interval between runs while the device is in the given mode. */
  final long getInterval(long mode) {
    SortedMap<Long, Long> lower = modes.headMap(mode + 1);
    return lower.isEmpty() ? durationMillis : lower.get(lower.lastKey());
  }

  @Override public boolean equals(Object other) {
    return other instanceof ScheduledJob && key.equals(((ScheduledJob) other).key);
  }

  @Override public int hashCode() {
    return key.hashCode();
  }

  /** The key under which the last run is stored. */
  @Override public String toString() {
    return key;
  }

  public static class RequestBuilder {
    private final String key;
    private final EventTracker.TimeListener listener;
    /** Wait a whole interval before the first run instead of running at once. */
    public boolean paused;
    /** (mode, interval) pairs. */
    public List<Pair<Long, Long>> deltas = new ArrayList<>();
    public long startInterval;

    public RequestBuilder(String key, EventTracker.TimeListener listener) {
      this.key = key;
      this.listener = listener;
    }

    public ScheduledJob build() {
      SortedMap<Long, Long> modes = new TreeMap<>();
      for (Pair<Long, Long> delta : deltas) {
        modes.put(delta.first, delta.second);
      }
      return new TaskEntry(key, startInterval, 0L, modes, !paused, false, listener);
    }
  }
}
