// Stand-in for Google Play services' Plus API implementation lx (bare, as plus.d creates it).
package com.google.android.gms.internal;

public final class lx implements com.google.android.gms.plus.a_2 {
}
