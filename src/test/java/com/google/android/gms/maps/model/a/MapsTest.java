/*
 * Tests binder dispatch through e with an Impl that logs each call it receives and returns one
 * shared Handle. Calls made on the object that e.a returns must reach Impl in order with their
 * arguments, an unknown transaction code must be refused, and an object with its interface
 * attached must come back as itself.
 */
package com.google.android.gms.maps.model.a;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.*;
import com.google.android.gms.c.c;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The binder stub e dispatches transactions to its d. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
  /**
   * A Binder, so a returned value can cross back as an IBinder and be compared by identity.
   */
  static class Handle extends Binder implements c {
    public IBinder asBinder() { return this; }
  }

  static class Impl extends e {
    List<String> calls = new ArrayList<>();
    Handle h = new Handle();

    /**
     * Logs the call and returns the one handle, so each result can be checked with assertSame.
     */
    c r(String s) { calls.add(s); return h; }

    public c a() { return r("a()"); }
    public c a(float f) { return r("a(" + f + ")"); }
    public c a(int i) { return r("a(" + i + ")"); }
    /**
     * Logs a bitmap as width x height, or null, so the log shows what arrived at Impl.
     */
    public c a(Bitmap b) { return r("a(" + (b == null ? null : b.getWidth() + "x" + b.getHeight()) + ")"); }
    public c a(String s) { return r("a(" + s + ")"); }
    /**
     * Returns null, to check that a null result also arrives as null.
     */
    public c b(String s) { calls.add("b(" + s + ")"); return null; }
    public c c(String s) { return r("c(" + s + ")"); }
    public IBinder asBinder() { return this; }
  }

  @Test public void dispatchesTransactions() throws Exception {
    assertNull(e.a((IBinder) null));
    Impl impl = new Impl();
    d p = e.a(impl);
    // With no interface attached yet, e.a wraps the binder in another object instead of returning
    // it.
    assertNotSame(impl, p);
    assertSame(impl.h, p.a(7).asBinder());
    p.a("x");
    assertNull(p.b("y"));
    p.a();
    p.a(1.5f);
    p.a((Bitmap) null);
    p.a(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
    p.c("z");
    assertEquals(Arrays.asList("a(7)", "a(x)", "b(y)", "a()", "a(1.5)", "a(null)", "a(3x2)", "c(z)"), impl.calls);
    // Code 99 is not a known transaction, so transact returns false.
    assertFalse(impl.transact(99, Parcel.obtain(), Parcel.obtain(), 0));
    // in the same process under its descriptor, the object itself is used
    impl.attachInterface(impl, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    assertSame(impl, e.a(impl));
  }
}
