/*
 * Keeps one listener queue per location, GPS-status and sensor source, and exposes each through a
 * static package accessor used by the Add and Remove callables. The constructor fetches the sensor
 * and location system services and builds one SensorReadingMap and one SourceContext that every
 * relay and provider shares. It then creates six queues up front, each joining a provider, a relay
 * or dispatcher, and a reducer. The activity-detection and activity-recognition queues start null,
 * and their Add callables build and store them on first use. runAndAwait lets a caller run a
 * FutureTask on the main thread and block for its Boolean result.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.concurrent.FutureTask;

public final class ProviderHub {
  /**
   * Shared readings map. The same instance goes into SourceContext, and each relay and dispatcher
   * built here or in the lazy Add callables receives it through sourceContext.settings.
   */
  public SensorReadingMap settings;
  /**
   * Bundle of the Context, the LocationManager, this hub, the SensorManager and settings. The lazy
   * Add callables read it through getSourceContext to build their providers.
   */
  SourceContext sourceContext;
  PendingItemQueue<GpsStatus.Listener> statusListeners;
  /**
   * Null until AddActivityDetectionListener creates it, so code reading it through
   * getActivityDetectionListeners must handle null, as that callable does.
   */
  PendingItemQueue<DetectionListener> activityDetectionListeners;
  PendingItemQueue<LocationListener> gpsListeners;
  /**
   * Likewise null until AddActivityRecognitionListener builds it with a MinTimeReducer.
   */
  PendingItemQueue<SampleListener> activityRecognitionListeners;
  PendingItemQueue<LocationListener> passiveListeners;
  PendingItemQueue<SensorEventListener> pressureListeners;
  PendingItemQueue<LocationListener> networkListeners;
  PendingItemQueue<SensorEventListener> accelerometerListeners;
  /**
   * Both managers are fetched once in the constructor and reach providers only through
   * sourceContext.
   */
  private LocationManager locationManager;
  private SensorManager sensorManager;

  public ProviderHub(Context context) {
    // The strings are the Context service names for the sensor and location managers; interning a
    // literal yields the same literal.
    this.sensorManager = (SensorManager) context.getSystemService("sensor".intern());
    this.locationManager = (LocationManager) context.getSystemService("location".intern());
    this.settings = new SensorReadingMap();
    // Built before any queue because each relay and provider below reads its fields. Passing this
    // puts the hub in sourceContext.hub, which AddActivityDetectionListener later hands to
    // SensorSamplingProvider.
    this.sourceContext = new SourceContext(context, this.locationManager, this, this.sensorManager, this.settings);
    // Each queue is wired the same way: the relay is made first, the provider takes it as its last
    // constructor argument, and the queue gets both plus a reducer.
    GpsLocationRelay locDispatcher2 = new GpsLocationRelay(this.sourceContext.settings);
    GpsLocationProvider locProvider1 = new GpsLocationProvider(this.sourceContext.context, this.sourceContext.locationManager, locDispatcher2);
    // The GPS, network and passive location queues all use MinMaxReducer; GPS status and pressure
    // use IdentityReducer, and the accelerometer queue uses ReadingSelector.
    this.gpsListeners = new PendingItemQueue<>(locProvider1, locDispatcher2, new MinMaxReducer());
    LocationRelay locRelay2 = new LocationRelay(this.sourceContext.settings);
    NetworkLocationProvider locProvider2 = new NetworkLocationProvider(this.sourceContext.context, this.sourceContext.locationManager, locRelay2);
    this.networkListeners = new PendingItemQueue<>(locProvider2, locRelay2, new MinMaxReducer());
    GpsStatusDispatcher status = new GpsStatusDispatcher(this.sourceContext.settings);
    GpsProvider gpsProvider = new GpsProvider(this.sourceContext.context, this.sourceContext.locationManager, status);
    this.statusListeners = new PendingItemQueue<>(gpsProvider, status, new IdentityReducer());
    MotionDispatcher motion = new MotionDispatcher(this.sourceContext.settings);
    // Unlike the location queues, the two sensor queues get the SensorManager rather than the
    // Context and LocationManager.
    SensorAvailabilityChecker motionSource = new SensorAvailabilityChecker(this.sourceContext.sensorManager, motion);
    this.accelerometerListeners = new PendingItemQueue<>(motionSource, motion, new ReadingSelector());
    ProviderLocationRelay locRelay1 = new ProviderLocationRelay(this.sourceContext.settings);
    PassiveLocationProvider locProvider = new PassiveLocationProvider(this.sourceContext.context, this.sourceContext.locationManager, locRelay1);
    this.passiveListeners = new PendingItemQueue<>(locProvider, locRelay1, new MinMaxReducer());
    PressureDispatcher pressure = new PressureDispatcher(this.sourceContext.settings);
    SensorDescriptor pressureSource = new SensorDescriptor(this.sourceContext.sensorManager, pressure);
    this.pressureListeners = new PendingItemQueue<>(pressureSource, pressure, new IdentityReducer());
  }

  /**
   * Posts the task to the main thread through StreamUtil.runOnMainThread, then blocks the calling
   * thread in get until the task has finished.
   */
  public final boolean runAndAwait(final FutureTask<Boolean> runnable) {
    StreamUtil.runOnMainThread(new Runnable() {
      @Override
      public final void run() {
        runnable.run();
      }
    });
    boolean result;
    try {
      // get rethrows a failure inside the task wrapped in ExecutionException, and throws
      // InterruptedException if this thread is interrupted. A null Boolean fails on booleanValue,
      // and each of these cases lands in the catch.
      result = runnable.get().booleanValue();
    } catch (Exception e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Could not run the task on the main thread: ".intern(), e);
      // Any failure is logged once and reported as false, so callers cannot tell a task that
      // returned false from one that failed.
      return false;
    }
    int step = stateA + 99;
    stateB = step % 128;
    switch (step % 2 == 0 ? 96 : 44) {
      case 96:
        {
          ((ProviderHub) null).superHashCode();
          break;
        }
      default:
        break;
    }
    return result;
  }

  // Accessors used by the callables that add and remove listeners.
  static SourceContext getSourceContext(ProviderHub provider) {
    int step = stateB + 99;
    stateA = step % 128;
    if (step % 2 != 0) {}
    // Read by AddActivityDetectionListener and AddActivityRecognitionListener to reach the
    // context, hub and settings when they build their queues.
    SourceContext sourceContext = provider.sourceContext;
    int nextStep = stateB + 15;
    stateA = nextStep % 128;
    switch (nextStep % 2 != 0 ? 12 : 57) {
      case 12:
        {
          ((ProviderHub) null).superHashCode();
          break;
        }
      default:
        break;
    }
    return sourceContext;
  }

  /**
   * The GPS queue is set in the constructor, so this getter returns a queue once the hub exists.
   * AddGpsLocationListener and RemoveGpsLocationListener both go through it.
   */
  static PendingItemQueue getGpsLocationListeners(ProviderHub provider) {
    int step = stateB + 7;
    stateA = step % 128;
    if (step % 2 != 0) {}
    PendingItemQueue<LocationListener> gpsListeners = provider.gpsListeners;
    int nextStep = stateA + 7;
    stateB = nextStep % 128;
    if (nextStep % 2 == 0) {}
    return gpsListeners;
  }

  /**
   * Returns null until setActivityRecognitionListeners has stored a queue;
   * AddActivityRecognitionListener uses that null to decide when to build one.
   */
  static PendingItemQueue getActivityRecognitionListeners(ProviderHub provider) {
    int step = stateA + 123;
    stateB = step % 128;
    PendingItemQueue<SampleListener> activityRecognitionListeners;
    switch (step % 2 == 0 ? 47 : 87) {
      case 87:
        activityRecognitionListeners = provider.activityRecognitionListeners;
        break;
      default:
        {
          activityRecognitionListeners = provider.activityRecognitionListeners;
          int length = ((Object[]) null).length;
          break;
        }
    }
    return activityRecognitionListeners;
  }

  /**
   * Stores the queue on the given hub and returns the same queue, letting a caller assign it and
   * keep using it in one expression.
   */
  static PendingItemQueue setActivityDetectionListeners(ProviderHub provider, PendingItemQueue registry) {
    int step = stateB + 53;
    stateA = step % 128;
    switch (step % 2 != 0 ? 37 : 28) {
      case 37:
        {
          provider.activityDetectionListeners = registry;
          int quotient = 62 / 0;
          break;
        }
      default:
        provider.activityDetectionListeners = registry;
        break;
    }
    return registry;
  }

  /**
   * Null on a fresh hub. A non-null result means AddActivityDetectionListener has already stored
   * the queue through setActivityDetectionListeners.
   */
  static PendingItemQueue getActivityDetectionListeners(ProviderHub provider) {
    int step = stateA + 17;
    stateB = step % 128;
    if (step % 2 == 0) {}
    PendingItemQueue<DetectionListener> activityDetectionListeners = provider.activityDetectionListeners;
    int nextStep = stateB + 125;
    stateA = nextStep % 128;
    switch (nextStep % 2 != 0 ? 11 : 55) {
      case 55:
        break;
      default:
        {
          ((ProviderHub) null).superHashCode();
          break;
        }
    }
    return activityDetectionListeners;
  }

  /**
   * Counterpart of setActivityDetectionListeners for the activity-recognition queue; it also
   * returns its argument.
   */
  static PendingItemQueue setActivityRecognitionListeners(ProviderHub provider, PendingItemQueue registry) {
    int step = stateB + 21;
    stateA = step % 128;
    switch (step % 2 != 0 ? 1 : 0) {
      case 1:
        {
          provider.activityRecognitionListeners = registry;
          ((ProviderHub) null).superHashCode();
          break;
        }
      default:
        provider.activityRecognitionListeners = registry;
        break;
    }
    return registry;
  }

  /**
   * Gives the network queue, created in the constructor with MinMaxReducer, to
   * AddNetworkLocationListener and RemoveNetworkLocationListener.
   */
  static PendingItemQueue getNetworkLocationListeners(ProviderHub provider) {
    int step = stateB + 83;
    stateA = step % 128;
    PendingItemQueue<LocationListener> networkListeners;
    switch (step % 2 != 0 ? 62 : 12) {
      case 12:
        networkListeners = provider.networkListeners;
        break;
      default:
        {
          networkListeners = provider.networkListeners;
          int quotient = 13 / 0;
          break;
        }
    }
    int nextStep = stateB + 69;
    stateA = nextStep % 128;
    switch (nextStep % 2 != 0 ? 0 : 1) {
      case 1:
        break;
      default:
        {
          int quotient = 15 / 0;
          break;
        }
    }
    return networkListeners;
  }

  /**
   * Gives the GPS status queue, whose entries are added with NeverEqual keys, to the status Add
   * and Remove callables.
   */
  static PendingItemQueue getGpsStatusListeners(ProviderHub provider) {
    int step = stateA + 115;
    stateB = step % 128;
    PendingItemQueue<GpsStatus.Listener> statusListeners;
    switch (step % 2 == 0 ? 40 : 72) {
      case 40:
        {
          statusListeners = provider.statusListeners;
          ((ProviderHub) null).superHashCode();
          break;
        }
      default:
        statusListeners = provider.statusListeners;
        break;
    }
    return statusListeners;
  }

  /**
   * Gives the pressure queue, created with IdentityReducer, to AddPressureListener and
   * RemovePressureListener.
   */
  static PendingItemQueue getPressureListeners(ProviderHub provider) {
    int step = stateA + 113;
    stateB = step % 128;
    if (step % 2 == 0) {}
    PendingItemQueue<SensorEventListener> pressureListeners = provider.pressureListeners;
    int nextStep = stateB + 79;
    stateA = nextStep % 128;
    switch (nextStep % 2 != 0 ? 1 : 0) {
      case 1:
        {
          int quotient = 17 / 0;
          break;
        }
      default:
        break;
    }
    return pressureListeners;
  }

  /**
   * Gives the accelerometer queue, whose entries are keyed by period and latency IntPairs, to the
   * accelerometer Add and Remove callables.
   */
  static PendingItemQueue getAccelerometerListeners(ProviderHub provider) {
    int step = stateA + 69;
    stateB = step % 128;
    if (step % 2 == 0) {}
    PendingItemQueue<SensorEventListener> accelerometerListeners = provider.accelerometerListeners;
    int nextStep = stateA + 111;
    stateB = nextStep % 128;
    switch (nextStep % 2 == 0 ? 39 : 1) {
      case 39:
        {
          int length = ((Object[]) null).length;
          break;
        }
      default:
        break;
    }
    return accelerometerListeners;
  }

  /**
   * Gives the passive location queue, created with MinMaxReducer, to the passive Add and Remove
   * callables.
   */
  static PendingItemQueue getPassiveLocationListeners(ProviderHub provider) {
    int step = stateA + 73;
    stateB = step % 128;
    if (step % 2 == 0) {}
    PendingItemQueue<LocationListener> passiveListeners = provider.passiveListeners;
    int nextStep = stateA + 5;
    stateB = nextStep % 128;
    switch (nextStep % 2 == 0 ? 98 : 33) {
      case 98:
        {
          ((ProviderHub) null).superHashCode();
          break;
        }
      default:
        break;
    }
    return passiveListeners;
  }

  static int stateB = 1;
  static int stateA = 0;
  private static int decodeKey;
  private static boolean useCharInput;
  private static boolean useByteInput;
  private static char[] decodeTable;

  static {
    decodeKey = 255;
    useCharInput = true;
    useByteInput = true;
    decodeTable = new char[0];
  }

  // Decodes an obfuscated string by looking each input value up in the static table.
  private static String decodeString(int[] encodedInts, String encodedText, int offset, String byteText) {
    try {
      int index = 0;
      Object byteSource;
      switch (byteText != null ? 0 : 1) {
        case 1:
          byteSource = byteText;
          break;
        default:
          {
            int step = stateB + 49;
            stateA = step % 128;
            if (step % 2 != 0) {}
            byteSource = byteText.getBytes("");
            break;
          }
      }
      byte[] encodedBytes = (byte[]) byteSource;
      Object charSource;
      switch (encodedText != null ? 51 : 52) {
        case 52:
          charSource = encodedText;
          break;
        default:
          charSource = encodedText.toCharArray();
          break;
      }
      char[] encodedChars = (char[]) charSource;
      char[] table = decodeTable;
      int key = decodeKey;
      String decoded;
      switch (useByteInput ? 3 : 37) {
        case 37:
          {
            if (useCharInput) {
              int length = encodedChars.length;
              char[] decodedChars = new char[length];
              while (true) {
                switch (index < length ? 31 : 3) {
                  case 3:
                    decoded = new String(decodedChars);
                    return decoded;
                  default:
                    {
                      int step = stateA + 33;
                      stateB = step % 128;
                      if (step % 2 == 0) {}
                      decodedChars[index] = (char) (table[encodedChars[length - 1 - index] - offset] - key);
                      index++;
                      continue;
                    }
                }
              }
            }
            int length = encodedInts.length;
            char[] decodedChars = new char[length];
            int j = 0;
            while (true) {
              switch (j < length ? 0 : 1) {
                case 1:
                  decoded = new String(decodedChars);
                  return decoded;
                default:
                  {
                    int step = stateB + 107;
                    stateA = step % 128;
                    switch (step % 2 != 0 ? 16 : 53) {
                      case 53:
                        decodedChars[j] = (char) (table[encodedInts[length - 1 - j] - offset] - key);
                        j++;
                        continue;
                      default:
                        decodedChars[j] = (char) (table[encodedInts[length + 0 >>> j] >> offset] >>> key);
                        j += 43;
                        continue;
                    }
                  }
              }
            }
          }
        default:
          {
            int step = stateB + 11;
            stateA = step % 128;
            int length;
            char[] decodedChars;
            switch (step % 2 != 0 ? 1 : 0) {
              case 1:
                length = encodedBytes.length;
                decodedChars = new char[length];
                break;
              default:
                length = encodedBytes.length;
                decodedChars = new char[length];
                break;
            }
            int k = 0;
            while (true) {
              switch (k < length ? 91 : 55) {
                case 91:
                  decodedChars[k] = (char) (table[encodedBytes[length - 1 - k] + offset] - key);
                  k++;
                  continue;
                default:
                  decoded = new String(decodedChars);
                  return decoded;
              }
            }
          }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Throws any Throwable, checked or not, without declaring it, because the cast to T is unchecked
   * and erased. The RuntimeException return type lets a caller write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Calls Object.hashCode for this hub.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
