/*
 * Acts as the home screen: it opens the route planner, settings and about screens, and asks a
 * background mobility service for the parked car's position. While the activity is resumed and the
 * stored parking_notification flag is false, it starts that service and connects a Google API
 * client. The client's onConnected callback then subscribes to fused location updates, and onPause
 * disconnects the client again. A receiver registered between onStart and onStop turns each
 * parking broadcast into a CarFinderActivity launch, using the latest known user location. The
 * activity also installs itself as the process-wide uncaught exception handler, posting a crash
 * report before passing the exception to the previous handler.
 */
package nl.zenvato.routeplan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Thread.UncaughtExceptionHandler {
    
    ProgressDialog progressDialog;
	final Activity activity = this;
	/**
	 * Shared by all instances: it asks for a fix every 60 * 60 * 1000 = 3,600,000 ms (one hour)
	 * but accepts delivery as often as every 60,000 ms if updates arrive sooner, with 102 passed
	 * as the priority.
	 */
	private final static LocationRequest locationRequest = LocationRequest.create()
			.setInterval(60 * 60 * 1000)
			.setFastestInterval(60 * 1000)
			.setPriority(102);
	private GoogleApiClient apiClient;
	private Context appContext;
	/**
	 * Static reference to the most recently created MainActivity, overwritten in each onCreate.
	 */
	public static Activity instance;
	ParkingUpdateReceiver parkingReceiver;
    /**
     * Written by onLocationChanged and by the parking receiver. While it is null, a parking result
     * shows a toast instead of opening the car finder.
     */
    Location lastLocation;
    /**
     * The handler that was installed before this activity, kept so that crashes still reach it
     * after the report is sent.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    
	/**
	 * Builds the client at most once per activity instance, on the application context. Later
	 * calls keep the existing client, and connecting is left to the caller.
	 */
	private void connectLocationClient() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(appContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                	.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();
        }
    }
    
	@Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
        case 0:
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            return progressDialog;
        default:
            return null;
        }
    }
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Utilisation de la progressbar via la barre du titre de la fenetre
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		appContext = getApplicationContext();
		instance = MainActivity.this;
		
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		setContentView(R.layout.menu);
		
		final Button findRouteButton = (Button) findViewById(R.id.findRoute);
		final Button findCarButton   = (Button) findViewById(R.id.findCar);
		
		
		findRouteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(MainActivity.this, RouteActivity.class);
            	i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				MainActivity.this.startActivity(i);
            }
        });
	
		
		findCarButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Reads the same file and key that SettingsActivity writes, so changing that
            	// setting decides which branch runs here.
            	SharedPreferences prefs = v.getContext().getSharedPreferences("FENRONOR_DATA", MODE_PRIVATE);
    			boolean keyExist = prefs.getBoolean("parking_notification", false);
    			
    			// the stored flag is true while the car finder is switched off
    			if(keyExist) {
    				final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
	        		builder.setTitle("Automatic Car Finder");
					builder.setMessage("Automatic Car Finder is Disabled. To enable this feature click OK")
					       .setCancelable(false)
					       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   Intent i = new Intent(MainActivity.this, SettingsActivity.class);
					        	   i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									MainActivity.this.startActivity(i);
					           }
					       })
					       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   dialog.cancel();
					           }
					       });
					final AlertDialog alert = builder.create();
					alert.show();
    			}
    			else {
    				// Otherwise starts the service component in this package with a
    				// get-parking-update action. A result is only handled here if it comes back as
    				// the broadcast action ParkingUpdateReceiver listens for.
    				Intent i = new Intent("fenronor.pd.service.GET_PARKING_UPDATE");
	            	i.setClassName(MainActivity.this.getPackageName(), "fenronor.pd.service.MobilityService");
	    			startService(i);
    			}
				
            }
        });
		
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
	    mAdView.loadAd(new AdRequest.Builder().build());		
		
		// If the current default handler is an earlier MainActivity (for example after a rotation
		// recreated this one), its saved predecessor is reused instead. This keeps stale
		// activities out of the chain and stops one crash from being reported twice.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		defaultHandler = current instanceof MainActivity ? ((MainActivity) current).defaultHandler : current;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean flag;
		switch (item.getItemId()) {
		case R.id.about: {
			Intent i = new Intent(this, AboutActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			flag = true;
			break;
		}
		case R.id.settings: {
			Intent i = new Intent(this, SettingsActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);			
			flag = true;
			break;
		}
		// Quit only finishes this activity; the other activities in the task and the started
		// service are left running by this code.
		case R.id.quit:
			finish();
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		
		return flag;
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
		// Registering here and unregistering in onStop ties the receiver to visibility, so parking
		// results sent while the activity is stopped are not received.
		IntentFilter filter = new IntentFilter();
		filter.addAction("fenronor.pd.service.intent.PARKING_UPDATE");
		parkingReceiver = new ParkingUpdateReceiver();
		registerReceiver(parkingReceiver, filter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(parkingReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// False, which is also the default when the key is absent, leads to starting the service
		// and connecting the location client on every resume.
		SharedPreferences prefs = getSharedPreferences("FENRONOR_DATA", MODE_PRIVATE);
		boolean keyExist = prefs.getBoolean("parking_notification", false);
		if(!keyExist) {
			Intent i = new Intent();
			i.setAction("fenronor.pd.service.MobilityService");
			i.setClassName(getPackageName(), "fenronor.pd.service.MobilityService");
			this.startService(i);
			// The client must exist before connect is called; a successful connection arrives in
			// onConnected, which then subscribes to updates.
			connectLocationClient();
			apiClient.connect();
		}
	}
	
	@Override
    protected void onPause() {
    	super.onPause();
		// Pairs with the connect in onResume; the null check covers resumes where the stored flag
		// skipped creating the client.
		if(this.apiClient != null)
			this.apiClient.disconnect();
    }
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Ignores the delivered location and stores the provider's last known fix instead, and
		// only while the client is connected.
		if(apiClient.isConnected())
	    	this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
	}
    
	/**
	 * An inner class, so it can read and update the activity's client and lastLocation. Lat and
	 * Long default to 0.0 when an extra is missing.
	 */
	public class ParkingUpdateReceiver extends BroadcastReceiver {
    	@Override
        public void onReceive(Context context, Intent intent) {
    		// Guards against other actions, although the filter registered in onStart admits only
    		// this one.
    		if(!intent.getAction().equals("fenronor.pd.service.intent.PARKING_UPDATE"))
    			return;
    		
    		Bundle extras = intent.getExtras();
    		double lat = extras.getDouble("Lat");
    		double lng = extras.getDouble("Long");
    		long duration = extras.getLong("Duration");
            
    		// -1000 marks an unknown parking position
    		if(lat != -1000 &&  lng != -1000) {
    		    // When a client exists, lastLocation is replaced with the provider's last known
    		    // fix, which may be null. Without a client, whatever onLocationChanged stored is
    		    // used.
    		    if (MainActivity.this.apiClient != null) {
    		        MainActivity.this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(MainActivity.this.apiClient);
		        }
    		    
    		    Intent i = new Intent(MainActivity.this, CarFinderActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

    		    // No route can be built without a user position, so in that case a toast replaces
    		    // the car finder.
    		    if (lastLocation != null) {
                    i.putExtra("UserLat", lastLocation.getLatitude());
                    i.putExtra("UserLon", lastLocation.getLongitude());
                    i.putExtra("CarLat", lat);
                    i.putExtra("CarLon", lng);
                    MainActivity.this.startActivity(i);
                }
    		    else {
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.user_no_addr), Toast.LENGTH_LONG);
                    toast.show();
                }
    		}
    		else {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_addr), Toast.LENGTH_LONG);
                toast.show();
    		}

        }
    }

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

	@Override
	public void onConnected(Bundle arg0) {
		// Runs after apiClient.connect succeeds. This activity is the listener, so fixes arrive in
		// onLocationChanged.
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
	}

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String mytrace = stackTraceToString(ex);
        String url = WebService.baseUrl + "php/services/crash_report.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("crash", mytrace);
        params.put("userID", getUniqueUserId());
        params.put("version", getAppVersion());
        params.put("date", new Timestamp(System.currentTimeMillis()).toString());
        params.put("package", getPackageName());
        params.put("phone", Build.MODEL);
        params.put("android", Build.VERSION.RELEASE);

        try {
            // get() blocks the crashing thread until the background upload returns, so the report
            // is sent before control passes to the previous handler. A failure while waiting is
            // printed and ignored.
            new CrashReportTask().execute(mytrace).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing the exception to the saved handler keeps the platform's normal crash behaviour;
        // if none was saved, handling ends here.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);


    }

    /**
     * A raw AsyncTask whose single parameter is the stack trace string; it returns null after the
     * request.
     */
    private class CrashReportTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return sendReport(params);
        }

        protected Void sendReport(Object... args) {
            String crashReport = (String) args[0];
            String url = WebService.baseUrl + "php/services/crash_report.php";
            Map<String, String> params = new HashMap<String, String>();
            params.put("crash", crashReport);
            params.put("userID", getUniqueUserId());
            params.put("version", getAppVersion());
            params.put("date", new Timestamp(System.currentTimeMillis()).toString());
            params.put("package", appContext.getPackageName());
            params.put("phone", Build.MODEL);
            params.put("android", Build.VERSION.RELEASE);
            // Posts the collected fields to the crash report endpoint, passing 30000 and a
            // CrashReport label; any result of the call is discarded.
            WebService.sendRequest(url, params, "CrashReport", 30000);
            return null;
        }
    }

    private String stackTraceToString(Throwable throwable) {
        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        // Prints the throwable and then each cause in turn into one buffer; a null input yields an
        // empty string.
        while (throwable != null) {
            throwable.printStackTrace(pw);
            throwable = throwable.getCause();
        }
        String error = errors.toString();
        pw.close();
        return error;
    }

    private String getAppVersion() {
        // Falls back to an empty string when the package lookup fails.
        String appVersion = "";
        PackageManager manager = getApplication().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) appVersion = info.versionName;
        return appVersion;
    }

    private String getUniqueUserId() {
        // Builds a repeatable UUID from the Android ID and, when a telephony service exists, from
        // the device ID and SIM serial. Concatenating with "" turns null values into the text
        // null, so the hashCode calls below never receive null.
        final String tmDevice, tmSerial, androidId;
        TelephonyManager tm = null;
        if (getSystemService(Context.TELEPHONY_SERVICE) != null) {
            tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        }
        if (tm != null) {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } else {
            tmDevice = "";
            tmSerial = "";
        }
        androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID hash, widened to long, becomes the most significant half. The least
        // significant half is the device ID hash shifted left 32 bits, combined by bitwise OR with
        // the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId;
    }
}
