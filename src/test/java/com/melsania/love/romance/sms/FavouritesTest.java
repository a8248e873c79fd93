/*
 * Checks favourites end to end: quotes marked through DatabaseAdapter appear on the favourites
 * tabs of MainActivity, a quote brought by a push notification can be opened and marked, and the
 * adapter's add, read and remove calls agree with each other. The private helpers pick a category
 * by three indexes, mark quotes in it and bring a favourites page on screen, and the tests build
 * on them in that order. FavoriteListingAdapter is also fed hand-made data to pin down how a row's
 * label is built from the map key and the category.
 */
package com.melsania.love.romance.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsania.love.romance.sms.activities.MainActivity;
import com.melsania.love.romance.sms.adapter.FavoriteListingAdapter;
import com.melsania.love.romance.sms.database.DBConstants;
import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.gcm.QuotesNotificationOpenedHandler;
import com.melsania.love.romance.sms.gcm.QuotesNotificationReceivedHandler;
import com.melsania.love.romance.sms.loaders.QuoteSubDivisionLoader;
import com.melsania.love.romance.sms.models.FavoriteItem;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.melsania.love.romance.sms.models.QuotesSubDivision;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/** The favourites tabs, the quotes that push notifications bring, and the data beneath them. */
public class FavouritesTest extends AppTestBase {

    /**
     * The Robolectric application, shared by the database calls of every test in the class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Picks a category by position: the subdivision at index subDivision of the given database,
     * then the category at index category within it; an index past the end throws from List.get.
     */
    private QuoteCategory category(int databaseId, int subDivision, int category) {
        return DatabaseAdapter.getInstance(app).getQuoteSubDivisions(databaseId).get(subDivision)
                .getCategories().get(category);
    }

    /**
     * Marks the quotes at the given list positions of the category as favourites, failing at once
     * if the adapter answers false for any of them.
     */
    private void mark(QuoteCategory category, int... positions) {
        List<QuoteItem> quotes = DatabaseAdapter.getInstance(app).getQuotes(category);
        for (int position : positions) {
            assertTrue(DatabaseAdapter.getInstance(app).addToFavorites(category, quotes.get(position)));
        }
    }

    /**
     * Moves the pager to the page and returns that page's list once it can be read.
     */
    private static ListView favouritesPage(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        final ListFragment fragment = currentPage(activity);
        // The wait ends only when the fragment has a view, its list has an empty view, and either
        // the list or the empty view is shown, so both a page with rows and one without can be
        // checked.
        waitFor(() -> fragment.getView() != null && fragment.getListView().getEmptyView() != null
                && (fragment.getListView().isShown() || fragment.getListView().getEmptyView().isShown()));
        return fragment.getListView();
    }

    @Test
    public void favouritesTabsListEachDatabasesFavourites() {
        // Two quotes of the first category and one of another category in the same database, three
        // favourites in all.
        mark(category(0, 0, 0), 0, 2);
        mark(category(0, 1, 1), 1);
        MainActivity activity = startMain();
        currentList(activity);
        clickDrawer(activity, MainActivity.NAV_FAVORITES);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("Status", "Jokes", "Love Quotes", "Shayari"), Arrays.asList(
                tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));

        // Each row reads "quote | subdivision, category", and the three rows come from two
        // different categories.
        ListView status = favouritesPage(activity, 0);
        assertEquals(Arrays.asList(
                "Bangla love line 1: every day with you is my favourite day. | Bangla, Love",
                "Bangla love line 3: my heart keeps your name. | Bangla, Love",
                "Hindi attitude line 2: you are the reason I smile. | Hindi, Attitude"), texts(status));

        // The second row opens as 2/3 and next reaches 3/3, a quote of the other category, so the
        // details page through the whole tab and not only one category.
        clickRow(status, 1);
        View details = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("Bangla love line 3: my heart keeps your name.",
                ((TextView) details.findViewById(R.id.tvQuote)).getText().toString());
        assertEquals("2/3", ((TextView) details.findViewById(R.id.positionText)).getText().toString());
        details.findViewById(R.id.btnNext).performClick();
        assertEquals("3/3", ((TextView) details.findViewById(R.id.positionText)).getText().toString());
        activity.onBackPressed();
        // Idling the main looper lets the pop of the details run before the next page is chosen.
        shadowOf(Looper.getMainLooper()).idle();

        ListView jokes = favouritesPage(activity, 1);
        // No quote of the jokes database was marked, so its page shows only the empty view and its
        // text.
        assertEquals(0, jokes.getAdapter().getCount());
        assertEquals("No favourites yet", ((TextView) jokes.getEmptyView()).getText().toString());
    }

    @Test
    public void openedNotificationShowsItsQuoteToMarkAsFavourite() throws Exception {
        // The payload carries the quote and the database it belongs to.
        JSONObject data = new JSONObject().put("quote", "A new quote for you.").put("database_id", 2);
        OSNotification notification = new OSNotification("Good morning love", data);
        new QuotesNotificationReceivedHandler().notificationReceived(notification);
        // The received handler logs the title and the quote joined by a colon.
        assertTrue(ShadowLog.getLogsForTag("QuotesNotificationReceivedHandler").get(0).msg
                .contains("Good morning love: A new quote for you."));

        new QuotesNotificationOpenedHandler().notificationOpened(new OSNotificationOpenResult(notification));
        // Opening the notification starts an activity; its intent is used to launch MainActivity
        // as the notification would.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainActivity activity = startMain(Robolectric.buildActivity(MainActivity.class, intent));
        // The favourites pages stay beneath the details once every load has had time to arrive.
        favouritesPage(activity, 0);
        // The sleep gives loads running off the main thread time to finish before the looper is
        // drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        // The tab strip holds its four tabs but stays hidden while the details cover it.
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());

        View details = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("A new quote for you.", ((TextView) details.findViewById(R.id.tvQuote)).getText().toString());
        // One quote alone: no arrows and no position.
        assertEquals(View.GONE, details.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btnPrevious).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.positionText).getVisibility());
        details.findViewById(R.id.btnFavoriteAction).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back uncovers the tabs again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        clickDrawer(activity, MainActivity.NAV_FAVORITES);
        final ListView love = favouritesPage(activity, 2);
        // The favourite was written after the page may already have loaded, so the test waits for
        // the row to appear.
        waitFor(() -> love.getAdapter().getCount() == 1);
        // A notification favourite is labelled with the notification title in place of a
        // subdivision and category.
        assertEquals(Arrays.asList("A new quote for you. | Good morning love"), texts(love));
    }

    @Test
    public void favouritesRoundTripThroughTheDatabase() {
        DatabaseAdapter adapter = DatabaseAdapter.getInstance(app);
        // The second category of the first subdivision of database 2.
        QuoteCategory miss = category(2, 0, 1);
        QuoteItem quote = adapter.getQuotes(miss).get(1);
        assertTrue(adapter.addToFavorites(miss, quote));
        // A category for quotes that have no row in a listing table, filed under the favourites
        // table with "Evening" as its name.
        QuoteCategory notification = adapter.getQuoteCategoryForFavoriteTable(2, "Evening", DBConstants.TABLE_FAVORITE);
        // Only the text is set, as for a quote taken from a notification.
        QuoteItem pushed = new QuoteItem();
        pushed.setQuote("From a notification");
        assertTrue(adapter.addToFavorites(notification, pushed));

        LinkedHashMap<String, LinkedList<FavoriteItem>> favorites = adapter.getFavorites(2);
        // Keys come back with the ordinary category's group first and the favourites table second,
        // and the LinkedHashMap keeps that order.
        assertEquals(Arrays.asList("Love Message", DBConstants.TABLE_FAVORITE), new ArrayList<>(favorites.keySet()));
        FavoriteItem group = favorites.get("Love Message").get(0);
        assertEquals(miss, group.getQuoteCategory());
        assertEquals(quote.getQuote(), group.getQuotes().get(0).getQuote());
        // Reading the category's quotes again now reports the marked one as a favourite.
        assertTrue(adapter.getQuotes(miss).get(1).isFavorite());
        FavoriteItem pushedGroup = favorites.get(DBConstants.TABLE_FAVORITE).get(0);
        assertEquals("Evening", pushedGroup.getQuoteCategory().getCategoryName());
        assertEquals("From a notification", pushedGroup.getQuotes().get(0).getQuote());
        // Favourites of one database do not show in another.
        assertTrue(adapter.getFavorites(3).isEmpty());

        // Removing answers true while the favourite exists and false once it is gone.
        assertTrue(adapter.removeFromFavorites(miss, quote));
        assertTrue(adapter.removeFromFavorites(notification, pushedGroup.getQuotes().get(0)));
        assertFalse(adapter.removeFromFavorites(notification, pushedGroup.getQuotes().get(0)));
        assertFalse(adapter.getQuotes(miss).get(1).isFavorite());
        // With both removed, database 2 has no favourites left, not even empty groups.
        assertTrue(adapter.getFavorites(2).isEmpty());
    }

    @Test
    public void subDivisionLoaderLeavesOutTheFavouritesEntry() {
        List<String> labels = new ArrayList<>();
        // Database 3 is loaded by calling loadInBackground directly, so no loader manager or
        // thread is involved.
        for (QuotesSubDivision subDivision : new QuoteSubDivisionLoader(app, 3).loadInBackground()) {
            labels.add(subDivision.getSubdivisionLabel());
            assertEquals(2, subDivision.getCategories().size());
        }
        // Three subdivisions with two categories each, and none of the labels is a favourites
        // entry.
        assertEquals(Arrays.asList("Shero-Shayari", "Hindi Shayari", "Mixed Shayari"), labels);
    }

    /**
     * Builds a favourite group holding one quote under a category with the given id and name.
     */
    private static FavoriteItem favorite(String categoryId, String categoryName, String quote) {
        QuoteCategory category = new QuoteCategory();
        category.setCategoryID(categoryId);
        category.setCategoryName(categoryName);
        QuoteItem item = new QuoteItem();
        item.setQuote(quote);
        FavoriteItem favorite = new FavoriteItem();
        favorite.setQuoteCategory(category);
        favorite.addQuote(item);
        return favorite;
    }

    @Test
    public void favouriteRowsNameMainAndCategory() {
        FavoriteListingAdapter adapter = new FavoriteListingAdapter(app);
        LinkedHashMap<String, LinkedList<FavoriteItem>> data = new LinkedHashMap<>();
        data.put("Love Message", new LinkedList<>(Arrays.asList(favorite("1", "Romantic", "a"))));
        data.put("Status", new LinkedList<>(Arrays.asList(favorite("-1", "Hidden", "b"))));
        data.put("favourite", new LinkedList<>(Arrays.asList(favorite("Evening", "Evening", "c"))));
        adapter.setData(data);
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        // A normal key shows key and category name; the category id "-1" leaves the category name
        // out; the key "favourite" shows only the category name.
        assertEquals(Arrays.asList("a | Love Message, Romantic", "b | Status", "c | Evening"), texts(list));
        // The flat quote list follows row order, so index 2 is the third row's quote.
        assertEquals("c", adapter.getFavoriteQuoteItems().get(2).getQuote());

        // Null data empties the adapter rather than throwing.
        adapter.setData(null);
        assertEquals(0, adapter.getCount());
    }
}
