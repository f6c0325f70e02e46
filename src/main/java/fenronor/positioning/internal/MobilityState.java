package fenronor.positioning.internal;

import android.location.Location;

/**
 * The current GPS session (routing or parking mode) with its locations, the moving state from the
 * accelerometer and the motion trigger.
 */
public final class MobilityState {

	private static MobilityState instance;

	/** Motion auto-trigger fired (MotionDetector). */
	public boolean triggered;
	public long triggerTime;
	/** A session runs; restored from the settings with the time of the last session change. */
	public boolean trackingEnabled;
	public long lastTime;
	public Session session;

	private boolean active;
	private boolean screenOn = true;
	private String mode = "";
	private String endReason;
	private long startTime;
	private boolean filtering;
	private int confidence;
	private boolean moved;
	private int state;
	private long stateTime;
	private int transitionCount;
	private Location lastLocation, firstLocation, latestLocation, keepAliveLocation, comparisonLocation;
	private float distance;
	private long lastUpdate;

	public static final class Session {
		/** The screen is on while the session runs. */
		public boolean active;
		public boolean finished;
	}

	public static synchronized MobilityState getInstance() {
		if (instance == null) instance = new MobilityState();
		return instance;
	}

	/** Starts a session in the given mode; a session started by the accelerometer is filtered (ended when idle). */
	public final synchronized void start(String mode, boolean accelerometer, boolean significantMotion) {
		this.mode = mode;
		active = trackingEnabled = true;
		startTime = lastTime = System.currentTimeMillis();
		filtering = accelerometer;
		confidence = (accelerometer ? 1 : 0) + (significantMotion ? 1 : 0);
		moved = false;
		endReason = null;
		distance = 0;
		firstLocation = latestLocation = keepAliveLocation = comparisonLocation = null;
		session = new Session();
		session.active = screenOn;
	}

	public final synchronized void end() {
		active = trackingEnabled = false;
		lastTime = System.currentTimeMillis();
		if (session != null) session.finished = true;
	}

	/** A new fix; inside a session it extends the session's track. */
	public final synchronized void onLocation(Location location) {
		lastLocation = location;
		lastUpdate = System.currentTimeMillis();
		if (!active) return;
		if (firstLocation == null) firstLocation = location;
		if (latestLocation != null) distance += latestLocation.distanceTo(location);
		latestLocation = location;
		if (keepAliveLocation == null) keepAliveLocation = location;
		if (comparisonLocation == null) comparisonLocation = location;
	}

	/** Screen on/off. */
	public final synchronized void setActive(boolean on) {
		screenOn = on;
		if (session != null) session.active = on;
	}

	public final synchronized void setMoving(boolean moving) {
		if ((moving ? 1 : 0) != state) {
			state = moving ? 1 : 0;
			stateTime = System.currentTimeMillis();
			transitionCount++;
		}
		if (moving) moved = true;
	}

	public final boolean isActive() { return active; }
	public final String getMode() { return mode; }
	public final boolean isFiltering() { return filtering; }
	/** The GPS timeout applies while nobody looks at the screen. */
	public final boolean isTimeoutEnabled() { return !screenOn; }
	public final long getStartTime() { return startTime; }
	public final boolean hasMoved() { return moved; }
	public final void setEndReason(String reason) { endReason = reason; }
	public final Location getFirstLocation() { return firstLocation; }
	public final Location getLatestLocation() { return latestLocation; }
	/** The place the session reached: reported when a routing session ends. */
	public final Location getReportLocation() { return latestLocation; }
	public final Location getLastLocation() { return lastLocation; }
	public final Location getKeepAliveLocation() { return keepAliveLocation; }
	public final void setKeepAliveLocation(Location location) { keepAliveLocation = location; }
	public final Location getComparisonLocation() { return comparisonLocation; }
	public final void setComparisonLocation(Location location) { comparisonLocation = location; }
	public final int getConfidence() { return confidence; }
	public final float getSpeed() { return lastLocation != null ? lastLocation.getSpeed() : 0; }
	public final String getSource() { return lastLocation != null ? lastLocation.getProvider() : ""; }
	public final long getLastUpdate() { return lastUpdate; }
	public final float getDistance() { return distance; }
	public final int getState() { return state; }
	public final long getStateTime() { return stateTime; }
	public final int getTransitionCount() { return transitionCount; }
}
