package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.location.HomeUserStateData;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.positioning.internal.CellStore;
import fenronor.positioning.internal.PlaceStore;
import fenronor.positioning.internal.SignalFingerprint;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home and office are learned from the Wi-Fi seen at night and by day, and reported as location user states. */
@RunWith(RobolectricTestRunner.class)
public class HomeOfficeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startService() throws Exception {
        // the SDK keeps its place stores per process; Robolectric keeps statics from test to test
        for (Class<?> store : new Class<?>[] {PlaceStore.class, CellStore.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MobilityService service = Robolectric.buildService(MobilityService.class,
                new Intent("fenronor.pd.service.MobilityService")).create().startCommand(0, 1).get();
        UserStateConfig config = new UserStateConfig();
        config.set(UserStateLocationType.HOME, 0.6f, 0.3f);
        config.set(UserStateLocationType.OFFICE, 0.6f, 0.3f);
        UserState.updateConfiguration(app, config);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time an hour of the given number (the SDK files scans under the hour of day). */
    private static void localHour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (hour - utc + 36) % 24 - 12)));
    }

    /** The places are checked again only an hour or more after the last check. */
    private void hoursLater() {
        PlaceStore.getInstance(app).prefs.edit().putLong("HOME_STABLE_TS", System.currentTimeMillis() - 7200000L).commit();
        MobilityService.getTrackingState().lastScanMillis = 0L;
    }

    private void scan(String... bssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String bssid : bssids) {
            ScanResult result = new ScanResult();
            result.SSID = "net-" + bssid;
            result.BSSID = bssid;
            result.level = -55;
            result.frequency = 2437;
            results.add(result);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void gpsFix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
    }

    private Intent lastPlace() {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            last = UserState.FENRONOR_USER_STATE_LOCATION.equals(sent.getAction()) ? sent : last;
        }
        return last;
    }

    private void assertPlace(UserStateLocationType type, UserStateStatus status) {
        assertEquals(type, UserState.extractUserStateLocationType(lastPlace()));
        assertEquals(status, UserState.extractLocationUserState(lastPlace()).getUserStateStatus());
    }

    @Test
    public void wifiSeenAtNightIsHomeAndWifiSeenByDayIsOffice() {
        localHour(3);
        gpsFix(48.8566, 2.3522);
        scan("0a:00:00:00:00:01", "0a:00:00:00:00:02");
        hoursLater();
        scan("0a:00:00:00:00:01", "0a:00:00:00:00:02");
        assertPlace(UserStateLocationType.HOME, UserStateStatus.Enter);
        assertEquals(48.8566, ((HomeUserStateData) UserState.extractLocationUserState(lastPlace())).getLocationLatitude(), 1e-6);

        hoursLater();
        scan("0c:00:00:00:00:09");
        assertPlace(UserStateLocationType.HOME, UserStateStatus.Exit);

        localHour(13);
        hoursLater();
        scan("0b:00:00:00:00:01", "0b:00:00:00:00:02");
        hoursLater();
        scan("0b:00:00:00:00:01", "0b:00:00:00:00:02");
        assertPlace(UserStateLocationType.OFFICE, UserStateStatus.Enter);
    }

    @Test
    public void homeNeedsASecondNightScanAndItsPointCountsWithoutWifi() {
        localHour(2);
        gpsFix(45.7640, 4.8357);
        scan("0d:00:00:00:00:01");
        assertNull(lastPlace());

        hoursLater();
        scan("0d:00:00:00:00:01");
        assertPlace(UserStateLocationType.HOME, UserStateStatus.Enter);
        hoursLater();
        scan("0e:00:00:00:00:01");
        assertPlace(UserStateLocationType.HOME, UserStateStatus.Exit);

        gpsFix(45.7642, 4.8357);
        assertPlace(UserStateLocationType.HOME, UserStateStatus.Enter);
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void wifiSeenInOneScanOnlyIsForgottenAWeekAfterTheFirstScan() {
        CellStore store = CellStore.getInstance(app);
        Duration later = Duration.ofHours(2); // the SDK records a scan at most every 75 minutes of its clock, Robolectric's
        shadowOf(Looper.getMainLooper()).idleFor(later);
        scan("0f:00:00:00:00:01", "0f:00:00:00:00:02");
        shadowOf(Looper.getMainLooper()).idleFor(later);
        scan("0f:00:00:00:00:01");
        assertEquals(2, store.loadHistogram().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(7));
        scan("0f:00:00:00:00:01");
        assertEquals("[net-0f%3A00%3A00%3A00%3A00%3A01+0f%3A00%3A00%3A00%3A00%3A01]", store.loadHistogram().keySet().toString());
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void aScanSharingNetworksWithAStoredPlaceKeepsItsNewNetworksInThatPlace() {
        for (String[] seen : new String[][] {{"11:00:00:00:00:01", "11:00:00:00:00:02", "11:00:00:00:00:03"},
                {"11:00:00:00:00:03", "11:00:00:00:00:04"}, {"11:00:00:00:00:04", "11:00:00:00:00:05"}}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
            scan(seen);
        }
        List<SignalFingerprint> places = CellStore.getInstance(app).loadEntries();
        assertEquals(1, places.size());
        assertEquals(5, places.get(0).tags.size());
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void aNetworkCountsAtMost167Visits() {
        for (int i = 0; i < 170; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
            scan("10:00:00:00:00:01");
        }
        int visits = 0;
        for (int count : CellStore.getInstance(app).loadHistogram().values().iterator().next().values()) {
            visits += count;
        }
        assertEquals(167, visits);
    }
}
