// Stand-in for Google Play services' WakeLockEvent (not on Maven Central): the wake-lock record that
// com.google.android.gms.common.stats.h reads and writes.
package com.google.android.gms.common.stats;

import java.util.List;

public final class WakeLockEvent {
    public final int a;
    private final long timeMillis;
    private final int eventType;
    private final String wakeLockName;
    private final int wakeLockType;
    private final List<String> callingPackages;
    private final String eventKey;
    private final long elapsedRealtime;
    private final int deviceState;
    private final String secondaryName;
    private final String hostPackage;
    private final float beginPowerPercentage;
    private final long timeout;

    WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType, List<String> callingPackages,
            String eventKey, long elapsedRealtime, int deviceState, String secondaryName, String hostPackage, float beginPowerPercentage, long timeout) {
        this.a = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.eventKey = eventKey;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.secondaryName = secondaryName;
        this.hostPackage = hostPackage;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
    }

    public long a() { return timeMillis; }
    public int b() { return eventType; }
    public String c() { return wakeLockName; }
    public String d() { return secondaryName; }
    public int e() { return wakeLockType; }
    public List<String> f() { return callingPackages; }
    public String g() { return eventKey; }
    public long h() { return elapsedRealtime; }
    public int j() { return deviceState; }
    public String k() { return hostPackage; }
    public float m() { return beginPowerPercentage; }
    public long n() { return timeout; }
}
