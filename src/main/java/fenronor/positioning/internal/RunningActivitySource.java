/*
 * Forwards running events as RUNNING activity updates. The event's first value, which must be a
 * non-null Float, becomes the weight directly, stamped with the current time.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.EventSource;

import java.util.ArrayList;
import java.util.List;

public final class RunningActivitySource extends AbstractEventListener {

	public RunningActivitySource(EventDispatching eventDispatching, ServiceContext serviceContext, DeviceState deviceState) {
		super(eventDispatching, serviceContext, deviceState);
		List<EventSource> eventSources = new ArrayList<EventSource>();
		eventSources.add(EventSource.RUNNING);
		registerSources(eventSources);
	}

	@Override
	public final void dispatch(EventSource eventType, Object... eventData) {
		// No scaling or range check: a value of 0.75 is dispatched as weight 0.75, and the payload
		// array is passed on as received.
		ActivityStateModel stateModel = new ActivityStateModel(System.currentTimeMillis(), (Float) eventData[0],
				UserStateActivityType.RUNNING);
		serviceContext.dispatchUpdate(stateModel, eventData);
	}
}
