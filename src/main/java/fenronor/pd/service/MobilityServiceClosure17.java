package fenronor.pd.service;

import fenronor.positioning.internal.ActivityClassifier2;
import fenronor.positioning.internal.ConnectionTracker;
import fenronor.positioning.internal.DeviceState;
import fenronor.positioning.internal.HttpUtil;
import fenronor.positioning.internal.NetworkStateReader;
import fenronor.positioning.internal.PlaceStore;
import fenronor.positioning.internal.PreferenceFlags;
import fenronor.positioning.internal.SessionState;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.util.ServerAddresses;

import android.location.Location;
import android.os.Build;

import java.util.Arrays;

final class MobilityServiceClosure17
  implements DeviceState
{
  private static char[] encodedChars = {};
  private static long decodeKey = -2050590076695578062L;
  private MobilityService service;

  MobilityServiceClosure17(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  @Override
  public final Location getLocation()
  {
    return MobilityService.access$2400().lastKnownLocation;
  }

  @Override
  public final boolean isPaused()
  {
    return MobilityService.access$2400().state == 1;
  }

  @Override
  public final boolean isRunning()
  {
    return MobilityService.access$2400().state == 2;
  }

  @Override
  public final boolean isActive()
  {
    return MobilityService.access$2300().activeCount > 0;
  }

  @Override
  public final boolean isConnected()
  {
    SessionState sessionState = MobilityService.access$2300();
    if (sessionState.connectedCount > 0)
    {
      ConnectionTracker.update(sessionState.connections);
      return true;
    }
    return false;
  }

  @Override
  public final boolean isIdle()
  {
    return MobilityService.access$300(this.service).config.preferences.getBoolean(PlaceStore.decodeString('\000', 26, 14).intern(), false);
  }

  @Override
  public final boolean isOnline()
  {
    return MobilityService.access$300(this.service).config.preferences.getBoolean(PlaceStore.decodeString('\000', 28, 40).intern(), false);
  }

  @Override
  public final boolean isCharging()
  {
    return MobilityService.access$300(this.service).config.preferences.getBoolean(PlaceStore.decodeString('\000', 23, 68).intern(), false);
  }

  @Override
  public final boolean isMoving()
  {
    return MobilityService.access$300(this.service).config.preferences.getBoolean(PlaceStore.decodeString('\000', 21, 91).intern(), false);
  }

  @Override
  public final float getAccuracy()
  {
    double d = 0.0;
    ActivityClassifier2 classifier = MobilityService.access$1300(this.service);
    IActivityClassification.Activity activity = IActivityClassification.Activity.DRIVING;
    if (!classifier.ready)
      return (float)d;
    double[] ds = classifier.probabilities == null ? null : Arrays.copyOf(classifier.probabilities, classifier.probabilities.length);
    if (ds != null)
      d = ds[activity.ordinal()];
    return (float)d;
  }

  @Override
  public final float getSpeed()
  {
    double d = 0.0;
    ActivityClassifier2 classifier = MobilityService.access$1300(this.service);
    IActivityClassification.Activity activity = IActivityClassification.Activity.WALKING;
    if (!classifier.ready)
      return (float)d;
    double[] ds = classifier.probabilities == null ? null : Arrays.copyOf(classifier.probabilities, classifier.probabilities.length);
    if (ds != null)
      d = ds[activity.ordinal()];
    return (float)d;
  }

  @Override
  public final Point getEndPoint()
  {
    return MobilityService.access$300(this.service).config.getEndPoint();
  }

  @Override
  public final Point getStartPoint()
  {
    return MobilityService.access$300(this.service).config.getStartPoint();
  }

  @Override
  public final String buildServerUrl(ServerAddresses paramServerAddresses)
  {
    switch (paramServerAddresses)
    {
    case REPORT:
      return HttpUtil.reportUrl;
    case ENDPOINT:
      return HttpUtil.endpointUrl;
    case API:
      return HttpUtil.apiUrl;
    case KEY:
      return HttpUtil.keyName;
    case TOKEN:
      return HttpUtil.tokenName;
    case COOKIE:
      return HttpUtil.cookieName;
    case DEVICE_ID:
      return HttpUtil.deviceId;
    case SESSION:
      return HttpUtil.sessionId;
    case APP_VERSION:
      return HttpUtil.appVersion;
    case SDK_VERSION:
      return HttpUtil.sdkVersion;
    case LOCALE:
      return HttpUtil.locale;
    case TIME_ZONE:
      return HttpUtil.timeZone;
    case CLIENT_KEY:
      return HttpUtil.clientKey;
    case SERVER:
      return HttpUtil.serverUrl;
    case PACKAGE_NAME:
      return HttpUtil.packageName;
    case AGENT:
      return HttpUtil.agentName;
    default:
      return null;
    }
  }

  @Override
  public final String getProviderName()
  {
    return MobilityService.access$2500();
  }

  @Override
  public final long getTimestamp()
  {
    return MobilityService.access$2400().timestamp;
  }

  @Override
  public final String getCarrierName()
  {
    return MobilityService.access$2400().carrierName;
  }

  @Override
  public final boolean isStale()
  {
    return MobilityService.isStale();
  }

  @Override
  public final boolean isSupported()
  {
    return MobilityService.access$200().supported;
  }

  @Override
  public final String getDeviceModel()
  {
    return NetworkStateReader.readNetworkState(this.service).deviceModel;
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
