/*
 * Lazily builds one shared GoogleAnalyticsManager from the context held by ApplicationModule and
 * returns that same instance to every caller. ApplicationModule must already hold the application
 * at the first call, or the manager is built with a null context.
 */
package com.melsania.love.romance.sms.module.analytics;

import com.melsania.love.romance.sms.manager.analytics.GoogleAnalyticsManager;
import com.melsania.love.romance.sms.module.application.ApplicationModule;

/**
 * GoogleAnalytics Module.
 *
 * It is responsible for providing the GoogleAnalytics Manager to others.
 *
 * It can be also view as the injector of the Google Analytics Manager
 */
public class GoogleAnalyticsModule {

    /**
     * Save the instance of the google analytics manager,
     * it is created lazily and kept as a singleton.
     */
    private static GoogleAnalyticsManager googleAnalyticsManager;


    /**
     * Synchronized so two threads calling at once cannot each build a manager; the context seen by
     * the first call is kept for the life of the process.
     */
    public static synchronized GoogleAnalyticsManager googleAnalyticsManager() {
        if (googleAnalyticsManager == null) {
            googleAnalyticsManager = new GoogleAnalyticsManager(ApplicationModule.applicationContext());
        }
        return googleAnalyticsManager;
    }

}
