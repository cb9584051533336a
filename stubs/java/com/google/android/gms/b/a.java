// Stand-in for Google Play services' AppStateManager (named b.a as the code names it): the app
// state API and its scope.
package com.google.android.gms.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;
import com.google.android.gms.internal.gy;

public final class a {
    public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a(new h() {
        public g a(Context context, Looper looper, gy settings, Object options, l callbacks, m listener) {
            return new g() {
            };
        }
    }, new i());
    public static final n b = new n("https://www.googleapis.com/auth/appstate");
}
