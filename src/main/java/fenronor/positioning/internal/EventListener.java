/*
 * Callback contract: receives an event source plus its variable payload.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userstate.EventSource;

public interface EventListener {
	void dispatch(EventSource eventSource, Object... eventData);
}
