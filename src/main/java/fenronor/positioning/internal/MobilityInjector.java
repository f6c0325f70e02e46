/*
 * Contract for filling a MobilityService's dependencies; MobilityComponent implements it.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;

public interface MobilityInjector {
    void inject(MobilityService mobilityService);
}
