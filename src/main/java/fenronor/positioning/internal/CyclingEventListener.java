/*
 * Subscribes only to the CYCLING source and turns each event into an ActivityStateModel. That
 * model, together with the raw event arguments, is handed to the service context.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.EventSource;

import java.util.ArrayList;
import java.util.List;

public final class CyclingEventListener  extends AbstractEventListener {

    public CyclingEventListener(
            EventDispatching eventDispatching, 
            ServiceContext cs,
            DeviceState bridge) {
        super(eventDispatching, cs, bridge);
        List <EventSource> sources = new ArrayList<EventSource>();
        sources.add (EventSource.CYCLING);
        registerSources(sources);
    }

    @Override
    public final void dispatch(EventSource source, Object ... event ) {
        // event[0] must be a Float confidence. A null throws NullPointerException, another type
        // throws ClassCastException, and an empty array throws ArrayIndexOutOfBoundsException.
        // Adding 0.0f yields a primitive float, and the timestamp is the wall-clock time of
        // dispatch.
        serviceContext.dispatchUpdate (
                new ActivityStateModel (
                        System.currentTimeMillis(), 
                        0.0f + (Float) event[0], 
                        UserStateActivityType.CYCLING
                 ), event);
    }
}
