// Stand-in for Google Play services' Plus API interface b (bare; plus.d only holds one).
package com.google.android.gms.plus;

public interface b {
}
