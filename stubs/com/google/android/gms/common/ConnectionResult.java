// Stand-in for Google Play services' ConnectionResult (not on Maven Central): the type the failure callback names.
package com.google.android.gms.common;

public class ConnectionResult {
}
