// Stand-in for Google Play services' Plus API interface f (bare; plus.d only holds one).
package com.google.android.gms.plus;

public interface f {
}
