/*
 * Converts office stationary and charging events into OFFICE location updates. The event's Float
 * value is scaled, a fixed bonus is added when the bridge is online or charging, and one
 * LocationStateModel is dispatched per event.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.userstate.EventSource;
import fenronor.pd.service.userstate.LocationStateModel;

import java.util.ArrayList;
import java.util.List;

public final class OfficeLocationSource extends AbstractEventListener {

	public OfficeLocationSource(EventDispatching eventDispatching, ServiceContext serviceContext, DeviceState deviceState) {
		super(eventDispatching, serviceContext, deviceState);
		List<EventSource> eventSources = new ArrayList<EventSource>();
		eventSources.add(EventSource.OFFICE_STATIONARY);
		eventSources.add(EventSource.OFFICE_CHARGING);
		registerSources(eventSources);
	}

	@Override
	public final void dispatch(EventSource eventType, Object... eventData) {
		long timestamp = System.currentTimeMillis();
		float weight = 0f;

		if (eventType == EventSource.OFFICE_STATIONARY) {
			float stationaryAccuracy = (Float) eventData[0];
			// Example: accuracy 0.5 gives 0.35, and an online bridge raises it to 1.15; no upper
			// bound is applied.
			weight += stationaryAccuracy * 0.70f;

			if (bridge.isOnline()) weight += 0.8f;
		}

		if (eventType == EventSource.OFFICE_CHARGING) {
			float chargingAccuracy = (Float) eventData[0];
			// Example: accuracy 0.5 gives 0.4, plus 0.7 while charging for 1.1; other event types
			// fall through with weight 0.
			weight += chargingAccuracy * 0.8f;
			if (bridge.isCharging()) weight += 0.7f;
		}

		LocationStateModel stateModel = new LocationStateModel(timestamp, weight, UserStateLocationType.OFFICE);

		serviceContext.dispatchUpdate(stateModel, eventData);
	}

}
