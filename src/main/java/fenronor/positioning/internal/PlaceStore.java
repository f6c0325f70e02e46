package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.reversegeocoding.GeoAddress;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Interface to the underlying storage
 */
public final class PlaceStore {

  // Counters driving the branch guards: evenCounter always stays even, oddCounter always stays odd.
  static int evenCounter = 0;
  static int oddCounter = 1;

  private PlaceStore(final Context context) {
    this.context = context;
    prefs = context.getSharedPreferences(decodeString('\ud50c', 14, 0).intern(), Context.MODE_PRIVATE);
  }

  public static synchronized PlaceStore getInstance(Context context) {
    if (PlaceStore.instance == null) {
      PlaceStore.instance = new PlaceStore(context);
      int guard = oddCounter + 29;
      evenCounter = guard % 128;
      switch (guard % 2 != 0 ? 91 : 36) {
        default:
          break;
      }
    }
    PlaceStore placeStore = PlaceStore.instance;
    int guard = evenCounter + 97;
    oddCounter = guard % 128;
    switch (guard % 2 == 0 ? 1 : 0) {
      case 1: {
        int trap = ((Object[]) null).length;
        break;
      }
      default:
        break;
    }
    return placeStore;
  }

  public boolean enabled = false;

  private Context context;

  public SharedPreferences prefs;

  private Point lastPoint;

  private Point firstPoint;

  private LocationFetchTask geocodeTask;

  private LocationFetchTask secondaryGeocodeTask;

  GeoAddress homeAddress;

  GeoAddress workAddress;

  public final void setActive(final boolean active) {
    int guard = oddCounter + 63;
    evenCounter = guard % 128;
    switch (guard % 2 != 0 ? 12 : 73) {
      case 12: {
        prefs.edit().putBoolean(decodeString('\0', 10, 123).intern(), active).commit();
        break;
      }
      default: {
        prefs.edit().putBoolean(decodeString('\0', 23, 68).intern(), active).commit();
        break;
      }
    }
  }

  public final void setSyncEnabled(final boolean active) {
    int guard = evenCounter + 49;
    oddCounter = guard % 128;
    switch (guard % 2 == 0 ? 89 : 99) {
      case 89: {
        prefs.edit().putBoolean(decodeString('\0', 111, 22).intern(), active).commit();
        break;
      }
      default: {
        prefs.edit().putBoolean(decodeString('\0', 28, 40).intern(), active).commit();
        break;
      }
    }
  }

  public final void setTrackingEnabled(final boolean enabled) {
    int guard = evenCounter + 69;
    oddCounter = guard % 128;
    if (guard % 2 == 0) {}
    prefs.edit().putBoolean(decodeString('\u21d2', 33, 126).intern(), enabled).commit();
    int exitGuard = evenCounter + 27;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
  }

  public final void setNotified(final boolean active) {
    int guard = evenCounter + 113;
    oddCounter = guard % 128;
    switch (guard % 2 == 0 ? 86 : 78) {
      case 86: {
        prefs.edit().putBoolean(decodeString('\0', 5, 121).intern(), active).commit();
        break;
      }
      default: {
        prefs.edit().putBoolean(decodeString('\0', 26, 14).intern(), active).commit();
        break;
      }
    }
    int exitGuard = evenCounter + 121;
    oddCounter = exitGuard % 128;
    switch (exitGuard % 2 == 0 ? 20 : 28) {
      case 20: {
        ((PlaceStore) null).superHashCode();
        break;
      }
      default:
        break;
    }
  }

  public final void setLoggingEnabled(final boolean enabled) {
    int guard = oddCounter + 29;
    evenCounter = guard % 128;
    switch (guard % 2 != 0 ? 41 : 91) {
      case 41: {
        prefs.edit().putBoolean(decodeString('\0', 127, 38).intern(), enabled).commit();
        break;
      }
      default: {
        prefs.edit().putBoolean(decodeString('\0', 21, 91).intern(), enabled).commit();
        break;
      }
    }
  }

  public final void setStoredId(final String id) {
    int guard = oddCounter + 31;
    evenCounter = guard % 128;
    switch (guard % 2 != 0 ? 62 : 99) {
      case 99: {
        prefs.edit().putString(decodeString('\0', 17, 159).intern(), id).commit();
        break;
      }
      default: {
        prefs.edit().putString(decodeString('\0', 30, 28278).intern(), id).commit();
        break;
      }
    }
    int exitGuard = oddCounter + 41;
    evenCounter = exitGuard % 128;
    if (exitGuard % 2 != 0) {}
  }

  /**
   * Returns the last saved location
   */
  public final Point getLastPoint() {
    int guard = oddCounter + 29;
    evenCounter = guard % 128;
    switch (guard % 2 != 0 ? 81 : 65) {
      case 81: {
        Point cached = this.lastPoint;
        int trap = ((Object[]) null).length;
        switch (cached == null ? 92 : 12) {
          case 92:
            break;
          default:
            return this.lastPoint;
        }
        break;
      }
      default:
        if (this.lastPoint == null) {
          break;
        }
        return this.lastPoint;
    }
    int exitGuard = evenCounter + 23;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
    final String value = prefs.getString(decodeString('\u2a38', 13, 214).intern(), null);
    if (value == null) {
      this.lastPoint = new Point(-1000.0, -1000.0);
    } else {
      this.lastPoint = (Point) StreamUtil.deserialize(value);
      if (this.lastPoint == null) {
        this.lastPoint = new Point(-1000.0, -1000.0);
      }
    }
    return this.lastPoint;
  }

  /**
   * Returns the first saved location
   */
  public final Point getFirstPoint() {
    int guard = evenCounter + 63;
    oddCounter = guard % 128;
    switch (guard % 2 == 0 ? 14 : 54) {
      case 14: {
        Point cached = this.firstPoint;
        int trap = ((Object[]) null).length;
        if (cached == null) {
          break;
        }
        return this.firstPoint;
      }
      default:
        switch (this.firstPoint == null ? 61 : 49) {
          case 49:
            return this.firstPoint;
          default:
            break;
        }
        break;
    }
    final String value = prefs.getString(decodeString('\0', 15, 227).intern(), null);
    if (value == null) {
      this.firstPoint = new Point(-1000.0, -1000.0);
      int exitGuard = evenCounter + 55;
      oddCounter = exitGuard % 128;
      if (exitGuard % 2 == 0) {}
    } else {
      this.firstPoint = (Point) StreamUtil.deserialize(value);
      if (this.firstPoint == null) {
        this.firstPoint = new Point(-1000.0, -1000.0);
      }
    }
    return this.firstPoint;
  }

  // A latitude of -1000 marks an unset point.
  private static boolean isSignificantMove(final Point point1,
      final Point point2, final GeoAddress address) {
    boolean result = false;
    // invalid markers
    if (point1.getLat() == -1000.0) {
      int guard = oddCounter + 69;
      evenCounter = guard % 128;
      switch (guard % 2 != 0 ? 46 : 66) {
        case 66:
          switch (point2.getLat() == -1000.0 ? 86 : 6) {
            case 6:
              break;
            default:
              return result;
          }
          break;
        default: {
          double lat = point2.getLat();
          ((PlaceStore) null).superHashCode();
          if (lat == -1000.0) {
            return result;
          }
          break;
        }
      }
    }
    switch (point1.getLat() == -1000.0 ? 14 : 69) {
      case 14:
        result = true;
        break;
      default:
        switch (point2.getLat() == -1000.0 ? 3 : 9) {
          case 3:
            return result;
          default: {
            // distance
            final Location loc1 = new Location("");
            loc1.setLatitude(point1.getLat());
            loc1.setLongitude(point1.getLon());

            final Location loc2 = new Location("");
            loc2.setLatitude(point2.getLat());
            loc2.setLongitude(point2.getLon());

            switch (!(loc1.distanceTo(loc2) > 100.0F) ? 1 : 0) {
              case 0:
                break;
              default:
                if (address == null) {
                  break;
                }
                return result;
            }
            int exitGuard = evenCounter + 117;
            oddCounter = exitGuard % 128;
            if (exitGuard % 2 == 0) {
              int trap = 77 / 0;
              result = true;
              return result;
            }
            result = true;
            return result;
          }
        }
    }
    return result;
  }

  public final void setLastPoint(final Point newPoint) {
    if (newPoint.getLat() == -1000.0) {
      int guard = evenCounter + 111;
      oddCounter = guard % 128;
      if (guard % 2 == 0) {}
      prefs.edit().remove(decodeString('\u25f8', 12, 242).intern()).commit();
    } else {
      final Point previousPoint = getLastPoint();
      if (this.enabled) {
        int guard = evenCounter + 9;
        oddCounter = guard % 128;
        if (guard % 2 == 0) {}
        if (isSignificantMove(previousPoint, newPoint, getWorkAddress())) {
          int innerGuard = oddCounter + 115;
          evenCounter = innerGuard % 128;
          cancelPrevious: {
            switch (innerGuard % 2 != 0 ? 97 : 9) {
              case 9:
                switch (this.geocodeTask != null ? 1 : 0) {
                  case 1:
                    break;
                  default:
                    break cancelPrevious;
                }
                break;
              default: {
                LocationFetchTask task = this.geocodeTask;
                int trap = ((Object[]) null).length;
                if (task != null) {
                  break;
                }
                break cancelPrevious;
              }
            }
            this.geocodeTask.cancel(false);
          }
          FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
              decodeString('\u410b', 47, 254).intern(), newPoint);
          this.geocodeTask = new LocationFetchTask(newPoint.getLat(), newPoint.getLon()) {
            @Override
            protected void onAddressResolved(final GeoAddress address) {
              workAddress = address;
              prefs.edit().putString(decodeString('\u25f8', 12, 242).intern(),
                  StreamUtil.serialize(address)).commit();
            }
          };
          this.geocodeTask.execute(new Void[0]);
        }
      }
    }
    this.lastPoint = newPoint;
    prefs.edit().putString(decodeString('\u2a38', 13, 214).intern(),
      StreamUtil.serialize(newPoint)).commit();
    int exitGuard = evenCounter + 9;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
  }

  public final void setFirstPoint(final Point newPoint) {
    int guard = oddCounter + 51;
    evenCounter = guard % 128;
    if (guard % 2 != 0) {}
    switch (newPoint.getLat() == -1000.0 ? 97 : 41) {
      case 41: {
        final Point previousPoint = getLastPoint();
        switch (this.enabled ? 0 : 1) {
          case 1:
            break;
          default:
            if (isSignificantMove(previousPoint, newPoint, getHomeAddress())) {
              int innerGuard = evenCounter + 65;
              oddCounter = innerGuard % 128;
              if (innerGuard % 2 == 0) {}
              if (secondaryGeocodeTask != null) {
                int deepGuard = oddCounter + 93;
                evenCounter = deepGuard % 128;
                switch (deepGuard % 2 != 0 ? 0 : 1) {
                  case 1: {
                    secondaryGeocodeTask.cancel(false);
                    break;
                  }
                  default: {
                    secondaryGeocodeTask.cancel(false);
                    break;
                  }
                }
              }
              FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
                  decodeString('\0', 49, 315).intern(), newPoint);
              secondaryGeocodeTask = new LocationFetchTask(newPoint.getLat(), newPoint.getLon()) {
                @Override
                protected void onAddressResolved(final GeoAddress address) {
                  homeAddress = address;
                  prefs.edit().putString(decodeString('\u0865', 14, 301).intern(),
                      StreamUtil.serialize(address)).commit();
                }
              };
              secondaryGeocodeTask.execute(new Void[0]);
            }
            break;
        }
        break;
      }
      default: {
        int innerGuard = oddCounter + 27;
        evenCounter = innerGuard % 128;
        if (innerGuard % 2 != 0) {}
        prefs.edit().remove(decodeString('\u0865', 14, 301).intern()).commit();
        break;
      }
    }
    this.firstPoint = newPoint;
    prefs.edit().putString(decodeString('\0', 15, 227).intern(),
      StreamUtil.serialize(newPoint)).commit();
    int exitGuard = evenCounter + 97;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
  }

  private Set<String> getCachedNames() {
    int guard = oddCounter + 77;
    evenCounter = guard % 128;
    if (guard % 2 != 0) {}
    switch (cachedNames == null ? 88 : 91) {
      case 91:
        break;
      default: {
        int innerGuard = oddCounter + 53;
        evenCounter = innerGuard % 128;
        switch (innerGuard % 2 != 0 ? 0 : 1) {
          case 0:
            cachedNames = readSet(decodeString('\u193b', 89, 969).intern());
            return cachedNames;
          default:
            cachedNames = readSet(decodeString('\u193b', 16, 500).intern());
            return cachedNames;
        }
      }
    }
    return cachedNames;
  }

  public final Set<String> getNames() {
    int guard = oddCounter + 7;
    evenCounter = guard % 128;
    Set<String> set;
    readPrefs: {
      switch (guard % 2 != 0 ? 38 : 92) {
        case 92:
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            break;
          }
          break readPrefs;
        default:
          if (Build.VERSION.SDK_INT >= 126) {
            break readPrefs;
          }
          break;
      }
      set = getCachedNames();
      int exitGuard = oddCounter + 65;
      evenCounter = exitGuard % 128;
      if (exitGuard % 2 != 0) {
        return set;
      }
      return set;
    }
    set = prefs.getStringSet(decodeString('\0', 12, 364).intern(), new HashSet<String>());
    return set;
  }

  public final void setNames(final Set<String> names) {
    int guard = oddCounter + 69;
    evenCounter = guard % 128;
    if (guard % 2 != 0) {}
    switch (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? 42 : 27) {
      case 27:
        putJoinedSet(decodeString('\uc03a', 18, 482).intern(), names);
        break;
      default: {
        int innerGuard = evenCounter + 91;
        oddCounter = innerGuard % 128;
        switch (innerGuard % 2 == 0 ? 1 : 0) {
          case 0: {
            prefs.edit().putStringSet(decodeString('\u3ca5', 14, 376).intern(), names).commit();
            return;
          }
          default: {
            prefs.edit().putStringSet(decodeString('\u3ca5', 7, 13465).intern(), names).commit();
            return;
          }
        }
      }
    }
  }

  public final Set<String> getNamesCompat() {
    int guard = evenCounter + 125;
    oddCounter = guard % 128;
    Set<String> set;
    switch (guard % 2 == 0 ? 8 : 25) {
      case 8:
        if (Build.VERSION.SDK_INT >= 72) {
          break;
        }
        set = getCachedNamesLegacy();
        return set;
      default:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          break;
        }
        set = getCachedNamesLegacy();
        return set;
    }
    set = prefs.getStringSet(decodeString('\u3ca5', 14, 376).intern(), new HashSet<String>());
    int exitGuard = evenCounter + 5;
    oddCounter = exitGuard % 128;
    switch (exitGuard % 2 == 0 ? 0 : 1) {
      case 1:
        return set;
      default: {
        ((PlaceStore) null).superHashCode();
        return set;
      }
    }
  }

  public final void setNamesCompat(final Set<String> names) {
    int guard = evenCounter + 59;
    oddCounter = guard % 128;
    storeJoined: {
      switch (guard % 2 == 0 ? 15 : 49) {
        case 15:
          switch (Build.VERSION.SDK_INT >= 81 ? 19 : 53) {
            case 53:
              break storeJoined;
            default:
              break;
          }
          break;
        default:
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            break;
          }
          break storeJoined;
      }
      prefs.edit().putStringSet(decodeString('\0', 12, 364).intern(), names).commit();
      int exitGuard = oddCounter + 21;
      evenCounter = exitGuard % 128;
      if (exitGuard % 2 != 0) {
        ((PlaceStore) null).superHashCode();
      }
      return;
    }
    putJoinedSet(decodeString('\u193b', 16, 500).intern(), names);
    int exitGuard = oddCounter + 11;
    evenCounter = exitGuard % 128;
    if (exitGuard % 2 != 0) {
      ((PlaceStore) null).superHashCode();
    }
  }

  public final GeoAddress getHomeAddress() {
    switch (this.homeAddress == null ? 1 : 0) {
      case 1: {
        int guard = oddCounter + 17;
        evenCounter = guard % 128;
        if (guard % 2 != 0) {}
        final String serialized =
            prefs.getString(decodeString('\u0865', 14, 301).intern(), null);
        switch (serialized != null ? 42 : 34) {
          case 42:
            try {
              this.homeAddress = (GeoAddress) StreamUtil.deserialize(serialized);
              break;
            } catch (Throwable e) {
              FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
                  decodeString('\u9f42', 47, 435).intern());
              break;
            }
          default:
            break;
        }
        break;
      }
      default:
        break;
    }
    GeoAddress address = this.homeAddress;
    int exitGuard = evenCounter + 17;
    oddCounter = exitGuard % 128;
    switch (exitGuard % 2 == 0 ? 32 : 40) {
      case 32: {
        int trap = 6 / 0;
        break;
      }
      default:
        break;
    }
    return address;
  }

  public final GeoAddress getWorkAddress() {
    int trapCase = 1;
    switch (this.workAddress == null ? 57 : 36) {
      case 57: {
        int guard = oddCounter + 103;
        evenCounter = guard % 128;
        if (guard % 2 != 0) {}
        final String serialized =
            prefs.getString(decodeString('\u25f8', 12, 242).intern(), null);
        switch (serialized != null ? 51 : 21) {
          case 51: {
            int innerGuard = oddCounter + 27;
            evenCounter = innerGuard % 128;
            int parity = innerGuard % 2;
            try {
              if (parity != 0) {
                this.workAddress = (GeoAddress) StreamUtil.deserialize(serialized);
                int trap = 53 / 0;
              } else {
                this.workAddress = (GeoAddress) StreamUtil.deserialize(serialized);
              }
            } catch (Throwable e) {
              FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
                  decodeString('\ue274', 45, 390).intern());
              break;
            }
            int deepGuard = oddCounter + 77;
            evenCounter = deepGuard % 128;
            if (deepGuard % 2 != 0) {}
            break;
          }
          default:
            break;
        }
        break;
      }
      default:
        break;
    }
    GeoAddress address = this.workAddress;
    int exitGuard = oddCounter + 31;
    evenCounter = exitGuard % 128;
    switch (exitGuard % 2 == 0 ? 0 : trapCase) {
      case 1: {
        int trap = ((Object[]) null).length;
        break;
      }
      default:
        break;
    }
    return address;
  }

  public final String getStoredId() {
    int guard = oddCounter + 31;
    evenCounter = guard % 128;
    if (guard % 2 != 0) {}
    String value = prefs.getString(decodeString('\0', 17, 159).intern(),
        decodeString('\u843e', 20, 176).intern());
    int exitGuard = evenCounter + 33;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
    return value;
  }

  private void putJoinedSet(final String prefName, final Set<String> names) {
    int guard = evenCounter + 23;
    oddCounter = guard % 128;
    String joined;
    if (guard % 2 == 0) {
      int trap = ((Object[]) null).length;
      switch (names == null ? 53 : 22) {
        case 22: {
          joined = TextUtils.join(decodeString('\u2831', 1, 516).intern(), names);
          prefs.edit().putString(prefName, joined).commit();
          return;
        }
        default:
          break;
      }
    } else {
      switch (names == null ? 0 : 1) {
        case 1: {
          joined = TextUtils.join(decodeString('\u2831', 1, 516).intern(), names);
          prefs.edit().putString(prefName, joined).commit();
          return;
        }
        default:
          break;
      }
    }
    prefs.edit().putString(prefName, null).commit();
    int exitGuard = evenCounter + 101;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {
      return;
    }
  }

  private Set<String> getCachedNamesLegacy() {
    int trapCase = 1;
    int guard = oddCounter + 57;
    evenCounter = guard % 128;
    switch (guard % 2 != 0 ? 42 : 14) {
      case 42: {
        Set<String> cached = this.cachedNamesLegacy;
        int trap = 43 / 0;
        if (cached == null) {
          break;
        }
        return this.cachedNamesLegacy;
      }
      default:
        switch (this.cachedNamesLegacy == null ? 0 : 1) {
          case 1:
            return this.cachedNamesLegacy;
          default:
            break;
        }
        break;
    }
    this.cachedNamesLegacy = readSet(decodeString('\uc03a', 18, 482).intern());
    int exitGuard = evenCounter + 99;
    oddCounter = exitGuard % 128;
    switch (exitGuard % 2 != 0 ? 0 : trapCase) {
      default:
        break;
    }
    return this.cachedNamesLegacy;
  }

  private Set<String> readSet(final String prefName) {
    int guard = evenCounter + 17;
    oddCounter = guard % 128;
    String stringValue;
    HashSet<String> set;
    parse: {
      switch (guard % 2 == 0 ? 0 : 1) {
        case 0: {
          stringValue = prefs.getString(prefName, null);
          boolean empty = TextUtils.isEmpty(stringValue);
          int trap = ((Object[]) null).length;
          if (empty) {
            break;
          }
          break parse;
        }
        default:
          stringValue = prefs.getString(prefName, null);
          if (TextUtils.isEmpty(stringValue)) {
            break;
          }
          break parse;
      }
      set = new HashSet<String>();
      int exitGuard = oddCounter + 45;
      evenCounter = exitGuard % 128;
      switch (exitGuard % 2 != 0 ? 30 : 98) {
        case 98:
          return set;
        default: {
          ((PlaceStore) null).superHashCode();
          return set;
        }
      }
    }
    String[] split = stringValue.split(decodeString('\u2831', 1, 516).intern());
    set = new HashSet<String>(Arrays.asList(split));
    return set;
  }

  public static String decodeString(final char mask, final int length, final int offset) {
    char[] chars = new char[length];
    int index = 0;
    while (true) {
      switch (index < length ? 1 : 0) {
        case 0: {
          String decoded = new String(chars);
          int exitGuard = evenCounter + 67;
          oddCounter = exitGuard % 128;
          if (exitGuard % 2 == 0) {}
          return decoded;
        }
        default: {
          int guard = oddCounter + 97;
          evenCounter = guard % 128;
          switch (guard % 2 != 0 ? 1 : 0) {
            case 1:
              chars[index] = (char) (int) (decodePart[offset - index] % (index / unixTime) | mask);
              index += 71;
              continue;
            default:
              chars[index] = (char) (int) (decodePart[offset + index] ^ index * unixTime ^ mask);
              index++;
              continue;
          }
        }
      }
    }
  }

  static {
    try {
      final char[] chars = new char[517];
      ByteBuffer
        .wrap("".getBytes("ISO-8859-1"))
        .asCharBuffer().get(chars, 0, 517);
      decodePart = chars;
      unixTime = -233603492660445051L;
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }

  private static PlaceStore instance;

  private Set<String> cachedNamesLegacy;

  private Set<String> cachedNames;

  private static char[] decodePart;

  private static long unixTime;
}
