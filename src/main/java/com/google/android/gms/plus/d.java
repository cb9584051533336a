/*
 * Static registry for an API in this package. b builds the client from connection settings and an
 * options object, c pairs b with key a, and d and e are scope objects. The fields f through j hold
 * fixed implementations of this package's service types. Everything is created once at class load
 * and shared.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;
import com.google.android.gms.internal.gy;
import com.google.android.gms.internal.lx;
import com.google.android.gms.internal.ly;
import com.google.android.gms.internal.lz;
import com.google.android.gms.internal.ma;
import com.google.android.gms.internal.mb;
import com.google.android.gms.plus.internal.PlusCommonExtras;

public final class d
{

    public static final i a = new i();
    static final h b = new h() {

        public final int a()
        {
            return 2;
        }

        public final com.google.android.gms.common.api.g a(Context context, Looper looper, gy settings, Object obj, l callbacks, m listener)
        {
            // With no options object, a fresh e with an empty b set is used, so the client gets a
            // zero-length array; a non-null options object must be an e or the cast below throws
            // ClassCastException.
            if(obj == null)
                obj = new e((byte)0);
            // The package name fills both of its two slots, and the second array is always empty.
            return new com.google.android.gms.plus.internal.g(context, looper, callbacks, listener, new com.google.android.gms.plus.internal.h(settings.a(), settings.b(), (String[])((e) (obj)).b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), new PlusCommonExtras()));
        }

    };
    public static final a c = new a(b, a);
    public static final n d = new n("https://www.googleapis.com/auth/plus.login");
    public static final n e = new n("https://www.googleapis.com/auth/plus.me");
    public static final b f = new ma();
    public static final c g = new mb();
    public static final a_2 h = new lx();
    public static final g i = new lz();
    public static final f j = new ly();
}
