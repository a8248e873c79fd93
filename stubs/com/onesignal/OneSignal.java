/*
 * Stand-in for the OneSignal push SDK, which no registry here serves. No push service can be
 * reached here, so init() starts nothing: it only logs which handlers the app registered. A
 * notification is handed to the handlers by whoever holds them (the tests do).
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    private static final String TAG = "OneSignal";

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            Log.i(TAG, "init: received handler " + receivedHandler.getClass().getName()
                    + ", opened handler " + openedHandler.getClass().getName());
        }
    }
}
