/*
 * Builds a client with k, adding the API d.c with and without an options object e, connects it and
 * reads the session that the connected g client holds. The check is that option scopes come from
 * the options, while the requested scopes and both package names come from the app.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.google.android.gms.common.api.*;
import com.google.android.gms.plus.internal.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The Plus API (plus.d) builds its client with the option scopes. */
@RunWith(RobolectricTestRunner.class)
public class PlusTest {
  static h session(j client) {
    // Connecting posts work to the main looper, so the idle runs it before the session is read.
    client.a();
    shadowOf(Looper.getMainLooper()).idle();
    return ((com.google.android.gms.plus.internal.g) client.a(d.a)).session;
  }

  @Test public void buildsItsClientWithTheOptionScopes() {
    Application app = RuntimeEnvironment.getApplication();
    e options = new e((byte) 0);
    // The scope added to the options' b list is the one expected in optionScopes.
    options.b.add("scope1");
    h s = session(new k(app).a(d.c, options).a(d.d).a());
    assertArrayEquals(new String[] {"scope1"}, s.optionScopes);
    assertArrayEquals(new String[] {"https://www.googleapis.com/auth/plus.login"}, s.requestedScopes);
    // Both package names come from the application the client was built with.
    assertEquals(app.getPackageName(), s.packageNameForAuth);
    assertEquals(app.getPackageName(), s.callingPackageName);
    // no options: no option scopes
    assertEquals(0, session(new k(app).a(d.c).a()).optionScopes.length);
  }
}
