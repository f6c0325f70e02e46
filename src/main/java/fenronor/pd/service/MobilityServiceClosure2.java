/*
 * Forwards each broadcast intent it receives to MobilityService.access$3100, together with the
 * service given at construction.
 */
package fenronor.pd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobilityServiceClosure2 extends BroadcastReceiver {
    private MobilityService service;

    MobilityServiceClosure2(final MobilityService service) {
        this.service = service;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
        MobilityService.access$3100(service, intent);
	}
}
