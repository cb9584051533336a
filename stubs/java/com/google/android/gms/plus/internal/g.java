// Stand-in for Google Play services' Plus client (named plus.internal.g as the code names it): the
// client plus.d's builder makes, holding its session.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;

public final class g implements com.google.android.gms.common.api.g {
    public final h session;

    public g(Context context, Looper looper, l callbacks, m listener, h session) {
        this.session = session;
    }
}
