package fenronor.pd.service;

import fenronor.positioning.internal.ActivityClassificationImpl;
import fenronor.positioning.internal.AnalyticsParamsCodec;
import fenronor.positioning.internal.DeviceState;
import fenronor.pd.internal.GeoLookup;
import fenronor.positioning.internal.NetworkStateReader;
import fenronor.positioning.internal.PlaceStore;
import fenronor.positioning.internal.PreferenceFlags;
import fenronor.positioning.internal.MotionDetector;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.util.ServerAddresses;

import android.location.Location;
import android.os.Build;

import java.util.Arrays;

final class ServiceDeviceState
  implements DeviceState
{
  private static char[] encodedChars = {
      '\u004d', '\u7a5d', '\uf406', '\u6eff', '\ue8a4', '\u6293', '\udd58', '\u5727', '\ud1c0',
      '\u4bb0', '\uc591', '\u4040', '\uba2b'
  };
  private static long decodeKey = -2050590076695578062L;
  private MobilityService service;

  ServiceDeviceState(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  @Override
  public final Location getLocation()
  {
    return MobilityService.serviceState().lastKnownLocation;
  }

  @Override
  public final boolean isPaused()
  {
    return MobilityService.serviceState().state == 1;
  }

  @Override
  public final boolean isRunning()
  {
    return MobilityService.serviceState().state == 2;
  }

  @Override
  public final boolean isActive()
  {
    return MobilityService.motionDetector().moving > 0;
  }

  @Override
  public final boolean isConnected()
  {
    MotionDetector sessionState = MobilityService.motionDetector();
    if (sessionState.level > 0)
    {
      AnalyticsParamsCodec.incrementCounter(sessionState.category);
      return true;
    }
    return false;
  }

  @Override
  public final boolean isIdle()
  {
    return MobilityService.placeTracker(this.service).prefs.prefs.getBoolean(PlaceStore.decodeString('\000', 26, 14).intern(), false);
  }

  @Override
  public final boolean isOnline()
  {
    return MobilityService.placeTracker(this.service).prefs.prefs.getBoolean(PlaceStore.decodeString('\000', 28, 40).intern(), false);
  }

  @Override
  public final boolean isCharging()
  {
    return MobilityService.placeTracker(this.service).prefs.prefs.getBoolean(PlaceStore.decodeString('\000', 23, 68).intern(), false);
  }

  @Override
  public final boolean isMoving()
  {
    return MobilityService.placeTracker(this.service).prefs.prefs.getBoolean(PlaceStore.decodeString('\000', 21, 91).intern(), false);
  }

  @Override
  public final float getAccuracy()
  {
    double d = 0.0;
    ActivityClassificationImpl classifier = MobilityService.activityClassifier(this.service);
    IActivityClassification.Activity activity = IActivityClassification.Activity.DRIVING;
    if (!classifier.started)
      return (float)d;
    double[] ds = classifier.recentValues == null ? null : Arrays.copyOf(classifier.recentValues, classifier.recentValues.length);
    if (ds != null)
      d = ds[activity.ordinal()];
    return (float)d;
  }

  @Override
  public final float getSpeed()
  {
    double d = 0.0;
    ActivityClassificationImpl classifier = MobilityService.activityClassifier(this.service);
    IActivityClassification.Activity activity = IActivityClassification.Activity.WALKING;
    if (!classifier.started)
      return (float)d;
    double[] ds = classifier.recentValues == null ? null : Arrays.copyOf(classifier.recentValues, classifier.recentValues.length);
    if (ds != null)
      d = ds[activity.ordinal()];
    return (float)d;
  }

  @Override
  public final Point getEndPoint()
  {
    return MobilityService.placeTracker(this.service).prefs.getLastPoint();
  }

  @Override
  public final Point getStartPoint()
  {
    return MobilityService.placeTracker(this.service).prefs.getFirstPoint();
  }

  @Override
  public final String buildServerUrl(ServerAddresses paramServerAddresses)
  {
    switch (paramServerAddresses)
    {
    case REPORT:
      return GeoLookup.reportUrl;
    case ENDPOINT:
      return GeoLookup.endpointUrl;
    case API:
      return GeoLookup.apiUrl;
    case KEY:
      return GeoLookup.accountId;
    case TOKEN:
      return GeoLookup.tokenName;
    case COOKIE:
      return GeoLookup.cookieName;
    case DEVICE_ID:
      return GeoLookup.deviceId;
    case SESSION:
      return GeoLookup.sessionId;
    case APP_VERSION:
      return GeoLookup.appVersion;
    case SDK_VERSION:
      return GeoLookup.sdkVersion;
    case LOCALE:
      return GeoLookup.locale;
    case TIME_ZONE:
      return GeoLookup.timeZone;
    case CLIENT_KEY:
      return GeoLookup.clientKey;
    case SERVER:
      return GeoLookup.serverUrl;
    case PACKAGE_NAME:
      return GeoLookup.packageName;
    case AGENT:
      return GeoLookup.agentName;
    case LOG_UPLOAD:
    case HTTPS_PROVIDER:
    case LOCAL_PROVIDER:
      return GeoLookup.apiUrl;
    default:
      return null;
    }
  }

  @Override
  public final String getProviderName()
  {
    return MobilityService.lastLocationProvider();
  }

  @Override
  public final long getTimestamp()
  {
    return MobilityService.serviceState().timestamp;
  }

  @Override
  public final String getCarrierName()
  {
    return MobilityService.serviceState().carrierName;
  }

  @Override
  public final boolean isStale()
  {
    return MobilityService.isStale();
  }

  @Override
  public final boolean isSupported()
  {
    return MobilityService.sensorHub().supported;
  }

  @Override
  public final String getDeviceModel()
  {
    return NetworkStateReader.readNetworkState(this.service).name;
  }

  @Override
  public final String getVersion()
  {
    return MobilityService.getVersion();
  }

  @Override
  public final String getRegion()
  {
    return MobilityService.getRegion();
  }

  @Override
  public final String getCountry()
  {
    return Build.MANUFACTURER;
  }

  @Override
  public final boolean isValid()
  {
    return PreferenceFlags.readEnabledFlag(this.service.getSharedPreferences(decodeString(13, '\000', 0).intern(), 0));
  }

  // Decodes an obfuscated string by XOR-ing the stored chars with the key, the index and the mask char
  private static String decodeString(int paramInt1, char paramChar, int paramInt2)
  {
    char[] decoded = new char[paramInt1];
    int i = 0;
    while (i < paramInt1)
    {
      decoded[i] = (char)(int)(encodedChars[(paramInt2 + i)] ^ i * decodeKey ^ paramChar);
      i++;
    }
    return new String(decoded);
  }
}
