/*
 * Takes the POI scores from one scoring run and folds them into the tracker's shared history,
 * picks a winner, tells the tracker's listeners about any change and saves the winner. Each call
 * decays the held weight, drops old entries, adds the new scores, groups all remaining scores per
 * POI and asks PoiSelector for the best one. The winner is then compared with the tracker's last
 * stored POI to choose removal and update callbacks. Finally the store and its preferences are
 * updated. It reads and writes the tracker's history, store and listeners without locking.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.poi.EmptyPoi;
import fenronor.pd.service.api.poi.POI;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * impure PoiResultListener; is coupled to PoiTracker
 */
final class PoiCallback implements PoiScoreTask.PoiResultListener {
	@Override
	public final void onResult(Map<POI, Float> results, long time) {
		// decay old weight 
		PoiSelector history = tracker.history;
		
		// The held winner loses weight on every result. For example, 0.8 becomes 0.72, so a new
		// best of 0.75 can replace it.
		history.weight *= 0.9F;
		
		// purge old entries 
		for (PoiSelector.ScoredPoi current = history.entries.peek(); current != null && time - current.time > 180000L; current = history.entries.peek()) {
			history.entries.poll();
		}
		
		// mix in current results
		if (results.isEmpty()) {
			// an empty result is recorded as an EmptyPoi
			history.entries.add(new PoiSelector.ScoredPoi(new EmptyPoi(), time, 1.0f));
		} else {
			for (Map.Entry<POI, Float> e : results.entrySet()) {
				history.entries.add(new PoiSelector.ScoredPoi(e.getKey(), time, e.getValue().floatValue()));
			}
		}

		// Scores are grouped by POI equality, so repeated sightings of one POI build a list of its
		// scores.
		Map<POI, List<Float>> map = new HashMap<POI, List<Float>>();
		
		for (PoiSelector.ScoredPoi p : history.entries) {
			List<Float> list = map.get(p.poi);
			
			if (list == null) { 
				map.put(p.poi, list = new ArrayList<Float>()); 
			}
			
			list.add(p.score);
		}
		
		Pair<POI, Float> best = PoiSelector.selectBestPoi(map);

		// update historical winner
		if (best.second > history.weight) {
			history.poi = best.first;
			history.weight = best.second.floatValue();
		} else {
			best = new Pair<POI, Float>(history.poi, history.weight);
		}

		// A winning EmptyPoi becomes "no POI" with weight 1.0, which leads to a removal callback
		// below.
		if (best.first.isEmptyPoi()) {
			best = new Pair<POI, Float>(null, 1.0f);
		} 

		// log
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.POI_HISTORY,
				"history",
				"winner=", history.poi,
				Float.valueOf(history.weight), TextUtils.join(", ", history.entries));

		best = new Pair<POI, Float>(best.first, best.second);
		
		// broadcast
		POI newPoi = best.first;
		float newWeight = best.second.floatValue();
		
		POI oldPoi = tracker.store.lastPoi;
		float oldWeight = tracker.store.lastWeight;
		
		String newPoiName = newPoi == null ? "none" : newPoi.toString();
		String oldPoiName = oldPoi == null ? "none" : oldPoi.toString();
		
		tracker.logger.log(ServiceLoggingSettings.LogType.POI_DETECTION, 
			"new poi: " + newPoiName + " (" + newWeight + ")", 
			"old poi: " + oldPoiName + " (" + oldWeight + ")");
		
		
		if (oldPoi == null && newPoi == null) {
			// nothing  
		}
		else if (oldPoi != null && newPoi == null) {
			for (PoiTracker.PoiListener l : tracker.listeners) { 
				l.onPoiRemoved(oldPoi);
			}
		} else if (oldPoi == null && newPoi != null) {
			notifyUpdated(newPoi, newWeight);
		} else if (oldPoi != null && newPoi != null) {
			// For the same id, a weight change of 0.01 or less sends nothing; 0.50 to 0.505 is
			// ignored.
			if (oldPoi.getId() == newPoi.getId()) {
				// notify update only if weight changed
				if (Math.abs(oldWeight - newWeight) > 0.01) {
					notifyUpdated(newPoi, newWeight);
				}
			} else {
				// When the POI changes, listeners get the removal before the update for the new
				// POI.
				for (PoiTracker.PoiListener l : tracker.listeners) { 
					l.onPoiRemoved(oldPoi);
				}
				
				notifyUpdated(newPoi, newWeight);
			}
		}
		// update store
		LastPoiStore store = tracker.store;
		
		// The store is only rewritten when the POI or its weight changed, and not when both old
		// and new are null.
		if (store.lastPoi == null || newPoi == null || newPoi.getId() != store.lastPoi.getId() || store.lastWeight != newWeight) {
			if (store.lastPoi != null || newPoi != null) {
				store.lastPoi = newPoi;
				store.lastWeight = newWeight;
				
				if (store.lastPoi == null) {
					// A cleared POI writes null and leaves the saved weight as it was.
					store.prefs.edit().putString("last_poi", null).commit();
				} else {
					String json = StreamUtil.serialize(store.lastPoi);
					
					store.prefs.edit().putString("last_poi", json).commit();
					store.prefs.edit().putFloat("last_poi_weight", store.lastWeight).commit();
				}
			}
		}
	}
	
	PoiCallback(PoiTracker tracker) {
		this.tracker = tracker; 
	}
	
	private void notifyUpdated(POI poi, float weight) {
		for (PoiTracker.PoiListener l : tracker.listeners) { 
			l.onPoiUpdated(poi, weight);
		}
	}
	
	private static long seed = -1736234630907612738L;
	
	/**
	 * deciphers the string; the first four plain chars are a key prefix that is skipped
	 */
	private static String decryptString(String value) {
		char[] ciphertext = value == null ? null : value.toCharArray();
		char[] plaintext = CharCipher.permute(seed, ciphertext);
		
		for (int i = 4; i < plaintext.length; i++) {
			plaintext[i] = (char) (plaintext[i] ^ plaintext[i % 4] ^ (i - 4) * seed);
		}
		
		return new String(plaintext, 4, plaintext.length - 4);
	}
	
	private PoiTracker tracker = null;
}
