// Stand-in for Google Play services' ClientSettings (named internal.gy as the code names it): what
// the client hands each API's client builder.
package com.google.android.gms.internal;

public final class gy {
    private final String accountName;
    private final String[] scopes;

    public gy(String accountName, String[] scopes) {
        this.accountName = accountName;
        this.scopes = scopes;
    }

    /** The account name (the default account). */
    public String a() {
        return accountName;
    }

    /** The scopes the client asks for. */
    public String[] b() {
        return scopes;
    }
}
