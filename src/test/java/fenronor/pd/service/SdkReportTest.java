package fenronor.pd.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import crashreport.CrashReportServer;

import fenronor.positioning.internal.CrashHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** What the SDK sends to its maker's server (the stand-in CrashReportServer): track points, crash and error reports. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fenronor.")
public class SdkReportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private CrashReportServer server;

    @Before
    public void startServer() throws Exception {
        server = new CrashReportServer(0, folder.newFolder());
        // the SDK's server settings as SettingsLoader reads them: the host of GeoLookup.apiUrl and GeoLookup.accountId
        Files.write(new File(app.getFilesDir(), "settings.config").toPath(), ("provider______=" + server.baseUrl().replaceAll("http://|/$", "")
                + "\nsleepSource_______=" + server.baseUrl() + "sdk/reports/").getBytes());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        newProcess();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // A new process (a crash ends one): the crash handler is kept per process, and Robolectric keeps statics from test to test.
    private static void newProcess() throws Exception {
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ServiceController<MobilityService> start() {
        return Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create().startCommand(0, 1);
    }

    @Test
    public void gpsFixWithAccessPointsIsUploadedWhenTheJobIsDue() throws Exception {
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the SDK's clock, Robolectric's, starts at 0
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.3702);
        fix.setLongitude(4.8952);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        fix.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ScanResult ap = new ScanResult();
        ap.SSID = "cafe";
        ap.BSSID = "0a:00:00:00:00:07";
        ap.level = -60;
        ap.frequency = 2412;
        ap.timestamp = SystemClock.elapsedRealtime() * 1000L;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(ap));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));

        String batch = server.stored("upload-1.json");
        assertTrue(batch, batch.contains("52.3702") && batch.contains("4.8952"));
        assertTrue(batch, batch.contains("0a:00:00:00:00:07"));
    }

    @Test
    public void sdkCrashIsSentAtTheNextStartAndThenCleared() throws Exception {
        start();
        Thread crashing = new Thread(() -> { throw new IllegalStateException("sdk boom"); });
        crashing.start();
        crashing.join();
        newProcess();
        start();

        String report = server.stored("sdk-crash-1.txt");
        assertTrue(report, report.contains("IllegalStateException: sdk boom"));
        assertTrue(report, report.contains("package=nl.zenvato.routeplan"));
        assertFalse(app.getSharedPreferences("crash_report", 0).contains("stacktrace"));
    }

    @Test
    public void unwritableSettingsAreReportedWithTheAppsIdentity() throws Exception {
        ServiceController<MobilityService> service = start();
        File settings = new File(app.getFilesDir(), "settings.config");
        settings.delete();
        settings.mkdir();
        service.destroy();

        String report = server.stored("error-1.txt");
        assertTrue(report, report.contains("appPkg=nl.zenvato.routeplan"));
        assertTrue(report, report.contains("version=1.0"));
    }
}
