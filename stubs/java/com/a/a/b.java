// Stand-in for the Facebook SDK's Facebook object (named com.a.a.b as the game names it): authorize
// grants the asked permissions at once and completes; a request is answered locally from what it
// was given (an OAuth error JSON without a session). Nothing reaches a server.
package com.a.a;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    private final String appId;
    private volatile String accessToken;
    private int lastId;

    public b(String appId) {
        this.appId = appId;
    }

    /** Whether the session holds an access token. */
    public boolean a() {
        return accessToken != null;
    }

    /** Authorizes the app for the given permissions and tells the listener. */
    public void a(Activity activity, String[] permissions, c listener) {
        accessToken = appId + "|" + String.join(",", permissions);
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", "0");
        listener.a(values);
    }

    /** A Graph API request: the JSON answer, built from the path, method and parameters. */
    public synchronized String a(String graphPath, Bundle parameters, String httpMethod) throws JSONException {
        JSONObject answer = new JSONObject();
        if (accessToken == null) {
            JSONObject error = new JSONObject();
            error.put("type", "OAuthException");
            error.put("message", "An active access token must be used to query information about the current user.");
            return answer.put("error", error).toString();
        }
        answer.put("id", String.valueOf(++lastId));
        answer.put("path", graphPath);
        answer.put("method", httpMethod);
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            // Bytes (the picture) are answered with their count.
            answer.put(key, value instanceof byte[] ? ((byte[]) value).length : value);
        }
        return answer.toString();
    }
}
