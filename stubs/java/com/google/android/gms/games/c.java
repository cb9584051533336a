// Stand-in for Google Play services' Games (named games.c as the code names it): the games API,
// its scope, and the leaderboards, which keep the best score submitted per leaderboard.
package com.google.android.gms.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;
import com.google.android.gms.internal.gy;

import java.util.HashMap;
import java.util.Map;

public final class c {
    public static final a c = new a(new h() {
        public g a(Context context, Looper looper, gy settings, Object options, l callbacks, m listener) {
            return new g() {
            };
        }
    }, new i());
    public static final n b = new n("https://www.googleapis.com/auth/games");
    public static final Leaderboards i = new Leaderboards();

    public static final class Leaderboards {
        /** The best score submitted to each leaderboard, by leaderboard id. */
        public final Map<String, Long> best = new HashMap<String, Long>();

        /** submitScore: needs a connected client; a lower score leaves the best as it is. */
        public synchronized void a(j client, String leaderboardId, long score) {
            if (!client.c()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            Long current = best.get(leaderboardId);
            if (current == null || score > current) {
                best.put(leaderboardId, score);
            }
        }
    }
}
