/*
 * Contract for passing an EventSource event to an EventListener.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userstate.EventSource;

public interface EventDispatching
{
	public void onEvent(EventSource event, EventListener listener);
}
