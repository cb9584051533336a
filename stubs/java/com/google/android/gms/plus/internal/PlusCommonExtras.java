// Stand-in for Google Play services' PlusCommonExtras: extras the Plus client's session carries.
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {
}
