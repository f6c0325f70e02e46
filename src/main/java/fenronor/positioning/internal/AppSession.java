/*
 * Holds the six objects a session is built from, set once in the constructor and returned
 * unchanged by the getters. MobilityComponent reads it through its Builder, and RepositoryProvider
 * and StoreProvider call getRepository and getStore on it each time their get runs. The two list
 * methods each wrap one object in a new ArrayList.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Dependencies handed to MobilityComponent.
public class AppSession {

    private final ConfigValue sensors;
    private final EventTracker store;
    private final DeviceState repository;
    private final FormattedLogger settings;
    private final Clock logger;

    private final Context context;

    public AppSession(Context context, FormattedLogger settings, EventTracker store,
                      DeviceState repository, ConfigValue sensors, Clock logger) {
        this.context = context;
        this.settings = settings;
        this.store = store;
        this.repository = repository;
        this.sensors = sensors;
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    public FormattedLogger getSettings() {
        return settings;
    }

    public DeviceState getRepository() {
        return repository;
    }

    public EventTracker getStore() {
        return store;
    }

    public ConfigValue getSensors() {
        return sensors;
    }

    public Clock getLogger() {
        return logger;

    }

    /**
     * Each call builds a fresh mutable list holding only the given element, so two calls never
     * share a list.
     */
    public List<WifiLocationListener> provideDataItems(WifiLocationListenerImpl element) {

        List<WifiLocationListener> ret = new ArrayList<>();
        ret.add(element);
        return ret;
    }

    public List<LocationUpdatable> wrapLocationUpdatables(LogUploader snapshot) {
        List<LocationUpdatable> ret = new ArrayList<>();
        ret.add(snapshot);
        return ret;

    }
}
