package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import fenronor.pd.service.Phone.Motion;
import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.location.PoiUserStateData;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.positioning.internal.SettingsStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import poiserver.PoiServer;

/** POIs near the user come from the POI server; a stay inside one is reported as arrival and departure. */
@RunWith(RobolectricTestRunner.class)
public class PoiVisitTest {
    private static final String SERVER_SETTING = "tracking.deviceId____";
    private final Application app = RuntimeEnvironment.getApplication();
    private PoiServer server;
    private long time = System.currentTimeMillis();

    /** A POI whose area is a square of 2 * half degrees around its center. */
    private static String poi(long id, String name, String type, double lat, double lon, double half) {
        StringBuilder area = new StringBuilder();
        for (double[] corner : new double[][] {{-half, -half}, {-half, half}, {half, half}, {half, -half}}) {
            area.append(area.length() > 0 ? "," : "").append("{\"lat\":").append(lat + corner[0]).append(",\"long\":").append(lon + corner[1]).append('}');
        }
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"kind\":\"education\",\"center\":{\"lat\":" + lat
                + ",\"long\":" + lon + "},\"area\":[" + area + "],\"validity\":3,\"is_real\":1,\"adr\":\"1 Main St\",\"extra\":\"\"}";
    }

    @Before
    public void startServer() throws Exception {
        File data = File.createTempFile("pois", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{\"locations\":[" + poi(7, "Lycee Ampere", "school", 45.76, 4.83, 0.001) + ","
                + poi(8, "Far Gym", "gym", 47.0, 4.83, 0.001) + "]}").getBytes("UTF-8"));
        server = new PoiServer(0, data);
        SettingsStore.getInstance().properties.setProperty(SERVER_SETTING, server.host());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        SettingsStore.getInstance().properties.remove(SERVER_SETTING);
        server.stop();
    }

    private ServiceController<MobilityService> start(UserStateLocationType type) {
        ServiceController<MobilityService> controller = Robolectric.buildService(MobilityService.class,
                new Intent("fenronor.pd.service.MobilityService")).create().startCommand(0, 1);
        UserStateConfig config = new UserStateConfig();
        config.set(type, 0.5f, 0.3f);
        UserState.updateConfiguration(app, config);
        controller.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        return controller;
    }

    private void gpsFix(double lat, double lon, long secondsLater) {
        time += secondsLater * 1000L;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(secondsLater + 1));
    }

    private Intent lastPlace() {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            last = UserState.FENRONOR_USER_STATE_LOCATION.equals(sent.getAction()) ? sent : last;
        }
        return last;
    }

    @Test
    public void stayInASchoolIsReportedAsArrivalAndDeparture() {
        start(UserStateLocationType.SCHOOL);
        gpsFix(45.7600, 4.8300, 0);
        gpsFix(45.7601, 4.8300, 15);
        Intent arrived = lastPlace();
        assertEquals(UserStateLocationType.SCHOOL, UserState.extractUserStateLocationType(arrived));
        PoiUserStateData school = (PoiUserStateData) UserState.extractLocationUserState(arrived);
        assertEquals(UserStateStatus.Enter, school.getUserStateStatus());
        assertEquals("Lycee Ampere", school.getName());

        gpsFix(45.7700, 4.8300, 200);
        gpsFix(45.7710, 4.8300, 15);
        assertEquals(UserStateStatus.Exit, UserState.extractLocationUserState(lastPlace()).getUserStateStatus());
    }

    @Test
    public void downloadedPoisServeTheNextStartWithoutTheServer() {
        ServiceController<MobilityService> first = start(UserStateLocationType.GYM);
        gpsFix(45.7600, 4.8300, 0);
        assertNull(lastPlace());
        first.destroy();
        server.stop();

        start(UserStateLocationType.SCHOOL);
        gpsFix(45.7600, 4.8300, 15);
        gpsFix(45.7601, 4.8300, 15);
        assertEquals(UserStateLocationType.SCHOOL, UserState.extractUserStateLocationType(lastPlace()));
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void theUsersActivityChoosesTheNearSearchForAStillUser() {
        Phone phone = new Phone();
        phone.with(start(UserStateLocationType.SCHOOL)).move(Motion.STILL, 30).fix(45.7600, 4.8300, 10);
        assertEquals(45.76, app.getSharedPreferences("SLOW_poi_buffer", 0).getFloat("lat", 0), 1e-4);
        assertFalse(app.getSharedPreferences("FAST_poi_buffer", 0).contains("lat"));
    }
}
