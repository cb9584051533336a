// Stand-in for Google Play services' Plus API interface a_2 (bare; plus.d only holds one).
package com.google.android.gms.plus;

public interface a_2 {
}
