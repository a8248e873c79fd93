/*
 * Exercises MainActivity's navigation: drawer entries switch the quote section and its tabs, share
 * and rate the app, the back key closes the drawer before asking to exit, and the fragment back
 * stack decides whether tabs show, which toolbar icon appears and whether the drawer locks.
 * Results are read from views, started intents, dialogs, toasts and log lines; logged searches the
 * log for part of a message, and switchTo clicks a drawer entry and waits until its section has
 * loaded. The NavigationMenu view is also driven directly by id.
 */
package com.melsania.love.romance.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.love.romance.sms.activities.MainActivity;
import com.melsania.love.romance.sms.fragments.QuotesDetailsFragment;
import com.melsania.love.romance.sms.models.QuoteDetailsDataHolder;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.melsania.love.romance.sms.views.NavigationMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedList;

/** The drawer's sections and actions, the exit dialog and the back stack of MainActivity. */
public class SectionsTest extends AppTestBase {

    /**
     * True if any message logged under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the drawer entry and waits until the tabs number tabCount and the current page's
     * first row reads firstRow.
     */
    private static void switchTo(MainActivity activity, int menuId, int tabCount, String firstRow) {
        clickDrawer(activity, menuId);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == tabCount
                && texts(currentList(activity)).get(0).equals(firstRow));
        // Once the section is shown, the progress view must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.progressMain).getVisibility());
    }

    @Test
    public void drawerSwitchesSections() {
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Status has nine tabs, which scroll; the two of Jokes are fixed.
        switchTo(activity, MainActivity.NAV_STATUS, 9, "Love");
        assertEquals("Bangla", tabs.getTabAt(0).getText());
        assertEquals("English", tabs.getTabAt(8).getText());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        switchTo(activity, MainActivity.NAV_JOKES, 2, "Couple Jokes");
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        switchTo(activity, MainActivity.NAV_SHAYARI_QUOTES, 3, "Mohabbat");
        assertEquals("Mixed Shayari", tabs.getTabAt(2).getText());
        switchTo(activity, MainActivity.NAV_LOVE_QUOTES, 2, "Romantic");
        // A load with no subdivisions leaves no pages, and the pager still lays out.
        activity.onLoadFinished(null, new java.util.ArrayList<>());
        // Requesting layout and advancing the clock 100 ms lets the pager lay out with no pages.
        activity.findViewById(R.id.viewpager).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(0, tabs.getTabCount());

        // Each section logs a screen view under its own name, and the ad call from MainActivity is
        // logged too.
        assertTrue(logged("Analytics", "screen=Status QuoteItem"));
        assertTrue(logged("Analytics", "screen=JOkes QuoteItem"));
        assertTrue(logged("Analytics", "screen=Shayari QuoteItem"));
        assertTrue(logged("StartApp", "showAd from MainActivity"));
    }

    @Test
    public void shareAppFromDrawerAndToolbar() {
        MainActivity activity = startMain();
        clickDrawer(activity, MainActivity.NAV_SHARE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text holds the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.melsania.love.romance.sms"));
        assertTrue(logged("Analytics", "screen=Recommend App"));

        // The toolbar's recommend item opens the same kind of chooser.
        shadowOf(activity).clickMenuItem(R.id.action_recommend);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rateFromDrawerOffersStoreAndOptOut() {
        MainActivity activity = startMain();
        clickDrawer(activity, MainActivity.NAV_RATE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(logged("Analytics", "screen=Rate App Dialog"));
        // The rate button dismisses the dialog and opens the store page for the package.
        clickRateButton("Rate Romantic Love Messages");
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.melsania.love.romance.sms",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // Without a store app the rate button tells so instead of crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickDrawer(activity, MainActivity.NAV_RATE);
        clickRateButton("Rate Romantic Love Messages");
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        clickDrawer(activity, MainActivity.NAV_RATE);
        // Remind me later dismisses the dialog without setting the opt-out.
        clickRateButton("Remind me later");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));

        clickDrawer(activity, MainActivity.NAV_RATE);
        // No, thanks sets the opt-out flag.
        clickRateButton("No, thanks");
        assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
    }

    /**
     * Looks for the button among the children of the layout set as the dialog's content, matched
     * by exact label, and clicks the first match.
     */
    private static void clickRateButton(String text) {
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button
                    && ((Button) content.getChildAt(i)).getText().toString().equals(text)) {
                content.getChildAt(i).performClick();
                return;
            }
        }
        // A missing label fails the test with its text instead of passing silently.
        throw new AssertionError("no button " + text);
    }

    /**
     * Clicks one of the AlertDialog's standard buttons and drains the main looper so what it
     * posted has run.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog pressBackAtRoot(MainActivity activity) {
        activity.onBackPressed();
        // The exit prompt is the latest dialog shown after back at the root.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backClosesDrawerThenAsksToExit() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The drawer slides shut frame by frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer; no exit dialog has appeared yet.
        assertNull(ShadowDialog.getLatestDialog());

        AlertDialog dialog = pressBackAtRoot(activity);
        assertTrue(dialog.isShowing());
        // Negative dismisses the prompt and keeps the activity running.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back shows the same dialog again rather than building a new one.
        assertSame(dialog, pressBackAtRoot(activity));
        // Neutral finishes the activity and opens the store page.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
        assertEquals("market://details?id=com.melsania.love.romance.sms",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        MainActivity other = startMain();
        // Positive on a fresh activity finishes it and starts an ACTION_VIEW intent.
        press(pressBackAtRoot(other), DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(other).getNextStartedActivity().getAction());
    }

    /**
     * Pushes a details fragment holding one quote into the container and onto the back stack.
     */
    private static void stackDetails(MainActivity activity) {
        QuoteItem quote = new QuoteItem();
        quote.setQuote("stacked");
        QuoteDetailsDataHolder holder = new QuoteDetailsDataHolder();
        holder.setQuotes(new LinkedList<>(java.util.Collections.singletonList(quote)));
        Bundle bundle = new Bundle();
        bundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, holder);
        QuotesDetailsFragment fragment = new QuotesDetailsFragment();
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .addToBackStack(QuotesDetailsFragment.class.getSimpleName())
                .add(R.id.container, fragment).commit();
        // commit only schedules the transaction; idling the looper runs it before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backStackSetsTabsToolbarIconAndDrawerLock() {
        MainActivity activity = startMain();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View tabs = activity.findViewById(R.id.tabs);
        android.graphics.drawable.Drawable drawerIcon = toolbar.getNavigationIcon();

        // One entry on the stack: the tabs hide, but the drawer icon and the unlocked drawer stay.
        stackDetails(activity);
        assertEquals(View.GONE, tabs.getVisibility());
        assertSame(drawerIcon, toolbar.getNavigationIcon());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        // Two entries: the icon changes and the drawer locks closed.
        stackDetails(activity);
        assertNotSame(drawerIcon, toolbar.getNavigationIcon());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // The back arrow acts as back while the drawer is locked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // One pop leaves one entry and brings back the drawer icon and the unlocked drawer.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(drawerIcon, toolbar.getNavigationIcon());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        // Back from one entry empties the stack and shows the tabs again.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void navigationMenuSelectsEnablesAndResetsById() {
        MainActivity activity = startMain();
        NavigationMenu menu = activity.findViewById(R.id.nav_view);
        // The jokes entry sits at row 3 of the menu.
        int jokes = menu.getPositionForID(MainActivity.NAV_JOKES);
        assertEquals(3, jokes);
        // An unknown id gives -1 and no item.
        assertEquals(-1, menu.getPositionForID(42));
        assertNull(menu.getMenuForId(42));
        assertEquals(R.string.nav_rate, menu.getMenuForId(MainActivity.NAV_RATE).getStringResource());

        // Setting the active screen titles the activity and activates only that row.
        activity.setActiveScreen(MainActivity.NAV_JOKES);
        assertEquals("Jokes", activity.getTitle().toString());
        assertTrue(menu.getChildAt(jokes).isActivated());
        assertFalse(menu.getChildAt(0).isActivated());
        // An unknown id deactivates every row and answers with the last selection.
        assertEquals(MainActivity.NAV_JOKES, menu.setSelectionById(42).getId());
        assertFalse(menu.getChildAt(jokes).isActivated());

        menu.enableMenuItem(MainActivity.NAV_SHARE, false);
        // Disabling an unknown id changes nothing seen here, while the share row is disabled and
        // row 0 stays enabled.
        menu.enableMenuItem(42, false);
        assertFalse(menu.getChildAt(menu.getPositionForID(MainActivity.NAV_SHARE)).isEnabled());
        assertTrue(menu.getChildAt(0).isEnabled());

        // A row as rendered: icon, text and the featured badge, which the reset removes.
        LinearLayout row = (LinearLayout) menu.getChildAt(jokes);
        // Before the reset the row has three children; after it, two.
        assertEquals(3, row.getChildCount());
        menu.resetFeaturedMenu(MainActivity.NAV_JOKES);
        assertEquals(2, row.getChildCount());
        assertSame(row.findViewById(R.id.icon), row.getChildAt(0));
        assertEquals("Jokes", ((TextView) row.getChildAt(1)).getText().toString());
        // Switching to Jokes after the reset still loads its section.
        switchTo(activity, MainActivity.NAV_JOKES, 2, "Couple Jokes");

        // A shorter menu keeps the old selection index; a click still moves the highlight.
        menu.setMenuItems(java.util.Collections.singletonList(new NavigationMenu.NavigationMenuItem(
                MainActivity.NAV_STATUS, R.string.nav_status, R.drawable.menu_status)));
        // With the new single-item menu, choosing Status activates its only row.
        switchTo(activity, MainActivity.NAV_STATUS, 9, "Love");
        assertTrue(menu.getChildAt(0).isActivated());
    }
}
