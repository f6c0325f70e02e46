package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.poi.WorkMode;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * wrapper on LocationPoiTracker that keeps a history of relevant POIs
 * and manages POI listeners
 * </p>
 * <p>
 * <code>
 * 	(1) create an instance per location provider
 * 	(2) (un)register listeners
 * </code>
 */
public final class PoiTracker {
	// key parts used by decryptString
	private static char keyPart4 = '\u756b';
	private static char keyPart2 = '\u5b30';
	private static char keyPart3 = '\ue11b';
	private static char keyPart1 = '\ucf20';

	/**
	 * constructor. requires a context and the name of the location provider
	 */
	public PoiTracker(Context context, String locationProvider) { 
		name = locationProvider;
		poiCache = new Placeholder();
		locationFilter = new LocationMoveDetector();
		poiSource = new LocationPoiTracker(context, name, new PoiJsonParser(), locationListener);
		poiSource.loadSavedState();
		store = new LastPoiStore(context);
		history = new PoiSelector(store.lastPoi, store.lastWeight);
	}
	
	/**
	 * handles a new location
	 * @param location the new location
	 * @param activityType the current activity type
	 */
	public final void onLocation(Location location, int activityType) {
		if (poiSource.isIdle()) { 
			WorkMode mode = toWorkMode(activityType);
			
			if (poiSource.requestUpdate(location, mode)) {
				if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) task.cancel(true);
				
			} else if (locationFilter.isSignificantMove(location)) {
				startDetection(location, mode);
			}
		}	
	}
	
	/**
	 * interface for listening to (the current focus of) POI events
	 */
	public interface PoiListener { 
		void onPoiUpdated(POI poi, float weight);
		void onPoiRemoved(POI poi); 
	}
	
	/**
	 * maps an activity type to a work mode
	 */
	public static WorkMode toWorkMode(int activityType) {
		switch (activityType) {
		case 1:
		case 2: 
		case 3:
			return WorkMode.SLOW;
		default:
			// all other activity types
			return WorkMode.FAST;
		}
	}
	
	/**
	 * asynchronously scores the POIs known for the given mode around the location
	 */
	private void startDetection(Location location, WorkMode mode) {
		logger.log(ServiceLoggingSettings.LogType.POI_DETECTION, "start detection at", location, mode.name());
		
		if (Build.VERSION.SDK_INT < 11) {
	        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) task.cancel(true);
		
	        task = new PoiScoreTask(poiCache, location, new ArrayList<POI>(poiSource.modeStates.get(mode).store.pois), taskListener);
	        task.execute();
	    } else {	
	        task = new PoiScoreTask(poiCache, location, new ArrayList<POI>(poiSource.modeStates.get(mode).store.pois), taskListener);
		    task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	    }
	}
	
	private final PoiScoreTask.PoiResultListener taskListener = new PoiCallback(this);

	public Set<PoiListener> listeners = new HashSet<PoiTracker.PoiListener>();
	private final String name;
	private PoiScoreTask task = null;
	private LocationPoiTracker.LocationListener2 locationListener = new LocationPoiTracker.LocationListener2() {
		@Override
		public final void onLocation(Location location, WorkMode mode) {
			startDetection(location, mode);
		}
	};

	private Placeholder poiCache = null;
	private LocationMoveDetector locationFilter = null; 

	LastPoiStore store = null;
	public LocationPoiTracker poiSource = null;
	PoiSelector history;
	
	FileLogger logger = FileLogger.getInstance();
	
	
	/**
	 * stop receiving POI updates	
	 */
	public final void stop() {
		poiSource.cancelAll();

		if (task != null)
	        task.cancel(true);
	}

	/**
	 * deciphers the string two chars at a time; the first plain char holds the length
	 */
	private static String decryptString(String value) {
		char[] ciphertext = value == null ? null : value.toCharArray();
		char[] plaintext = new char[ciphertext.length];
		char[] block = new char[2];
		
		for (int i = 0; i < ciphertext.length; i += 2) {
			block[0] = ciphertext[i];
			block[1] = ciphertext[i + 1];
			CharCipher.decipherBlock(block, keyPart1, keyPart2, keyPart3, keyPart4);
			plaintext[i] = block[0];
			plaintext[i + 1] = block[1];
		}
		
		return new String(plaintext, 1, plaintext[0]);
	}
}
