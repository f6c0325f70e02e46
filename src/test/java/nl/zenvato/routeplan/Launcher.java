package nl.zenvato.routeplan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import crashreport.CrashReportServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, as its launcher icon does: NoticeActivity first. It taps the dialogs' first
 * button as a user does, prints what each screen shows, and hands each started service to Robolectric the way Android
 * would. Crash reports go to the stand-in server on this machine (target/crash-reports).
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates each service that was started (once, as Android does), gives it the start intent, and destroys it when
     * it stops itself.
     */
    @SuppressWarnings("unchecked")
    public static void handServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                    System.out.println("  service " + name + " created");
                }
                service.withIntent(intent).startCommand(0, 1);
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    System.out.println("  service " + name + " stopped");
                }
            } catch (ClassNotFoundException e) {
                System.out.println("  (service " + name + " is not in this build)");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            String message = String.valueOf(shadowOf(dialog).getMessage());
            System.out.println("  dialog '" + shadowOf(dialog).getTitle() + "': " + message.substring(0, Math.min(120, message.length())).replace('\n', ' ') + "...");
            System.out.println("  tap '" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "'");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        handServices(app);
        return screen;
    }

    static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  button '" + ((Button) view).getText() + "'");
        } else if (view instanceof WebView) {
            System.out.println("  web page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launch() throws Exception {
        CrashReportServer crashServer = new CrashReportServer(0, new File("target/crash-reports"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WebService.baseUrl = crashServer.baseUrl();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = open(intent);
            intent = shadowOf(app).getNextStartedActivity();
        }
        for (int button : new int[] {R.id.findRoute, R.id.findCar}) {
            System.out.println("tap '" + ((Button) screen.findViewById(button)).getText() + "'");
            screen.findViewById(button).performClick();
            handServices(app);
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                open(intent);
            } else if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        crashServer.stop();
    }
}
