// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (named
// common.api.m as the code names it).
package com.google.android.gms.common.api;

public interface m {
    /** onConnectionFailed, with the result to resolve. */
    void a(com.google.android.gms.common.a result);
}
