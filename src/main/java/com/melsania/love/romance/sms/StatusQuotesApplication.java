/*
 * At process start, registers the Application instance with ApplicationModule and then initializes
 * OneSignal, routing received and opened notifications to QuotesNotificationReceivedHandler and
 * QuotesNotificationOpenedHandler respectively.
 */
package com.melsania.love.romance.sms;

import android.app.Application;

import com.melsania.love.romance.sms.gcm.QuotesNotificationOpenedHandler;
import com.melsania.love.romance.sms.gcm.QuotesNotificationReceivedHandler;
import com.melsania.love.romance.sms.module.application.ApplicationModule;
import com.onesignal.OneSignal;

public class StatusQuotesApplication extends Application {

    @Override public void onCreate() {
        super.onCreate();
        ApplicationModule.setApplication(this);
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new QuotesNotificationReceivedHandler())
                .setNotificationOpenedHandler(new QuotesNotificationOpenedHandler())
                .init();

    }
}
