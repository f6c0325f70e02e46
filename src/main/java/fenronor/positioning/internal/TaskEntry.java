package fenronor.positioning.internal;

import java.util.SortedMap;

/** Extension of request2 for event tracker */
public final class TaskEntry extends ScheduledJob {

  private EventTracker.TimeListener listener;

  protected TaskEntry(String key, long durationMillis, long lastRun, SortedMap<Long, Long> modes,
      boolean urgent, boolean lowPower, EventTracker.TimeListener listener
  ) {
    super(key, durationMillis, lastRun, urgent, lowPower, modes);

    this.listener = listener;
  }

  @Override public final void execute() {
    listener.onTime(System.currentTimeMillis());
  }
}
