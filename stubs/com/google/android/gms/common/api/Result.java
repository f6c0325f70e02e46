// Stand-in for Google Play services' Result (not on Maven Central).
package com.google.android.gms.common.api;

public interface Result {
}
