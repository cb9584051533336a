// Stand-in for Google Play services' Scope (named common.api.n as the code names it): an OAuth
// scope string the client asks for.
package com.google.android.gms.common.api;

public final class n {
    final String a;

    public n(String scope) {
        a = scope;
    }
}
