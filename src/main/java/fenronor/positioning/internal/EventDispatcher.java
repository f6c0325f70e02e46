/*
 * Routes user-state events from an EventSource to the listeners registered for it. The constructor
 * creates eight sources and gives each one this dispatcher, the shared ServiceContext and the
 * DeviceState. onEvent records a listener against an event source at most once. notifyListeners
 * calls dispatch on every listener recorded for that source and passes the parameters through
 * unchanged. Both methods share listenerMap, so a listener receives an event only if its
 * registration came before the notification.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userstate.EventSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class EventDispatcher implements
        EventDispatching {

    /**
     * Holds the eight sources built in the constructor, in construction order.
     */
    private List<EventListener> listeners = new ArrayList<>();
    /**
     * Maps each event source to its registered listeners; a key exists only after the first
     * registration for that source, so a lookup may return null.
     */
    private MultiValueMap<EventSource, EventListener> listenerMap = new MultiValueMap<>();
    private ServiceContext handler;
    private DeviceState config;

    public EventDispatcher(ServiceContext handlerProvider, DeviceState configRetriever) {
        this.handler = handlerProvider;
        this.config = configRetriever;
        this.listeners.add(new DrivingActivitySource(this, this.handler, this.config));
        this.listeners.add(new WalkingStateReporter(this, this.handler, this.config));
        this.listeners.add(new RunningActivitySource(this, this.handler, this.config));
        this.listeners.add(new CyclingEventListener(this, this.handler, this.config));
        this.listeners.add(new SleepActivitySource(this, this.handler, this.config));
        this.listeners.add(new HomeLocationSource(this, this.handler, this.config));
        this.listeners.add(new OfficeLocationSource(this, this.handler, this.config));
        this.listeners.add(new PoiLocationSource(this, this.handler, this.config));
    }


    @Override
    public final void onEvent(EventSource event, EventListener listener) {
        List<EventListener> sinks = this.listenerMap.valuesByKey.get(event);
        // Skips the add when the listener is already in the source's list, so registering twice
        // never causes a second delivery.
        if (sinks == null ? true : !sinks.contains(listener)) {
            MultiValueMap<EventSource, EventListener> multiMap = this.listenerMap;
            List<EventListener> values = multiMap.valuesByKey.get(event);
            if (values == null) {
                // The source's list is created on its first registration.
                LinkedList<EventListener> arrayList = new LinkedList<>();
                multiMap.valuesByKey.put(event, arrayList);
                values = arrayList;
            }

            values.add(listener);
        }
    }

    public final void notifyListeners(EventSource eventType, Object... parameters) {
        List<EventListener> listenersForEvent = this.listenerMap.valuesByKey.get(eventType);
        if (listenersForEvent != null) {
            // Delivery follows registration order; a source with no registrations does nothing.
            for (EventListener listener : listenersForEvent) {
                listener.dispatch(eventType, parameters);
            }
        }
    }
}
