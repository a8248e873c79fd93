/*
 * Wraps one Google Analytics tracker, built from the app's global_tracker XML settings, and sends
 * two kinds of hits: events and screen views. The nested enums map constants to fixed display
 * strings through toString, and the send methods pass those strings as the category, action or
 * screen name. Callers choose an EventCategory and an EventName for sendEvent, or a ScreenName
 * plus optional metadata for sendScreenView.
 */
package com.melsania.love.romance.sms.manager.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melsania.love.romance.sms.R;

public class GoogleAnalyticsManager {

    /**Categories referenced during the application are defined below*/
    public enum EventCategory {
        SHARE_WHATSAPP("Share via whatsapp"),
        SHARE_GENERAL("Share generally"),
        COPY_MESSAGE("Copied to Clipboard"),
        SMS_SHARE("Share via SMS"),
        VIEW("View");
        /**
         * Returned by toString, so this text, not the constant's name, is what reaches the
         * analytics category field.
         */
        private final String categoryName;
        private EventCategory(final String categoryName) {
            this.categoryName = categoryName;
        }
        @Override
        public String toString(){
            return this.categoryName;
        }
    }


    public enum ActionName
    {
        DETAILS_PAGE_VIEW("Details Page"),
        LISTING_PAGE_VIEW("Listing Page"),
        CATEGORY("Category");
        private final String str;

        private ActionName(final String str) {
            this.str = str;
        }

        @Override
        public String toString(){
            return this.str;
        }
    }

    public enum EventName
    {
        CLICK("Click"),
        DEVICE_ADDED("deviceAdded");
        private final String str;

        private EventName(final String str) {
            this.str = str;
        }

        @Override
        public String toString(){
            return this.str;
        }
    }
    public enum ScreenName
    {
        STATUS_CATEGORY_LISTING("Status QuoteItem"),
        STATUS_CATEGORY_ITEM_LISTING("Status QuoteItem Listing"),
        JOKES_CATEGORY_LISTING("JOkes QuoteItem"),
        JOKES_CATEGORY_ITEM_LISTING("Jokes QuoteItem Listing"),
        LOVE_QUOTES_CATEGORY_LISTING("Love QuoteItem"),
        SHAYARI_QUOTES_CATEGORY_LISTING("Shayari QuoteItem"),
        LOVE_QUOTES_CATEGORY_ITEM_LISTING("Love QuoteItem Listing"),
        FAVORITE_LISTING("Favorite Listing"),
        SETTINGS("Settings"),
        SHARE_APP("Recommend App"),
        RATE_APP("Rate App Dialog"),
        QUOTE_DETAILS("Quote Details Page"),
        STATUS_GAMES_LISTING("Games Listing Page");
        private final String str;

        private ScreenName(final String str) {
            this.str = str;
        }
        @Override
        public String toString(){
            return this.str;
        }
    }


    /**
     * Created once in the constructor and shared by every hit; the screen name set on it stays in
     * place for later hits sent through the same tracker.
     */
    private Tracker ga_Tracker;

    public GoogleAnalyticsManager(final Context context)
    {
        GoogleAnalytics analytics=GoogleAnalytics.getInstance(context);
        ga_Tracker=analytics.newTracker(R.xml.global_tracker);
    }
    public void sendEvent(final EventCategory category, final EventName actionName,final String label)
    {

        // Example: SHARE_WHATSAPP with CLICK and label "x" sends category "Share via whatsapp",
        // action "Click", label "x"; a null category or action throws here when toString is
        // called.
        ga_Tracker.send(new HitBuilders.EventBuilder().setCategory(category.toString()).setAction(actionName.toString()).setLabel(label).build());



    }

    public void sendScreenView(final ScreenName screenName, final String metadata)
    {
        String name=screenName.toString();
        // Null or empty metadata leaves the plain screen label; otherwise it is appended after a
        // dot, e.g. QUOTE_DETAILS with "42" becomes "Quote Details Page.42".
        if(!TextUtils.isEmpty(metadata))
            name+="."+metadata;
        // Must be set before sending because the screen view hit takes its screen name from the
        // tracker, not from the builder.
        ga_Tracker.setScreenName(name);
        ga_Tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }
}
