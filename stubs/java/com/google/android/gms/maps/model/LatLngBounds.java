// Stand-in for Google Play services' map bounds type that maps.model.a.j names.
package com.google.android.gms.maps.model;

public final class LatLngBounds
{
}
