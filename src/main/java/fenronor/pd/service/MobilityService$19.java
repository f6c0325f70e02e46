package fenronor.pd.service;

import fenronor.positioning.internal.CountedName;
import fenronor.positioning.internal.EncodedEntry;
import fenronor.positioning.internal.EventCodec;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.LocationSample2;
import fenronor.positioning.internal.PlaceStore;
import fenronor.positioning.internal.PlaceTracker;
import fenronor.positioning.internal.StringPool;
import fenronor.positioning.internal.WifiLocationListener;
import fenronor.pd.service.ServiceLoggingSettings.LogType;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.userstate.EventSource;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Processes Wi-Fi scan results and updates the tracking and place state. **/
final class MobilityService$19 extends BroadcastReceiver {

	private static char[] encodedChars = {};
	private static long decodeKey = -7005781618861119795L;

	private MobilityService service;
	
	MobilityService$19(MobilityService service) {
		super();
		this.service = service;
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public final void onReceive(Context c, Intent in) {

		String SEPARATION = decodeString(1, '\u105b', 114).intern();

		if(in==null || 
				!in.getAction().equals(decodeString(29, '\u0000', 0).intern()))
			return;

		final long now = System.currentTimeMillis();
		// scans arriving less than a second after the last handled one are ignored
		while (true) {
			if (now - MobilityService.getTrackingState().lastScanMillis < 1000L)
				return;
			break;
		}
		
		WifiManager wm = (WifiManager) c.getSystemService(decodeString(4, '\u8c39', 29).intern());

		boolean jobCancelled = false;
		while (true) {
			if (MobilityService.getTrackingState().state.equalsIgnoreCase(StringPool.pausedState))
				break;

			if (MobilityService.isPaused(service))
				break;

			if (!MobilityService.getPrimaryState().active)
				break;

			final long durationSinceStart = now - MobilityService.getPrimaryState().sessionStartMillis;
			final long pendingTimeout = 120000L;

			switch (durationSinceStart > pendingTimeout ? 5 : 98) {
			case 5:
				FileLogger.getInstance().log(LogType.GENERAL, decodeString(42, '\u0000', 33).intern());
				jobCancelled = true;
			}
			break;
		}

		List<ScanResult> list = null;
		try {
			while (true) {
				if (wm != null) {
					list = wm.getScanResults();
				}
				break;
			}
		} catch (Exception e) {
			FileLogger.getInstance().log(LogType.GENERAL, decodeString(27, '\u0000', 75).intern());
		}

		while (true) {
			if (!MobilityService.isWifiScanAllowed() || list == null)
				break;

			for (WifiLocationListener listener : service.listenerHolder.get().listeners) {
				listener.onWifiScanResults(list);
			}
			break;
		}

		if (list == null) {
			return;
		}
		
		// a single result without a BSSID is not a usable scan
		if( ( list.size() == 1) && TextUtils.isEmpty(list.get(0).BSSID ) ) return;

		ScanResult maxStrengthAp = null;

		MobilityService.getTrackingState().lastScanMillis = now;

		List<String> namesWithStrengthList = new ArrayList<String>();
		String top_3 = "";
		List<String> topNames = new ArrayList<String>();
		List<String> bssidList = new ArrayList<String>();
		ArrayList<String> fullList = new ArrayList<String>();
		List<CountedName> namesWithCountList = new ArrayList<CountedName>();
		List<EncodedEntry> encodedEntries = new ArrayList<EncodedEntry>();

		for (ScanResult scanResult : list) {

			if (scanResult == null) {
				continue;
			}

			if (TextUtils.isEmpty(scanResult.BSSID))
				continue;

			// only access points below 3000 MHz are used
			while (true) {
				boolean twoDotForG = scanResult.frequency < 3000;
				if (!twoDotForG)
					break;
				if (scanResult.SSID.contains(decodeString(9, '\u38af', 102).intern()))
					break;

				namesWithStrengthList.add(decodeString(1, '\u3825', 111).intern() + scanResult.level + decodeString(2, '\u0000', 112).intern()
						+ scanResult.SSID + SEPARATION + scanResult.BSSID);
				namesWithCountList.add(new CountedName(scanResult.SSID + SEPARATION + scanResult.BSSID, scanResult.level));
				encodedEntries.add(new EncodedEntry(scanResult.SSID, scanResult.BSSID, scanResult.level));
				
				String ssidIntact = scanResult.SSID.replaceAll(decodeString(3, '\u347e', 115).intern(), decodeString(1, '\ua661', 118).intern())
						.replaceAll(decodeString(1, '\u0000', 119).intern(), decodeString(1, '\ua661', 118).intern())
						.replaceAll(decodeString(2, '\u0000', 120).intern(), decodeString(1, '\ua661', 118).intern());
				
				final String key = URLEncoder.encode( ssidIntact + SEPARATION + scanResult.BSSID);
				bssidList.add( key  );
				String SSIDKeyLC = scanResult.SSID + SEPARATION + scanResult.BSSID + decodeString(1, '\u0000', 122).intern();
				fullList.add( SSIDKeyLC );

				if (maxStrengthAp != null) {
					if (WifiManager.compareSignalLevel(maxStrengthAp.level,
							scanResult.level) >= 0) {
						break;
					}
				}
				if (scanResult.frequency >= 3000) {
					break;
				}
				maxStrengthAp = scanResult;
				break;
			}
		}

		if (MobilityService.getTrackingState().debugEnabled) {
			FileLogger.getInstance().log(LogType.GENERAL, decodeString(9, '\u0000', 123).intern(), namesWithStrengthList);
		}

		while (true) {
			if (bssidList.isEmpty())
				break;
			// get places
			PlaceTracker tracker = MobilityService.getPlaceTracker(service);
			Location lastLocation = MobilityService.getTrackingState().lastLocation;
			
			FileLogger.getInstance().log(LogType.GENERAL, PlaceTracker.decodeText('\u0000', 30, 69).intern(), bssidList.toString());

			FileLogger.getInstance().log(LogType.GENERAL, PlaceTracker.decodeText('\uda2e', 19, 99).intern(), tracker.prefs.getStoredId());
			
			long trackerNow = tracker.clock.currentTimeMillis();
			long prevHalfHomeStableMillis = tracker.prefs.prefs.getLong( PlaceStore.decodeString('\u0000', 14, 112).intern(), 0 );
			long elapsedHalfHomeStableMillis = trackerNow - prevHalfHomeStableMillis;
			if (elapsedHalfHomeStableMillis >= 3600000L) {

				while (true) {
					// without the flag, places are refreshed only after a longer interval
					if (!tracker.prefs.prefs.getBoolean(PlaceStore.decodeString('\u21d2', 33, 126).intern(), false)) {
						long prevHomeStableMillis = tracker.prefs.prefs.getLong( PlaceStore.decodeString('\u0000', 14, 112).intern(), 0 );
						long elapsedHomeStableMillis = trackerNow - prevHomeStableMillis;

						if( elapsedHomeStableMillis <= 4500000L)
							break;
					}
					
					tracker.prefs.setTrackingEnabled(false);
					tracker.prefs.prefs.edit()
							.putLong( PlaceStore.decodeString('\u0000', 14, 112).intern(), trackerNow ).commit();
					int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					List<LocationSample2> samples = tracker.placeStore.findPlaces(
							bssidList, hour, lastLocation);

					if ( tracker.listener.isEnabled() ) {
						final String s = tracker.settings.getStation();
						String station = TextUtils.isEmpty(s) ? PlaceTracker.decodeText('\u25b0', 11, 118).intern() : s;
						FileLogger.getInstance().log(LogType.STATE, PlaceTracker.decodeText('\u0000', 28, 129).intern(), station);
					}
					if (samples.get(0) != null) {
						tracker.prefs.setNamesCompat(
								new HashSet<String>( samples.get(0).tags ) );
						Point point = new Point(samples.get(0).latitude,
								samples.get(0).longitude);
						Location loc = new Location("");
						loc.setLongitude(samples.get(0).longitude);
						loc.setLatitude(samples.get(0).latitude);
						Object[] os = {loc, PlaceTracker.decodeText('\u2c4e', 4, 157).intern()};
						tracker.prefs.setLastPoint(point);
						FileLogger.getInstance().log(LogType.GENERAL, PlaceTracker.decodeText('\uc58e', 12, 161).intern(), point,
								tracker.prefs.getNames().toString());
					} else {
						tracker.prefs.setNamesCompat(new HashSet<String>());
						tracker.prefs.setLastPoint(new Point());
						Object[] os = {null, PlaceTracker.decodeText('\u2c4e', 4, 157).intern()};
						FileLogger.getInstance().log(LogType.GENERAL, PlaceTracker.decodeText('\uc58e', 12, 161).intern(), PlaceTracker.decodeText('\u311d', 5, 173).intern());
					}
					if (samples.get(1) != null) {
						tracker.prefs.setNames(new HashSet<String>(  samples.get(1).tags ) );
						Point point = new Point(samples.get(1).latitude,samples.get(1).longitude);
						Location loc = new Location("");
						loc.setLongitude(samples.get(1).longitude);
						loc.setLatitude(samples.get(1).latitude);
						Object[] os = {loc, PlaceTracker.decodeText('\0', 6, 178).intern()};
						tracker.prefs.setFirstPoint(point);
						FileLogger.getInstance().log(LogType.GENERAL, PlaceTracker.decodeText('\0', 14, 184).intern(), point,
								tracker.prefs.getNamesCompat().toString());
					} else {
						tracker.prefs.setNames(new HashSet<String>());
						tracker.prefs.setFirstPoint(new Point());
						Object[] os = {null, PlaceTracker.decodeText('\0', 6, 178).intern()};
						FileLogger.getInstance().log(LogType.GENERAL, PlaceTracker.decodeText('\0', 14, 184).intern(), PlaceTracker.decodeText('\u311d', 5, 173).intern());
					}
					break;
				}
			}

			if (tracker.prefs.getStoredId().equalsIgnoreCase(PlaceTracker.decodeText('\u2c4e', 4, 157).intern())) {
				Collection<String> home = new HashSet<String>(tracker.prefs.getNames());
				home.retainAll(bssidList);
				if (home.isEmpty()) {
					tracker.prefs.setLoggingEnabled(false);
					tracker.prefs.setStoredId(PlaceTracker.decodeText('\u500e', 20, 49).intern());
					tracker.reporter.report(EventSource.PRIMARY_PLACE, (float) 0.0);
				}
			} else if (tracker.prefs.getStoredId().equalsIgnoreCase(PlaceTracker.decodeText('\0', 6, 178).intern())) {
				Collection<String> cashed = new HashSet<String>(tracker.prefs.getNamesCompat());

				cashed.retainAll(bssidList);
				if (cashed.isEmpty()) {
					tracker.reporter.report(EventSource.SECONDARY_PLACE, (float) 0.0);
					tracker.prefs.setActive(false);
					tracker.prefs.setStoredId(PlaceTracker.decodeText('\u500e', 20, 49).intern());
				}

			} else if (tracker.prefs.getStoredId().equalsIgnoreCase(PlaceTracker.decodeText('\u500e', 20, 49).intern())) {

				Collection<String> names = new HashSet<String>(tracker.prefs.getNames());

				names.retainAll(bssidList);
				if (!names.isEmpty()) {
					tracker.reporter.report(EventSource.PRIMARY_PLACE, (float) 1.0);
					tracker.prefs.setLoggingEnabled(true);
					tracker.prefs.setStoredId(PlaceTracker.decodeText('\u2c4e', 4, 157).intern());
				} else {
					Collection<String> cashed = new HashSet<String>(
							tracker.prefs.getNamesCompat());

					cashed.retainAll(bssidList);
					if (!cashed.isEmpty()) {
						tracker.reporter.report(EventSource.SECONDARY_PLACE, (float) 1.0);
						tracker.prefs.setActive(true);
						tracker.prefs.setStoredId(PlaceTracker.decodeText('\0', 6, 178).intern());
					}
				}
			}

			break;

		}

		// calculate top three

		Collections.sort(encodedEntries);
		Collections.sort(namesWithStrengthList);
		for (int i = 0; i < namesWithStrengthList.size() && i < 3; i++) {
			String ssid = namesWithStrengthList.get(i);

			String[] ssidArr = ssid.split(decodeString(2, '\u73ff', 132).intern());
			while (true) {
				if (ssidArr.length <= 1)
					break;

				top_3 += ssidArr[0].substring(1, ssidArr[0].indexOf(')'))
						+ decodeString(1, '\u0000', 134).intern();
				topNames.add(ssidArr[1]);
				break;
			}
		}
		while (true) {
			if (TextUtils.isEmpty(top_3)) {
				break;
			}
			top_3 = top_3.substring(0, top_3.length() - 1);
			break;
		}

		String stateSuffix = "";
		while (true) {
			if (maxStrengthAp == null) {
				break;
			}

			final String bssid = maxStrengthAp.BSSID;
			while (true) {
				if (bssid == null)
					break;

				final String strongestBssid = maxStrengthAp.BSSID;
				while (true) {
					if (TextUtils.isEmpty(strongestBssid))
						break;

					final String key = namesWithStrengthList.get(0);
					while (true) {
						if (TextUtils.isEmpty(key))
							break;

						Location location = MobilityService.getLastLocation(service);

						MobilityService.applyLocation(service, location);

						MobilityService.sendLocationSamples(service, encodedEntries,
								MobilityService.getTrackingState().lastLocation);

						final boolean pendingR = MobilityService
								.getTrackingState().pendingFlag == 1;

						if (pendingR) {
							if (MobilityService.getTrackingState().pendingKey
									.equalsIgnoreCase(
											decodeString(12, '\uae75', 135).intern())) {
								MobilityService.getTrackingState().pendingKeysText = fullList
										.toString()
										.substring(
												1,
												fullList.toString().length() - 1);
								MobilityService.getTrackingState().pendingFlag = 0;
								stateSuffix = decodeString(19, '\u0000', 147).intern()
										+ MobilityService.getTrackingState().pendingKey;
								MobilityService.getTrackingState().newCount = 0;

								FileLogger.getInstance().log(LogType.GENERAL,
										decodeString(17, '\u0000', 166).intern(), 1,
										decodeString(23, '\u47bb', 183).intern(),
										MobilityService.getTrackingState().newCount,
										decodeString(21, '\ufec9', 206).intern(),
										MobilityService.getTrackingState().totalCount);
							}
						}
						MobilityService.mergeLists(topNames, fullList);

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								decodeString(20, '\u4f42', 227).intern());
						Date date = new Date();
						String currentTime = dateFormat.format(date);
						final String firstSeenTimeTime = MobilityService
								.getTrackingState().firstSeenTime;
						MobilityService.getTrackingState().lastKey = maxStrengthAp.SSID
								+ SEPARATION + maxStrengthAp.BSSID;
						MobilityService.getTrackingState().lastKeyTime = currentTime;

						while (TextUtils.isEmpty(firstSeenTimeTime)) {
							MobilityService.getTrackingState().firstSeenTime = currentTime;
							MobilityService.getTrackingState().state = decodeString(4, '\u3338', 247).intern();

							break;
						}

						final int hitCount = MobilityService
								.getTrackingState().hitCount;
						final String previousKnownStr = MobilityService
								.getTrackingState().previousKey;
						final String gameStateIn = MobilityService
								.getTrackingState().state;
						int gamePhase;
						if (gameStateIn.equals(StringPool.activeState)) {
							gamePhase = 0;
						} else {
							gamePhase = 2;
						}
						if (gameStateIn.equals(StringPool.pausedState)) {
							gamePhase = 1;
						}

						String knownStr = MobilityService
								.getTrackingState().knownNames;
						String[] split = knownStr.split(decodeString(2, '\u73ff', 132).intern());

						int known = 0;
						if (split.length > 0) {
							for (int i = 0; i < split.length; i++) {
								if (namesWithStrengthList.toString().contains(
										split[i])) {
									known = 1;
									break;
								}
							}
						}

						while (MobilityService.isPaused(service)) {
							MobilityService.resetScanState(service);
							MobilityService.getTrackingState().state = StringPool.pausedState;

							gamePhase = 1;
							break;
						}

						switch (gamePhase) {
						case 0:
							if (namesWithStrengthList.toString().contains(
									previousKnownStr)
									&& !TextUtils.isEmpty(previousKnownStr)) {
								MobilityService.getTrackingState().hitCount = hitCount + 1;
								if (!jobCancelled) {
									if ((MobilityService
											.getTrackingState().hitCount >= 2)
											&& MobilityService
													.getElapsedMillis(
															MobilityService
																	.getTrackingState().previousTime,
															currentTime) > 600) {
										if (MobilityService.getElapsedMillis(
												MobilityService.getTrackingState().previousTime,
												currentTime) != 1000000L) {
											MobilityService
													.reportSession(
															service,
															now,
															top_3,
															topNames,
															namesWithCountList,
															currentTime,
															MobilityService.getTrackingState().hitCount,
															gameStateIn);
										}
									}
								} else {
									MobilityService
											.reportSession(
													service,
													now,
													top_3,
													topNames,
													namesWithCountList,
													currentTime,
													MobilityService
															.getTrackingState().hitCount,
													gameStateIn);
								}
							} else {
								MobilityService
										.getTrackingState().previousKey = maxStrengthAp.SSID
										+ SEPARATION + maxStrengthAp.BSSID;
								MobilityService
										.getTrackingState().previousTime = currentTime;
								MobilityService.getTrackingState().hitCount = 0;
								MobilityService.getTrackingState().state = StringPool.activeState;
								MobilityService
										.getTrackingState().knownNames = "";

								EventCodec dataCodec = EventCodec
										.getInstance();
								dataCodec.counts = new HashMap<>();

								MobilityService
										.getTrackingState().cachedKeys = "";
								MobilityService
										.getTrackingState().cachedCounts = "";
							}

							String myState = MobilityService
									.getTrackingState().state;
							if (myState.equalsIgnoreCase(StringPool.activeState)) {
								EventCodec dataCodec = EventCodec
										.getInstance();

								MobilityService
										.getTrackingState().cachedCounts = dataCodec.pickBest(namesWithCountList).counts;
							}
							break;
						case 1:
							if (known == 0) {
								MobilityService.handleRepeatScan(service,
										now, maxStrengthAp, currentTime);
								break;
							}
							MobilityService.getTrackingState().hitCount = hitCount + 1;
							break;
						default:
							MobilityService
									.getTrackingState().firstSeenTime = currentTime;
							MobilityService
									.getTrackingState().previousKey = maxStrengthAp.SSID
									+ SEPARATION + maxStrengthAp.BSSID;
							MobilityService
									.getTrackingState().previousTime = currentTime;
							MobilityService.getTrackingState().hitCount = 0;
							MobilityService.getTrackingState().state = StringPool.activeState;
							MobilityService
									.getTrackingState().knownNames = "";
							break;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		}

		FileLogger
				.getInstance()
				.log(LogType.STATE,
						decodeString(6, '\u2cc3', 251).intern(),
						MobilityService
								.getTrackingState().state + stateSuffix,
						decodeString(18, '\u2f21', 257).intern(),
						MobilityService
								.getTrackingState().previousKey,
						decodeString(23, '\u9d60', 275).intern(),
						MobilityService
								.getTrackingState().previousTime,
						decodeString(7, '\u0000', 298).intern(),
						MobilityService
								.getTrackingState().hitCount,
						decodeString(14, '\u20e0', 305).intern(),
						MobilityService
								.getTrackingState().knownNames,
						decodeString(16, '\u96a6', 319).intern(),
						namesWithStrengthList);
	}

	private static String decodeString(int length, char key, int offset) {
		char[] values = new char[length];
		int index = 0;
		while (true) {
			if (index >= length)
				break;
			values[index] = (char) (encodedChars[offset + index] ^ (index * decodeKey ^ key));
			index += 1;
		}
		return new String(values);
	}
}
