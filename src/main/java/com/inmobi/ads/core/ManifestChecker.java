/*
 * Checks that the app grants the internet and network-state permissions and declares the SDK
 * browser activity with the configuration changes it must handle itself. Each missing item throws
 * a ManifestException with its own negative code, and checking stops at the first failure. A
 * separate helper walks an activity's parent chain to find the outermost activity.
 */
package com.inmobi.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.inmobi.androidsdk.IMBrowserActivity;

import java.util.List;

final class ManifestChecker {
    private static boolean checked = false;

    public static void checkRequirements(Context context)
            throws ManifestException {

        if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            throw new ManifestException(-1);
        }

        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            throw new ManifestException(-9);
        }

        // Resolves the explicit intent against the app's activities and keeps only an entry whose
        // class name matches the browser activity; if none matches, the check fails with -2.
        Intent browserIntent = new Intent(context, IMBrowserActivity.class);
        ResolveInfo resolveInfo = null;
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo tempInfo : resInfos) {
            if (tempInfo.activityInfo.name.contentEquals("com.inmobi.androidsdk.IMBrowserActivity")) {
                resolveInfo = tempInfo;
                break;
            }
        }

        if (resolveInfo == null) {
            throw new ManifestException(-2);
        } else {
            int configs = resolveInfo.activityInfo.configChanges;
            // A value of 0 means no configChanges were declared at all, which is reported as -3
            // before the checks for individual flags.
            if (configs == 0) {
                throw new ManifestException(-3);
            }

            if ((configs & ActivityInfo.CONFIG_KEYBOARD) == 0) {
                throw new ManifestException(-4);
            }

            if ((configs & ActivityInfo.CONFIG_KEYBOARD_HIDDEN) == 0) {
                throw new ManifestException(-5);
            }

            if ((configs & ActivityInfo.CONFIG_ORIENTATION) == 0) {
                throw new ManifestException(-6);
            }

            // Checking the screen size and smallest screen size flags starts at API level 13, so
            // older devices skip these two checks.
            if (Build.VERSION.SDK_INT >= 13) {
                if ((configs & ActivityInfo.CONFIG_SCREEN_SIZE) == 0) {
                    throw new ManifestException(-7);
                }

                if ((configs & ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE) == 0) {
                    throw new ManifestException(-8);
                }
            }
        }
    }

    public static Activity getRootActivity(Activity context) {
        Activity current = context;
        Activity parent = current;
        // Follows getParent until it returns null, so an embedded activity yields its outermost
        // parent and a top-level activity yields itself.
        while (true) {
            parent = current.getParent();
            if (parent != null) {
                current = parent;
            } else {
                break;
            }
        }
        return current;
    }
}
