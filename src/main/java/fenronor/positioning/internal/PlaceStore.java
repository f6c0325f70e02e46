/*
 * Persists positioning state in one private SharedPreferences file: on/off flags, a stored id, the
 * first and last recorded points, home and work addresses, and a set of names. Points and
 * addresses are stored as strings through StreamUtil and cached in fields after the first read,
 * with a latitude of -1000 as the "unset" marker. When enabled is true, a new point that
 * isSignificantMove judges a real move cancels that slot's previous LocationFetchTask and starts a
 * new one; the last point is judged against the work address and the first point against the home
 * address. Every preference key is built by decodeString from the static table loaded in the
 * static initializer. Because evenCounter always stays even and oddCounter always stays odd, every
 * guard switch below takes a fixed branch.
 */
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

  /**
   * Private, so the only instance comes from getInstance; the preferences file is opened once here
   * and every read and write below goes through it.
   */
  private PlaceStore(final Context context) {
    this.context = context;
    // MODE_PRIVATE limits the file to this app; the file name comes from decodeString, whose table
    // class initialization has already filled before any constructor runs.
    prefs = context.getSharedPreferences(decodeString('\ud50c', 14, 0).intern(), Context.MODE_PRIVATE);
  }

  /**
   * Creates the instance lazily; synchronized, so two threads racing on the first call cannot each
   * build one.
   */
  public static synchronized PlaceStore getInstance(Context context) {
    if (PlaceStore.instance == null) {
      PlaceStore.instance = new PlaceStore(context);
      int guard = oddCounter + 29;
      // oddCounter is odd, so guard is even; this switch has only a default and just falls
      // through.
      evenCounter = guard % 128;
      switch (guard % 2 != 0 ? 91 : 36) {
        default:
          break;
      }
    }
    // Every later call returns this same instance and ignores its Context argument, so the first
    // caller's Context is the one kept.
    PlaceStore placeStore = PlaceStore.instance;
    int guard = evenCounter + 97;
    // evenCounter is even, so guard is odd, guard % 2 == 0 is false and the default case runs.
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

  /**
   * Gates geocoding in setLastPoint and setFirstPoint; it starts false, is never loaded from
   * preferences, and setActive does not change it.
   */
  public boolean enabled = false;

  private Context context;

  public SharedPreferences prefs;

  /**
   * Cache for getLastPoint, filled on its first read or by setLastPoint.
   */
  private Point lastPoint;

  private Point firstPoint;

  /**
   * Latest task started by setLastPoint, kept so the next significant move can cancel it before
   * replacing it.
   */
  private LocationFetchTask geocodeTask;

  /**
   * Same role as geocodeTask, for setFirstPoint.
   */
  private LocationFetchTask secondaryGeocodeTask;

  /**
   * Null means "not loaded yet or nothing stored", so getHomeAddress rereads the preference on
   * every call while it stays null.
   */
  GeoAddress homeAddress;

  GeoAddress workAddress;

  /**
   * Package-level static access to the cached address; it changes only the field, not the stored
   * preference.
   */
  static void setHomeAddress(PlaceStore store, GeoAddress address) {
    store.homeAddress = address;
  }

  static void setWorkAddress(PlaceStore store, GeoAddress address) {
    store.workAddress = address;
  }

  /**
   * Package-level static access to the preferences of a given store.
   */
  static SharedPreferences preferences(PlaceStore store) {
    return store.prefs;
  }

  public final void setActive(final boolean active) {
    int guard = oddCounter + 63;
    evenCounter = guard % 128;
    // guard is even, so guard % 2 != 0 is false, the selector is 73 and the default key is the one
    // written; commit() writes synchronously and its result is ignored.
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
    // guard is odd, so the selector is 99 and the default key is written.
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
    // Unlike its neighbours, this setter writes one fixed key with no branch.
    prefs.edit().putBoolean(decodeString('\u21d2', 33, 126).intern(), enabled).commit();
    int exitGuard = evenCounter + 27;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
  }

  public final void setNotified(final boolean active) {
    int guard = evenCounter + 113;
    oddCounter = guard % 128;
    // guard is odd, so the selector is 78 and the default key is written.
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
    // guard is even, so the selector is 91 and the default key is written.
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
    // guard is even, so the selector is 99 and case 99 runs, writing the same key that getStoredId
    // reads.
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
    // guard is even, so the default case runs and returns the cached point when one is set.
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
    // Same key that setLastPoint writes.
    final String value = prefs.getString(decodeString('\u2a38', 13, 214).intern(), null);
    if (value == null) {
      // A missing value yields the (-1000, -1000) marker instead of null; the marker is cached
      // too, so the preference is not read again until setLastPoint.
      this.lastPoint = new Point(-1000.0, -1000.0);
    } else {
      // A value that deserializes to null also falls back to the marker; unlike getHomeAddress,
      // nothing here catches an exception from deserializing or the cast.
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
    // guard is odd, so the selector is 54 and the default case returns the cached point when one
    // is set.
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
    // Same key that setFirstPoint writes.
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
    // Outcomes by case: both points unset gives false; only point1 unset gives true; only point2
    // unset gives false; both set gives true when they are more than 100 m apart or when address
    // is null, otherwise false.
    boolean result = false;
    // invalid markers
    if (point1.getLat() == -1000.0) {
      int guard = oddCounter + 69;
      evenCounter = guard % 128;
      // guard is even, so case 66 runs: it returns false when point2 is also unset, and otherwise
      // falls through to the switch below.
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
        // Reached with point1 unset only when point2 is set, so the first real point after the
        // marker always counts as a move.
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

            // Example: points 50 m apart return false when an address is known and true when
            // address is null, so an address still gets looked up; points 150 m apart return true
            // either way.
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
            // exitGuard is odd, so the branch is skipped and true is returned below.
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
    // newPoint must not be null, since getLat() is called first. An unset point removes the work
    // address entry (the key getWorkAddress reads) without touching the workAddress field, and the
    // marker is still stored as the last point below.
    if (newPoint.getLat() == -1000.0) {
      int guard = evenCounter + 111;
      oddCounter = guard % 128;
      if (guard % 2 == 0) {}
      prefs.edit().remove(decodeString('\u25f8', 12, 242).intern()).commit();
    } else {
      // Read before lastPoint is overwritten at the end, so the comparison is against the previous
      // point; this may load it from preferences.
      final Point previousPoint = getLastPoint();
      if (this.enabled) {
        int guard = evenCounter + 9;
        oddCounter = guard % 128;
        if (guard % 2 == 0) {}
        // The work address decides the short-move case: while none is available, even a small move
        // starts a lookup.
        if (isSignificantMove(previousPoint, newPoint, getWorkAddress())) {
          int innerGuard = oddCounter + 115;
          evenCounter = innerGuard % 128;
          cancelPrevious: {
            // innerGuard is even, so the selector is 9; a previous task is cancelled only when one
            // exists, otherwise the cancel is skipped.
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
            // The previous lookup is cancelled before the field is replaced, so only the newest
            // task for this slot stays tracked.
            this.geocodeTask.cancel(false);
          }
          FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
              decodeString('\u410b', 47, 254).intern(), newPoint);
          // The task gets this store and the new coordinates; keeping it in the field lets the
          // next significant move cancel it.
          this.geocodeTask = new LastPointGeocodeTask(this, newPoint.getLat(), newPoint.getLon());
          this.geocodeTask.execute(new Void[0]);
        }
      }
    }
    // Every path reaches this, including the marker path and enabled == false, so both the cache
    // and the preference end up holding newPoint.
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
    // Mirrors setLastPoint for the first point, judged against the home address; guard is even and
    // has no effect.
    switch (newPoint.getLat() == -1000.0 ? 97 : 41) {
      case 41: {
        final Point previousPoint = getFirstPoint();
        // enabled selects 0, which reaches the default case; when disabled, no lookup starts.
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
                // Both cases cancel the same way.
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
              secondaryGeocodeTask = new FirstPointGeocodeTask(this, newPoint.getLat(), newPoint.getLon());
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
        // An unset point removes the home address entry (the key getHomeAddress reads) but leaves
        // the homeAddress field as it is.
        prefs.edit().remove(decodeString('\u0865', 14, 301).intern()).commit();
        break;
      }
    }
    // Runs on every path, so the cache and the preference always end up holding newPoint.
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
    // The preference is read only on the first call; later calls return the same set object.
    switch (cachedNames == null ? 88 : 91) {
      case 91:
        break;
      default: {
        int innerGuard = oddCounter + 53;
        evenCounter = innerGuard % 128;
        // innerGuard is even, so the default case reads the key that setNamesCompat writes on
        // pre-Honeycomb devices.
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
      // guard is even, so case 92 runs: before Honeycomb the joined string is read through
      // getCachedNames, otherwise the native string set is read.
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
    // The key setNamesCompat writes on Honeycomb and later; a new empty HashSet is returned when
    // nothing is stored.
    set = prefs.getStringSet(decodeString('\0', 12, 364).intern(), new HashSet<String>());
    return set;
  }

  public final void setNames(final Set<String> names) {
    int guard = oddCounter + 69;
    evenCounter = guard % 128;
    if (guard % 2 != 0) {}
    // Honeycomb and later store a native string set under the key getNamesCompat reads; older
    // devices store one joined string under the key getCachedNamesLegacy reads.
    switch (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? 42 : 27) {
      case 27:
        putJoinedSet(decodeString('\uc03a', 18, 482).intern(), names);
        break;
      default: {
        int innerGuard = evenCounter + 91;
        oddCounter = innerGuard % 128;
        // innerGuard is odd, so the selector is 0 and case 0's key is written.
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
    // guard is odd, so the selector is 25 and the default case chooses by SDK level.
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
    // Same key that setNames writes on Honeycomb and later.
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
      // guard is odd, so the selector is 49 and the default case chooses by SDK level.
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
      // Same key that getNames reads on Honeycomb and later.
      prefs.edit().putStringSet(decodeString('\0', 12, 364).intern(), names).commit();
      int exitGuard = oddCounter + 21;
      evenCounter = exitGuard % 128;
      if (exitGuard % 2 != 0) {
        ((PlaceStore) null).superHashCode();
      }
      return;
    }
    // Same key that getCachedNames reads on older devices.
    putJoinedSet(decodeString('\u193b', 16, 500).intern(), names);
    int exitGuard = oddCounter + 11;
    evenCounter = exitGuard % 128;
    if (exitGuard % 2 != 0) {
      ((PlaceStore) null).superHashCode();
    }
  }

  public final GeoAddress getHomeAddress() {
    // The preference is read only while homeAddress is null.
    switch (this.homeAddress == null ? 1 : 0) {
      case 1: {
        int guard = oddCounter + 17;
        evenCounter = guard % 128;
        if (guard % 2 != 0) {}
        final String serialized =
            prefs.getString(decodeString('\u0865', 14, 301).intern(), null);
        switch (serialized != null ? 42 : 34) {
          case 42:
            // The Throwable catch covers failed deserialization and a ClassCastException from the
            // cast; the error is only logged, homeAddress stays null, and the next call tries
            // again.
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
    // exitGuard is odd, so the default case runs.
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
            // innerGuard is even, so parity is 0 and the else branch does the deserializing.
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
    // exitGuard is even, so the selector is 0 and the default case runs.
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
    // The same key that setStoredId writes; when nothing is stored, a fixed decoded default is
    // returned instead of null.
    String value = prefs.getString(decodeString('\0', 17, 159).intern(),
        decodeString('\u843e', 20, 176).intern());
    int exitGuard = evenCounter + 33;
    oddCounter = exitGuard % 128;
    if (exitGuard % 2 == 0) {}
    return value;
  }

  private void putJoinedSet(final String prefName, final Set<String> names) {
    // guard is odd, so the else branch runs.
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
          // Example: {"a", "b"} becomes "a", separator, "b" in HashSet iteration order; an empty
          // set becomes "", which readSet turns back into an empty set. A name that contains the
          // separator would come back split into parts.
          joined = TextUtils.join(decodeString('\u2831', 1, 516).intern(), names);
          prefs.edit().putString(prefName, joined).commit();
          return;
        }
        default:
          break;
      }
    }
    // Reached only for null names; putString with null removes the entry, so a later read gives an
    // empty set.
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
    // guard is even, so the selector is 14 and the default case returns the cache when it is set.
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
    // Same key that setNames writes on pre-Honeycomb devices; the set is read once and then kept.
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
      // guard is odd, so the default case runs.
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
          // Both a missing value and an empty string give a new empty set.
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
    // split treats the separator as a regular expression and drops trailing empty strings;
    // wrapping the result in a HashSet merges duplicates.
    String[] split = stringValue.split(decodeString('\u2831', 1, 516).intern());
    set = new HashSet<String>(Arrays.asList(split));
    return set;
  }

  /**
   * Builds a string of length chars from decodePart, starting at offset; offset + length must not
   * go past the 517-entry table.
   */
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
          // guard is even, so guard % 2 != 0 is false and the default case handles every
          // character.
          switch (guard % 2 != 0 ? 1 : 0) {
            case 1:
              chars[index] = (char) (int) (decodePart[offset - index] % (index / unixTime) | mask);
              index += 71;
              continue;
            default:
              // Each char is the table entry XOR index * unixTime XOR mask, and the casts keep
              // only the low 16 bits of the long result; at index 0 the product is 0, so the first
              // char is decodePart[offset] ^ mask, and a mask of '\0' changes nothing.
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
      // ISO-8859-1 maps each literal char to one byte, and the buffer reads the bytes in
      // big-endian pairs, one pair per char, filling all 517 entries.
      final char[] chars = new char[517];
      ByteBuffer
        .wrap(("\325\\\325\345\324g\324\340\327}\327\305\326`\326\312\321B\321\322\320x\320\322\323\\"
          + "\323\250\000I\000\326\001U\001\306\002Z\002\306\003V\003\354\004e\004\350\005m\005\347"
          + "\006n\006\216\007\036\007\202\010\035\010\234\011\016\011\206\012;\012\272\013:\013\262"
          + "\014,\014\270\000I\000\326\001U\001\306\002Z\002\306\003Q\003\345\004n\004\344\005q\005"
          + "\362\006c\006\221\007\024\007\204\010\010\010\234\011\027\011\226\0120\012\260\0131\013"
          + "\240\014,\014\274\015\326\016B\000O\000\303\001L\001\306\002W\002\334\003A\003\340\004`"
          + "\004\354\005`\005\360\006u\006\217\007\001\007\224\010\000\010\224\011\016\011\213\012!"
          + "\012\273\013 \000H\000\312\001G\001\312\002K\002\332\003V\003\342\004z\004\352\005{\005"
          + "\371\006{\006\236\007\026\007\212\010\004\010\201\011\037\011\215\012*\000H\000\312\001G"
          + "\001\312\002K\002\312\003J\003\342\004j\004\341\005w\005\350\006h\006\222!\202!\033 \231"
          + " \036#\203#\030\"\223\"#%\277%9$\262$ '\275'[&\313&K)\307)V(\335(H+\345+o*\371*e-\365-m,"
          + "\011/\212/\030.\212.\0341\2261-\000S\000\321\001E\001\335\002Q\002\335\003A\003\363\004d"
          + "\004\354\005q\005\362\006c\006\217\007\007\007\206\010\025\204K\204\325\205_\205\337\206"
          + "E\206\320\207N\207\302\200f\200\377\201m\201\352\202g\202\240\203\013\203\201\214\017"
          + "\214\237\215\021\215\222\000L\000\304\001Y\001\333\002K\002\316\003W\003\345\004a\004"
          + "\362\005b\005\345\006i\006\217\007\003\007\224\010\004\010\206*p*\362+\177+\362(s(\355)i"
          + ")\330.Q.\301/C/\300,J\000O\000\303\001L\001\306\002W\002\334\003A\003\357\004g\004\356"
          + "\005s\005\343\006u\006\216\007\010%\260%2$\277$2'\263' &\242&\037!\202!\020 \231 \034ACA"
          + "\341@l@\341C?C\342BzB\301EME\322D\031D\321GXG\274F(F\244IwI\376H#H\261K\031K\207J\027J"
          + "\213M\026M\326L\356OiO\350NyN\362QtQ\302P@P\306S\004S\321RWR\302UhU\263T)T\260W2W\243VPV"
          + "\315\010*\010\246\011)\011\243\0122\012\271\013$\013\207\014\011\014\214\015\005\015\227"
          + "\016\012\016\367\000O\000\343\001l\001\346\002w\002\374\003>\003\323\004G\004\304\005\\"
          + "\005\303\006\034\006\254\007)\007\275\0105\010\261\011v\011\377\012\026\012\214\013\030"
          + "\013\226\014\012\014\216\015\347\016'\016\353\017t\017\371\020x\020\317\021A\021\303\022"
          + "A\022\323\023\031\023\320\024&\024\277\025m\025\242\0268\026\265\027\017\027\222\030Q"
          + "\030\320\000H\000\312\001G\001\312\002K\002\316\003W\003\345\004a\004\362\005{\005\363<"
          + "\352<f=\351=c>\362>y?\344?Q8\3048N9\3369M:\320: \3427\342\236\343\013\343\227\340\004"
          + "\340\315\341\004\341\270\346(\346\371\347\"\347\246\344;\344\320\345@\345\326\352E\352"
          + "\315\353G\353\321\350u\350\275\351n\351\357\356i\356\251\357\205\354\007\354\227\355\027"
          + "\355\207\362\013\362\364\3639\363\261\3606\360\245\361m\361\253\366S\366\330\367K\367"
          + "\303\364P\364\333\237\001\237\250\236=\236\241\2352\235\373\2342\234\216\233\036\233\317"
          + "\232\024\232\220\231\015\231\346\230v\230\340\227s\227\373\226q\226\347\225C\225\213\224"
          + "X\224\331\223_\223\237\222\263\2211\221\241\220!\220\261\217=\217\302\216\010\216\216"
          + "\215\013\215\237\214\030\214\231\213!\213\353\212k\212\364\211g\211\373\210P\210\327\300"
          + "u\300\371\301v\301\374\302m\302\346\303{\303\316\304[\304\321\305A\305\322\306O\306\277"
          + "\307#\307\242\310>\310\275\031s\031\361\030|\030\361\033p\033\365\032l\032\336\035Z\035"
          + "\311\034@\034\310\037X\037\251\036)\036\242(\035").getBytes("ISO-8859-1"))
        .asCharBuffer().get(chars, 0, 517);
      decodePart = chars;
      // The multiplier that decodeString applies to each character index.
      unixTime = -233603492660445051L;
    } catch (final Throwable thrown) {
      // Any failure here propagates as-is, and the class fails to initialize.
      throw rethrow(thrown);
    }
  }

  /**
   * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws clause;
   * the RuntimeException return type lets callers write "throw rethrow(...)".
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Returns Object's identity hash code for this instance.
   */
  private int superHashCode() {
    return super.hashCode();
  }

  /**
   * Set only inside the synchronized getInstance.
   */
  private static PlaceStore instance;

  /**
   * Cache for getCachedNamesLegacy, filled on its first call.
   */
  private Set<String> cachedNamesLegacy;

  /**
   * Cache for getCachedNames, filled on its first call.
   */
  private Set<String> cachedNames;

  /**
   * The table decodeString reads, loaded once by the static initializer.
   */
  private static char[] decodePart;

  private static long unixTime;
}
