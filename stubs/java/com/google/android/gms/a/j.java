// Stand-in for Google Analytics' Tracker (named a.j as the code names it); the app only holds it.
package com.google.android.gms.a;

public final class j {
}
