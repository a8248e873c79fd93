/*
 * Holds the process-wide application object in a static field so code without its own Context can
 * reach it; applicationContext returns null until setApplication has been called.
 */
package com.melsania.love.romance.sms.module.application;

import android.content.Context;

import com.melsania.love.romance.sms.StatusQuotesApplication;

public class ApplicationModule {

    private static StatusQuotesApplication mApplication;

    public static void setApplication(StatusQuotesApplication application) {
        mApplication = application;
    }

    public static synchronized Context applicationContext() {
        return mApplication;
    }

}
