// Stand-in for Google Play services' object handle (c.c) that maps.model.a.d's calls return:
// an IInterface whose binder crosses the process boundary.
package com.google.android.gms.c;

public interface c extends android.os.IInterface
{
}
