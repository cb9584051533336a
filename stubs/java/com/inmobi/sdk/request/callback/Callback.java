// Stand-in for the InMobi SDK's request callback type that ads.core.ConfigHolder holds.
package com.inmobi.sdk.request.callback;

public interface Callback {
}
