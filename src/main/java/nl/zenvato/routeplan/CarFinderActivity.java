/*
 * Opens walking directions from the user's position to the parked car inside a web view. The four
 * coordinates arrive as intent extras and are turned into a Google Maps URL each time the activity
 * starts. A custom web view client puts up a progress dialog when a page starts loading and
 * dismisses it when the page finishes.
 */
package nl.zenvato.routeplan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CarFinderActivity extends Activity {
	final Activity activity = this;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView, otherwise the platform throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);		
		setContentView(R.layout.main);		
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
		
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// A missing extra reads as 0.0, so an absent key gives a route from or to coordinate 0,0
		// rather than an error.
		double userLat = b.getDouble("UserLat");
		double userLon = b.getDouble("UserLon");
		double carLat = b.getDouble("CarLat");
		double carLon = b.getDouble("CarLon");
		String myLatLong = String.valueOf("https://maps.google.com/maps?saddr=" + userLat + "," + userLon);
		String parkingLatLong = String.valueOf("&daddr=" + carLat + "," + carLon);
		String navigationUrl = myLatLong + parkingLatLong + "&directionsmode=walking";
		
		try {
			final WebView webview = (WebView) findViewById(R.id.webview);
			webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.setWebViewClient(new WebViewClient() {
                ProgressDialog progressDialog = null;

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    // This runs on every navigation, redirects included, and the field keeps only
                    // the newest dialog, which is the one onPageFinished dismisses.
                    progressDialog = ProgressDialog.show(activity, null, getString(R.string.loading_wait));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(true);
                    super.onPageStarted(webView, url, favicon);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    progressDialog.dismiss();
                    super.onPageFinished(webView, url);
                }
            });
            webview.loadUrl(navigationUrl);
        } catch (Exception ex) {
            Log.e("Route Planner","Exception " + ex.getMessage());
        }
	}	
}
