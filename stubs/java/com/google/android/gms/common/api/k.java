// Stand-in for Google Play services' GoogleApiClient.Builder (named common.api.k as the code names
// it): collects the APIs (with their options) and scopes, and a() builds the client.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class k {
    private final Context context;
    private final l callbacks;
    private final m listener;
    private final Map<a, f> apis = new LinkedHashMap<a, f>();
    private final List<String> scopes = new ArrayList<String>();

    public k(Context context) {
        this(context, null, null);
    }

    public k(Context context, l callbacks, m listener) {
        this.context = context;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public k a(a api) {
        return a(api, null);
    }

    public k a(a api, f options) {
        apis.put(api, options);
        return this;
    }

    public k a(n scope) {
        scopes.add(scope.a);
        return this;
    }

    public j a() {
        return new j(context, apis, scopes, callbacks, listener);
    }
}
