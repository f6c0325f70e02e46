package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import fenronor.pd.service.activityclassification.IActivityClassification.Activity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

/** The service finds where the car was parked: driving, a stop with precise fixes, then walking away. */
@RunWith(RobolectricTestRunner.class)
public class ParkingDetectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private MobilityService service;

    @Before
    public void startService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<MobilityService> controller = Robolectric.buildService(MobilityService.class,
                new Intent("fenronor.pd.service.MobilityService")).create().startCommand(0, 1);
        service = controller.get();
    }

    /** What the activity classifier hands its listener. */
    private void classified(Activity activity) {
        new MobilityServiceClosure(service).onActivities(Collections.singletonList(Pair.create(activity, 0.9)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void gpsFix(double lat, double lon, float accuracy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent lastParkingUpdate() {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            last = "fenronor.pd.service.intent.PARKING_UPDATE".equals(sent.getAction()) ? sent : last;
        }
        return last;
    }

    @Test
    public void walkingAwayAfterAStopReportsTheAveragedStopAsTheParkingSpot() {
        classified(Activity.IN_VEHICLE);
        gpsFix(52.3000, 4.8000, 30);
        classified(Activity.STILL);
        for (int i = 0; i < 5; i++) {
            gpsFix(52.37000 + i * 0.00002, 4.89000, 8);
        }
        assertNull(lastParkingUpdate());

        classified(Activity.WALKING);
        Intent parked = lastParkingUpdate();
        assertEquals(52.37004, parked.getDoubleExtra("Lat", 0), 1e-4);
        assertEquals(4.89, parked.getDoubleExtra("Long", 0), 1e-6);
    }

    @Test
    public void walkingWithoutADriveBeforeReportsNothing() {
        classified(Activity.STILL);
        for (int i = 0; i < 5; i++) {
            gpsFix(52.37, 4.89, 8);
        }
        classified(Activity.WALKING);
        assertNull(lastParkingUpdate());
    }
}
