/*
 * Converts home stationary and charging events into HOME location updates. The event's Float value
 * is scaled, a fixed bonus is added when the bridge reports the matching state, and one
 * LocationStateModel is dispatched per event.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.userstate.EventSource;
import fenronor.pd.service.userstate.LocationStateModel;

import java.util.ArrayList;
import java.util.List;

public final class HomeLocationSource extends AbstractEventListener {

	public HomeLocationSource(EventDispatching eventDispatching, ServiceContext serviceContext, DeviceState deviceState) {
		super(eventDispatching, serviceContext, deviceState);
		List<EventSource> eventSources = new ArrayList<EventSource>();
		eventSources.add(EventSource.HOME_STATIONARY);
		eventSources.add(EventSource.HOME_CHARGING);
		registerSources(eventSources);
	}

	@Override
	public final void dispatch(EventSource eventType, Object... eventData) {

		long timestamp = System.currentTimeMillis();
		float weight = 0f;

		if (eventType == EventSource.HOME_STATIONARY) {
			float stationaryAccuracy = (Float) eventData[0];
			// Example: accuracy 0.5 gives 0.35, and an idle bridge lifts it to 1.15, so the weight
			// is not capped at 1.
			weight += stationaryAccuracy * 0.7f;

			if (bridge.isIdle()) weight += 0.8f;
		}

		// A separate if rather than else if; an event type can match only one, so at most one
		// branch adds weight and any other type dispatches zero.
		if (eventType == EventSource.HOME_CHARGING) {
			float chargingScore = (Float) eventData[0];
			weight += chargingScore * 0.8f;
			if (bridge.isMoving()) weight += 0.7f;
		}

		LocationStateModel stateModel = new LocationStateModel(timestamp, weight, UserStateLocationType.HOME);

		serviceContext.dispatchUpdate(stateModel, eventData);
	}

}
