/*
 * Wires POI dwell detection to attribute tracking. The constructor builds an attribute database, a
 * POI event listener that reports dwells back to this object, local and HTTPS provider configs, a
 * profile broadcaster, and a UserProfileManager that holds all of them. When a dwell is reported,
 * onDwell passes the POI and the dwell length to each attribute keyed to that POI and refreshes
 * it. release frees both provider configs.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.poi.POI;

import android.content.Context;

import java.util.List;

/** Connects POI dwell detection with attribute tracking and the session providers. */
public final class PoiTracker2 implements PoiEventListener.DwellCallback {
    /**
     * Passing this reference to PoiEventListener makes this object the receiver of dwell
     * callbacks.
     */
    private final PoiEventListener.DwellCallback self = this;
    public PoiEventListener detector;
    public UserProfileManager matcher;
    public LocalProviderConfig sessionStore;
    public HttpsProviderConfig matchStore;
    public ProfileBroadcaster sessionTracker;
    public AttributeDatabase locationSource;
    private Context context;
    private Clock clock;
    private PackageChecker poiIndex;
    private PoiTracker settings;

    public PoiTracker2(
            Context context,
            Clock clock,
            PoiTracker settings,
            PackageChecker poiIndex,
            DeviceState state,
            EventTracker eventTracker,
            boolean sessionNotify,
            boolean sessionOptout) {
        this.context = context;
        this.clock = clock;
        this.locationSource = new AttributeDatabase(context);
        this.settings = settings;
        // Built after locationSource because the listener receives it.
        this.detector = new PoiEventListener(clock, settings, locationSource, self);
        this.poiIndex = poiIndex;
        this.sessionTracker = new ProfileBroadcaster(this.context, sessionOptout);
        this.sessionStore =
                new LocalProviderConfig(context, state, eventTracker, sessionNotify);
        this.matchStore = new HttpsProviderConfig(context, state, eventTracker, sessionNotify);
        // Built last because it needs the stores, poiIndex and sessionTracker assigned above.
        this.matcher =
                new UserProfileManager(
                        this.locationSource,
                        this.sessionStore,
                        this.matchStore,
                        this.poiIndex,
                        this.sessionTracker,
                        sessionNotify);
    }

    /** Returns the current sessionId. */
    public final String getSessionId() {
        return sessionStore.sessionId;
    }

    public final void release() {
        sessionStore.release();
        matchStore.release();
    }

    @Override
    public final void onDwell(POI poi, long time) {
        UserProfileManager p = matcher;

        // The dwell length is the clock's elapsed time now minus the start time; for example, a
        // start of 1000 and a current value of 61000 give 60000 in the clock's units.
        long dwell = clock.getElapsedTime() - time;
        // Nothing happens while the manager is inactive or when no attributes are keyed to this
        // POI.
        if (p.active) {
            List descriptors = p.updater.attributesByPoi.get(UserProfileManager.toKey(poi));
            if (descriptors != null) {
                for (ConfigSource id : (List<ConfigSource>) descriptors) {
                    // Assumes every listed label has an entry in attributes; a missing label
                    // throws.
                    p.attributes.get(id.getLabel()).getProperty(
                            "poi",
                            poi,
                            dwell,
                            time);
                    p.refreshAttribute(id.getLabel());
                }
            }
        }
    }
}
