/*
 * Sends a fire-and-forget HTTP POST to the given URL: each map entry becomes a field in a
 * URL-encoded form body, reads use a 30-second socket timeout, and any failure is logged rather
 * than thrown.
 */
package nl.zenvato.routeplan;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class WebService 
{
	/**
	 * Server root taken from the routeplan.server system property, falling back to the built-in
	 * default when that property is unset.
	 */
	public static String baseUrl = System.getProperty("routeplan.server", "http://203.0.113.10/");
	
	/**
	 * Runs on the calling thread and returns nothing, and the response is never read. A null map
	 * sends the POST with no body.
	 */
	public static void sendRequest ( String query, Map<String, String> postParams, String tag, int msg) 
	{
		// Logs the crash entry, or null when no map is given.
		Log.i(tag,"Send Report crash "+(postParams != null ? postParams.get("crash") : null));
		DefaultHttpClient client = new DefaultHttpClient();

		//Set hard-coded socket timeout
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		
		HttpPost httpPost = new HttpPost(query);
		
		UrlEncodedFormEntity postEntity = null; 
		
		try {
			if (postParams != null) 
			{
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(postParams.size());
				Iterator<Entry<String, String>> it = postParams.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, String> pairs = it.next();
					nameValuePairs.add(new BasicNameValuePair(pairs.getKey(), pairs.getValue()));
				}
				postEntity = new UrlEncodedFormEntity(nameValuePairs);
				httpPost.setEntity(postEntity);
			}
			// Blocks until a response arrives or the socket timeout fires.
			client.execute(httpPost);
		} 
		catch (Exception e) 
		{
			// Catches every exception, including encoding and I/O failures, so callers never see
			// an error.
			Log.e("ServerClient", " Exception in sending crash report to the server. "+"Query = "+" Exception = "+e);
		}
	}
	
}
