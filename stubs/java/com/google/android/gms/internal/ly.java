// Stand-in for Google Play services' Plus API implementation ly (bare, as plus.d creates it).
package com.google.android.gms.internal;

public final class ly implements com.google.android.gms.plus.f {
}
