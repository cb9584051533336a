// Stand-in for Google Play services' Api (named common.api.a as the code names it): an API the
// client can be asked for, paired from its client builder and its key.
package com.google.android.gms.common.api;

public final class a {
    final h a;
    final i b;

    public a(h builder, i key) {
        a = builder;
        b = key;
    }
}
