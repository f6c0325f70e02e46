/*
 * Forwards every broadcast it receives, without checking the action, to
 * MobilityService.updateMobilityTracker for the service given at construction.
 */
package fenronor.pd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobilityServiceClosure5 extends BroadcastReceiver {
    private MobilityService mobilityService;

    MobilityServiceClosure5(MobilityService mobilityService) {
        this.mobilityService = mobilityService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MobilityService.updateMobilityTracker(this.mobilityService);
    }
}
