// Stand-in for Google Play services' PlusSession (named plus.internal.h as the code names it):
// what the Plus client is made with.
package com.google.android.gms.plus.internal;

public final class h {
    public final String accountName;
    /** The scopes the API client asks for (its settings). */
    public final String[] requestedScopes;
    /** The scopes from the Plus options. */
    public final String[] optionScopes;
    public final String[] requiredFeatures;
    public final String packageNameForAuth;
    public final String callingPackageName;
    public final PlusCommonExtras extras;

    public h(String accountName, String[] requestedScopes, String[] optionScopes, String[] requiredFeatures,
            String packageNameForAuth, String callingPackageName, PlusCommonExtras extras) {
        this.accountName = accountName;
        this.requestedScopes = requestedScopes;
        this.optionScopes = optionScopes;
        this.requiredFeatures = requiredFeatures;
        this.packageNameForAuth = packageNameForAuth;
        this.callingPackageName = callingPackageName;
        this.extras = extras;
    }
}
