/*
 * Shows the preference screen from XML and copies the parking_notification choice into the
 * separate private preferences file that MainActivity reads. Turning the preference on stores true
 * and starts the mobility service with a stop action. Turning it off stores false and starts the
 * service with its usual action.
 */
package nl.zenvato.routeplan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {

	SharedPreferences sharedPreferences = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences);
		
		// findPreference returns null when the XML has no such key, so this key must match the one
		// in the preferences resource.
		Preference customPref = findPreference("parking_notification");
        customPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                	if ("parking_notification".equals(preference.getKey())) {
                		SharedPreferences prefs = getApplicationContext().getSharedPreferences("FENRONOR_DATA", MODE_PRIVATE);
						if(Boolean.TRUE.equals(newValue)) {
							prefs.edit().putBoolean("parking_notification", true).commit();
	            			Intent i = new Intent();
	            			i.setAction("fenronor.pd.service.StopMobilityService");
	            			i.setClassName(getPackageName(), "fenronor.pd.service.MobilityService");
							startService(i);
						}
						else {
							prefs.edit().putBoolean("parking_notification", false).commit();
							Intent i = new Intent();
							i.setAction("fenronor.pd.service.MobilityService");
	            			i.setClassName(getPackageName(), "fenronor.pd.service.MobilityService");
							startService(i);
						}
                	}
                	// Returning true accepts the change, so the framework also saves the new value
                	// in the preference screen's own storage.
                	return true;
                }

        });
	}
}
