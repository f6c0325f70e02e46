/*
 * Reports whether a fix is a significant move from the previous call's fix: the first fix, a time
 * gap over 10 s, or a distance over 3 m.
 */
package fenronor.positioning.internal;

import android.location.Location;

public final class LocationMoveDetector
{
  private Location lastLocation;
  
  public final boolean isSignificantMove(Location location)
  {

      try {
          if ( lastLocation== null) {
              return true;
          }
          if (location.getTime()- lastLocation.getTime() > 1000 * 10) {
              return true;
          }
          float l = lastLocation.distanceTo(location);
          return l > 3.0F;
      }
      finally {
          // Runs even after an early return, so each call compares against the fix from the call
          // just before it.
          lastLocation = location;

      }
  }

}
