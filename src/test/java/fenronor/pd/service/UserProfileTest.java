package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import fenronor.pd.service.api.userprofile.PropertyType;
import fenronor.pd.service.api.userprofile.UserProfileData;
import fenronor.pd.service.api.userprofile.UserProperty;
import fenronor.positioning.internal.SettingsStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;

import poiserver.PoiServer;
import profilerules.ProfileRulesServer;

/** The user profile: installed apps named by the downloaded package rules are broadcast as profile properties. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private static final String PROFILE = "fenronor.pd.service.intent.USER_PROFILE_DATA";
    private final Application app = RuntimeEnvironment.getApplication();
    private ProfileRulesServer server;
    private File rules;

    @Before
    public void rulesServer() throws IOException {
        rules = Files.createTempDirectory("rules").toFile();
        File packageRules = new File(rules, "package_attribute_rules");
        packageRules.mkdirs();
        Files.write(new File(packageRules, "kids.json").toPath(), ("{\"package\":\"com.example.kids\",\"name\":\"parent\","
                + "\"confidence\":0.8,\"list\":[{\"name\":\"yes\",\"confidence\":0.7}],\"provider\":\"apps\"}").getBytes());
        server = new ProfileRulesServer(0, rules);
        // the SDK's server setting (the host of GeoLookup.apiUrl) as SettingsLoader reads it
        Files.write(new File(app.getFilesDir(), "settings.config").toPath(),
                ("provider______=" + server.baseUrl().replaceAll("http://|/$", "")).getBytes());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ServiceController<MobilityService> start() {
        return Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create().startCommand(0, 1);
    }

    // The watchdog alarm starts the service again.
    private void alarm(ServiceController<MobilityService> service) {
        service.withIntent(new Intent(MobilityService.ACTION_START).putExtra("source", "ALARM")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private List<Intent> profiles() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (PROFILE.equals(intent.getAction())) sent.add(intent);
        }
        return sent;
    }

    // Waits for the count-th profile broadcast (the rules come from the server in the background).
    private UserProfileData awaitProfile(int count) throws InterruptedException {
        for (int i = 0; i < 200 && profiles().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, profiles().size());
        return (UserProfileData) profiles().get(count - 1).getSerializableExtra("UserProfileData");
    }

    // A GPS fix here, now; then the clock moves on.
    private void gpsFix(double lat, double lon, long secondsLater) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(ShadowSystem.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
    }

    private static List<String> known(UserProfileData profile) {
        List<String> names = new ArrayList<>();
        for (UserProperty property : profile.getProperties()) {
            if (property != null && property.getConfidence() > 0) names.add(property.getName());
        }
        return names;
    }

    @Test
    public void anInstalledAppNamedByTheRulesIsBroadcastAsAProfileProperty() throws Exception {
        install("com.example.kids");
        install("com.example.weather");
        start();

        UserProperty parent = awaitProfile(1).getProperties().get(0);
        assertEquals("parent", parent.getName());
        assertEquals(0.8f, parent.getConfidence(), 1e-6);
        assertEquals("yes", parent.getPropertyTypes().get(0).getName());
        assertEquals(0.7f, parent.getPropertyTypes().get(0).getConfidence(), 1e-6);
        assertEquals("apps", parent.getPropertyProviders().get(0).getName());
    }

    @Test
    public void appsInstalledAndRemovedLaterChangeTheProfileAtTheNextCheck() throws Exception {
        ServiceController<MobilityService> service = start();
        assertTrue(known(awaitProfile(1)).isEmpty());

        install("com.example.kids");
        alarm(service);
        assertEquals("[parent]", known(awaitProfile(2)).toString());

        shadowOf(app.getPackageManager()).deletePackage("com.example.kids");
        alarm(service);
        assertTrue(known(awaitProfile(3)).isEmpty());
    }

    @Test
    public void theLastDownloadedRulesServeWhileTheServerIsGone() throws Exception {
        ServiceController<MobilityService> first = start();
        awaitProfile(1);
        first.destroy();
        server.stop();

        install("com.example.kids");
        start();
        assertEquals("[parent]", known(awaitProfile(2)).toString());
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void aVisitAcrossLocalMidnightSplitsItsHoursAtLocalMidnight() throws Exception {
        File data = File.createTempFile("pois", ".json");
        Files.write(data.toPath(), ("{\"locations\":[{\"id\":7,\"name\":\"Lycee Ampere\",\"type\":\"school\",\"kind\":\"education\",\"center\":"
                + "{\"lat\":45.76,\"long\":4.83},\"area\":[{\"lat\":45.759,\"long\":4.829},{\"lat\":45.759,\"long\":4.831},{\"lat\":45.761,"
                + "\"long\":4.831},{\"lat\":45.761,\"long\":4.829}],\"validity\":3,\"is_real\":1,\"adr\":\"1 Main St\",\"extra\":\"\"}]}").getBytes());
        PoiServer pois = new PoiServer(0, data);
        SettingsStore.getInstance().properties.setProperty("tracking.deviceId____", pois.host());
        new File(rules, "poi_attribute_rules").mkdirs();
        Files.write(new File(rules, "poi_attribute_rules/school.json").toPath(), ("{\"tag\":\"school\",\"value\":\"education\",\"name\":"
                + "\"parent\",\"confidence\":0.9,\"dur\":0,\"subs\":[{\"name\":\"two days\",\"confidence\":0.9,\"conditions\":[{\"period\":"
                + "\"hour\",\"min\":2,\"subPeriod\":\"day\",\"percent\":2}]},{\"name\":\"one long day\",\"confidence\":0.9,\"conditions\":"
                + "[{\"period\":\"hour\",\"min\":6,\"subPeriod\":\"day\",\"percent\":1}]}]}").getBytes());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        SystemClock.setCurrentTimeMillis(ZonedDateTime.of(2025, 1, 1, 21, 0, 0, 0, ZoneOffset.ofHours(5)).toInstant().toEpochMilli());
        try {
            ServiceController<MobilityService> service = start();
            awaitProfile(1);
            gpsFix(45.7600, 4.8300, 15);
            gpsFix(45.7601, 4.8300, 6 * 3600); // in the school from Wednesday 21:00 to Thursday 03:00, 3 hours each day
            gpsFix(45.7700, 4.8300, 200);
            gpsFix(45.7710, 4.8300, 15);
            install("com.example.kids");
            alarm(service);
            List<String> types = new ArrayList<>();
            for (PropertyType type : awaitProfile(2).getProperties().get(0).getPropertyTypes()) types.add(type.getName());
            assertEquals("[two days, yes]", types.toString());
        } finally {
            TimeZone.setDefault(zone);
            SettingsStore.getInstance().properties.remove("tracking.deviceId____");
            pois.stop();
        }
    }
}
