package fenronor.positioning.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Job scheduler: runs every submitted request once its interval for the device's current mode has passed since its
 * last run, and keeps the last runs in a PrefsStore so that intervals go on across restarts.
 */
public final class EventTracker implements Runnable {

  /** Called when a scheduled request is due. */
  public interface TimeListener {
    void onTime(long time);
  }

  private static final long CHECK_INTERVAL = 60000L;

  private final PrefsStore store;
  private final Clock clock;
  private final DeviceState state;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public EventTracker(Context context, Clock clock, DeviceState state) {
    this.store = new PrefsStore(context, clock);
    this.clock = clock;
    this.state = state;
  }

  /** Schedules the request, replacing one with the same key. */
  public final synchronized void submit(ScheduledJob request) {
    store.entries.remove(request);
    store.load(request);
    store.entries.add(request);
    handler.removeCallbacks(this);
    handler.post(this);
  }

  /** Drops the request with this key. */
  public final synchronized void cancel(String key) {
    for (ScheduledJob request : new ArrayList<>(store.entries)) {
      if (request.key.equals(key)) {
        store.entries.remove(request);
      }
    }
  }

  /** Runs the requests that are due, saves the last runs and checks again a minute later. */
  @Override public final synchronized void run() {
    long now = clock.getElapsedTime();
    long mode = state.isRunning() ? 2L : state.isPaused() ? 1L : 0L;
    for (ScheduledJob request : new ArrayList<>(store.entries)) {
      if (now - request.lastRun >= request.getInterval(mode) && (!request.lowPower || state.isCharging())) {
        request.lastRun = now;
        request.execute();
      }
    }
    store.saveAll(store.entries);
    handler.removeCallbacks(this);
    if (!store.entries.isEmpty()) {
      handler.postDelayed(this, CHECK_INTERVAL);
    }
  }
}
