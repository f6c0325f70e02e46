package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Circular location alerts added through the service broadcast when the user's fixes enter or leave them. */
@RunWith(RobolectricTestRunner.class)
public class LocationAlertTest {
    private static final double METERS_PER_DEGREE = 6371000 * Math.PI / 180;
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private ServiceController<MobilityService> service;

    @Before
    public void startService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create().startCommand(0, 1);
    }

    private void addAlert(long id, double lat, double lon, long radius, boolean enter) {
        service.withIntent(new Intent(MobilityService.ACTION_ADD_LOCATION_ALERT).putExtra("Id", id).putExtra("AlertLatitude", lat)
                .putExtra("AlertLongitude", lon).putExtra("AlertRadius", radius).putExtra("Enter", enter)).startCommand(0, 2);
    }

    // A GPS fix the given distance north of lat/lon.
    private void gpsFix(double lat, double lon, double metersNorth, float accuracy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat + metersNorth / METERS_PER_DEGREE);
        fix.setLongitude(lon);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts(long id) {
        List<Intent> alerts = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("fenronor.pd.service.intent.LOCATION_ALERT".equals(sent.getAction()) && sent.getLongExtra("Id", -1) == id) {
                alerts.add(sent);
            }
        }
        return alerts;
    }

    // "Enter" or "Exit" for each broadcast of the alert with this id.
    private List<String> alerts(long id) {
        List<String> sides = new ArrayList<>();
        for (Intent sent : broadcasts(id)) {
            assertTrue(sent.getBooleanExtra("Enter", false) != sent.getBooleanExtra("Exit", false));
            sides.add(sent.getBooleanExtra("Enter", false) ? "Enter" : "Exit");
        }
        return sides;
    }

    @Test
    public void anAddedAlertBroadcastsEnteringAndLeavingItsCircle() {
        addAlert(7, 52.37, 4.89, 200, true);
        gpsFix(52.37, 4.89, 2000, 20);
        assertEquals("[]", alerts(7).toString());

        gpsFix(52.37, 4.89, 50, 20);
        assertEquals("[Enter]", alerts(7).toString());
        Intent entered = broadcasts(7).get(0);
        assertEquals(52.37, entered.getDoubleExtra("AlertLatitude", 0), 1e-9);
        assertEquals(4.89, entered.getDoubleExtra("AlertLongitude", 0), 1e-9);
        assertEquals(200L, entered.getLongExtra("AlertRadius", 0));
        assertEquals(52.37 + 50 / METERS_PER_DEGREE, entered.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(4.89, entered.getDoubleExtra("Longitude", 0), 1e-9);
        assertEquals(20f, entered.getFloatExtra("Accuracy", 0), 0);

        gpsFix(52.37, 4.89, 60, 20);
        gpsFix(52.37, 4.89, 2000, 20);
        assertEquals("[Enter, Exit]", alerts(7).toString());
    }

    @Test
    public void leavingNeedsAClearMarginAndOnlyEnabledSidesAreSent() {
        addAlert(8, 48.0, 11.0, 100, false);
        gpsFix(48.0, 11.0, 300, 10);
        gpsFix(48.0, 11.0, 50, 10);   // entered, but entering is not asked for
        gpsFix(48.0, 11.0, 120, 30);  // beyond the radius, but the accuracy circle still reaches it
        gpsFix(48.0, 11.0, 150, 10);  // outside, but not clear of the last fix inside
        assertEquals("[]", alerts(8).toString());

        gpsFix(48.0, 11.0, 300, 10);
        assertEquals("[Exit]", alerts(8).toString());
    }
}
