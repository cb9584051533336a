// Stand-in for the InMobi SDK's receiver that InMobiAnalytics registers for connectivity changes,
// install referrers and shared ids. It receives them and keeps nothing.
package com.inmobi.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class b extends BroadcastReceiver
{
  public final void onReceive(Context context, Intent intent)
  {
  }
}
