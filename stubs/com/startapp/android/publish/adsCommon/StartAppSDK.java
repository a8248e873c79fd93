/*
 * Stand-in for the StartApp ad SDK, which no registry here serves. No ad service is reached: the
 * call is only logged.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + appId + " from " + context.getClass().getSimpleName());
    }
}
