/*
 * Drives a category's listing and details screens: a category is chosen on MainActivity, the
 * intent it starts launches QuotesListingActivity, and a row tapped there adds the details
 * fragment. The tests then page through quotes by buttons and swipes, share, copy and mark a
 * favourite, reading the results from views, started intents, toasts and the clipboard.
 */
package com.melsania.love.romance.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsania.love.romance.sms.activities.MainActivity;
import com.melsania.love.romance.sms.activities.QuotesListingActivity;
import com.melsania.love.romance.sms.fragments.QuotesListingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A category's quotes, their details, sharing, copying and favourites. */
public class QuotesTest extends AppTestBase {

    /**
     * The intent MainActivity starts for the first category, kept after the first call so later
     * calls in the same test reuse it instead of starting MainActivity again.
     */
    private Intent categoryIntent;

    /** Taps the first category of the start screen ("Romantic") and opens its listing. */
    private QuotesListingActivity openCategory() {
        if (categoryIntent == null) {
            MainActivity main = startMain();
            clickRow(currentList(main), 0);
            categoryIntent = shadowOf(main).getNextStartedActivity();
        }
        // A fresh, fully set up listing activity on each call, so any state seen there can only
        // come from what was stored, not from an earlier activity.
        return Robolectric.buildActivity(QuotesListingActivity.class, categoryIntent).setup().get();
    }

    private static ListView quotesList(QuotesListingActivity activity) {
        final ListFragment fragment = (ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        // Waits until the list is shown and has at least one row.
        waitFor(() -> fragment.getListView().isShown() && fragment.getListView().getAdapter().getCount() > 0);
        return fragment.getListView();
    }

    private static View openDetails(QuotesListingActivity activity, int position) {
        clickRow(quotesList(activity), position);
        // The details fragment is found by its tag, and its view is returned for reading and
        // clicking.
        return activity.getSupportFragmentManager().findFragmentByTag("QuotesDetailsFragment").getView();
    }

    private static String text(View details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static void click(View details, int id) {
        details.findViewById(id).performClick();
        // Draining the main looper runs what the click posted before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A horizontal drag at height 100: down at fromX, a move halfway, and up at toX over 40 ms.
     */
    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void categoryOpensItsQuotes() {
        QuotesListingActivity activity = openCategory();
        // Both the toolbar and the collapsing toolbar carry the category name as their title.
        assertEquals("Romantic", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Romantic", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals(Arrays.asList("You are my today and all of my tomorrows.",
                "With you, every moment is a love song.", "I fall for you a little more every day.",
                "Home is wherever you are."), texts(quotesList(activity)));

        // Opened with no extras, there is no category and the list loads empty.
        QuotesListingActivity bare = Robolectric.buildActivity(QuotesListingActivity.class,
                new Intent(activity, QuotesListingActivity.class)).setup().get();
        ListFragment page = (ListFragment) bare.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // This list never gets rows, so the wait is for its empty view instead.
        waitFor(() -> page.getListView().getEmptyView().isShown());
        assertEquals(0, page.getListView().getAdapter().getCount());
    }

    @Test
    public void detailsPageThroughQuotesWithinBounds() {
        QuotesListingActivity activity = openCategory();
        View details = openDetails(activity, 0);
        assertEquals("You are my today and all of my tomorrows.", text(details, R.id.tvQuote));
        assertEquals("1/4", text(details, R.id.positionText));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnNext).getVisibility());

        // At the first quote, previous leaves the position at 1/4.
        click(details, R.id.btnPrevious);
        assertEquals("1/4", text(details, R.id.positionText));
        click(details, R.id.btnNext);
        assertEquals("2/4", text(details, R.id.positionText));
        View quote = details.findViewById(R.id.tvQuote);
        // A leftward swipe moves forward and a rightward one moves back.
        swipe(quote, 400, 50);
        assertEquals("3/4", text(details, R.id.positionText));
        swipe(quote, 50, 400);
        assertEquals("2/4", text(details, R.id.positionText));
        // From 2/4 three presses of next give 3/4, 4/4 and then stay at 4/4, so paging stops at
        // the last quote.
        click(details, R.id.btnNext);
        click(details, R.id.btnNext);
        click(details, R.id.btnNext);
        assertEquals("4/4", text(details, R.id.positionText));
        assertEquals("Home is wherever you are.", text(details, R.id.tvQuote));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the details fragment and leaves the listing fragment in the container.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("QuotesDetailsFragment"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof QuotesListingFragment);
    }

    @Test
    public void shareSendsTheQuoteOrFallsBackToTheChooser() {
        QuotesListingActivity activity = openCategory();
        View details = openDetails(activity, 1);
        String quote = "With you, every moment is a love song.";

        // With no SMS app resolved, the button shows a toast and falls back to a chooser holding
        // the quote as EXTRA_TEXT.
        click(details, R.id.smsShare);
        assertEquals("No default app found", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(quote, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The second share button likewise shows its own toast and falls back to the chooser.
        click(details, R.id.whatsappShare);
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // The general share goes through the chooser.
        click(details, R.id.genShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // With an SMS app installed, the quote goes straight to it.
        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "sms.app";
        smsApp.activityInfo.name = "Compose";
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:"));
        // Registers an activity for a SENDTO intent with an smsto: URI, so the package manager now
        // resolves one.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(smsIntent, smsApp);
        click(details, R.id.smsShare);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The quote travels in the sms_body extra rather than EXTRA_TEXT.
        assertEquals(quote, sms.getStringExtra("sms_body"));
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        QuotesListingActivity activity = openCategory();
        openDetails(activity, 2);
        // The copy menu item copies the quote of the open details, here the third one.
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("I fall for you a little more every day.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteMarkLastsUntilUnmarked() {
        View details = openDetails(openCategory(), 3);
        // The activated state of the favourite button mirrors whether the quote is a favourite.
        assertFalse(details.findViewById(R.id.btnFavoriteAction).isActivated());
        click(details, R.id.btnFavoriteAction);
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(details.findViewById(R.id.btnFavoriteAction).isActivated());

        // A new activity opening the same quote shows the mark, so it was stored and not only
        // drawn.
        details = openDetails(openCategory(), 3);
        assertTrue(details.findViewById(R.id.btnFavoriteAction).isActivated());
        click(details, R.id.btnFavoriteAction);
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(details.findViewById(R.id.btnFavoriteAction).isActivated());

        // After unmarking, a fresh activity sees the quote unmarked too.
        assertFalse(openDetails(openCategory(), 3).findViewById(R.id.btnFavoriteAction).isActivated());
    }
}
