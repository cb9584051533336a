/*
 * Checks that a config map the listener cannot parse leaves CarbConfig's held settings in place,
 * and that FlipX and FlipY turn to the middle of their angle range at half their time. Cam stands
 * in for the camera so the test can read the turns and see their matrix applied about the
 * animation's centre.
 */
package com.inmobi.b.config;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.animation.*;
import com.inmobi.b.animation.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** CarbConfig, FlipX/FlipY. */
@RunWith(RobolectricTestRunner.class)
public class CarbFlipTest {
  @Test public void unparsableConfigKeepsTheHeldOne() {
    // Gives the SDK a context and a site id before the config is read.
    com.inmobi.a.e.r.a(RuntimeEnvironment.getApplication());
    ReflectionHelpers.setStaticField(com.inmobi.a.InMobiAnalytics.class, "siteId", "site1");
    CarbSettings held = CarbConfig.getConfig();
    Map and = new HashMap();
    and.put("enabled", true);
    and.put("", "http://127.0.0.1/c");
    Map all = new HashMap();
    all.put("AND", and);
    // The listener reports failure, the same settings object stays held, and its inbound URL stays
    // null.
    assertFalse(new ConfigListener().onConfigReceived(all));
    assertSame(held, CarbConfig.getConfig());
    assertNull(held.inboundUrl);
  }

  // Robolectric's Camera does no 3D: this one records the turns and mirrors.
  static class Cam extends Camera {
    String turns = "";

    @Override public void rotateX(float d) { turns += "x" + d; }
    @Override public void rotateY(float d) { turns += "y" + d; }
    /**
     * Mirrors x, so the test can see the camera's matrix reach the transformation.
     */
    @Override public void getMatrix(Matrix m) { m.setScale(-1, 1); }
  }

  // Runs the animation to half its time.
  static String turns(Animation a, Transformation t) {
    a.initialize(100, 100, 100, 100);
    Cam c = new Cam();
    ReflectionHelpers.setField(a, "camera", c);
    a.setDuration(100);
    a.setStartTime(0);
    // At 50 of 100 ms the turn is halfway: 0 to 180 gives 90, and 90 to 270 gives 180.
    a.getTransformation(50, t);
    return c.turns;
  }

  @Test public void flipsFromStartToEndAboutTheCenter() {
    Transformation t = new Transformation();
    assertEquals("x90.0", turns(new FlipXAnimation(0, 180, 50, 50), t));
    assertEquals("y180.0", turns(new FlipYAnimation(90, 270, 40, 50), t));
    float[] p = {0, 20};
    t.getMatrix().mapPoints(p);
    // Mirrored about the centre x of 40, the point at x 0 goes to -40, flips to 40 and moves back
    // to 80, while y is unchanged.
    assertArrayEquals(new float[] {80, 20}, p, 1e-3f);
  }
}
