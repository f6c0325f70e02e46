package nl.zenvato.routeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.preference.Preference;

import fenronor.pd.service.AlarmReceiver;
import fenronor.pd.service.MobilityService;
import fenronor.pd.service.StartOnBoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

/** The app's car finder with the SDK service it starts, which Robolectric creates as Android would. */
@RunWith(RobolectricTestRunner.class)
public class CarFinderServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    @Before
    public void device() {
        Launcher.services.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private int serviceReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // the service's receivers are in its package; the manifest's receivers there are not the service's
            BroadcastReceiver receiver = wrapper.broadcastReceiver;
            count += receiver.getClass().getPackage().equals(MobilityService.class.getPackage())
                    && !(receiver instanceof AlarmReceiver) && !(receiver instanceof StartOnBoot) ? 1 : 0;
        }
        return count;
    }

    private int serviceLocationListeners() {
        int count = 0;
        for (Object listener : shadowOf(locationManager).getLocationUpdateListeners()) {
            count += listener.getClass().getPackage().equals(MobilityService.class.getPackage()) ? 1 : 0;
        }
        return count;
    }

    private MainActivity mainMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.handServices(app);
        return main;
    }

    @Test
    public void resumingTheMainMenuStartsTheServiceWhichRegistersItsParts() {
        mainMenu();
        assertTrue(Launcher.services.containsKey(MobilityService.class.getName()));
        assertEquals(6, serviceReceivers());
        assertEquals(3, serviceLocationListeners());
        assertEquals(1, shadowOf(sensorManager).getListeners().size());
    }

    @Test
    public void carFinderSwitchStopsTheServiceAndStartsItAgain() {
        mainMenu();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference carFinderOff = settings.findPreference("parking_notification");

        carFinderOff.getOnPreferenceChangeListener().onPreferenceChange(carFinderOff, true);
        Launcher.handServices(app);
        assertFalse(Launcher.services.containsKey(MobilityService.class.getName()));
        assertEquals(0, serviceReceivers());
        assertEquals(0, serviceLocationListeners());
        assertEquals(0, shadowOf(sensorManager).getListeners().size());

        carFinderOff.getOnPreferenceChangeListener().onPreferenceChange(carFinderOff, false);
        Launcher.handServices(app);
        assertTrue(Launcher.services.containsKey(MobilityService.class.getName()));
        assertEquals(6, serviceReceivers());
        assertEquals(3, serviceLocationListeners());
    }
}
