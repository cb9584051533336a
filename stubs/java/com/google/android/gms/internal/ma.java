// Stand-in for Google Play services' Plus API implementation ma (bare, as plus.d creates it).
package com.google.android.gms.internal;

public final class ma implements com.google.android.gms.plus.b {
}
