package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import fenronor.pd.service.Phone.Motion;

import nl.zenvato.routeplan.CarFinderActivity;
import nl.zenvato.routeplan.Launcher;
import nl.zenvato.routeplan.MainActivity;
import nl.zenvato.routeplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** From the app's start, the service finds where the car was parked (a drive, a stop, a walk away); Find Car walks there. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fenronor.")
public class ParkingDetectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone();
    private MainActivity main;

    @Before
    @SuppressWarnings("unchecked")
    public void startApp() {
        Launcher.services.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.handServices(app);
        phone.with((ServiceController<MobilityService>) Launcher.services.get(MobilityService.class.getName()));
    }

    private Intent lastParkingUpdate() {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            last = MobilityService.PARKING_UPDATE.equals(sent.getAction()) ? sent : last;
        }
        return last;
    }

    /** The user taps Find Car: what it opens. */
    private Intent findCar() {
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.findCar).performClick();
        Launcher.handServices(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aDriveAStopAndAWalkAwayGiveTheSpotAndFindCarWalksThere() {
        for (int i = 1; i <= 30; i++) {
            phone.move(Motion.DRIVING, 10).fix(52.3 + i * 0.0015, 4.89, 10);
        }
        for (int i = 0; i < 12; i++) {
            phone.move(Motion.STILL, 10).fix(52.345, 4.89, 8);
        }
        assertNull(lastParkingUpdate());
        for (int i = 1; i <= 6; i++) {
            phone.move(Motion.WALKING, 10).fix(52.345 + i * 0.0001, 4.89, 8);
        }
        Intent parked = lastParkingUpdate();
        assertEquals(52.345, parked.getDoubleExtra("Lat", 0), 1e-4);
        assertEquals(4.89, parked.getDoubleExtra("Long", 0), 1e-4);

        Intent directions = findCar();
        assertEquals(CarFinderActivity.class.getName(), directions.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(CarFinderActivity.class, directions).setup().get().findViewById(R.id.webview);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals((52.345 + 6 * 0.0001) + ",4.89", url.getQueryParameter("saddr"));
        assertEquals(52.345, Double.parseDouble(url.getQueryParameter("daddr").split(",")[0]), 1e-4);
        assertEquals("walking", url.getQueryParameter("directionsmode"));
    }

    @Test
    public void aWalkAloneGivesNoSpot() {
        for (int i = 1; i <= 12; i++) {
            phone.move(Motion.WALKING, 10).fix(52.345 + i * 0.0001, 4.89, 8);
        }
        assertNull(lastParkingUpdate());
        assertNull(findCar());
        assertEquals(app.getString(R.string.no_addr), ShadowToast.getTextOfLatestToast());
    }
}
