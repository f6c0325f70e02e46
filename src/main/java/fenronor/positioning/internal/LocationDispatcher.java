/*
 * Fans each incoming Location out to a list of listeners. On construction, it also submits one
 * paused scheduled job for the bundle's uploader to the uploader's transport.
 */
package fenronor.positioning.internal;

import android.location.Location;
import android.util.Pair;

import java.util.List;

public final class LocationDispatcher {

  private final AddressDatabaseHelper repository;
  public final List<WifiLocationListener> listeners;
  private final UploadBundle settings;

  public LocationDispatcher(AddressDatabaseHelper repository, List<WifiLocationListener> listeners, UploadBundle settings) {
    this.repository = repository;
    this.listeners = listeners;
    this.settings = settings;
    PendingUploader client = settings.service;
    // The job is keyed by the uploader's class name and built paused, with one delta pair (2,
    // 3600000) and a startInterval of 86400000.
    ScheduledJob.RequestBuilder b = new ScheduledJob.RequestBuilder(client.getClass().getName(), client);
    b.paused = true;
    b.deltas.add(new Pair<>(Long.valueOf(2L), Long.valueOf(3600000L)));
    b.startInterval = 86400000L;
    ScheduledJob request = b.build();
    EventTracker transport = client.transport;
    transport.submit(request);

  }
  public final void onLocation(Location location) {

    // Listeners run synchronously, in list order. The list is the caller's own reference and is
    // exposed as a public field.
    for (WifiLocationListener listener: listeners) {
      listener.onLocationChanged(location);
    }
  }
}
