// Stand-in for Google Play services' GoogleApiClient (named common.api.j as the code names it):
// connecting always succeeds. A connect is finished on the context's main looper, as the service
// answers: each added API's client builder is run with the settings (default account and the
// scopes asked for) and the API's options, then the callbacks hear onConnected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.gy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class j {
    private final Context context;
    private final Map<a, f> apis;
    private final String[] scopes;
    private final l callbacks;
    private final m listener;
    private final Handler handler;
    private final Map<i, g> clients = new HashMap<i, g>();
    private boolean connecting;
    private boolean connected;

    private final Runnable finishConnect = new Runnable() {
        public void run() {
            Looper looper = handler.getLooper();
            gy settings = new gy("<<default account>>", scopes);
            for (Map.Entry<a, f> api : apis.entrySet()) {
                clients.put(api.getKey().b, api.getKey().a.a(context, looper, settings, api.getValue(), callbacks, listener));
            }
            connecting = false;
            connected = true;
            if (callbacks != null) {
                callbacks.a(null);
            }
        }
    };

    j(Context context, Map<a, f> apis, List<String> scopes, l callbacks, m listener) {
        this.context = context;
        this.apis = new LinkedHashMap<a, f>(apis);
        this.scopes = scopes.toArray(new String[0]);
        this.callbacks = callbacks;
        this.listener = listener;
        handler = new Handler(context.getMainLooper());
    }

    /** connect */
    public void a() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(finishConnect);
    }

    /** disconnect */
    public void b() {
        handler.removeCallbacks(finishConnect);
        connecting = false;
        connected = false;
        clients.clear();
    }

    /** isConnected */
    public boolean c() {
        return connected;
    }

    /** isConnecting */
    public boolean d() {
        return connecting;
    }

    /** The client the API with this key built on connect, null while not connected. */
    public g a(i key) {
        return clients.get(key);
    }
}
