// Stand-in for the InMobi SDK's in-app browser activity, which ManifestChecker looks for in the
// app's manifest.
package com.inmobi.androidsdk;

import android.app.Activity;

public class IMBrowserActivity extends Activity {
}
