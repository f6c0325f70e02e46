/*
 * Base for event listeners that hold an event router, a service context and device state.
 * Subclasses pass their sources to registerSources, which subscribes this listener to each one
 * through router.onEvent.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userstate.EventSource;

import java.util.Collection;

public abstract class AbstractEventListener implements EventListener {
    
    private EventDispatching router;
    /**
     * Package-private, so subclasses in this package such as CyclingEventListener send their
     * updates through it.
     */
    ServiceContext serviceContext;
    protected DeviceState bridge;
    
    public AbstractEventListener(EventDispatching router, ServiceContext serviceContext, DeviceState bridge) {
        this.router = router;
        this.serviceContext = serviceContext;
        this.bridge = bridge;
    }
    
    protected final void registerSources(Collection<EventSource> sources) {
        for (EventSource s : sources) {
            router.onEvent(s, this);
        }
    }
}
