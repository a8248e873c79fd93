/*
 * Stand-in for Google Play services analytics, which no registry here serves. Nothing is sent
 * anywhere: a Tracker writes each hit to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * The configuration resource is not read: the stand-in has nothing to configure.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
