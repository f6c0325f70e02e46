package fenronor.pd.service;

import fenronor.pd.internal.GeoLookup;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.metastate.MetaStateEvent;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.EventSource;
import fenronor.pd.service.userstate.LocationStateModel;
import fenronor.pd.service.usersleepdetection.UserSleepDetection;
import fenronor.positioning.internal.*;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's background service: builds the sensing parts, registers their receivers and listeners, answers the
 * actions sent to it and keeps the parking spot that MobilityTracker finds.
 */
public class MobilityService extends Service implements ConfigValue {

	public static final String ACTION_START = "fenronor.pd.service.MobilityService";
	public static final String ACTION_STOP = "fenronor.pd.service.StopMobilityService";
	public static final String ACTION_GET_PARKING = "fenronor.pd.service.GET_PARKING_UPDATE";
	public static final String ACTION_NAVIGATE_TO_CAR = "fenronor.pd.service.NAVIGATE_TO_CAR";
	public static final String ACTION_CLIENT_UPDATE = "fenronor.pd.service.intent.CLIENT_UPDATE";
	public static final String ACTION_SCHEDULE_EVENT = "fenronor.pd.service.intent.SCHEDULE_EVENT";
	public static final String ACTION_META_STATE = "fenronor.pd.service.intent.META_STATE";
	public static final String ACTION_ADD_LOCATION_ALERT = "fenronor.pd.service.intent.ADD_LOCATION_ALERT";
	public static final String PARKING_UPDATE = "fenronor.pd.service.intent.PARKING_UPDATE";
	static final String PREFS = "MobilityPrefs";

	/** State the receivers and listeners share (battery, screen, airplane mode, fixes, sampling statistics). */
	public static final class ServiceState {
		public int batteryStatus = 4, state;
		public boolean charging, batteryBaselineReset, active = true, broadcastFlag, placeTrackingActive = true, debugEnabled,
				accelerometerLogEnabled, samplingRateLogEnabled;
		public long serviceMode, operationMode, batteryFullTime, lastBatteryCheckTime, lastBatteryPercentTime, intervalStartTime,
				dischargeStartTime, lastEventTime, locationUpdateCount, rawLocationUpdateCount, timestamp,
				classificationIntervalMs = 8000, samplingRateSum, samplingRateCount, maxSampleGap;
		public float lastBatteryPercent, dischargeStartPercent, intervalStartPercent, averageDrainRate, minDrainRate = -1,
				maxDrainRate = -1;
		public double lastLatitude = -1000, lastLongitude = -1000;
		public Location lastKnownLocation;
		public String carrierName = "";
	}

	public static Context appContext;
	public static int logFlags, debugFlags, activeFlags, infoLogFlag = 1, debugLogFlag = 2, logMask = 4, motionFlagMask = 8;
	public static int cycleCount, restartCount;
	public static long cycleDuration, startTime, lastTriggerTime, lastActionTime, lastActivityTime;
	public static String currentMode = "", pendingMode = "", lastEvent = "", lastReason = "", lastTrigger = "", lastAction = "";
	public static int[] eventCounters = new int[15];
	static boolean autoTrigger, feedbackSuppressed, toneEnabled, sensitiveMode, lowThresholdDisabled, verboseLogging,
			monitoringPaused, monitoringBlocked;
	static int feedbackMode;
	static String triggerMode = "";

	private static long lastCleanupTime;
	private static MobilityService running;
	private static ServiceState serviceState = new ServiceState();
	private static TrackingState trackingState = new TrackingState();
	private static SensorHub2 sensorHub = new SensorHub2();
	private static MotionDetector motionDetector = new MotionDetector();
	private static final Map<Integer, Float> satelliteSnr = new HashMap<>();
	private static final ArrayList<Location> gpsHistory = new ArrayList<>();

	public dagger.Lazy<LocationDispatcher> locationDispatcher;

	private ServiceDeviceState deviceState;
	private EventTracker eventTracker;
	private UserStateTracker userStateTracker;
	private UserSleepDetection sleepDetection;
	private MetaStateManager metaStateManager;
	private PoiTracker poiTracker;
	private PoiTracker2 poiTracker2;
	private PackageChecker packageChecker;
	private PlaceTracker placeTracker;
	private SignalCoordinator signalCoordinator;
	private ActivityClassificationImpl activityClassifier;
	private MobilityTracker mobilityTracker;
	private LocationAlert locationAlert;
	private GeoFenceAlert geoFenceAlert;
	private LocationManager locationManager;
	private SensorManager sensorManager;
	private WifiManager wifiManager;
	private final List<BroadcastReceiver> receivers = new ArrayList<>();
	private String batteryText = "";

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		running = this;
		startTime = System.currentTimeMillis();
		restartCount++;
		serviceState = new ServiceState();
		sensorHub = new SensorHub2();
		motionDetector = new MotionDetector();
		trackingState = new TrackingState();
		// error reports, also of the settings load below, carry the app's identity
		try {
			PackageInfo app = getPackageManager().getPackageInfo(getPackageName(), 0);
			ErrorReporter.configure(getPackageName(), app.versionName, app.versionCode, Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID), new DeviceId(this).deviceId, startTime, startTime, startTime);
		} catch (PackageManager.NameNotFoundException own) {
			// the service's own package is always installed
		}
		SettingsStore store = SettingsStore.getInstance();
		store.load(this);
		SettingsLoader.loadCoreSettings(trackingState, store);
		SettingsLoader.loadNumericSettings(trackingState, store);
		SettingsLoader.loadExtendedSettings(trackingState, store);
		ConfigLoader.loadState(trackingState, store);
		AnalyticsParamsCodec.loadFromString(trackingState.textEc);
		CrashHandler.init(this, getPackageName());

		Clock clock = new WallClock();
		deviceState = new ServiceDeviceState(this);
		eventTracker = new EventTracker(this, clock, deviceState);
		MobilityComponent.Builder builder = MobilityComponent.builder();
		builder.dependencies = new AppSession(this, new FormattedLogImpl(), eventTracker, deviceState, this, clock);
		new MobilityComponent(builder, (byte) 0).inject(this);

		activityClassifier = new ActivityClassificationImpl();
		mobilityTracker = new MobilityTracker();
		userStateTracker = new UserStateTracker(this, deviceState);
		// asleep: at night, no motion (MotionDetector) for 30 min and the phone not in use; kept with the tracking state.
		// The listener's names are swapped: the sleep level comes to onActiveLevel, 1 to onSleepLevel on waking up;
		// isDeviceIdle asks whether the phone is in use, isScreenOn whether it dozes.
		sleepDetection = new UserSleepDetection(clock, motionDetector, new UserSleepDetection.SleepListener() {
			@Override public void onSleepLevel(float level) { userStateTracker.dispatch(EventSource.AWAKE, level); }
			@Override public void onActiveLevel(float level) { userStateTracker.dispatch(EventSource.SLEEPING, level); }
			@Override public boolean isDeviceIdle() { return serviceState.active; }
			@Override public boolean isScreenOn() {
				return Build.VERSION.SDK_INT >= 23 && ((android.os.PowerManager) getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode();
			}
		});
		sleepDetection.enabled = true;
		if (trackingState.sleepInfo != null) sleepDetection.stateInfo = trackingState.sleepInfo;
		trackingState.sleepInfo = sleepDetection.stateInfo;
		metaStateManager = new MetaStateManager(this, deviceState);
		poiTracker = new PoiTracker(this, GeoLookup.endpointUrl);
		// the user profile: installed packages and POI visits against the downloaded rules, broadcast to the app
		packageChecker = new PackageChecker(this);
		packageChecker.packageFilter = new InstalledPackagesTable(new CacheDatabaseHelper(this, java.util.Collections.<NamedSource>singletonList(new StringDecoder())));
		poiTracker2 = new PoiTracker2(this, clock, poiTracker, packageChecker, deviceState, eventTracker, true, true);
		poiTracker2.matcher.notifyOnChange = true;
		packageChecker.callback = poiTracker2.matcher.listener;
		packageChecker.setEnabled(true);
		placeTracker = new PlaceTracker(this, userStateTracker, new PlaceChangeListener(this), poiTracker2);
		// the POI the user is in becomes a location user state (PoiLocationSource: confidence and POI)
		poiTracker.listeners.add(new PoiTracker.PoiListener() {
			@Override public void onPoiUpdated(POI poi, float weight) { userStateTracker.dispatch(EventSource.POI_ARRIVAL, weight, poi); }
			@Override public void onPoiRemoved(POI poi) { userStateTracker.dispatch(EventSource.POI_DEPARTURE, 0f, poi); }
		});
		signalCoordinator = new SignalCoordinator(this, new EventsDatabaseListener(this));
		locationAlert = new LocationAlert(this);
		geoFenceAlert = new GeoFenceAlert(this);
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		serviceState.carrierName = telephony != null && telephony.getNetworkOperatorName() != null ? telephony.getNetworkOperatorName() : "";
		registerParts();
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SERVICE, "Service created");
	}

	// Registers every receiver and listener in its SensorHub2 slot.
	private void registerParts() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		sensorHub.batteryReceiver = register(new BatteryReceiver(this), false, Intent.ACTION_BATTERY_CHANGED);
		sensorHub.screenReceiver = register(new ScreenStateReceiver(this), false, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
		sensorHub.airplaneReceiver = register(new AirplaneModeReceiver(this), false, Intent.ACTION_AIRPLANE_MODE_CHANGED);
		register(new WifiConnectionReceiver(this), false, WifiManager.NETWORK_STATE_CHANGED_ACTION);
		sensorHub.wifiReceiver = register(new WifiScanReceiver(this), false, WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		register(new HostQueryReceiver(this), true, StringPool.QUERY_ACTION);
		activityClassifier.registerListener(new ActivityClassifierListener(this));
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorHub.sensorListener = new AccelerometerListener(this);
			sensorManager.registerListener(sensorHub.sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		sensorHub.supported = accelerometer != null;
		try {
			GpsStatusListener gpsStatus = new GpsStatusListener(this);
			locationManager.addGpsStatusListener(gpsStatus);
			sensorHub.gpsStatusListener = gpsStatus;
		} catch (RuntimeException refused) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION_MANAGER, "GPS status not available: ", refused);
		}
		sensorHub.gpsListener = new GpsLocationListener(this);
		sensorHub.networkListener = new NetworkLocationListener(this);
		sensorHub.passiveListener = new PassiveLocationListener(this);
		requestUpdates(LocationManager.GPS_PROVIDER, 60000L, sensorHub.gpsListener);
		requestUpdates(LocationManager.NETWORK_PROVIDER, 60000L, sensorHub.networkListener);
		requestUpdates(LocationManager.PASSIVE_PROVIDER, 0L, sensorHub.passiveListener);
	}

	private BroadcastReceiver register(BroadcastReceiver receiver, boolean exported, String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) filter.addAction(action);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		receivers.add(receiver);
		return receiver;
	}

	// Without the permission or the provider the service goes on without its fixes.
	private void requestUpdates(String provider, long minTime, LocationListener listener) {
		try {
			locationManager.requestLocationUpdates(provider, minTime, 0.0F, listener);
		} catch (RuntimeException refused) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION_MANAGER, "No updates from ", provider, refused);
		}
	}

	// Undoes registerParts.
	private void unregisterParts() {
		for (BroadcastReceiver receiver : receivers) unregisterReceiver(receiver);
		receivers.clear();
		if (sensorHub.sensorListener != null) sensorManager.unregisterListener(sensorHub.sensorListener);
		if (sensorHub.gpsStatusListener != null) locationManager.removeGpsStatusListener(sensorHub.gpsStatusListener);
		for (LocationListener listener : new LocationListener[] {sensorHub.gpsListener, sensorHub.networkListener, sensorHub.passiveListener}) {
			if (listener != null) locationManager.removeUpdates(listener);
		}
		sensorHub.sensorListener = null;
		sensorHub.gpsStatusListener = null;
		sensorHub.gpsListener = sensorHub.networkListener = sensorHub.passiveListener = null;
		sensorHub.batteryReceiver = sensorHub.screenReceiver = sensorHub.airplaneReceiver = sensorHub.wifiReceiver = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null && intent.getAction() != null ? intent.getAction() : ACTION_START;
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SERVICE, "Start command ", action,
				intent != null ? StreamUtil.bundleToString(intent.getExtras()) : "");
		lastAction = action;
		lastActionTime = System.currentTimeMillis();
		if (ACTION_STOP.equals(action)) {
			stop();
			return START_NOT_STICKY;
		}
		serviceState.state = 2;
		if (ACTION_START.equals(action)) {
			// started by the app (no ServiceLauncher source): on again after boot; the alarms keep it running
			String source = intent != null ? intent.getStringExtra("source") : null;
			if (source == null) PreferenceFlags.setFlag(getSharedPreferences(PREFS, 0), true);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			if (!"ALARM".equals(source)) KeepAliveAlarmScheduler.scheduleAlarm(this, 60, alarmManager);
			KeepAliveAlarmScheduler.scheduleRepeatingAlarm(this, 300, alarmManager);
			sleepDetection.updateState();
			packageChecker.checkPackages();
		} else if (ACTION_ADD_LOCATION_ALERT.equals(action)) {
			locationAlert.addAlert(intent.getLongExtra("Id", 0L), intent.getDoubleExtra("AlertLatitude", 0.0),
					intent.getDoubleExtra("AlertLongitude", 0.0), intent.getLongExtra("AlertRadius", 0L),
					intent.getBooleanExtra("Enter", true), intent.getBooleanExtra("Exit", true));
		} else if (ACTION_GET_PARKING.equals(action)) {
			sendParkingUpdate(this);
		} else if (ACTION_NAVIGATE_TO_CAR.equals(action)) {
			navigateToCar();
		} else if (ACTION_META_STATE.equals(action)) {
			metaStateManager.reportEvent(MetaStateEvent.REFRESH);
		} else if (ACTION_CLIENT_UPDATE.equals(action) || ACTION_SCHEDULE_EVENT.equals(action)) {
			lastTrigger = action;
			lastTriggerTime = System.currentTimeMillis();
		} else if (UserState.FENRONOR_USER_STATE_CONFIG.equals(action)) {
			UserStateConfig config = (UserStateConfig) intent.getSerializableExtra(UserState.CONFIG_EXTRA);
			if (config != null) {
				userStateTracker.fileStorage.writeActivityConfig(config);
				userStateTracker.fileStorage.writeLocationConfig(config);
				userStateTracker.stateStore.activityThresholds = config.getActivityConfig();
				userStateTracker.stateStore.locationThresholds = config.getLocationConfig();
			}
		} else if (UserState.FENRONOR_GET_CURRENT_USER_STATE.equals(action)) {
			Intent reply = new Intent(UserState.FENRONOR_CURRENT_USER_STATE).setPackage(getPackageName());
			reply.putParcelableArrayListExtra(UserState.USER_STATE_CURRENT, userStateTracker.stateHolder.getAllUserStates());
			sendBroadcast(reply);
		} else if (UserState.FENRONOR_GET_SPECIFIC_CURRENT_USER_STATE.equals(action)) {
			Object type = intent.getSerializableExtra(UserState.USER_STATE_CURRENT_PARAM);
			if (type instanceof UserStateActivityType) {
				userStateTracker.broadcaster.broadcast(new ActivityStateModel(0L, 0f, (UserStateActivityType) type));
			} else if (type instanceof UserStateLocationType) {
				userStateTracker.broadcaster.broadcast(new LocationStateModel(0L, 0f, (UserStateLocationType) type));
			}
		}
		return START_STICKY;
	}

	// StopMobilityService: no more alarms or restarts until the service is started again.
	private void stop() {
		PreferenceFlags.setFlag(getSharedPreferences(PREFS, 0), false);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		for (int code : new int[] {1234567, 1234569}) {
			PendingIntent pending = PendingIntent.getBroadcast(this, code, new Intent(this, AlarmReceiver.class),
					PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			if (pending != null) {
				alarmManager.cancel(pending);
				pending.cancel();
			}
		}
		metaStateManager.alarm.cancelAlarm();
		serviceState.state = 0;
		unregisterParts();
		stopSelf();
	}

	@Override
	public void onDestroy() {
		unregisterParts();
		poiTracker2.release();
		poiTracker.stop();
		LocationReporter.reportLocation(trackingState, mobilityTracker);
		SettingsStore.getInstance().save(this);
		if (running == this) running = null;
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SERVICE, "Service destroyed");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// ---- parking spot ----

	/** The place where the car was parked (extra "type" = "parking") or a routing session stopped ("routing_stop"). */
	public static void reportLocation(Location location) {
		Bundle extras = location.getExtras();
		String type = extras != null ? extras.getString("type") : null;
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, "Reported location ", type, location);
		if ("routing_stop".equals(type) || appContext == null) return;
		appContext.getSharedPreferences(PREFS, 0).edit()
				.putLong("parking_latitude", Double.doubleToLongBits(location.getLatitude()))
				.putLong("parking_longitude", Double.doubleToLongBits(location.getLongitude()))
				.putFloat("parking_accuracy", location.getAccuracy())
				.putLong("parking_time", location.getTime()).commit();
		sendParkingUpdate(appContext);
	}

	// PARKING_UPDATE with the stored spot; Lat/Long -1000 when none is known.
	private static void sendParkingUpdate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
		boolean known = prefs.contains("parking_latitude");
		Intent update = new Intent(PARKING_UPDATE).setPackage(context.getPackageName());
		update.putExtra("Lat", known ? Double.longBitsToDouble(prefs.getLong("parking_latitude", 0L)) : -1000.0);
		update.putExtra("Long", known ? Double.longBitsToDouble(prefs.getLong("parking_longitude", 0L)) : -1000.0);
		update.putExtra("Accuracy", prefs.getFloat("parking_accuracy", 0.0F));
		update.putExtra("Duration", known ? System.currentTimeMillis() - prefs.getLong("parking_time", 0L) : 0L);
		context.sendBroadcast(update);
	}

	// NAVIGATE_TO_CAR: the ways to the parked car, or the message that none is known.
	private void navigateToCar() {
		SharedPreferences prefs = getSharedPreferences(PREFS, 0);
		Intent show = new Intent(this, NoParkingMessage.class);
		if (prefs.contains("parking_latitude")) {
			String at = Double.longBitsToDouble(prefs.getLong("parking_latitude", 0L)) + ","
					+ Double.longBitsToDouble(prefs.getLong("parking_longitude", 0L));
			show = new Intent(this, NavigateActivity.class)
					.putExtra("uri_list", new String[] {"google.navigation:q=" + at + "&mode=w", "geo:" + at + "?q=" + at})
					.putExtra("entries", new String[] {"Walk to my car", "Show my car on the map"})
					.putExtra("actions", new String[] {Intent.ACTION_VIEW, Intent.ACTION_VIEW})
					.putExtra("notes", new String[] {"Walking directions to where the car is parked", "The parking spot on a map"})
					.putExtra("time", prefs.getLong("parking_time", 0L));
		}
		startActivity(show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void reportRoutingEvent(Context context, Location from, Location to) {
		lastEvent = "routing " + from.getLatitude() + "," + from.getLongitude() + " -> " + to.getLatitude() + "," + to.getLongitude();
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, "Routing from ", from, " to ", to);
	}

	public static ArrayList<Location> getGpsHistory() {
		return gpsHistory;
	}

	// ---- state the receivers and listeners share ----

	static Map<Integer, Float> satelliteSnr() {
		return satelliteSnr;
	}

	// Wi-Fi connected (WifiConnectionReceiver), kept with the tracking state.
	static TrackingState trackingState() {
		return trackingState;
	}

	static SensorHub2 sensorHub() {
		return sensorHub;
	}

	static MotionDetector motionDetector() {
		return motionDetector;
	}

	static ServiceState serviceState() {
		return serviceState;
	}

	static String lastLocationProvider() {
		return serviceState.lastKnownLocation != null ? serviceState.lastKnownLocation.getProvider() : "";
	}

	// Adds the time a callback took (started at startNanos) to the service's cycle statistics.
	static void addCycleTime(long startNanos) {
		cycleCount++;
		cycleDuration += (System.nanoTime() - startNanos) / 1000000L;
	}

	static PlaceTracker placeTracker(MobilityService service) {
		return service.placeTracker;
	}

	static void setBatteryText(MobilityService service, String batteryText) {
		service.batteryText = batteryText;
	}

	static String batteryText(MobilityService service) {
		return service.batteryText;
	}

	static UserStateTracker userStateTracker(MobilityService service) {
		return service.userStateTracker;
	}

	// Wi-Fi connected: the name of the network.
	static void updateWifiName(MobilityService service, WifiManager wifiManager) {
		WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
		sensorHub.wifiInfoValid = info != null && info.getSSID() != null;
		sensorHub.wifiName = sensorHub.wifiInfoValid ? info.getSSID() : "";
	}

	static ActivityClassificationImpl activityClassifier(MobilityService service) {
		return service.activityClassifier;
	}

	// A place may have changed: the next Wi-Fi scan keeps its access points.
	static void requestWifiCapture(MobilityService service, String reason) {
		lastReason = reason;
		trackingState.pendingKey = "capture_wifi";
		trackingState.pendingFlag = 1;
		if (service.wifiManager != null) service.wifiManager.startScan();
	}

	// Accelerometer labeling (AccelerometerLabelStore) is not set up by this service: no store, labeling off.
	static AccelerometerLabelStore accelerometerLabelStore(MobilityService service) {
		return null;
	}

	static boolean isLabelingEnabled(MobilityService service) {
		return false;
	}

	static LocationManager locationManager(MobilityService service) {
		return service.locationManager;
	}

	// Events database ready / rotated.
	static void onEventsDatabaseReady(MobilityService service) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, "Events database ready");
	}

	static void onEventsStored(MobilityService service) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.DATABASE, "Events stored");
	}

	static void access$3100(MobilityService service, Intent intent) {
		service.onStartCommand(intent, 0, 0);
	}

	static void access$3400(MobilityService service, Intent intent) {
		service.onStartCommand(intent, 0, 0);
	}

	static void updateMobilityTracker(MobilityService service) {
		updateMobilityTracker(service, 0);
	}

	// Something the sensing depends on changed (4 charging, 5 screen, 6 Wi-Fi, 7 GPS fix, 8 network fix, 11 airplane).
	// The parking tracker then takes the newest fix (a new one on 7 and 8) with the user's activity: driving (which
	// arms it again), still (accelerometer), walking away (classifier) and steps.
	static void updateMobilityTracker(MobilityService service, int reason) {
		if (reason >= 0 && reason < eventCounters.length) eventCounters[reason]++;
		lastEvent = String.valueOf(reason);
		serviceState.lastEventTime = System.currentTimeMillis();
		Location fix = getLastLocation(service);
		String activity = trackingState.lastActivity;
		boolean gps = service.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = service.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		service.mobilityTracker.forceReport = "IN_VEHICLE".equals(activity);
		service.mobilityTracker.update(service, "IN_VEHICLE".equals(activity), sensorHub.supported, trackingState.wifiEnabled, false,
				MotionDetector.isStill() ? 1 : 0, "WALKING".equals(activity) || "RUNNING".equals(activity) ? 1 : 0, motionDetector.stepCount,
				fix != null ? fix.getLatitude() : -1000.0, fix != null ? fix.getLongitude() : -1000.0, fix != null ? fix.getSpeed() : 0.0,
				fix != null ? fix.getAccuracy() / 10.0 : 100.0, fix != null && (reason == 7 || reason == 8) ? 1 : 0,
				fix != null ? fix.getAccuracy() : 1000.0F, false, fix, false, (int) serviceState.lastBatteryPercent, serviceState.active,
				gps ? 1L : 0L, 0.0, gps ? 1 : 0, gps ? 1 : 0,
				fix != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(new java.util.Date(fix.getTime())) : "",
				network ? 1 : 0, network ? 1 : 0, gps ? "gps_active" : "", 0, 0);
	}

	// A new fix from any provider.
	static void onNewLocation(MobilityService service, Location location) {
		serviceState.lastKnownLocation = location;
		serviceState.timestamp = System.currentTimeMillis();
		applyLocation(service, location);
		MobilityState.getInstance().onLocation(location);
		if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
			gpsHistory.add(location);
			while (gpsHistory.size() > 60) gpsHistory.remove(0);
		}
		service.locationDispatcher.get().onLocation(location);
		service.placeTracker.onLocation(location);
		service.placeTracker.checkPlaces(location);
		service.poiTracker.onLocation(location, activityCode(trackingState.lastActivity));
		service.locationAlert.checkAlerts((int) location.getAccuracy(), false, false, location);
	}

	// The user's activity as an activity-recognition code (ActivityRecognitionClient.getEventName): 0 in a vehicle,
	// 1 biking, 2 on foot, 3 still, 4 unknown.
	static int activityCode(String activity) {
		switch (activity) {
			case "IN_VEHICLE": return 0;
			case "CYCLING": return 1;
			case "WALKING": case "RUNNING": return 2;
			case "STILL": return 3;
			default: return 4;
		}
	}

	// The user's activity: the best class of the window just classified (the classifier's listener hears only the
	// classes that changed). The meta-state machines leave an activity on a weak report of it: once another class
	// leads, the last activity's fading is reported first.
	static void onActivityClassified(MobilityService service, float confidence, IActivityClassification.Activity activity) {
		lastActivityTime = System.currentTimeMillis();
		FeatureEncoder window = service.activityClassifier.engine.encoder;
		if (window.windowSize >= 0) {
			IActivityClassification.Activity last = trackingState.lastActivity.isEmpty() ? null : IActivityClassification.Activity.valueOf(trackingState.lastActivity);
			activity = service.activityClassifier.activityByCode.get(window.windowSize);
			confidence = (float) window.amplitudes[window.windowSize];
			if (last != null && last != activity && last.ordinal() < window.amplitudes.length) {
				reportActivity(service, last, (float) window.amplitudes[last.ordinal()]);
			}
		}
		trackingState.lastActivity = activity.name();
		reportActivity(service, activity, confidence);
		updateMobilityTracker(service, 0);
	}

	private static void reportActivity(MobilityService service, IActivityClassification.Activity activity, float confidence) {
		MetaStateEvent event;
		switch (activity) {
			case WALKING: event = MetaStateEvent.WALKING; break;
			case RUNNING: event = MetaStateEvent.RUNNING; break;
			case IN_VEHICLE: event = MetaStateEvent.DRIVING; break;
			case CYCLING: event = MetaStateEvent.CYCLING; break;
			case STILL: event = MetaStateEvent.IDLE; break;
			default: event = MetaStateEvent.UNKNOWN; break;
		}
		service.metaStateManager.reportEvent(event, Float.valueOf(confidence));
	}

	// ---- Wi-Fi session (WifiScanReceiver) ----

	public static TrackingState getTrackingState() {
		return trackingState;
	}

	public static MobilityState getPrimaryState() {
		return MobilityState.getInstance();
	}

	static boolean isPaused(MobilityService service) {
		return serviceState.state == 1;
	}

	static boolean isWifiScanAllowed() {
		return serviceState.state == 2;
	}

	static PlaceTracker getPlaceTracker(MobilityService service) {
		return service.placeTracker;
	}

	// The newer of the last GPS and network fixes.
	static Location getLastLocation(MobilityService service) {
		Location gps = sensorHub.lastLocation, network = sensorHub.lastFix;
		return gps == null || network != null && network.getTime() > gps.getTime() ? network : gps;
	}

	static void applyLocation(MobilityService service, Location location) {
		if (location == null || location == trackingState.lastLocation) return;
		trackingState.prevLocation = trackingState.lastLocation;
		trackingState.lastLocation = location;
	}

	// Keeps the scan with the fix in the report cache.
	static void sendLocationSamples(MobilityService service, List<EncodedEntry> entries, Location location) {
		if (location == null) return;
		LocationReport2 report = new LocationReport2();
		report.location = location;
		report.accuracy = location.getAccuracy();
		report.items = entries;
		report.activities = service.userStateTracker.stateHolder.getActiveActivityTypes();
		report.locationTypes = service.userStateTracker.stateHolder.getActiveLocationTypes();
		service.signalCoordinator.secondSource.insertRecord(report, service.signalCoordinator.dispatcher);
	}

	static void mergeLists(List<String> names, ArrayList<String> into) {
		for (String name : names) {
			if (!into.contains(name)) into.add(name);
		}
	}

	/** Seconds between two "yyyy-MM-dd HH:mm:ssZ" times; 1000000 when either does not parse. */
	static long getElapsedMillis(String from, String to) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
			return (format.parse(to).getTime() - format.parse(from).getTime()) / 1000L;
		} catch (Exception e) {
			return 1000000L;
		}
	}

	// The strongest access point stayed: the place is known by its strongest names until they are gone.
	static void reportSession(MobilityService service, long now, String top3, List<String> topNames, List<CountedName> counts,
			String currentTime, int hitCount, String state) {
		StringBuilder names = new StringBuilder();
		for (String name : topNames) names.append(names.length() > 0 ? "|" : "").append(name);
		trackingState.knownNames = names.toString();
		trackingState.cachedKeys = top3;
		trackingState.cachedCounts = EventCodec.getInstance().pickBest(counts).counts;
		trackingState.state = StringPool.pausedState;
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.STATE, "Stationary since ", trackingState.previousTime,
				" until ", currentTime, " hits ", hitCount, " was ", state, " top ", top3);
	}

	static void resetScanState(MobilityService service) {
		trackingState.hitCount = 0;
		trackingState.previousKey = trackingState.previousTime = trackingState.firstSeenTime = "";
	}

	// None of the known access points is seen any more: a new session starts at this one.
	static void handleRepeatScan(MobilityService service, long now, ScanResult strongest, String currentTime) {
		trackingState.previousKey = strongest.SSID + " " + strongest.BSSID;
		trackingState.previousTime = trackingState.firstSeenTime = currentTime;
		trackingState.hitCount = 0;
		trackingState.knownNames = "";
		trackingState.state = StringPool.activeState;
	}

	// ---- device facts (ServiceDeviceState) ----

	static boolean isCharging() {
		Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}

	static boolean isStale() {
		Location last = serviceState.lastKnownLocation;
		return last == null || System.currentTimeMillis() - last.getTime() > 600000L;
	}

	static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	static String getRegion() {
		return Build.MODEL;
	}

	// ---- settings and counters used across the SDK ----

	public static boolean isAutoTriggerEnabled() { return autoTrigger; }
	public static String getTriggerMode() { return triggerMode; }
	public static int getFeedbackMode() { return feedbackMode; }
	public static boolean isFeedbackSuppressed() { return feedbackSuppressed; }
	public static boolean isToneEnabled() { return toneEnabled; }
	public static boolean isSensitiveMode() { return sensitiveMode; }
	public static boolean isLowThresholdDisabled() { return lowThresholdDisabled; }
	public static boolean isVerboseLogging() { return verboseLogging; }
	public static boolean isMonitoringPaused() { return monitoringPaused; }
	public static boolean isMonitoringBlocked() { return monitoringBlocked; }

	/** Sustained motion started a session (MotionDetector). */
	public static void onMotionTriggered() {
		lastTrigger = Constants.TRIGGER_MODE;
		lastTriggerTime = System.currentTimeMillis();
	}

	public static void sendFeedback(Context context, int code) {
		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.MOTION, "Feedback ", code);
	}

	public static void onAlertSent() {
		lastEvent = "location alert";
	}

	public static void onGeoFencesCleared() {
		lastEvent = "geofences cleared";
	}

	public static long getLastCleanupTime() {
		return lastCleanupTime;
	}

	public static void setLastCleanupTime(long time) {
		lastCleanupTime = time;
	}

	/** The events tables were made anew: the daily rotation starts again. */
	public static void onDatabaseUpgrade() {
		lastCleanupTime = 0L;
	}

	public static String getStatusSummary() {
		return "state " + serviceState.state + ", charging " + serviceState.charging + ", screen on " + serviceState.active
				+ ", airplane mode " + serviceState.broadcastFlag + ", battery " + serviceState.lastBatteryPercent + "%";
	}

	public static String getStatusText() {
		return running != null ? running.mobilityTracker.getStatusText() : "";
	}

	/** Boxes written as "lat,lon;lat,lon", one after another. */
	public static List<BoundingBox> parseHistory(String text) {
		List<BoundingBox> boxes = new ArrayList<>();
		String[] corners = text.isEmpty() ? new String[0] : text.split(";");
		for (int i = 0; i + 1 < corners.length; i += 2) {
			String[] a = corners[i].split(","), b = corners[i + 1].split(",");
			BoundingBox box = new BoundingBox();
			box.corner1 = new Point(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
			box.corner2 = new Point(Double.parseDouble(b[0]), Double.parseDouble(b[1]));
			boxes.add(box);
		}
		return boxes;
	}

	// ---- SettingsStore writers (LocationReporter) ----

	public static void putValue(String key, Object value) {
		SettingsStore.getInstance().properties.setProperty(key, String.valueOf(value));
	}

	public static void putLong(String key, long value) {
		putValue(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		putValue(key, value);
	}

	public static void putObject(String key, Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			putValue(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
		} catch (java.io.IOException e) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Not stored: ", key, e);
		}
	}

	// ---- ConfigValue: limits of the track-point store and its uploads ----

	@Override
	public int getScanIntervalSeconds() {
		return 60;
	}

	@Override
	public int readSecond() {
		return 500;
	}

	@Override
	public int getMaxTrackPoints() {
		return 5000;
	}

	@Override
	public int getMaxScansPerTrackPoint() {
		return 3;
	}
}
