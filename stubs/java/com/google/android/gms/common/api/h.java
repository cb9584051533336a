// Stand-in for Google Play services' Api.ClientBuilder (named common.api.h as the code names it):
// the client (j) runs it on connect with the context, looper, settings, options and callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.gy;

public interface h {
    g a(Context context, Looper looper, gy settings, Object options, l callbacks, m listener);
}
