// Stand-in for Flurry ads (FlurryAds): each fetch is filled with a blank ad, answered later on the
// main thread as the SDK answers; displaying it shows a blank full-screen dialog that a tap or
// back closes. The listener is called as the SDK calls it.
package com.flurry.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlurryAds {
    private static FlurryAdListener listener;
    private static final Set<String> ready = new HashSet<String>();
    private static final Map<String, Dialog> shown = new HashMap<String, Dialog>();

    public static void setAdListener(FlurryAdListener adListener) {
        listener = adListener;
    }

    public static void fetchAd(Context context, final String adSpace, ViewGroup container, FlurryAdSize size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ready.add(adSpace);
                if (listener != null) {
                    listener.spaceDidReceiveAd(adSpace);
                }
            }
        });
    }

    public static boolean isAdReady(String adSpace) {
        return ready.contains(adSpace);
    }

    public static void displayAd(Context context, final String adSpace, ViewGroup container) {
        if (!ready.contains(adSpace) || (listener != null && !listener.shouldDisplayAd(adSpace, FlurryAdType.WEB_TAKEOVER))) {
            return;
        }
        ready.remove(adSpace);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(context);
        blank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(blank);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                shown.remove(adSpace);
                if (listener != null) {
                    listener.onAdClosed(adSpace);
                }
            }
        });
        shown.put(adSpace, dialog);
        dialog.show();
        if (listener != null) {
            listener.onAdOpened(adSpace);
            listener.onRendered(adSpace);
        }
    }

    public static void removeAd(Context context, String adSpace, ViewGroup container) {
        Dialog dialog = shown.get(adSpace);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
