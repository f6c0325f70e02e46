/*
 * Bundles what ProviderFactory.create builds for one WorkMode: the PoiStore, the ModeCooldown made
 * from it, the chosen ProviderConfig and the mode itself.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.poi.WorkMode;

public final class PoiSession {
    public final PoiStore store;
    final ModeCooldown binding;
    final ProviderConfig config;
    final WorkMode mode;
    LocationRequestTask extra;

    public PoiSession(ModeCooldown cooldown, PoiStore store, ProviderConfig provider, WorkMode detectionMode) {
        this.binding = cooldown;
        this.store = store;
        this.config = provider;
        this.mode = detectionMode;
    }
}
