// Stand-in for Google Play services' Plus API implementation mb (bare, as plus.d creates it).
package com.google.android.gms.internal;

public final class mb implements com.google.android.gms.plus.c {
}
