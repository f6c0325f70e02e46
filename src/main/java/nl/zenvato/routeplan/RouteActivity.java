/*
 * Shows a route planner web page in a WebView and reports its loading through the title bar and a
 * progress dialog. onCreate sets up the WebView and loads the start URL, which carries the
 * device's Android ID. It installs two clients: one keeps planner URLs inside the view and hands
 * other URLs to external apps, and the other answers geolocation prompts and drives the progress
 * display. The menu's quit item finishes the activity.
 */
package nl.zenvato.routeplan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RouteActivity extends Activity {
    
	ProgressDialog progressDialog;
	final Activity activity = this;

	@Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog, the progress dialog shown by onProgressChanged; any other id
        // returns null.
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
		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		setContentView(R.layout.main);
		
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setGeolocationDatabasePath("/data/data/app");
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // load online by default
		webview.getSettings().setAllowFileAccess(true);
		webview.setWebViewClient(new WebViewClient() {
			 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			        // Handle the error
				 webview.loadUrl("file:///android_asset/www/myerrorpage.html");
			 }
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 // Only URLs under the planner path load in this view; any other URL goes to an
				 // ACTION_VIEW intent. Returning true means the WebView never navigates on its
				 // own.
				 if (!url.startsWith("https://www.app-host.example/routeplanner/")) {
					 Intent myIntent = new Intent(Intent.ACTION_VIEW);
					 myIntent.setData(Uri.parse(url));
					 startActivity(myIntent);
				 }
			     else
			         view.loadUrl(url);
			      return true;
			 }
		});
		
		String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID); 
		webview.loadUrl("https://www.app-host.example/routeplanner/index.php?id=" + androidId);
		
		webview.setWebChromeClient(new WebChromeClient() {
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
						// Permission is granted only when the origin's host equals this name
						// exactly, so subdomains are refused; false means the answer is not
						// remembered.
						callback.invoke(origin, "www.app-host.example".equals(Uri.parse(origin).getHost()), false);

			}
			public void onProgressChanged(WebView view, int progress) {
		        // Activities and WebViews measure progress with different scales.
		        showDialog(0);
				activity.setTitle("Loading...");
				// Activity progress runs from 0 to 10000 and WebView progress from 0 to 100, so 45
				// becomes 4500.
				activity.setProgress(progress * 100);
                if(progress == 100) {
					activity.setTitle(R.string.app_name);
					removeDialog(0);
				}
		     }
		}); 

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
		case R.id.quit:
			finish();
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);			
		}
		
		return flag;
	}
}
