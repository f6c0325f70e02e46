/*
 * Reports sleep and wake events as a single ASLEEP activity. A wake score is turned into its
 * complement, so both event types express how likely the user is to be asleep.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.EventSource;

import java.util.ArrayList;
import java.util.List;

public final class SleepActivitySource extends AbstractEventListener {

	public SleepActivitySource(EventDispatching eventDispatching, ServiceContext serviceContext, DeviceState deviceState) {
		super(eventDispatching, serviceContext, deviceState);
		List<EventSource> eventSources = new ArrayList<EventSource>();
		eventSources.add(EventSource.SLEEPING);
		eventSources.add(EventSource.AWAKE);
		registerSources(eventSources);
	}

	@Override
	public final void dispatch(EventSource eventType, Object... eventData) {
		float weight = 0f;
		if (eventType == EventSource.SLEEPING) {
			weight += (Float) eventData[0] * 1f;
		} else if (eventType == EventSource.AWAKE) {
			// An awake value of 0.8 gives an asleep weight of 0.2; a value above 1 would give a
			// negative weight.
			weight += (1 - (Float) eventData[0]) * 1f;
		}
		ActivityStateModel stateModel =
				new ActivityStateModel(System.currentTimeMillis(), weight + .0f, UserStateActivityType.ASLEEP);
		serviceContext.dispatchUpdate(stateModel, eventData);
	}
}
