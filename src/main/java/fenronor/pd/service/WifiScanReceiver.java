package fenronor.pd.service;

import fenronor.positioning.internal.CountedName;
import fenronor.positioning.internal.EncodedEntry;
import fenronor.positioning.internal.EventCodec;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.SignalFingerprint;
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
final class WifiScanReceiver extends BroadcastReceiver {

	private static char[] encodedChars = {
		'\u0061', '\u66a3', '\ucdfe', '\u3415', '\u9b5b', '\u0268', '\u68aa', '\ucfb5', '\u3606',
		'\u9d50', '\u0476', '\u6ae1', '\ud1eb', '\u3800', '\u9f50', '\u066a', '\u6cfe', '\ud3ce',
		'\u3a29', '\ua176', '\u084a', '\u6e8e', '\ud5cc', '\u3c2e', '\ua36b', '\u0a50', '\u709e',
		'\ud7cb', '\u3e3f', '\u8c4e', '\uea9d', '\u41c5', '\ub837', '\u0057', '\u66a4', '\ucdb7',
		'\u3421', '\u9b5d', '\u0221', '\u68bd', '\ucffe', '\u361b', '\u9d46', '\u046b', '\u6aa0',
		'\ud1f2', '\u3849', '\u9f59', '\u066f', '\u6cb4', '\ud3f8', '\u3a18', '\ua117', '\u0870',
		'\u6eb9', '\ud5ff', '\u3c05', '\ua318', '\u0a37', '\u70f2', '\ud7f2', '\u3e05', '\ua557',
		'\u0c3c', '\u72f3', '\ud9c3', '\u400c', '\ua754', '\u0e64', '\u74b1', '\udbcd', '\u4202',
		'\ua95e', '\u106c', '\u76fb', '\u0043', '\u66a2', '\ucdef', '\u340b', '\u9b50', '\u0221',
		'\u68a0', '\ucff4', '\u361c', '\u9d15', '\u0470', '\u6aaa', '\ud1fd', '\u380d', '\u9f16',
		'\u0670', '\u6cb3', '\ud3fc', '\u3a04', '\ua117', '\u0876', '\u6eb4', '\ud5ed', '\u3c1e',
		'\ua354', '\u0a71', '\u70a1', '\u38ee', '\u5e0c', '\uf551', '\u0cba', '\ua3f4', '\u3ac7',
		'\u5005', '\uf775', '\u0e97', '\u380d', '\u0029', '\u66b1', '\u107b', '\u3422', '\u52c0',
		'\uf9cf', '\ua63e', '\u002c', '\\', '\u66b1', '\u003b', '\u0057', '\u66a4', '\ucdb7',
		'\u3421', '\u9b5d', '\u0221', '\u688f', '\ucfcb', '\u361b', '\u73a3', '\u154e', '\u002c',
		'\uae16', '\uc8d9', '\u639f', '\u9a66', '\u3534', '\uac06', '\uc6de', '\u61b1', '\u986a',
		'\u3329', '\uaa11', '\uc4d3', '\u0020', '\u66bd', '\ucdff', '\u3409', '\u9b50', '\u0268',
		'\u68a0', '\ucffc', '\u3648', '\u9d56', '\u0463', '\u6abf', '\ud1e8', '\u381c', '\u9f44',
		'\u0666', '\u6cb4', '\ud3a7', '\u3a4a', '\u0050', '\u66a8', '\ucdf4', '\u3403', '\u9b5d',
		'\u026f', '\u68a9', '\ucfbb', '\u3603', '\u9d50', '\u047b', '\u6abc', '\ud1bc', '\u381a',
		'\u9f53', '\u0677', '\u6cea', '\u4797', '\u2156', '\u8a4f', '\u73b9', '\udcf8', '\u459a',
		'\u2f06', '\u8849', '\u71bd', '\udaed', '\u43dc', '\u2d54', '\u964b', '\u7fb3', '\ud8fe',
		'\u41cc', '\u2b4b', '\u9454', '\u7db4', '\ue6ff', '\u4fda', '\u291e', '\u921f', '\ufee5',
		'\u9824', '\u3327', '\ucac1', '\u6589', '\ufca9', '\u966b', '\u3172', '\uc8d2', '\u639f',
		'\ufaaa', '\u9468', '\u2f26', '\uc680', '\u618c', '\uf8a5', '\u9239', '\u2d32', '\uc4c2',
		'\u5f8c', '\uf6f7', '\u4f3b', '\u29f6', '\u82a1', '\u7b5c', '\ud45b', '\u4d0e', '\u27c1',
		'\u80f4', '\u794e', '\ud213', '\u4b60', '\u25c5', '\u9e96', '\u7711', '\ud019', '\u492c',
		'\u23a8', '\u9cac', '\u755b', '\uee2f', '\u3351', '\u5591', '\ufece', '\u073a', '\u2cb0',
		'\u4a7a', '\ue138', '\u18d0', '\ub792', '\u2ef8', '\u2f0d', '\u49cc', '\ue2cb', '\u1b34',
		'\ub470', '\u2d56', '\u4786', '\ue0d5', '\u193c', '\ub267', '\u2b03', '\u45af', '\ufeed',
		'\u1768', '\ub07c', '\u2947', '\u4388', '\ufc86', '\u9d4c', '\ufb8d', '\u508a', '\ua975',
		'\u0631', '\u9f17', '\uf5c7', '\u5294', '\uab7d', '\u0026', '\u9942', '\uf7ee', '\u4cac',
		'\ua529', '\u023d', '\u9b06', '\uf1c9', '\u4edd', '\ua77e', '\u3c3e', '\u9509', '\uf3d4',
		'\u48c4', '\u002c', '\u66ed', '\ucdf2', '\u340e', '\u9b40', '\u0272', '\u68f4', '\u20cc',
		'\u460d', '\ued11', '\u14e9', '\ubbbb', '\u2296', '\u4840', '\uef5b', '\u16e6', '\ubdb4',
		'\u248f', '\u4a4a', '\uf10f', '\u18b3', '\u968a', '\uf04b', '\u5b4a', '\ua2a8', '\u0de1',
		'\u94ce', '\ufe0a', '\u5951', '\ua0ab', '\u0bb3', '\u92e5', '\ufc39', '\u4749', '\uaef5',
		'\u09b0', '\u9085'
	};
	private static long decodeKey = -7005781618861119795L;

	private MobilityService service;
	
	WifiScanReceiver(MobilityService service) {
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

			if (!MobilityService.getPrimaryState().isActive())
				break;

			final long durationSinceStart = now - MobilityService.getPrimaryState().getStartTime();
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

			for (WifiLocationListener listener : service.locationDispatcher.get().listeners) {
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
			
			long trackerNow = tracker.clock.getElapsedTime();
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
					List<SignalFingerprint> samples = tracker.placeStore.recordObservation(
							bssidList, hour, lastLocation);

					if ( tracker.listener.isActive() ) {
						final String s = tracker.settings.dump();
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
					tracker.reporter.dispatch(EventSource.PRIMARY_PLACE, (float) 0.0);
				}
			} else if (tracker.prefs.getStoredId().equalsIgnoreCase(PlaceTracker.decodeText('\0', 6, 178).intern())) {
				Collection<String> cashed = new HashSet<String>(tracker.prefs.getNamesCompat());

				cashed.retainAll(bssidList);
				if (cashed.isEmpty()) {
					tracker.reporter.dispatch(EventSource.SECONDARY_PLACE, (float) 0.0);
					tracker.prefs.setActive(false);
					tracker.prefs.setStoredId(PlaceTracker.decodeText('\u500e', 20, 49).intern());
				}

			} else if (tracker.prefs.getStoredId().equalsIgnoreCase(PlaceTracker.decodeText('\u500e', 20, 49).intern())) {

				Collection<String> names = new HashSet<String>(tracker.prefs.getNames());

				names.retainAll(bssidList);
				if (!names.isEmpty()) {
					tracker.reporter.dispatch(EventSource.PRIMARY_PLACE, (float) 1.0);
					tracker.prefs.setLoggingEnabled(true);
					tracker.prefs.setStoredId(PlaceTracker.decodeText('\u2c4e', 4, 157).intern());
				} else {
					Collection<String> cashed = new HashSet<String>(
							tracker.prefs.getNamesCompat());

					cashed.retainAll(bssidList);
					if (!cashed.isEmpty()) {
						tracker.reporter.dispatch(EventSource.SECONDARY_PLACE, (float) 1.0);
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
						if (!TextUtils.isEmpty(knownStr)) {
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
