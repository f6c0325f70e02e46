package fenronor.positioning.internal;

import android.location.Location;
import android.util.Pair;

import java.util.List;

public final class LocationDispatcher {

  private final LocationRepository repository;
  public final List<DataItem> listeners;
  private final ClientSettings settings;

  public LocationDispatcher(LocationRepository repository, List<DataItem> listeners, ClientSettings settings) {
    this.repository = repository;
    this.listeners = listeners;
    this.settings = settings;
    ServiceClient client = settings.service;
    Request2.RequestBuilder b = new Request2.RequestBuilder(client.getClass().getName(), client);
    b.paused = true;
    b.deltas.add(new Pair<>(Long.valueOf(2L), Long.valueOf(3600000L)));
    b.startInterval = 86400000L;
    Request2 request = b.build();
    Transport transport = client.transport;
    transport.submit(request);

  }
  public final void onLocation(Location location) {

    for (DataItem listener: listeners) {
      listener.onLocationChanged(location);
    }
  }
}
