package nl.zenvato.routeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import crashreport.CrashReportServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each through its screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String SERVICE = "fenronor.pd.service.MobilityService";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a button of the dialog on screen, as the user does. */
    static void tap(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private void setCarFinderOff(boolean off) {
        app.getSharedPreferences("FENRONOR_DATA", Context.MODE_PRIVATE).edit().putBoolean("parking_notification", off).commit();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private MainActivity mainMenu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunAsksNoticeThenTermsAndLaterStartSkipsThem() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("Important Notice!", title());
        tap(AlertDialog.BUTTON_POSITIVE);
        Intent next = nextActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(notice.isFinishing());

        Robolectric.buildActivity(StartActivity.class, next).setup();
        assertEquals("Terms of use", title());
        tap(AlertDialog.BUTTON_POSITIVE);
        next = nextActivity();
        assertEquals(app.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(app.class, next).setup();
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());

        ShadowAlertDialog.reset();
        Robolectric.buildActivity(NoticeActivity.class).setup();
        Robolectric.buildActivity(StartActivity.class, nextActivity()).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void declinedNoticeOrTermsCloseTheApp() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(notice.isFinishing());
        assertNull(nextActivity());

        StartActivity terms = Robolectric.buildActivity(StartActivity.class).setup().get();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(terms.isFinishing());
        assertNull(nextActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PrefBoolFirstRun", false));
    }

    @Test
    public void findRouteOpensThePlannerWithTheDeviceIdAndSendsOtherLinksAway() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        mainMenu().findViewById(R.id.findRoute).performClick();
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, nextActivity()).setup().get();
        WebView web = route.findViewById(R.id.webview);
        assertEquals("https://www.app-host.example/routeplanner/index.php?id=device42", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        Intent away = nextActivity();
        assertEquals(Intent.ACTION_VIEW, away.getAction());
        assertEquals("http://elsewhere.example/page", away.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/?from=https://www.app-host.example/routeplanner/");
        assertEquals(Intent.ACTION_VIEW, nextActivity().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app-host.example/routeplanner/step2.php");
        assertNull(nextActivity());
        assertEquals("https://www.app-host.example/routeplanner/step2.php", shadowOf(web).getLastLoadedUrl());

        List<String> granted = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> { if (allow) granted.add(origin); };
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.app-host.example/", callback);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://elsewhere.example/", callback);
        assertEquals(Arrays.asList("https://www.app-host.example/"), granted);
    }

    @Test
    public void findCarAsksTheServiceWhenOnAndOffersSettingsWhenOff() {
        MainActivity main = mainMenu();
        main.findViewById(R.id.findCar).performClick();
        Intent intent;
        while ((intent = nextService()) != null && !"fenronor.pd.service.GET_PARKING_UPDATE".equals(intent.getAction())) { }
        assertNotNull(intent);
        assertEquals(SERVICE, intent.getComponent().getClassName());

        setCarFinderOff(true);
        main.findViewById(R.id.findCar).performClick();
        assertEquals("Automatic Car Finder", title());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(SettingsActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(nextService());
    }

    @Test
    public void parkingUpdateOpensWalkingDirectionsFromTheUsersLastLocation() {
        Location user = new Location(LocationManager.GPS_PROVIDER);
        user.setLatitude(52.37);
        user.setLongitude(4.89);
        user.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(user);
        MainActivity main = mainMenu();
        main.sendBroadcast(new Intent("fenronor.pd.service.intent.PARKING_UPDATE").putExtra("Lat", 52.38).putExtra("Long", 4.9).putExtra("Duration", 60000L));
        shadowOf(Looper.getMainLooper()).idle();

        Intent carFinder = nextActivity();
        assertEquals(CarFinderActivity.class.getName(), carFinder.getComponent().getClassName());
        CarFinderActivity screen = Robolectric.buildActivity(CarFinderActivity.class, carFinder).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("https://maps.google.com/maps?saddr=52.37,4.89&daddr=52.38,4.9&directionsmode=walking", shadowOf(web).getLastLoadedUrl());
        assertNull(nextActivity());
    }

    @Test
    public void parkingUpdateWithoutAPositionOrAUserLocationShowsWhatIsMissing() {
        MainActivity main = mainMenu();
        main.sendBroadcast(new Intent("fenronor.pd.service.intent.PARKING_UPDATE").putExtra("Lat", 52.38).putExtra("Long", 4.9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.user_no_addr), ShadowToast.getTextOfLatestToast());

        main.sendBroadcast(new Intent("fenronor.pd.service.intent.PARKING_UPDATE").putExtra("Lat", -1000.0).putExtra("Long", -1000.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_addr), ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
    }

    @Test
    public void settingsSwitchWritesTheFlagAndStopsOrStartsTheService() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference carFinderOff = settings.findPreference("parking_notification");

        carFinderOff.getOnPreferenceChangeListener().onPreferenceChange(carFinderOff, true);
        assertTrue(app.getSharedPreferences("FENRONOR_DATA", Context.MODE_PRIVATE).getBoolean("parking_notification", false));
        Intent stop = nextService();
        assertEquals("fenronor.pd.service.StopMobilityService", stop.getAction());
        assertEquals(SERVICE, stop.getComponent().getClassName());

        carFinderOff.getOnPreferenceChangeListener().onPreferenceChange(carFinderOff, false);
        assertFalse(app.getSharedPreferences("FENRONOR_DATA", Context.MODE_PRIVATE).getBoolean("parking_notification", true));
        assertEquals(SERVICE, nextService().getAction());
    }

    @Test
    public void optionsMenuOpensAboutAndSettingsAndQuitCloses() {
        MainActivity main = mainMenu();
        assertTrue(shadowOf(main).clickMenuItem(R.id.about));
        assertEquals(AboutActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(shadowOf(main).clickMenuItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), nextActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.quit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeStartsTheServiceAndFollowsTheLocationOnlyWhenTheCarFinderIsOn() {
        setCarFinderOff(true);
        MainActivity off = mainMenu();
        assertNull(nextService());

        setCarFinderOff(false);
        MainActivity on = mainMenu();
        Intent start = nextService();
        assertEquals(SERVICE, start.getAction());
        assertEquals(SERVICE, start.getComponent().getClassName());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(5.1);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, on.lastLocation.getLatitude(), 0);
        assertNull(off.lastLocation);
    }

    @Test
    public void uncaughtExceptionSendsACrashReportThatTheServerStores() throws Exception {
        File dir = folder.newFolder();
        CrashReportServer server = new CrashReportServer(0, dir);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            WebService.baseUrl = server.baseUrl();
            List<String> passedOn = new ArrayList<>();
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex.getMessage()));
            mainMenu();
            mainMenu();
            Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
            crashing.start();
            crashing.join();
            String text = server.stored("report-1.txt");
            assertTrue(text, text.contains("IllegalStateException: boom"));
            assertTrue(text, text.contains("package=nl.zenvato.routeplan"));
            assertEquals(Arrays.asList("boom"), passedOn);
            assertFalse(new File(dir, "report-2.txt").exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            server.stop();
        }
    }
}
