package fenronor.positioning.internal;

import fenronor.pd.service.Barometer;
import fenronor.pd.service.MobilityService;
import fenronor.pd.service.api.poi.POI;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DiagnosticReporter {
	private static long key;
	private static int scratchIndex = 0;
	private static int stepIndex = 1;
	private static char[] charTable;
	static {
		try {
			char[] table = new char[4336];
			java.nio.ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer()
					.get(table, 0, 4336);
			charTable = table;
			key = -1941828097149860212L;
		} catch (Throwable error) {
			throw rethrow(error);
		}
	}

	DiagnosticReporter() {
	}

	public static void writeReport(Context context,
			PropertyBuilder propertyBuilder, SensorHub2 sensorHub,
			TrackingState trackingState, String header,
			MotionDetector motionDetector, MobilityTracker mobilityTracker,
			Barometer barometer, int pendingCount, String statusPrefix,
			PlaceTracker placeTracker, ActivityClassifier2 activityClassifier,
			PoiTracker2 poiTracker, MetaStateManager metaStateManager,
			POI poi, String extraInfo, SensorManager sensorManager,
			RegionIndex regionIndex, List<LocationReport> reports,
			boolean active) {
		String sep1 = decodeString('\0', 1, 65).intern();
		String sep2 = decodeString('\0', 1, 2864).intern();
		String sep3 = decodeString('\0', 2, 3290).intern();
		propertyBuilder
				.putString60(decodeString('\uf19c', 21, 0).intern()
						+ sensorHub.flagI);
		if (sensorHub.countH == 1) {
			if (sensorHub.countA == 0) {
				double currentTime = (SystemClock.elapsedRealtime() - sensorHub.timeG) / 1000;
				propertyBuilder.putString60(decodeString('\0', 10, 21).intern()
						+ String.valueOf(currentTime)
						+ decodeString('\u647b', 9, 31).intern()
						+ sensorHub.flagI);
				sensorHub.countA = 1;
			}
		}
		propertyBuilder.putString62(header + decodeString('\u72a0', 1, 40).intern()
				+ MobilityService.cycleCount + decodeString('\u72a0', 1, 40).intern()
				+ pendingCount + decodeString('\u72a0', 1, 40).intern()
				+ (MobilityService.cycleDuration / 1000) + decodeString('\u72a0', 1, 40).intern()
				+ ((System.currentTimeMillis() - MobilityService.startTime) / 1000)
				/ (MobilityService.cycleCount == 0 ? 1: MobilityService.cycleCount));
		
		propertyBuilder.putInt3(trackingState.interval);
		
		propertyBuilder
				.putString55(decodeString('\0', 2, 41).intern()
						+ MobilityService.currentMode
						+ decodeString('\u2fe8', 3, 43).intern()
						+ MobilityService.pendingMode
						+ decodeString('\ucef2', 4, 46).intern()
						+ trackingState.countC2
						+ decodeString('\0', 5, 50).intern()
						+ trackingState.flagAv
						+ decodeString('\0', 5, 55).intern()
						+ trackingState.enabled
						+ decodeString('\u28bd', 5, 60).intern()
						+ trackingState.countD);

		propertyBuilder.putLong(sensorHub.timeF);		
		propertyBuilder.putDoubleTriple(sensorHub.latitudeS,
				sensorHub.longitudeR, sensorHub.valueQ);
		propertyBuilder.putDoubleTriple(sensorHub.latitudeS,
				sensorHub.longitudeR, sensorHub.valueQ);
		
		propertyBuilder.putLong5(trackingState.eventCount);

		propertyBuilder.putString26(sep1
				+ motionDetector.getWindowCount()
				+ decodeString('\u9b78', 2, 66).intern()
				+ mobilityTracker.getSecondsSinceMove()
				+ decodeString('\ud68b', 4, 68).intern()
				+ (long) mobilityTracker.getClusterGap()
				+ decodeString('\0', 4, 72).intern()
				+ mobilityTracker.isLocationServicesOn()
				+ decodeString('\0', 9, 76).intern()
				+ mobilityTracker.isSpeedBreach());

		propertyBuilder.putLong4(trackingState.stepCount);
		propertyBuilder.putLong3(motionDetector.getPeakCount());

		propertyBuilder.putString54(decodeString('\0', 9, 85).intern()
				+ sensorHub.countN
				+ decodeString('\ufb3b', 13, 94).intern()
				+ mobilityTracker.getRegionState()
				+ decodeString('\u0df7', 3, 107).intern()
				+ trackingState.flagBK + decodeString('\u42dd', 4, 110).intern()
				+ trackingState.syncState + "");
		propertyBuilder.putDouble(trackingState.valueW);
		propertyBuilder.putDouble2(trackingState.valueX);
		propertyBuilder.putInt(trackingState.sampleRate);
		propertyBuilder.putLong2((System.currentTimeMillis() - trackingState.startTime) / 1000);
		propertyBuilder.putInt4(trackingState.countT);
		propertyBuilder.putLong6(trackingState.countT);
		propertyBuilder.putInt2(mobilityTracker.getState());
		propertyBuilder
				.putString59(decodeString('\uf5ae', 10, 114).intern()
						+ mobilityTracker.getTrend()
						+ decodeString('\u8e4f', 9, 124).intern()
						+ (float) Barometer.getCurrentPressure()
						+ decodeString('\0', 3, 133).intern()
						+ (float) Barometer.referencePressure
						+ decodeString('\ude1c', 3, 136).intern()
						+ Barometer.readingCount);
		propertyBuilder.putString64(decodeString('\0', 8, 139).intern()
				+ sensorHub.countD
				+ decodeString('\u9a0b', 6, 147).intern()
				+ mobilityTracker.getSecondsUntilCheck()
				+ decodeString('\ubd1e', 6, 153).intern()
				+ ((int) mobilityTracker.getElapsedSeconds() / 1000)
				+ decodeString('\u902a', 8, 159).intern()
				+ mobilityTracker.getAnchorAgeSec());
		propertyBuilder.putString63(decodeString('\0', 7, 167).intern()
				+ trackingState.intervalBv
				+ decodeString('\0', 7, 174).intern()
				+ trackingState.intervalBz
				+ decodeString('\0', 10, 181).intern() + pendingCount);
		propertyBuilder.putString52(decodeString('\ucbdd', 14, 191).intern()
				+ String.valueOf(sensorHub.signalLevel)
				+ decodeString('\u2f24', 12, 205).intern()
				+ mobilityTracker.getAccuracy2()
				+ decodeString('\uabc5', 6, 217).intern()
				+ mobilityTracker.getSecondsSincePhaseStart());
		propertyBuilder.putString53(decodeString('\0', 10, 223).intern()
				+ trackingState.valueAg
				+ decodeString('\0', 14, 233).intern()
				+ trackingState.valueAf);
		propertyBuilder.putString65(statusPrefix 
				+ decodeString('\u55e2', 9, 247).intern()
				+ trackingState.sampleCount + "");
		SystemClock.elapsedRealtime();
		propertyBuilder.putString58(decodeString('\u5783', 6, 256).intern()
				+ sensorHub.lastFix
				+ decodeString('\u4345', 11, 262).intern()
				+ sensorHub.countJ
				+ decodeString('\u21c5', 10, 273).intern()
				+ MotionDetector.isStill());
		propertyBuilder.putString28(decodeString('\0',9,283).intern()
				+ MotionDetector.isStill());
		String cellPrefix = decodeString('\ufdcc', 10, 292).intern();
		boolean cellState;
		if (trackingState.cellCount == 0) {
			cellState = true;
		} else {
			int next = stepIndex + 53;
			scratchIndex = next % 128;
			if (next % 2 != 0) {
			}
			cellState = trackingState.cellCount == 3;
		}
		propertyBuilder.putString66(cellPrefix
				+ cellState + decodeString('\u23fd', 4, 302).intern()
				+ trackingState.flagW
				+ decodeString('\ud648', 1, 306).intern()
				+ MobilityService.lastEvent);
		propertyBuilder.putString67(decodeString('\ua084', 5, 307).intern()
				+ trackingState.intervalS
				+ decodeString('\u7da9', 13, 312).intern()
				+ MobilityService.lastReason
				+ decodeString('\uaf4d', 4, 325).intern()
				+ mobilityTracker.getStatusText()
				+ decodeString('\0', 15, 329).intern() 
				+ MobilityService.lastTrigger
				+ sep1
				+ MobilityService.lastTriggerTime
				+ decodeString('\ue704', 15, 344).intern()
				+ MobilityService.lastAction
				+ sep1
				+ MobilityService.lastActionTime
				+ sep1
				+ sensorHub.keyAk
				+ sep1
				+ regionIndex.lastMatch);
		propertyBuilder.putString68(decodeString('\0', 16, 359).intern()
				+ trackingState.locationRequestCount);
		propertyBuilder.putString70(decodeString('\0', 24, 375).intern()
				+ trackingState.locationResultCount);
		propertyBuilder.putString69(decodeString('\0', 14, 399).intern()
				+ trackingState.wifiScanCount);
		propertyBuilder.putScanResultLine(decodeString('\u2070', 19, 413).intern()
				+ trackingState.scanResultCount);
		propertyBuilder.putActivityUpdateLine(decodeString('\0', 20, 432).intern()
				+ trackingState.activityUpdateCount);
		propertyBuilder.putString48(String.format(
				decodeString('\0', 111, 452).intern(), trackingState.fixRequestCount,
				trackingState.fixSuccessCount, trackingState.fixFailureCount, trackingState.fixTimeoutCount,
				trackingState.fixPending));
		propertyBuilder.putString72(decodeString('\uae75', 18, 563).intern()
				+ trackingState.driveStartCount);
		propertyBuilder.putString75(decodeString('\0', 18, 581).intern()
				+ trackingState.driveEndCount);
		propertyBuilder.putString73(decodeString('\0', 25, 599).intern()
				+ trackingState.walkStartCount);
		propertyBuilder.putString71(decodeString('\uf3f6', 20, 624).intern()
				+ trackingState.walkEndCount);
		propertyBuilder.putString74(decodeString('\0', 18, 644).intern()
				+ trackingState.parkCount);
		propertyBuilder.putString(decodeString('\u0603', 25, 662).intern()
				+ trackingState.unparkCount);
		propertyBuilder.putString76(decodeString('\u548c', 22, 687).intern()
				+ trackingState.geofenceEnterCount);
		propertyBuilder.putString2(decodeString('\ud225', 19, 709).intern()
				+ trackingState.geofenceExitCount);
		propertyBuilder.putString3(decodeString('\u2b14', 20, 728).intern()
				+ trackingState.intervalBv);
		propertyBuilder.putString4(decodeString('\u21c6', 21, 748).intern()
				+ trackingState.intervalBz);
		propertyBuilder.putString6(decodeString('\ub7f5', 23, 769).intern()
				+ trackingState.bluetoothConnectCount);
		propertyBuilder.putString5(decodeString('\0', 26, 792).intern()
				+ trackingState.bluetoothDisconnectCount);
		propertyBuilder.putString8(decodeString('\0', 26, 818).intern()
				+ trackingState.wifiConnectCount);
		propertyBuilder.putString21(decodeString('\0', 23, 844).intern()
				+ trackingState.wifiDisconnectCount);
		propertyBuilder.putString29(decodeString('\0', 12, 867).intern()
				+ trackingState.alarmCount);
		propertyBuilder.putString44(decodeString('\ubd62', 23, 879).intern()
				+ trackingState.wakeupCount);
		propertyBuilder.putString42(decodeString('\0', 16, 902).intern()
				+ trackingState.batteryLowCount);
		propertyBuilder.putString41(decodeString('\0', 25, 918).intern()
				+ trackingState.chargingCount);
		propertyBuilder.putString30(decodeString('\0', 24, 943).intern()
				+ trackingState.rebootCount);
		propertyBuilder.putString49(String.format(
				decodeString('\0', 499, 967).intern(), trackingState.gpsOnTime,
				trackingState.gpsOffTime, MobilityService.getStatusSummary(),
				trackingState.networkLocationCount, trackingState.passiveLocationCount,
				trackingState.fusedLocationCount, trackingState.locationRequestCount,
				trackingState.locationResultCount, trackingState.wifiScanCount,
				trackingState.scanResultCount, trackingState.activityUpdateCount,
				trackingState.sensorBatchCount, trackingState.sensorEventCount,
				trackingState.sensorErrorCount, trackingState.uploadCount, trackingState.pendingUploadCount,
				trackingState.uploadBytes, trackingState.uploadFailureCount, trackingState.storedRecordCount));			
		String fixPrefix = decodeString('\0', 14, 1466).intern();
		int fixState;
		if (trackingState.timeSinceFix > 180000) {
			int next = stepIndex + 121;
			scratchIndex = next % 128;
			if (next % 2 != 0) {
				fixState = 1;
			} else {
				fixState = 0;
			}
		} else {
			fixState = 1;
		}
		propertyBuilder.putString9(fixPrefix + fixState);
		propertyBuilder.putString7(decodeString('\0', 17, 1480).intern()
				+ trackingState.fixAge);
		String movingPrefix = decodeString('\ufb66', 14, 1497).intern();
		int movingState;
		if (trackingState.moving) {
			int next = stepIndex + 77;
			scratchIndex = next % 128;
			if (next % 2 != 0) {
			}
			movingState = 1;
		} else {
			movingState = 0;
		}
		propertyBuilder.putString10(movingPrefix + movingState);
		propertyBuilder.putString12(decodeString('\u1d4b', 23, 1511).intern()
				+ (System.currentTimeMillis() - MobilityService.lastActivityTime));
		propertyBuilder.putString11(decodeString('\u8f9a', 14, 1534).intern()
				+ (trackingState.wifiEnabled ? 1 : 0));
		propertyBuilder.putString13(decodeString('\0', 13, 1548).intern()
				+ MobilityService.restartCount);
		propertyBuilder.putString14(decodeString('\0', 10, 1561).intern() 
				+ trackingState.intervalS);
		propertyBuilder.putRequestCountLine(decodeString('\0', 17, 1571).intern()
				+ trackingState.locationRequestCount);
		propertyBuilder.putString15(decodeString('\0', 27, 1588).intern()
				+ trackingState.lastSpeed);
		propertyBuilder.putString17(decodeString('\0', 23, 1615).intern()
				+ trackingState.maxSpeed);
		propertyBuilder.putString16(decodeString('\u7fc8', 23, 1638).intern()
				+ trackingState.averageSpeed);
		propertyBuilder.putString18(decodeString('\uc21f', 15, 1661).intern()
				+ trackingState.lastFixElapsedNanos / 1000000000);
		propertyBuilder.putString23(decodeString('\0', 16, 1676).intern()
				+ trackingState.lastFixAccuracy);
		propertyBuilder.putString19(decodeString('\0', 18, 1692).intern()
				+ trackingState.lastFixInterval/1000);
		propertyBuilder.putString22(decodeString('\u71f3', 27, 1710).intern()
				+ trackingState.lastFixSatellites);
		propertyBuilder.putString20(decodeString('\u775c', 15, 1737).intern()
				+ trackingState.lastFixDuration);
		propertyBuilder.putString50(String.format(
				decodeString('\u96ed', 414, 1752).intern(), trackingState.stillCount,
				trackingState.motionCount, active, trackingState.vehicleCount,
				trackingState.bicycleCount, trackingState.footCount, trackingState.runningCount,
				trackingState.walkingCount, trackingState.tiltingCount, trackingState.vehicleConfidence,
				trackingState.bicycleConfidence, trackingState.footConfidence, trackingState.stillConfidence,
				trackingState.walkingConfidence, 
				ContextPrefs.getFlag(context) ? decodeString('\0', 10, 2166).intern() : decodeString('\0', 3, 2176).intern(),
				trackingState.lastActivity));
		propertyBuilder.putString91(decodeString('\0', 20, 2179).intern()
				+ trackingState.screenOnCount);
		propertyBuilder.putString92(decodeString('\u35b4', 18, 2199).intern()
				+ trackingState.screenOffCount);
		propertyBuilder.putString93(decodeString('\0', 25, 2217).intern()
				+ trackingState.powerConnectCount);
		propertyBuilder.putString94(decodeString('\ua42c', 24, 2242).intern()
				+ trackingState.powerDisconnectCount);
		propertyBuilder.putString95(decodeString('\u81a8', 23, 2266).intern()
				+ trackingState.headsetPlugCount);
		propertyBuilder.putString96(decodeString('\0', 19, 2289).intern()
				+ trackingState.headsetUnplugCount);
		propertyBuilder.putString97(decodeString('\uf302', 17, 2308).intern()
				+ trackingState.callCount);
		propertyBuilder.putString98(decodeString('\u8ddb', 22, 2325).intern()
				+ trackingState.airplaneModeCount);
		propertyBuilder.putString99(decodeString('\u20e4', 23, 2347).intern()
				+ trackingState.timezoneChangeCount);
		propertyBuilder.putString100(decodeString('\u01cc', 20, 2370).intern()
				+ trackingState.enabled);
		propertyBuilder.putString101(decodeString('\0', 17, 2390).intern()
				+ trackingState.syncState);
		propertyBuilder.putString102("");
		new SimpleDateFormat(decodeString('\0', 20, 2407).intern()).format(new Date());
		propertyBuilder.putString103(decodeString('\ue947', 20, 2427).intern()
				+ trackingState.tripCount
				+ decodeString('\0', 10, 2447).intern()
				+ trackingState.tripDistance
				+ decodeString('\0', 29, 2457).intern()
				+ trackingState.tripStartTime
				+ decodeString('\u92c4', 25, 2486).intern()
				+ trackingState.tripEndTime
				+ decodeString('\0', 21, 2511).intern()
				+ trackingState.tripDuration
				+ decodeString('\uc1d6', 34, 2532).intern()
				+ trackingState.shortTripCount
				+ decodeString('\0', 26, 2566).intern()
				+ trackingState.longTripCount
				+ decodeString('\u4074', 33, 2592).intern()
				+ trackingState.cancelledTripCount
				+ decodeString('\0', 29, 2457).intern()
				+ trackingState.pendingTripCount
				+ decodeString('\uc9f7', 35, 2625).intern()
				+ trackingState.mergedTripCount
				+ decodeString('\0', 21, 2660).intern()
				+ trackingState.tripStartLatitude
				+ decodeString('\ucee3', 19, 2681).intern()
				+ trackingState.tripStartLongitude
				+ decodeString('\0', 20, 2700).intern()
				+ trackingState.tripEndLatitude
				+ decodeString('\0', 25, 2720).intern()
				+ trackingState.tripEndLongitude
				+ decodeString('\uc356', 26, 2745).intern()
				+ trackingState.tripMaxSpeed
				+ decodeString('\u1e06', 26, 2771).intern()
				+ trackingState.tripAverageSpeed
				+ decodeString('\u0d5b', 24, 2797).intern()
				+ trackingState.tripIdleTime
				+ decodeString('\0', 21, 2821).intern()
				+ trackingState.tripStopCount
				+ decodeString('\0', 22, 2842).intern()
				+ trackingState.tripUploadState + sep2);

		DateFormat format = new SimpleDateFormat(decodeString('\0', 21, 2865)
				.intern());
		Date alertDate = new Date(motionDetector.getLastAlertTime());
		propertyBuilder.putString104(mobilityTracker.describe()
				+ decodeString('\u59b9', 23, 2886).intern()
				+ pendingCount + decodeString('\0', 23, 2909).intern()
				+ trackingState.walkEndCount + decodeString('\0', 21, 2932).intern()
				+ trackingState.parkCount + decodeString('\0', 34, 2953).intern()
				+ format.format(alertDate) + sep2);

		propertyBuilder.putString105(mobilityTracker.getDebugText());
		
		String result = "";
		result = result + decodeString('\u2f8a', 18, 2987).intern()
				+ MobilityState.getInstance().getMode() + sep2;
		result = result + decodeString('\0', 36, 3005).intern()
				+ MobilityState.getInstance().getLastUpdate() + sep2;
		result = result + decodeString('\0', 12, 3041).intern()
				+ MobilityState.getInstance().getConfidence() + sep2;
		result = result + decodeString('\0', 13, 3053).intern()
				+ MobilityState.getInstance().getSpeed() + sep2;
		result = result + decodeString('\0', 12, 3066).intern()
				+ MobilityState.getInstance().getState() + sep2;
		result = result + decodeString('\0', 18, 3078).intern()
				+ MobilityState.getInstance().getStateTime() + sep2;
		result = result + decodeString('\0', 32, 3096).intern()
				+ MobilityState.getInstance().getTransitionCount() + sep2;
		result = result + decodeString('\ub45e', 16, 3128).intern()
				+ MobilityState.getInstance().getSource() + sep2;
		result = result + decodeString('\u683d', 22, 3144).intern();
		if (MobilityState.getInstance().getLastLocation() != null) {
			result = result + decodeString('\u6c50', 7, 3166).intern()
					+ MobilityState.getInstance().getLastLocation().getLatitude() + sep2;
			result = result + decodeString('\ud50a', 8, 3173).intern()
					+ MobilityState.getInstance().getLastLocation().getLongitude() + sep2;
			result = result + decodeString('\u720f', 12, 3181).intern()
					+ MobilityState.getInstance().getLastLocation().getAccuracy() + sep2;
			result = result + decodeString('\u4c17', 8, 3193).intern()
					+ MobilityState.getInstance().getLastLocation().getTime() + sep2;
			result = result + decodeString('\0', 12, 3201).intern()
					+ MobilityState.getInstance().getLastLocation().getAltitude() + sep2;
		} else {
			result = result + decodeString('\u6d83', 8, 3213).intern();
		}

		propertyBuilder.putString106(result);
		
		result = decodeString('\u2072', 21, 3221).intern()
				+ Barometer.getCurrentPressure() + sep2;
		result = result + decodeString('\0', 26, 3242).intern()
				+ barometer.getLastReading() + sep2;
		result = result + decodeString('\ue0db', 10, 3268).intern()
				+ Barometer.readingCount + sep2;
		result = result + decodeString('\0', 12, 3278).intern()
				+ Barometer.referencePressure + sep2;

		result = result + sep3;

		result = result + decodeString('\u29d2', 18, 3292).intern()
				+ mobilityTracker.getLastTimestamp() + sep2;
		result = result + decodeString('\0', 26, 3310).intern()
				+ mobilityTracker.getTimeDelta() + sep2;
		result = result + decodeString('\u8d1c', 26, 3336).intern()
				+ MobilityState.getInstance().getDistance() + sep2;
		result = result + decodeString('\ud56b', 20, 3362).intern()
				+ mobilityTracker.isLargeJump() + sep2;
		propertyBuilder
				.putString107(result + decodeString('\u034e', 19, 3382).intern()
						+ mobilityTracker.isSettled() + sep2);

		result = "";
		result = result + decodeString('\0', 5, 3401).intern() 
				+ trackingState.sdkVersion + sep2;
		result = result + decodeString('\0', 6, 3406).intern() 
				+ trackingState.configVersion + sep2;
		result = result + decodeString('\0', 9, 3412).intern() 
				+ extraInfo + sep2;

		PoiRecord record = NetworkStateReader.collectState(context, 
				trackingState.wifiEnabled);
		String str;
		if (record != null) {
			int next = scratchIndex + 33;
			stepIndex = next % 128;
			if (next % 2 == 0) {
			}
			JSONArray array = record.getHead().toJsonArray();
			str = sep2;
			try {
				for (int n = 0; n < array.length(); n++) {
					str = str
							+ array.getJSONObject(n).get(decodeString('\u17e1', 3, 3421).intern())
							+ decodeString('\0', 2, 3424).intern()
							+ array.getJSONObject(n).get(decodeString('\0', 5, 3426).intern())
							+ sep2;
				}
			} catch (JSONException ignored) {
			}
		} else {
			str = sep2;
		}
		result = result + decodeString('\0', 9, 3431).intern() 
				+ str + sep2;

		result = result + decodeString('\ud9a6', 25, 3440).intern() 
				+ activityClassifier.describeActivity() + sep2;
		result = result + decodeString('\ud9a6', 25, 3440).intern() 
				+ activityClassifier.stateKey() + sep2;
		result = result
		+ decodeString('\0', 45, 3465).intern()
		+ activityClassifier
				.encodeRecent()
		+ sep2;
		result = result
		+ decodeString('\0', 45, 3510).intern()
		+ activityClassifier
				.encodeLatest()
		+ sep2;		
		result = result + decodeString('\uf1ce', 22, 3555).intern()
				+ trackingState.lastUploadTime + sep2;
				
		if (Build.VERSION.SDK_INT >= 19) {
			// Set once the accelerometer check ran; the closing line is then left out.
			boolean batchingChecked = false;
			if (sensorHub.flagM) {
				int next = stepIndex + 101;
				scratchIndex = next % 128;
				if (next % 2 != 0) {
				}
				if (sensorManager != null) {
					next = stepIndex + 71;
					scratchIndex = next % 128;
					if (next % 2 != 0) {
					}
					Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
					if (sensor != null) {
						next = stepIndex + 45;
						scratchIndex = next % 128;
						if (next % 2 != 0) {
						}
						if ((sensor.getFifoMaxEventCount() > 0)
								&& (sensor.getFifoReservedEventCount() > 0)) {
							result = result + decodeString('\0', 20, 3577).intern()
									+ trackingState.batchSize + sep2;
							result = result + decodeString('\0', 25, 3597).intern()
									+ trackingState.batchLatency + sep2;
							result = result + decodeString('\u74ca', 11, 3622).intern()
									+ trackingState.batchFlushCount + sep2;
						}
					}
					batchingChecked = true;
				}
			}
			if (!batchingChecked) {
				result = result + decodeString('\0', 38, 3633).intern();
			}
		} else {
			result = result + decodeString('\0', 44, 3671).intern();
			int next = scratchIndex + 99;
			stepIndex = next % 128;
			if (next % 2 == 0) {
			}
		}

		result = result + decodeString('\0', 19, 3715).intern()
				+ trackingState.pendingTripCount + sep2;

		if (trackingState.speedSampleCount > 0) {
			result = result + decodeString('\0', 23, 3734).intern()
					+ (trackingState.speedSum / trackingState.speedSampleCount)
					+ decodeString('\u9a22', 4, 3757).intern();
		}

		result = result + decodeString('\0', 19, 3761).intern()
				+ trackingState.peakSpeed + decodeString('\u9a22', 4, 3757).intern();
		result = result + decodeString('\u4f4d', 19, 3780).intern()
				+ trackingState.lowSpeed + decodeString('\u9a22', 4, 3757).intern();

		result = result + decodeString('\u5338', 23, 3799).intern()
				+ placeTracker.getLabel() + decodeString('\ueed9', 11, 3822).intern();
		result = result + decodeString('\u956a', 14, 3833).intern()
				+ placeTracker.getName() + sep2;
		result = result + placeTracker.getHomeAddress() + sep2;
		result = result + decodeString('\uc358', 16, 3847).intern()
				+ placeTracker.getStatus() + sep2;
		result = result + placeTracker.getWorkAddress() + sep2;

		result = result + decodeString('\u26eb', 22, 3863).intern();
		if (trackingState.anchorLocation != null) {
			result = result + decodeString('\u02ed', 6, 3885).intern()
					+ trackingState.anchorLocation.getLatitude() + sep2;
			result = result + decodeString('\0', 6, 3891).intern()
					+ trackingState.anchorLocation.getLongitude() + sep2;
			result = result + decodeString('\0', 11, 3897).intern()
					+ trackingState.anchorLocation.getAltitude() + sep2;
		}
		result = result + decodeString('\uad19', 34, 3908).intern()
				+ reports.size() + sep2;
		result = result + decodeString('\0', 26, 3942).intern()
				+ trackingState.nearbyPoiCount + sep2;

		result = result + decodeString('\0', 38,3968).intern();
		result = result + decodeString('\0', 10, 4006).intern()
				+ trackingState.wifiNetworkCount + sep2;
		result = result + decodeString('\u2acc', 6, 4016).intern()
				+ trackingState.bluetoothDeviceCount + sep2;
		result = result + decodeString('\u1570', 6, 4022).intern()
				+ trackingState.cellTowerCount + sep2;
		result = result + decodeString('\ue8d1', 6, 4028).intern()
				+ trackingState.knownWifiCount + sep2;
		result = result + decodeString('\u6d02', 13, 4034).intern()
				+ trackingState.knownDeviceCount + sep2;
		result = result + decodeString('\0', 19, 4047).intern()
				+ poiTracker.getSessionId() + sep2;
		result = result + decodeString('\ua808', 13, 4066).intern()
				+ metaStateManager.getState() + sep2;
		
		if (poi != null) {
			result = result + decodeString('\0', 19,4079).intern()
					+ poi.getName() + sep2;
			result = result + decodeString('\u5f19', 19, 4098).intern()
					+ poi.getType() + sep2;
			result = result + decodeString('\0', 20, 4117).intern()
					+ poi.getValue() + sep2;
			int next = scratchIndex + 53;
			stepIndex = next % 128;
			if (next % 2 == 0) {
			}
		}

		propertyBuilder.putString109(result);

		String result3 = "";
		result3 = result3 + decodeString('\0', 13, 4137).intern()
				+ trackingState.lastSpeed + decodeString('\0', 3, 4150).intern();
		result3 = result3 + decodeString('\u7d08', 13, 4153).intern()
				+ (trackingState.lastFixElapsedNanos / 1000000000) + decodeString('\0', 4, 4166).intern();
		result3 = result3 + decodeString('\0', 14, 4170).intern()
				+ trackingState.lastFixAccuracy;
		result3 = result3 + decodeString('\0', 20, 4184).intern()
				+ (trackingState.lastFixInterval / 1000);
		result3 = result3 + decodeString('\u93f3', 21, 4204).intern()
				+ trackingState.lastFixSatellites;
		result3 = result3 + decodeString('\u3921', 11, 4225).intern()
				+ (trackingState.lastFixDuration / 1000);
		result3 = result3 + decodeString('\0', 17, 4236).intern()
				+ MobilityService.eventCounters[0] + decodeString('\u947c', 5, 4253).intern()
				+ MobilityService.eventCounters[1] + decodeString('\0', 5, 4258).intern()
				+ MobilityService.eventCounters[2] + decodeString('\u23fd',4,302).intern()
				+ MobilityService.eventCounters[3] + decodeString('\0', 5, 4263).intern()
				+ MobilityService.eventCounters[4] + decodeString('\u86f6', 5, 4268).intern()
				+ MobilityService.eventCounters[5] + decodeString('\ua06e', 4, 4273).intern()
				+ MobilityService.eventCounters[6] + decodeString('\ubaff', 5, 4277).intern()
				+ MobilityService.eventCounters[7] + decodeString('\ue6a1', 5, 4282).intern()
				+ MobilityService.eventCounters[8] + decodeString('\u36c5', 5, 4287).intern()
				+ MobilityService.eventCounters[9] + decodeString('\0', 5, 4292).intern()
				+ MobilityService.eventCounters[10] + decodeString('\0', 5, 4297).intern()
				+ MobilityService.eventCounters[11] + decodeString('\udf84', 5, 4302).intern()
				+ MobilityService.eventCounters[12] + decodeString('\0', 5, 4307).intern()
				+ MobilityService.eventCounters[13] + decodeString('\0', 5, 4312).intern()
				+ MobilityService.eventCounters[14];
		result3 = result3 + decodeString('\u724e', 11, 4317).intern()
				+ trackingState.sampleRate;
		result3 = result3 + decodeString('\0', 8,4328).intern()
				+ ((System.currentTimeMillis() - MobilityService.startTime) / 1000);

		propertyBuilder.putString61(result3);
		
	}

	// Decodes a string from the static character table.
	private static String decodeString(char mask, int length,
			int offset) {
		int next = stepIndex + 33;
		scratchIndex = next % 128;
		if (next % 2 != 0) {
		}
		char[] buffer = new char[length];
		int index = 0;
		while (true) {
			if (index >= length) {
				break;
			}
			int step = stepIndex + 25;
			scratchIndex = step % 128;
			if (step % 2 != 0) {
				buffer[index] = (char) (charTable[offset / index]
						* (index % key) - mask);
				index += 45;
			} else {
				buffer[index] = (char) (charTable[offset + index]
						^ (index * key) ^ mask);
				index += 1;
			}
		}
		return new String(buffer);
	}

	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
