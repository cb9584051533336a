// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (named common.api.l as
// the code names it).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface l {
    /** onConnected, with the connection hint (null from the stand-in client). */
    void a(Bundle connectionHint);
}
