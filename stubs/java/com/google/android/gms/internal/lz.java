// Stand-in for Google Play services' Plus API implementation lz (bare, as plus.d creates it).
package com.google.android.gms.internal;

public final class lz implements com.google.android.gms.plus.g {
}
