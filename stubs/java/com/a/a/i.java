// Stand-in for the Facebook SDK's utility class (named com.a.a.i as the game names it). a() is
// the SDK's hook the OAuth web view calls at each page start; the stand-in has nothing to do there.
package com.a.a;

public final class i {
    public static void a() {
    }
}
