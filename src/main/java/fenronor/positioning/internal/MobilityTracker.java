package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.analytics.FenronorServiceAnalyticsParams;
import fenronor.pd.service.api.common.Point;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public final class MobilityTracker {
    private static final int EXIT = 0;
    private static final int SUPPRESS = 1;
    private static final int TRACK = 2;
    private static final int STICK = 3;
    private static final int COALESCE = 4;
    private static final int HOLD = 5;

    private static char[] encodedChars;
    private static long decodeKey = 4764195728372436329L;
    private static double earthRadius = 6.371E06;
    private static int gpsMaxJumpMeters = 250;
    private static int gpsSessionTimeoutSeconds = 120;
    private static int gpsSessionTimeoutMs = 120000;
    private static double[] lastDistances = new double[2];
    private static int pendingState = -1;

    static {
        try {
            char[] chars = new char[3356];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3356);
            encodedChars = chars;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public int fixStatus;
    public double lastDistance;
    public long holdUntilMs;
    public double referenceDistance;
    public long trackStartElapsedMs;
    public double previousSmoothed;
    public double clusterGap;
    public double distanceFromAnchor;
    public int jitterCount;
    public int currentDistanceMeters;
    public int anchorInitialized;
    public int resetFlag;
    public int stopReason;
    public long cooldownUntilMs;
    public boolean pendingRestart;
    public long clearedAtMs;
    public Vector<Location> poorFixes;
    public int accuracyMeters;
    public Vector<Location> goodFixes;
    public int state;
    public int previousState;
    public int idleFlag;
    public int anchorSampleCount;
    public long overrunCount;
    public long nextCheckMs;
    public int motionFlag;
    public double trendValue;
    public long observationStartMs;
    public long trackStartTimeMs;
    public long elapsedSeconds;
    public long anchorAgeSec;
    public Point currentPoint;
    public Point stablePoint;
    public Point anchorPoint;
    public int unstableFixCount;
    public Point lastTrackPoint;
    public Point lastPoint;
    public Point latestPoint;
    public long lastMovedMs;
    public int motionCounter;
    public double smoothedDistance;
    private String summaryText = "";
    private String restartReason = "";
    private int anchorAccuracy = 0;
    private boolean lowPowerMode = false;
    public double averageSpeed = 0.0;
    public double lastTimestamp = 0.0;
    public double timeDelta = 0.0;
    private double savedTimeDelta = 0.0;
    private boolean largeJump = false;
    private boolean settled = false;
    private boolean pendingCheck = false;
    private boolean recentFix = false;
    private boolean holdActive = false;
    private double lastLat = -1000.0;
    private double lastLng = -1000.0;
    private boolean speedBreach = false;
    public double anchorLatSum = -1000.0;
    public double anchorLngSum = -1000.0;
    public double sampleWeight = 0.0;
    private double speedSum = 0.0;
    private boolean motionEnabled = true;
    public boolean reportedMove = false;
    public boolean isGpsAvailable = false;
    public boolean locationServicesOn = false;
    public int targetRadius = 100;
    private int signalThreshold = 15;
    private boolean fireEvent = false;
    public boolean trackDistance = false;
    public long totalDistance = 0L;
    private long lastAnchorMoveMs = 0L;
    private Location lastReportedLocation = null;
    public long lastSeenMs = 0L;
    public boolean reportedStop = false;
    private String statusText = "";
    private String debugText = "";
    private String reasonText = "";
    private boolean stationaryMode = false;
    public boolean forceReport = false;

    public final String getStatusText() {
        return this.statusText;
    }

    public final String getAnchorDescription() {
        String prefix;
        if (this.lowPowerMode) {
            prefix = decodeString(19, 0, '\0').intern();
        } else {
            prefix = decodeString(23, 19, '\ue447').intern();
        }
        return prefix + decodeString(14, 42, '\0').intern() + this.anchorAgeSec;
    }

    public final String getDebugText() {
        return this.debugText;
    }

    public final boolean isMotionDetectionAllowed() {
        if (!isGpsAvailable && (MobilityService.activeFlags & MobilityService.motionFlagMask) <= 0) {
            return false;
        }
        return !locationServicesOn && accuracyMeters >= 0;
    }

    public final void update(Context context, boolean motionType, boolean boolAccelerometer, boolean boolWifi,
            boolean boolBeacon, int intEventCode, int eventCase, int counterArg, double latitude, double longitude,
            double speed, double cloudPrecision, int locationEventType, float accuracy, boolean boolSignificantMotion,
            Location lastKnownLocation, boolean boolActivityRecognition, int batteryLevel, boolean isScreenOn,
            long longNumberOfGpsProvider, double timeDiffInMillisecondsToTheLastTimeEvent, int numOfGpsProvider,
            int numOfWGpsProvider, String lastLocTime, int numOfNetworkProvider, int numOfLpNetworkProvider,
            String providerLocation, int IBeaconEventCount, int IBeaconEventCountC) {
        String constantTag = decodeString(1, 79, '\0').intern();

        String constantCFLocationKey = decodeString(17, 943, '\u7a09').intern();
        String constantCFLocationVal2 = decodeString(14, 960, '\u5421').intern();

        String constantEventKey = decodeString(2, 661, '\0').intern();
        String constantEventVal = decodeString(4, 663, '\uea68').intern();

        String constantRawStateKey = decodeString(14, 1772, '\0').intern();

        this.statusText = this.signalThreshold + decodeString(1, 56, '\u70d1').intern() + this.targetRadius
                + decodeString(1, 56, '\u70d1').intern() + this.isGpsAvailable + decodeString(3, 57, '\0').intern();
        this.debugText = decodeString(19, 60, '\0').intern() + this.isGpsAvailable + constantTag;
        this.debugText = this.debugText + decodeString(31, 80, '\0').intern() + this.targetRadius + constantTag;
        this.debugText = this.debugText + decodeString(28, 111, '\uea68').intern() + this.signalThreshold + constantTag;
        this.debugText = this.debugText + decodeString(26, 139, '\u6482').intern() + this.locationServicesOn + constantTag;
        this.debugText = this.debugText + decodeString(28, 165, '\0').intern() + this.accuracyMeters + constantTag;

        Point location = new Point(-1000.0, -1000.0);
        location.Lat = latitude;
        location.Long = longitude;
        // Count fixes that keep moving while the precision is poor
        if (cloudPrecision > 6.0 && locationEventType == 1) {
            if (this.lastLat != latitude || this.lastLng != longitude) {
                this.unstableFixCount++;
            }
        } else if (cloudPrecision < 3.0 && locationEventType == 1) {
            if (--this.unstableFixCount < 0) {
                this.unstableFixCount = 0;
            }
        }

        this.lastLng = longitude;
        this.lastLat = latitude;

        if (counterArg > 12 || eventCase == 1) {
            this.motionCounter++;
            if (this.motionCounter > 15) {
                this.motionCounter = 15;
                eventCase = 1;
            }
        } else if (this.motionCounter > 0) {
            this.motionCounter--;
        }

        if (motionType)
            eventCase = 0;

        int sessionTimeoutSec = motionType ? 90 : 120;
        if (intEventCode == 1 && this.fixStatus == 0) {
            this.lastMovedMs = SystemClock.elapsedRealtime();
        }
        this.fixStatus = intEventCode;
        if (this.fixStatus == 0) {
            this.lastMovedMs = SystemClock.elapsedRealtime();
        }
        if (this.nextCheckMs > SystemClock.elapsedRealtime()) {
            this.overrunCount += 1L;
        }
        if (this.state == SUPPRESS && locationEventType == 1) {
            this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
        }

        if (locationEventType == 1 && accuracy < 50.0F && (this.state == COALESCE || this.state == HOLD)) {
            int distanceOutside = (int) greatCircleDistance(location, this.currentPoint) - this.targetRadius;
            long holdMs = (distanceOutside < 0 ? 0 : distanceOutside) / 2 * 1000L;
            if (this.cooldownUntilMs > SystemClock.elapsedRealtime()) {
                if (holdMs < 60000L)
                    holdMs = 60000L;
            }
            this.holdUntilMs = holdMs + SystemClock.elapsedRealtime();
        }

        this.debugText += decodeString(22, 193, '\0').intern() + (this.holdUntilMs - SystemClock.elapsedRealtime()) / 1000L + constantTag;

        // Collect new fixes into the poor (accuracy > 200 m) and good buffers
        boolean goodFixTracked = false;
        boolean poorFixTracked = false;

        if (lastKnownLocation != null && lastKnownLocation.getAccuracy() > 200.0F) {
            if (this.poorFixes.size() == 0) {
                if (lastKnownLocation != null) {
                    // Only fixes newer than the last buffer clearing are kept
                    if (lastKnownLocation.getTime() > this.clearedAtMs)
                        this.poorFixes.add(lastKnownLocation);
                }
            } else {
                if (lastKnownLocation != null) {
                    if (lastKnownLocation.getTime() > this.clearedAtMs) {
                        Location lastRecorded = this.poorFixes.lastElement();

                        if (lastKnownLocation.getTime() > lastRecorded.getTime()) {
                            double distance2last = distanceBetween(lastKnownLocation, lastRecorded);
                            if (distance2last > 50.0)    // Avoid noise
                            {
                                this.poorFixes.add(lastKnownLocation);
                                poorFixTracked = true;
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(25, 215, '\0').intern(), decodeString(14, 240, '\ud9e7').intern(), Double.valueOf(lastKnownLocation.getLatitude()), Double.valueOf(lastKnownLocation.getLongitude()), Long.valueOf(lastKnownLocation.getTime()), Float.valueOf(lastKnownLocation.getAccuracy()));
                            }
                        }
                    }
                }
            }
        } else {
            if ((lastKnownLocation != null) && (lastKnownLocation.getAccuracy() <= 200.0F)) {
                if (this.goodFixes.size() == 0) {
                    if (lastKnownLocation != null) {
                        if (lastKnownLocation.getTime() > this.clearedAtMs)
                            this.goodFixes.add(lastKnownLocation);
                    }
                } else {
                    if (lastKnownLocation != null) {
                        if (lastKnownLocation.getTime() > this.clearedAtMs) {
                            Location lastRecorded = this.goodFixes.lastElement();

                            if (lastKnownLocation.getTime() > lastRecorded.getTime()) {
                                double distance2last = distanceBetween(lastKnownLocation, lastRecorded);
                                if (distance2last > 50.0) {
                                    this.goodFixes.add(lastKnownLocation);
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(26, 254, '\0').intern(), decodeString(14, 240, '\ud9e7').intern(), Double.valueOf(lastKnownLocation.getLatitude()), Double.valueOf(lastKnownLocation.getLongitude()), Long.valueOf(lastKnownLocation.getTime()), Float.valueOf(lastKnownLocation.getAccuracy()));
                                    goodFixTracked = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Drop fixes older than 15 minutes or beyond 60 entries, always keeping one
        if (this.poorFixes.size() > 1) {
            Location oldest = this.poorFixes.firstElement();
            int poorPreviousSize = this.poorFixes.size();
            while (oldest.getTime() + 900000L < System.currentTimeMillis() || this.poorFixes.size() > 60) {
                this.poorFixes.remove(0);
                if (this.poorFixes.size() == 1) {
                    break;
                }
                oldest = this.poorFixes.firstElement();
            }
            if (poorPreviousSize != this.poorFixes.size()) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(28, 280, '\0').intern(), decodeString(8, 308, '\u851a').intern(), Integer.valueOf(poorPreviousSize), decodeString(8, 316, '\0').intern(), Integer.valueOf(this.poorFixes.size()));
            }
        }

        if (this.goodFixes.size() > 1) {
            int goodPreviousSize = this.goodFixes.size();
            Location oldest = this.goodFixes.firstElement();
            while (oldest.getTime() + 900000L < System.currentTimeMillis() || this.goodFixes.size() > 60) {
                this.goodFixes.remove(0);
                if (this.goodFixes.size() == 1) {
                    break;
                }
                oldest = this.goodFixes.firstElement();
            }
            if (goodPreviousSize != this.goodFixes.size()) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(29, 324, '\u42fe').intern(), decodeString(8, 308, '\u851a').intern(), Integer.valueOf(goodPreviousSize), decodeString(8, 316, '\0').intern(), Integer.valueOf(this.goodFixes.size()));
            }
        }

        boolean forceSuppress = false;
        if (this.state != SUPPRESS) {
            // Largest spread between buffered fixes, minus their accuracies
            double poorMaxGap = -9999.0;
            if (this.poorFixes.size() > 1) {
                for (int i = 0; i < this.poorFixes.size(); ++i) {
                    for (int j = 0; j < this.poorFixes.size(); ++j) {
                        double poorCurrentGap = distanceBetween(this.poorFixes.get(i), this.poorFixes.get(j)) - this.poorFixes.get(i).getAccuracy() - this.poorFixes.get(j).getAccuracy();
                        if (poorMaxGap > poorCurrentGap) {
                            poorCurrentGap = poorMaxGap;
                        }
                        poorMaxGap = poorCurrentGap;
                    }
                }
            }

            double goodMaxGap = -9999.0;
            if (this.goodFixes.size() > 1) {
                for (int o = 0; o < this.goodFixes.size() - 1; ++o) {
                    double goodCurrentGap = distanceBetween(this.goodFixes.lastElement(), this.goodFixes.get(o)) - this.goodFixes.lastElement().getAccuracy() - this.goodFixes.get(o).getAccuracy();
                    if (goodMaxGap > goodCurrentGap) {
                        goodCurrentGap = goodMaxGap;
                    }
                    goodMaxGap = goodCurrentGap;
                }
            }
            this.clusterGap = 0.0;
            if (goodFixTracked) {  // New fix just added
                this.clusterGap = goodMaxGap;
            }
            if (poorFixTracked) {  // New fix just added
                this.clusterGap = this.clusterGap > poorMaxGap ? this.clusterGap : poorMaxGap;
            }

            this.fireEvent = false;
            boolean rCToState = (batteryLevel > 50 && isScreenOn);
            if (boolWifi && boolSignificantMotion && motionType) {
                this.reasonText = decodeString(29, 353, '\0').intern();
                forceSuppress = true;
            } else if (this.clusterGap > 250.0) {
                this.reasonText = decodeString(26, 382, '\uc72f').intern();
                if (longNumberOfGpsProvider == 1L) {
                    this.fireEvent = true;
                } else {
                    this.speedBreach = true;
                }
                if (intEventCode == 1 || rCToState) {
                    this.fireEvent = true;
                    AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_JUMP);
                }
            } else if ((intEventCode == 1 || rCToState) && this.speedBreach) {
                this.reasonText = decodeString(34, 408, '\ue1f6').intern();
                this.fireEvent = true;
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_JUMP);
            } else if (this.clusterGap > 0.0 && (motionType || boolWifi)) {
                this.reasonText = decodeString(24, 442, '\0').intern();
                this.fireEvent = true;
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_COALESCING);
            } else if ((intEventCode == 1 || rCToState) && this.state == TRACK) {
                this.reasonText = decodeString(34, 466, '\ua66a').intern();
                this.fireEvent = true;
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_STATIONARY);
            } else if (intEventCode == 1 && SystemClock.elapsedRealtime() - this.lastMovedMs > sessionTimeoutSec * 1000) {
                this.reasonText = decodeString(25, 500, '\u21f1').intern();
                if (!boolAccelerometer) {
                    this.fireEvent = true;
                    AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_NOUPDATE);
                }
            } else if (intEventCode == 1) {
                if (boolWifi) {
                    this.reasonText = decodeString(31, 525, '\ud3ee').intern();
                    this.fireEvent = true;
                    AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_MOVING);
                }
            }

            boolean policyBlocked = this.locationServicesOn && !MobilityService.isMonitoringPaused() && !MobilityService.isMonitoringBlocked();
            if (this.fireEvent && !policyBlocked || !this.motionEnabled) {
                this.speedBreach = false;
                scheduleCheck(45);
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_POLICY_FIRED);
            }

            this.clusterGap = poorMaxGap > goodMaxGap ? poorMaxGap : goodMaxGap;
            if (this.clusterGap <= 0.0) {
                this.speedBreach = false;
            }
        } else {
            this.speedBreach = false;
        }

        if (this.currentPoint.Lat != -1000.0 && (this.goodFixes.size() > 0 || this.poorFixes.size() > 0)) {
            if (this.poorFixes.size() > 0) {
                this.jitterCount = (int) distanceFromPoint(this.poorFixes.lastElement(), this.currentPoint);
                this.jitterCount = (int) (this.jitterCount - this.poorFixes.lastElement().getAccuracy());
            }

            this.jitterCount = Math.max(0, this.jitterCount);

            this.statusText += (this.isMotionDetectionAllowed() ? decodeString(22, 556, '\udc2a').intern() : decodeString(23, 578, '\u8f53').intern());
        }
        this.debugText += decodeString(18, 601, '\u6a16').intern() + this.motionCounter + decodeString(5, 619, '\0').intern();
        this.debugText += decodeString(9, 624, '\ua209').intern() + (this.nextCheckMs - SystemClock.elapsedRealtime()) / 1000L + constantTag;

        if (this.motionCounter > 0 && (this.state == COALESCE || this.state == HOLD) && this.isMotionDetectionAllowed()) {
            this.statusText += decodeString(14, 633, '\ued49').intern();
            if (this.holdUntilMs > SystemClock.elapsedRealtime()) {
                if (!this.holdActive) {
                    this.holdActive = true;
                }
            } else {
                this.holdActive = false;
                if (this.jitterCount < this.targetRadius && this.jitterCount != -1 || !this.motionEnabled) {
                    this.scheduleCheck(30);
                    this.reasonText = decodeString(14, 647, '\u5392').intern();
                }
            }
        }

        if (eventCase == 1) {
            this.pendingRestart = true;
            this.lastMovedMs = SystemClock.elapsedRealtime();
            this.unstableFixCount = 0;

            if (this.state != SUPPRESS && this.state != TRACK) {
                this.clearCFLocations();
            }
        }

        if (boolActivityRecognition) {
            this.lastMovedMs = SystemClock.elapsedRealtime();
        }

        if (this.state != SUPPRESS) {
            if (cloudPrecision > 6.0) {
                if (locationEventType == 1 && accuracy < 50.0F && this.unstableFixCount > 5) {
                    if (this.state == HOLD || this.state == COALESCE || this.state == EXIT) {
                        this.resetAnchor();
                    }
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(1), constantEventVal, Integer.valueOf(this.state), decodeString(117, 667, '\udfea').intern(), decodeString(5, 784, '\u0dcc').intern(), Double.valueOf(cloudPrecision), decodeString(6, 789, '\0').intern(), Integer.valueOf(locationEventType), decodeString(8, 795, '\ue3a8').intern(), Float.valueOf(accuracy), decodeString(15, 803, '\0').intern(), Integer.valueOf(this.unstableFixCount));
                    this.state = SUPPRESS;
                    pendingState = 0;
                }
            }

            if (forceSuppress) {
                if (this.state == HOLD || this.state == COALESCE || this.state == EXIT) {
                    this.resetAnchor();
                }
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(1), constantEventVal, Integer.valueOf(this.state), decodeString(18, 818, '\0').intern(), decodeString(20, 836, '\u8be1').intern(), Boolean.valueOf(forceSuppress));
                this.state = SUPPRESS;
                pendingState = 0;
            }

            if (this.forceReport && this.state != SUPPRESS) {
                if (this.state == HOLD || this.state == COALESCE) {
                    this.resetAnchor();
                } else if (this.state == EXIT) {
                    this.resetAnchor();
                }
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(1), constantEventVal, Integer.valueOf(this.state), decodeString(70, 856, '\0').intern(), decodeString(17, 926, '\0').intern(), Boolean.valueOf(this.forceReport));
                this.state = SUPPRESS;
                pendingState = 0;
            }
            this.forceReport = false;

            if (MobilityState.getInstance().isActive()) {
                if (MobilityState.getInstance().getMode().equalsIgnoreCase(BroadcastActions.MODE_ROUTING)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Location firstLocation = MobilityState.getInstance().getFirstLocation();
                    Location latestLocation = MobilityState.getInstance().getLatestLocation();
                    routing:
                    {
                        if (MobilityState.getInstance().isFiltering()) {
                            if (MobilityState.getInstance().session != null && MobilityState.getInstance().session.finished) {
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(51, 974, '\0').intern());
                                MobilityState.getInstance().setEndReason(BroadcastActions.REASON_SESSION_FINISHED);
                                MobilityState.getInstance().end();
                                break routing;
                            }
                            // Reject when the first and the latest location are at least 1 km apart
                            if (firstLocation != null && latestLocation != null && firstLocation.distanceTo(latestLocation)
                                    - (firstLocation.getAccuracy() + latestLocation.getAccuracy()) >= 1000.0F) {
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(24, 1025, '\0').intern());
                                MobilityState.getInstance().setEndReason(BroadcastActions.REASON_TOO_FAR);
                                MobilityState.getInstance().end();
                                break routing;
                            }
                            // Keep-alive check every 3 minutes
                            Location keepAliveLocation = MobilityState.getInstance().getKeepAliveLocation();
                            if (keepAliveLocation != null && latestLocation != null
                                    && (latestLocation.getTime() - keepAliveLocation.getTime()) / 1000L >= 180L) {
                                MobilityState.getInstance().setKeepAliveLocation(latestLocation);
                                if (!MobilityState.getInstance().hasMoved() && keepAliveLocation.distanceTo(latestLocation)
                                        - (keepAliveLocation.getAccuracy() + latestLocation.getAccuracy()) <= 50.0F) {
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(50, 1049, '\u42ca').intern());
                                    MobilityState.getInstance().setEndReason(BroadcastActions.REASON_NOT_MOVED);
                                    MobilityState.getInstance().end();
                                    break routing;
                                }
                            }
                            if (providerLocation.equalsIgnoreCase(decodeString(10, 1099, '\0').intern())
                                    && System.currentTimeMillis() - MobilityState.getInstance().getStartTime() >= gpsSessionTimeoutMs
                                    && MobilityState.getInstance().isTimeoutEnabled()) {
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(29, 1109, '\uf2a5').intern());
                                MobilityState.getInstance().setEndReason(BroadcastActions.REASON_TIMEOUT);
                                MobilityState.getInstance().end();
                                break routing;
                            }
                        }
                        if (this.state == SUPPRESS) {
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(16, 1138, '\0').intern());
                            MobilityState.getInstance().setEndReason(BroadcastActions.REASON_SUPPRESSED);
                            MobilityState.getInstance().end();
                        } else if ((currentTimeMillis - this.trackStartTimeMs) / 1000L > 900L) {
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(50, 1154, '\u917e').intern());
                            MobilityState.getInstance().setEndReason(BroadcastActions.REASON_EXPIRED);
                            MobilityState.getInstance().end();
                        }
                    }
                    // Routing session ended: report its location
                    if (!MobilityState.getInstance().isActive() && this.state != SUPPRESS) {
                        String stateSyslog = decodeString(4, 1204, '\0').intern();
                        this.lastReportedLocation = MobilityState.getInstance().getReportLocation();
                        this.savedTimeDelta = this.timeDelta;
                        if (this.lastReportedLocation != null) {
                            Bundle emulation = new Bundle();
                            emulation.putString(decodeString(4, 1208, '\0').intern(), decodeString(12, 1212, '\u2aa5').intern());
                            this.lastReportedLocation = new Location(this.lastReportedLocation);
                            this.lastReportedLocation.setExtras(emulation);
                            MobilityService.reportLocation(this.lastReportedLocation);

                            Location routedFrom = new Location(decodeString(4, 1224, '\u3c14').intern());
                            routedFrom.setLatitude(this.currentPoint.Lat);
                            routedFrom.setLongitude(this.currentPoint.Long);
                            routedFrom.setAccuracy(this.accuracyMeters > 0 ? this.accuracyMeters : 10.0F);
                            routedFrom.setTime(this.trackStartTimeMs);
                            String provider = this.lastReportedLocation.getProvider();
                            String providerName = provider == null ? decodeString(4, 1228, '\ue08f').intern() : provider;
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1232, '\ue50a').intern(),
                                    decodeString(3, 1243, '\0').intern(), Double.valueOf(this.lastReportedLocation.getLatitude()),
                                    decodeString(4, 1246, '\u6284').intern(), Double.valueOf(this.lastReportedLocation.getLongitude()),
                                    decodeString(8, 1250, '\udbf8').intern(), Float.valueOf(this.lastReportedLocation.getAccuracy()),
                                    decodeString(4, 1258, '\u36e3').intern(), Long.valueOf(this.lastReportedLocation.getTime()),
                                    decodeString(9, 1262, '\ub56b').intern(), Integer.valueOf(this.state), decodeString(16, 1271, '\0').intern(), providerName,
                                    decodeString(7, 1287, '\u24e5').intern(), decodeString(4, 1294, '\0').intern(),
                                    decodeString(15, 1298, '\0').intern(), Integer.valueOf(0), decodeString(13, 1313, '\u57b0').intern(),
                                    Integer.valueOf(1));
                            MobilityService.reportRoutingEvent(context, routedFrom, this.lastReportedLocation);
                            stateSyslog = decodeString(8, 1326, '\0').intern();
                        }
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, decodeString(32, 1334, '\0').intern(), stateSyslog);
                    }
                } else if (MobilityState.getInstance().getMode().equalsIgnoreCase(BroadcastActions.MODE_PARKING)) {
                    if (MobilityState.getInstance().session.finished || !MobilityState.getInstance().session.active) {
                        this.cooldownUntilMs = 0L;
                        MobilityState.getInstance().end();
                    }

                    Location comparisonLocation = MobilityState.getInstance().getComparisonLocation();
                    Location aliveLocation = MobilityState.getInstance().getLatestLocation();
                    // Compare every 5 minutes whether the device moved towards the anchor
                    if (comparisonLocation != null && aliveLocation != null && aliveLocation.getTime() - comparisonLocation.getTime() >= 300000L) {
                        Location anchorLocation = new Location(decodeString(11, 1366, '\0').intern());
                        anchorLocation.setLatitude(this.currentPoint.Lat);
                        anchorLocation.setLongitude(this.currentPoint.Long);
                        anchorLocation.setAccuracy(this.accuracyMeters);
                        if ((double) comparisonLocation.distanceTo(anchorLocation) - aliveLocation.distanceTo(anchorLocation) < 50.0) {
                            this.cooldownUntilMs = 0L;
                            MobilityState.getInstance().end();
                        }
                        MobilityState.getInstance().setComparisonLocation(aliveLocation);
                    }
                }
            }
        }

        if (this.trackDistance && this.state == SUPPRESS) {
            if (poorFixTracked) {
                if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0 && this.poorFixes.size() > 0) {
                    if (distanceFromPoint(this.poorFixes.get(this.poorFixes.size() - 1), this.lastTrackPoint) > gpsMaxJumpMeters) {
                        this.nextCheckMs = SystemClock.elapsedRealtime() + 15000L;
                    }
                } else {
                    this.nextCheckMs = SystemClock.elapsedRealtime() + 15000L;
                }
            }
            if (this.lastAnchorMoveMs < SystemClock.elapsedRealtime() - gpsSessionTimeoutSeconds * 1000 && gpsSessionTimeoutSeconds > 0) {
                this.nextCheckMs = SystemClock.elapsedRealtime() + 15000L;
            }
            if (locationEventType == 1) {
                this.lastAnchorMoveMs = SystemClock.elapsedRealtime();
                if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                    this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, location);
                }

                this.lastTrackPoint = location;
            }
        }

        this.anchorInitialized = 0;
        if (this.lastTimestamp != 0.0) {
            this.timeDelta = timeDiffInMillisecondsToTheLastTimeEvent - this.lastTimestamp;
            if (this.state == COALESCE || this.state == HOLD) {
                if (this.timeDelta > 7.0 || this.timeDelta < -7.0) {
                    this.largeJump = true;
                }
                // Settled again after a large jump
                if (this.largeJump && this.timeDelta < 3.0 && this.timeDelta > -3.0) {
                    this.settled = true;
                }
            }
        } else {
            this.timeDelta = 0.0;
            this.largeJump = false;
            this.settled = false;
        }

        if (this.state != STICK && this.state != COALESCE && this.state != HOLD) {
            this.pendingCheck = false;
            this.settled = false;
            this.largeJump = false;
            this.recentFix = false;
        } else {
            if (boolBeacon)
                this.pendingCheck = true;

            DateFormat format = new SimpleDateFormat(decodeString(20, 1377, '\ua242').intern());
            Date date = new Date();
            long offset = 0L;
            try {
                date = format.parse(lastLocTime);
            } catch (ParseException pe) {
                offset = -60000L;
            }

            long lastLocationTime = offset + date.getTime();

            // Fix updated within the last 10 minutes
            if (numOfGpsProvider == 1 && numOfWGpsProvider == 1 && (System.currentTimeMillis() - lastLocationTime) / 1000L < 600L) {
                this.recentFix = true;
            }
        }

        switch (this.state) {
            case SUPPRESS: {
                this.elapsedSeconds = 0L;
                this.anchorAgeSec = -1L;
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(13, 1397, '\u21ed').intern(), decodeString(9, 1410, '\u28d7').intern(), Long.valueOf(this.anchorAgeSec));
                this.anchorSampleCount = 0;
                this.unstableFixCount = 0;
                if (!boolActivityRecognition && eventCase != 1 && !this.stationaryMode || motionType) {
                    break;
                }
                this.restartReason = (boolActivityRecognition ? decodeString(19, 1419, '\u122d').intern() : "")
                        + (eventCase == 1 ? decodeString(21, 1438, '\0').intern() : "")
                        + (this.stationaryMode ? decodeString(22, 1459, '\u355a').intern() : "")
                        + decodeString(20, 1481, '\0').intern();
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(2), constantEventVal, Integer.valueOf(this.state), decodeString(136, 1501, '\0').intern(), decodeString(18, 1637, '\0').intern(), Boolean.valueOf(boolActivityRecognition), decodeString(12, 1655, '\0').intern(), Integer.valueOf(eventCase), decodeString(10, 1667, '\uec35').intern(), Boolean.valueOf(this.stationaryMode), decodeString(10, 1677, '\0').intern(), Boolean.valueOf(motionType));
                this.state = TRACK;
                MobilityState.getInstance().start(decodeString(19, 1687, '\ubf37').intern(), boolAccelerometer, eventCase == 1);
                pendingState = 1;
                this.pendingRestart = false;
                this.elapsedSeconds = 0L;
                this.nextCheckMs = SystemClock.elapsedRealtime() + 60000L;
                this.reasonText = decodeString(19, 1706, '\0').intern();
                this.trackStartElapsedMs = SystemClock.elapsedRealtime();
                this.trackStartTimeMs = System.currentTimeMillis();
                this.timeDelta = 0.0;
                this.savedTimeDelta = 0.0;
                this.lastTimestamp = timeDiffInMillisecondsToTheLastTimeEvent;
                this.settled = false;
                this.largeJump = false;
                // A precise fix becomes the first anchor sample
                if (locationEventType == 1 && cloudPrecision < 2.0) {
                    this.anchorAgeSec = 0L;
                    this.anchorPoint = location;
                    this.anchorSampleCount = 1;
                    this.anchorLatSum = location.Lat;
                    this.anchorLngSum = location.Long;
                    this.sampleWeight = 1.0;
                    this.anchorInitialized = 1;
                    this.lastSeenMs = System.currentTimeMillis();
                    this.currentPoint.Lat = location.Lat;
                    this.currentPoint.Long = location.Long;
                    this.accuracyMeters = (int) accuracy;
                    this.averageSpeed = speed;
                    this.anchorAccuracy = (int) accuracy;
                    this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    this.distanceFromAnchor = 0.0;

                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1232, '\ue50a').intern(),
                            decodeString(3, 1243, '\0').intern(), Double.valueOf(this.currentPoint.Lat), decodeString(4, 1246, '\u6284').intern(),
                            Double.valueOf(this.currentPoint.Long), decodeString(8, 1250, '\udbf8').intern(), Integer.valueOf(this.accuracyMeters),
                            decodeString(4, 1258, '\u36e3').intern(), Integer.valueOf(-1), decodeString(9, 1262, '\ub56b').intern(),
                            Integer.valueOf(2), decodeString(16, 1271, '\0').intern(), decodeString(4, 1228, '\ue08f').intern(),
                            decodeString(7, 1287, '\u24e5').intern(), decodeString(12, 1725, '\u741a').intern(),
                            decodeString(14, 1737, '\0').intern(), Integer.valueOf(1));
                }
                break;
            }
            case TRACK: {
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(21, 1751, '\0').intern(), constantRawStateKey, Long.valueOf(this.elapsedSeconds),
                        decodeString(14, 1786, '\u9f65').intern(), Integer.valueOf(locationEventType), decodeString(5, 784, '\u0dcc').intern(),
                        Double.valueOf(cloudPrecision), decodeString(14, 1800, '\u96cd').intern(), Integer.valueOf(this.anchorSampleCount),
                        decodeString(6, 1814, '\ubbcb').intern(), Long.valueOf(this.nextCheckMs));
                if (!this.reportedStop && this.pendingRestart) {
                    this.reportedStop = true;
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(41, 1820, '\u8fa8').intern());
                }
                // Average up to 5 precise fixes into the anchor
                if (locationEventType == 1 && cloudPrecision < 2.0) {
                    if (this.anchorSampleCount == 0) {
                        this.anchorAgeSec = this.elapsedSeconds;
                        this.lastSeenMs = System.currentTimeMillis();
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(15, 1861, '\0').intern(), Long.valueOf(this.elapsedSeconds));
                        this.anchorSampleCount = 1;
                        this.anchorPoint = location;
                        this.anchorLatSum = location.Lat;
                        this.anchorLngSum = location.Long;
                        this.sampleWeight = 1.0;
                        this.anchorInitialized = 1;
                        this.currentPoint.Lat = location.Lat;
                        this.currentPoint.Long = location.Long;
                        this.accuracyMeters = (int) accuracy;
                        this.averageSpeed = speed;
                        this.anchorAccuracy = (int) accuracy;
                        this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    } else if (this.anchorSampleCount < 5) {
                        this.anchorLatSum = this.anchorLatSum + location.Lat;
                        this.anchorLngSum = this.anchorLngSum + location.Long;
                        this.speedSum += speed;
                        this.sampleWeight = this.sampleWeight + 1.0;
                        this.anchorSampleCount++;
                        this.accuracyMeters += (int) accuracy;
                        this.anchorAccuracy += (int) accuracy;

                        this.currentPoint.Lat = this.anchorLatSum / this.sampleWeight;
                        this.currentPoint.Long = this.anchorLngSum / this.sampleWeight;
                        this.averageSpeed = this.speedSum / this.sampleWeight;
                        this.anchorAccuracy = (int) (this.anchorAccuracy / this.sampleWeight);
                        if (this.nextCheckMs < SystemClock.elapsedRealtime() - 2000L)
                            this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    }
                    this.distanceFromAnchor = greatCircleDistance(location, this.anchorPoint);

                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1232, '\ue50a').intern(),
                            decodeString(3, 1243, '\0').intern(), Double.valueOf(location.Lat), decodeString(4, 1246, '\u6284').intern(),
                            Double.valueOf(location.Long), decodeString(8, 1250, '\udbf8').intern(), Float.valueOf(accuracy),
                            decodeString(4, 1258, '\u36e3').intern(), Integer.valueOf(-1), decodeString(9, 1262, '\ub56b').intern(),
                            Integer.valueOf(2), decodeString(16, 1271, '\0').intern(), decodeString(4, 1228, '\ue08f').intern(),
                            decodeString(7, 1287, '\u24e5').intern(), decodeString(12, 1725, '\u741a').intern(),
                            decodeString(14, 1737, '\0').intern(), Integer.valueOf(this.anchorSampleCount));
                }
                int refinedIndex = -1;
                if (this.reportedStop) {
                    // Look in the GPS history for a fix far from the anchor to refine it
                    if (this.anchorSampleCount >= 5) {
                        Location center = new Location("");
                        center.setLatitude(this.currentPoint.Lat);
                        center.setLongitude(this.currentPoint.Long);
                        center.setAccuracy(this.accuracyMeters);
                        ArrayList<Location> gpsCollection = MobilityService.getGpsHistory();
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1876, '\u9f11').intern(),
                                Integer.valueOf(gpsCollection.size()), decodeString(27, 1887, '\0').intern(), Long.valueOf(this.lastSeenMs));
                        for (int i = gpsCollection.size() - 1; i > 0 && gpsCollection.get(i).getTime() > this.lastSeenMs; i--) {
                            Location gpsLocation = gpsCollection.get(i);
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(28, 1914, '\u0d7b').intern(),
                                    Double.valueOf(gpsLocation.getLatitude()),
                                    Double.valueOf(gpsLocation.getLongitude()),
                                    Float.valueOf(gpsLocation.getAccuracy()), Long.valueOf(gpsLocation.getTime()));
                            double dd = center.distanceTo(gpsLocation);
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(22, 1942, '\0').intern(),
                                    Double.valueOf(dd));
                            if (dd > 100.0 && gpsLocation.getAccuracy() <= 50.0F) {
                                if ((System.currentTimeMillis() - gpsLocation.getTime()) / 1000L > 20L) {
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(49, 1964, '\u469c').intern());
                                    this.currentPoint.Lat = gpsLocation.getLatitude();
                                    this.currentPoint.Long = gpsLocation.getLongitude();
                                    this.accuracyMeters = (int) gpsLocation.getAccuracy();
                                    this.reportedStop = false;
                                    refinedIndex = i;
                                    break;
                                }
                                refinedIndex = i;
                            }
                        }
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(37, 2013, '\u3b8f').intern());
                        if (this.reportedStop && refinedIndex != -1) {
                            this.currentPoint.Lat = gpsCollection.get(refinedIndex).getLatitude();
                            this.currentPoint.Long = gpsCollection.get(refinedIndex).getLongitude();
                            this.accuracyMeters = (int) gpsCollection.get(refinedIndex).getAccuracy();
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(22, 2050, '\0').intern(),
                                    decodeString(15, 2072, '\0').intern(), Double.valueOf(this.currentPoint.Lat), Double.valueOf(this.currentPoint.Long),
                                    Integer.valueOf(this.accuracyMeters));
                        }
                        this.reportedStop = false;
                    }
                }
                if (locationEventType != 1) {
                    if (this.elapsedSeconds > 20L && this.anchorSampleCount == 0 && !this.lowPowerMode && this.nextCheckMs > SystemClock.elapsedRealtime()) {
                        this.lowPowerMode = true;
                    }
                }
                if ((this.pendingRestart || this.elapsedSeconds > 900L) && this.anchorSampleCount >= 5) {
                    this.accuracyMeters = (int) (this.accuracyMeters / this.sampleWeight);
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(3), constantEventVal, Integer.valueOf(this.state),
                            decodeString(165, 2087, '\0').intern(), decodeString(19, 2252, '\0').intern(), Boolean.valueOf(this.pendingRestart), constantRawStateKey,
                            Long.valueOf(this.elapsedSeconds), decodeString(14, 1800, '\u96cd').intern(), Integer.valueOf(this.anchorSampleCount));
                    this.summaryText = (this.pendingRestart ? decodeString(7, 2271, '\u9f40').intern() : "")
                            + (this.elapsedSeconds > 900L ? decodeString(18, 2278, '\u68df').intern() : "")
                            + decodeString(22, 2296, '\ub534').intern() + this.anchorSampleCount;
                    this.state = STICK;
                    this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                        this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, this.currentPoint);
                    }
                    this.lastTrackPoint = this.currentPoint;
                    if (this.lowPowerMode) {
                        this.accuracyMeters = -2;
                    }
                }
                // Anchoring ended with fewer than 5 samples
                if ((this.pendingRestart || this.elapsedSeconds > 900L) && this.elapsedSeconds > 60L && this.anchorSampleCount < 5) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(3), constantEventVal, Integer.valueOf(this.state),
                            decodeString(199, 2318, '\u01d6').intern(), decodeString(19, 2252, '\0').intern(), Boolean.valueOf(this.pendingRestart), constantRawStateKey,
                            Long.valueOf(this.elapsedSeconds), decodeString(14, 1800, '\u96cd').intern(), Integer.valueOf(this.anchorSampleCount));
                    this.summaryText = (this.pendingRestart ? decodeString(7, 2271, '\u9f40').intern() : "")
                            + (this.elapsedSeconds > 900L ? decodeString(18, 2278, '\u68df').intern() : "")
                            + decodeString(22, 2296, '\ub534').intern() + this.anchorSampleCount;
                    this.state = STICK;
                    if (this.anchorSampleCount > 0) {
                        this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
                        this.accuracyMeters = (int) (this.accuracyMeters / this.sampleWeight);
                        if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                            this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, this.currentPoint);
                        }
                        this.lastTrackPoint = this.currentPoint;
                        if (this.lowPowerMode) {
                            this.accuracyMeters = -2;
                        }
                    } else {
                        if (this.accuracyMeters == 0) {
                            this.accuracyMeters = -1;
                            this.currentPoint.Lat = -1000.0;
                            this.currentPoint.Long = -1000.0;
                        }
                        if (this.lowPowerMode) {
                            this.accuracyMeters = -2;
                        }
                        // Fall back to the last buffered fix
                        if (this.goodFixes.size() > 0 || this.poorFixes.size() > 0) {
                            if (this.goodFixes.size() > 0) {
                                this.currentPoint.Lat = this.goodFixes.lastElement().getLatitude();
                                this.currentPoint.Long = this.goodFixes.lastElement().getLongitude();
                                this.accuracyMeters = (int) this.goodFixes.lastElement().getAccuracy();
                                this.goodFixes.lastElement().getTime();
                            } else if (this.poorFixes.size() > 0 && this.poorFixes.lastElement().getTime() > 0L) {
                                this.currentPoint.Lat = this.poorFixes.lastElement().getLatitude();
                                this.currentPoint.Long = this.poorFixes.lastElement().getLongitude();
                                this.accuracyMeters = (int) this.poorFixes.lastElement().getAccuracy();
                            }
                        }
                    }
                    if (this.state == STICK && refinedIndex == -1) {
                        ArrayList<Location> gpsCollection = MobilityService.getGpsHistory();
                        int i = gpsCollection.size() - 1;
                        String res = "";
                        for (; i > 1 && gpsCollection.get(i).getTime() > this.lastSeenMs; i--) {
                            res = res + gpsCollection.get(i).getLatitude() + decodeString(1, 2517, '\0').intern();
                            res = res + gpsCollection.get(i).getLongitude() + decodeString(1, 2517, '\0').intern();
                            res = res + gpsCollection.get(i).getAccuracy() + decodeString(1, 2517, '\0').intern();
                            res = res + gpsCollection.get(i).getTime() + decodeString(1, 2518, '\0').intern();
                        }
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(22, 2050, '\0').intern(),
                                decodeString(31, 2519, '\u0394').intern(), res);
                    }
                    if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                        this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, this.currentPoint);
                    }
                    this.lastTrackPoint = this.currentPoint;
                    this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
                }
                // No restart within 30 minutes: give up tracking
                if (!this.pendingRestart && this.elapsedSeconds > 1800L) {
                    this.lastMovedMs = SystemClock.elapsedRealtime();
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(0), constantEventVal, Integer.valueOf(this.state),
                            decodeString(121, 2550, '\ua241').intern(), decodeString(19, 2252, '\0').intern(), Boolean.valueOf(this.pendingRestart), constantRawStateKey,
                            Long.valueOf(this.elapsedSeconds));
                    this.state = EXIT;
                    this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
                    this.resetAnchor();
                    this.clearCFLocations();
                }
                if (this.state == STICK) {
                    Location update = new Location(decodeString(4, 1224, '\u3c14').intern());
                    update.setLatitude(this.currentPoint.Lat);
                    update.setLongitude(this.currentPoint.Long);
                    update.setAccuracy(this.accuracyMeters > 0 ? this.accuracyMeters : 10.0F);
                    update.setTime(this.trackStartTimeMs);
                    Bundle emulation = new Bundle();
                    emulation.putString(decodeString(4, 1208, '\0').intern(), decodeString(7, 2671, '\0').intern());
                    update.setExtras(emulation);
                    MobilityService.reportLocation(update);
                }
                break;
            }
            case STICK:
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                if (locationEventType == 1) {
                    this.distanceFromAnchor = greatCircleDistance(location, this.currentPoint);
                }

                if (this.elapsedSeconds > 180L) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(5), constantEventVal, Integer.valueOf(this.state),
                            decodeString(76, 2678, '\u083a').intern(), constantRawStateKey, Long.valueOf(this.elapsedSeconds));
                    this.state = HOLD;
                    this.lastMovedMs = SystemClock.elapsedRealtime();
                    this.clearCFLocations();
                }
                break;
            case COALESCE:
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                if (locationEventType == 1) {
                    this.distanceFromAnchor = greatCircleDistance(location, this.currentPoint);
                    if (this.distanceFromAnchor < 30.0) {
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(5), constantEventVal, Integer.valueOf(this.state),
                                decodeString(107, 2754, '\0').intern(), decodeString(14, 1786, '\u9f65').intern(), Integer.valueOf(locationEventType),
                                decodeString(12, 2861, '\0').intern(), Double.valueOf(this.distanceFromAnchor));
                        this.state = HOLD;
                    }
                }
                break;
            case HOLD:
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                if (locationEventType == 1) {
                    this.distanceFromAnchor = greatCircleDistance(location, this.currentPoint);
                    if (this.distanceFromAnchor > 50.0) {
                        this.idleFlag = 0;
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(4), constantEventVal, Integer.valueOf(this.state),
                                decodeString(102, 2873, '\ubdcb').intern(), decodeString(14, 1786, '\u9f65').intern(), Integer.valueOf(locationEventType),
                                decodeString(12, 2861, '\0').intern(), Double.valueOf(this.distanceFromAnchor));
                        this.state = COALESCE;
                    }
                }
                break;
            default:
                break;
        }

        this.stationaryMode = motionType;

        this.statusText += this.reasonText;
        this.statusText += decodeString(3, 57, '\0').intern();

        if (locationEventType == 1 && this.accuracyMeters >= 0) {
            if (this.smoothedDistance == -1.0) {
                this.previousSmoothed = this.distanceFromAnchor;
                this.smoothedDistance = this.distanceFromAnchor;
            } else {
                this.previousSmoothed = this.smoothedDistance;
                this.smoothedDistance = this.distanceFromAnchor;
            }
            this.currentDistanceMeters = (int) this.distanceFromAnchor;
        } else {
            this.smoothedDistance = -1.0;
        }

        this.debugText += decodeString(18, 2975, '\0').intern() + this.elapsedSeconds + constantTag;
        this.debugText += decodeString(15, 2993, '\0').intern() + this.smoothedDistance + constantTag;

        // Trend of the distance to the anchor, clamped per step
        if (this.state != COALESCE && this.state != HOLD || this.accuracyMeters < 0) {
            this.trendValue = 0.0;
        } else {
            if (this.smoothedDistance < this.targetRadius * 3 / 2 && locationEventType == 1) {
                if (locationEventType == 1 && accuracy < 100.0F && this.motionCounter > 0) {
                    double dm = this.previousSmoothed - this.smoothedDistance;
                    if (dm > 3.0) {
                        dm = 3.0;
                    } else if (dm < -3.0) {
                        dm = -3.0;
                    }
                    this.trendValue = dm + this.trendValue;
                }
            } else {
                this.trendValue = 0.95 * this.trendValue;
            }
            if (this.trendValue < -15.0) {
                this.trendValue = -15.0;
            }

            this.debugText += decodeString(19, 3008, '\0').intern() + this.trendValue + constantTag;

            if (locationEventType == 1 && this.smoothedDistance < this.targetRadius) {
                if (this.trendValue > this.smoothedDistance / 2.0) {
                    if (this.trendValue > 7.5) {
                        this.motionFlag = 1;
                        this.stopReason = 0;
                        this.debugText += decodeString(28, 3027, '\0').intern();
                    } else {
                        this.motionFlag = 0;
                    }
                } else {
                    this.motionFlag = 0;
                }
            } else {
                this.motionFlag = 0;
            }

            if (this.trendValue > this.smoothedDistance && this.smoothedDistance != -1.0) {
                this.trendValue = this.smoothedDistance;
            }
            if (this.trendValue == 0.0) {
                this.motionFlag = 0;
            }
        }

        if (this.previousState == COALESCE && this.state == HOLD && this.elapsedSeconds > 180L) {
            this.idleFlag = 1;
        }

        if ((this.state == COALESCE || this.state == HOLD) && this.accuracyMeters >= 0) {
            if (this.elapsedSeconds > 180L) {
                if (this.cooldownUntilMs > SystemClock.elapsedRealtime() && this.motionCounter > 0 && locationEventType == 1 && this.smoothedDistance < 15.0) {
                    this.motionFlag = 1;
                    this.stopReason = 1;
                    this.debugText += decodeString(33, 3055, '\0').intern();
                }
            }
            if (this.elapsedSeconds > 180L && this.cooldownUntilMs == 0L && boolWifi) {
                this.motionFlag = 1;
                this.stopReason = 2;
                this.debugText += decodeString(27, 3088, '\ue820').intern();
            }
        }

        this.debugText += decodeString(28, 3115, '\u4c6c').intern() + (this.cooldownUntilMs - SystemClock.elapsedRealtime()) / 1000L + constantTag;
        if (this.stopReason == 2) {
            this.statusText += decodeString(26, 3143, '\0').intern();
        } else if (this.stopReason == 1) {
            this.statusText += decodeString(30, 3169, '\u016a').intern();
        } else if (this.stopReason == 0) {
            this.statusText += decodeString(34, 3199, '\0').intern();
        }
        if (this.motionFlag == 1) {
            this.cooldownUntilMs = SystemClock.elapsedRealtime() + 600000L;
            if (this.referenceDistance == -1.0 && locationEventType == 1) {
                this.referenceDistance = this.smoothedDistance;
                this.resetFlag = 1;
                this.stablePoint.Lat = location.Lat;
                this.stablePoint.Long = location.Long;
            }
        }

        if (this.referenceDistance > 0.0 && this.smoothedDistance > 0.0) {
            if (Math.abs(this.referenceDistance - this.smoothedDistance) > 10.0 && locationEventType == 1) {
                this.referenceDistance = this.smoothedDistance;
                this.resetFlag = 1;
                this.stablePoint.Lat = location.Lat;
                this.stablePoint.Long = location.Long;
            }
        } else {
            this.referenceDistance = -1.0;
        }

        this.previousState = this.state;

        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(20, 3233, '\u4343').intern(), decodeString(6, 3253, '\0').intern(), this.reasonText,
                decodeString(10, 3259, '\0').intern(), Double.valueOf(this.clusterGap), decodeString(10, 3269, '\0').intern(), Boolean.valueOf(this.locationServicesOn),
                decodeString(3, 3279, '\u47b1').intern(), Integer.valueOf(numOfNetworkProvider), decodeString(4, 3282, '\u133e').intern(), Integer.valueOf(numOfLpNetworkProvider),
                decodeString(26, 3286, '\u337c').intern(), Integer.valueOf(this.poorFixes.size()), decodeString(27, 3312, '\0').intern(),
                Integer.valueOf(this.goodFixes.size()), decodeString(3, 3339, '\u08b7').intern(), Integer.valueOf(IBeaconEventCount),
                decodeString(3, 3342, '\0').intern(), Integer.valueOf(IBeaconEventCountC));
    }

    // Keeps only the newest fix of each buffer
    public final void clearCFLocations() {
        if (poorFixes.size() > 0) {
            Location last = poorFixes.lastElement();
            poorFixes.removeAllElements();
            poorFixes.add(last);
        }
        if (goodFixes.size() > 0) {
            Location last = goodFixes.lastElement();
            goodFixes.removeAllElements();
            goodFixes.add(last);
        }
        clearedAtMs = System.currentTimeMillis();
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 3345, '\u08f5').intern());
    }

    // Resets the anchor and the tracking values
    private void resetAnchor() {
        idleFlag = 0;
        motionFlag = 0;
        trendValue = 0.0;
        previousSmoothed = 0.0;
        distanceFromAnchor = 10000.0;
        anchorSampleCount = 0;
        elapsedSeconds = 0L;
        trackStartElapsedMs = 0L;
        lastDistance = -1.0;
        currentDistanceMeters = -1;
        jitterCount = -1;
        cooldownUntilMs = 0L;
        stopReason = -1;
        resetFlag = 0;
        lowPowerMode = false;
        latestPoint.Lat = -1000.0;
        latestPoint.Long = -1000.0;
        lastPoint.Lat = -1000.0;
        lastPoint.Long = -1000.0;
        lastLat = -1000.0;
        lastLng = -1000.0;
        speedBreach = false;
        lastTrackPoint = currentPoint;
        totalDistance = 0L;
        lastTimestamp = 0.0;
        timeDelta = 0.0;
        averageSpeed = 0.0;
        savedTimeDelta = 0.0;
        largeJump = false;
        settled = false;
        restartReason = "";
        anchorAccuracy = 0;
    }

    public static double distanceBetween(Location x, Location y) {
        return greatCircleDistance(new Point(x.getLatitude(), x.getLongitude()), new Point(y.getLatitude(), y.getLongitude()));
    }

    public static double distanceFromPoint(Location x, Point y) {
        return greatCircleDistance(new Point(x.getLatitude(), x.getLongitude()), y);
    }

    // Domain: m
    private static double greatCircleDistance(Point x, Point y) {
        double fi1 = x.Lat / 180.0 * Math.PI;
        double fi2 = y.Lat / 180.0 * Math.PI;
        double la1 = x.Long / 180.0 * Math.PI;
        double la2 = y.Long / 180.0 * Math.PI;
        double sines = Math.sin(fi1) * Math.sin(fi2);
        double difference = Math.cos(fi1) * Math.cos(fi2) * Math.cos(la2 - la1) + sines;
        if (difference > 1.0) {
            difference = 1.0;
        }
        if (difference < -1.0) {
            difference = -1.0;
        }
        double answer = Math.acos(difference) * earthRadius;
        // Planar approximation, kept next to the great-circle value
        double latDiff = x.Lat - y.Lat;
        double lngDiff = x.Long - y.Long;
        double planar = Math.sqrt(latDiff * latDiff + lngDiff * lngDiff) * 111120.0;
        lastDistances[1] = planar;
        lastDistances[0] = Math.abs(answer);
        return StrictMath.abs(answer);
    }

    public final int getState() {
        return this.state;
    }

    public final int getMotionFlag() {
        return this.motionFlag;
    }

    public final int getSmoothedDistance() {
        return (int) this.smoothedDistance;
    }

    public final int consumeResetFlag() {
        if (this.resetFlag == 1) {
            this.resetFlag = 0;
            return 1;
        }
        return 0;
    }

    public final long getSecondsUntilNextCheck() {
        return (this.nextCheckMs - SystemClock.elapsedRealtime()) / 1000L;
    }

    public final int getTrend() {
        return (int) this.trendValue;
    }

    public final int getOverrunPercent() {
        long observedTime = (SystemClock.elapsedRealtime() - this.observationStartMs) / 1000L;
        if (observedTime == 0L) {
            observedTime = 1L;
        }
        return (int) (double) (this.overrunCount * 100L / observedTime);
    }

    public final double getLatitude() {
        return this.currentPoint.Lat;
    }

    public final double getLongitude() {
        return this.currentPoint.Long;
    }

    public final double getStableLatitude() {
        return this.stablePoint.Lat;
    }

    public final double getStableLongitude() {
        return this.stablePoint.Long;
    }

    public final long getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    public final long getTrackStartTime() {
        return this.trackStartTimeMs;
    }

    public final long getAnchorAgeSec() {
        return this.anchorAgeSec;
    }

    public final double getLastTimestamp() {
        return this.lastTimestamp;
    }

    public final double getTimeDelta() {
        return this.timeDelta;
    }

    public final boolean isSettled() {
        return this.settled;
    }

    public final boolean isPendingCheck() {
        return this.pendingCheck;
    }

    public final boolean hasRecentFix() {
        return this.recentFix;
    }

    public final void resetMotionJump() {
        this.settled = false;
        this.largeJump = false;
    }

    public final void clearPendingCheck() {
        this.pendingCheck = false;
    }

    public final void clearRecentFix() {
        this.recentFix = false;
    }

    public final boolean hasLargeJump() {
        return this.largeJump;
    }

    public final int getAccuracy() {
        return this.accuracyMeters;
    }

    public final long getSecondsSinceMoved() {
        return (SystemClock.elapsedRealtime() - this.lastMovedMs) / 1000L;
    }

    public final int getCurrentDistance() {
        return this.currentDistanceMeters;
    }

    public final int getJitterCount() {
        return this.jitterCount;
    }

    public final int getStopReason() {
        return this.stopReason;
    }

    public final long getHoldRemainingMs() {
        long remaining = this.holdUntilMs - SystemClock.elapsedRealtime();
        if (remaining < 0L) {
            return 0L;
        }
        return remaining;
    }

    public static int getPendingState() {
        return pendingState;
    }

    public static void resetPendingState() {
        pendingState = -1;
    }

    public final int getAccuracyMeters() {
        return this.accuracyMeters;
    }

    public final double getClusterGap() {
        return this.clusterGap;
    }

    public final boolean isSpeedBreach() {
        return this.speedBreach;
    }

    public final long getSecondsSinceTrackStart() {
        return (SystemClock.elapsedRealtime() - this.trackStartElapsedMs) / 1000L;
    }

    public final Boolean isLocationServicesOn() {
        return this.locationServicesOn;
    }

    public final long getTotalDistance() {
        return this.totalDistance;
    }

    public final void clearCurrentPoint() {
        this.currentPoint.Lat = -1000.0;
        this.currentPoint.Long = -1000.0;
        this.anchorSampleCount = 0;
    }

    public final Location getLastReportedLocation() {
        return this.lastReportedLocation;
    }

    public static void setThresholds(int maxJumpMeters, int sessionTimeoutSeconds) {
        gpsMaxJumpMeters = maxJumpMeters;
        gpsSessionTimeoutSeconds = sessionTimeoutSeconds;
    }

    public final String getRestartReason() {
        return this.restartReason;
    }

    public final int getAnchorAccuracy() {
        return this.anchorAccuracy;
    }

    public final String getSummaryText() {
        return this.summaryText;
    }

    public final double getAverageSpeed() {
        return this.averageSpeed;
    }

    public final void setSummaryText(String text) {
        this.summaryText = text;
    }

    public final long getLastSeenMs() {
        return this.lastSeenMs;
    }

    public final boolean isReportedStop() {
        return this.reportedStop;
    }

    // Moves the next check forward only if it is more than 5 seconds overdue
    public final void scheduleCheck(int seconds) {
        if (nextCheckMs < SystemClock.elapsedRealtime() - 5000L) {
            nextCheckMs = SystemClock.elapsedRealtime() + seconds * 1000;
        }
    }

    private static String decodeString(int length, int offset, char key) {
        char[] charArray = new char[length];
        for (int index = 0; index < length; index++) {
            charArray[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(charArray);
    }
}
