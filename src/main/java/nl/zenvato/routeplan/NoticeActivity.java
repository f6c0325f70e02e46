/*
 * Puts a consent notice about background parking detection in front of app start. On first run it
 * shows an agree or disagree dialog. Agreeing stores consent and the seen flag in the default
 * shared preferences, then moves on to StartActivity. Declining closes the screen without storing
 * consent, and later runs after agreement go straight to StartActivity.
 */
package nl.zenvato.routeplan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class NoticeActivity extends Activity {

    private SharedPreferences prefs;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Any stored PrefBoolFirstRun key, whatever its value, bypasses the notice; this class
        // only reads that key.
        if (!prefs.contains("PrefBoolFirstRun")) {
            // NoticeFirstRun defaults to true when absent, and declining writes true again, so the
            // notice comes back on every launch until the user agrees.
            boolean isFirstRun = prefs.getBoolean("NoticeFirstRun", true);
            if (!isFirstRun) {
                openStartActivity();
                return;
            }
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("Important Notice!");
            alert.setMessage("This app runs in the background in order to detect where you parked your car."
                            + " This information is sent to Fenronor servers so you can use it at any time to locate your parked car.\n\n"
                            + "You can always disable this functionality using the opt-out option in the app Settings.");
            alert.setButton("Agree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("CollectAgree", true).commit();
                    prefs.edit().putBoolean("NoticeFirstRun", false).commit();
                    openStartActivity();
                }
            });

            alert.setButton2("Do not agree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("NoticeFirstRun", true).commit();
                    finish();
                }
            });

            alert.show();
        } else {
            openStartActivity();
        }

    }

    private void openStartActivity()
    {
        // Finishing right after starting StartActivity takes this screen off the back stack, so
        // pressing back never returns to the notice.
        intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();

    }
}
