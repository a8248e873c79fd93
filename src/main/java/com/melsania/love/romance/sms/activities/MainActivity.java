/*
 * Runs the main screen: a drawer menu picks a section, and a tabbed pager shows that section's
 * subdivisions or its favourites. Picking a section goes through navigateTo, which for content
 * sections starts a LoaderManager load 350 ms later; onLoadFinished then hands the loaded
 * subdivisions to ViewPagerAdapter, which rebuilds pages and tabs, while favourites build their
 * four pages at once. Quote details are pushed as fragments onto the back stack, and a back stack
 * listener hides the tabs and swaps the toolbar icon and drawer lock to match. Back presses unwind
 * the drawer, then the back stack, then the exit dialog, in that order. A launch intent carrying a
 * new quote opens favourites with that quote's details on top.
 */
package com.melsania.love.romance.sms.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.database.DBConstants;
import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.fragments.FavoriteListingFragment;
import com.melsania.love.romance.sms.fragments.QuotesDetailsFragment;
import com.melsania.love.romance.sms.fragments.QuotesListingFragment;
import com.melsania.love.romance.sms.fragments.SubDivisionListingFragment;
import com.melsania.love.romance.sms.loaders.QuoteSubDivisionLoader;
import com.melsania.love.romance.sms.manager.analytics.GoogleAnalyticsManager;
import com.melsania.love.romance.sms.models.NewQuotesMessage;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteDetailsDataHolder;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.melsania.love.romance.sms.models.QuotesSubDivision;
import com.melsania.love.romance.sms.module.analytics.GoogleAnalyticsModule;
import com.melsania.love.romance.sms.utils.AppRater;
import com.melsania.love.romance.sms.utils.ShareUtils;
import com.melsania.love.romance.sms.views.NavigationMenu;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<List<QuotesSubDivision>>,
        NavigationMenu.NavigationMenuListener {
    /**
     * Turns on the Log.i calls in the loader callbacks; as true, they always log.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = QuotesListingFragment.class.getSimpleName();

    /**
     * Intent extra key for a NewQuotesMessage parcelable; onCreate checks for it to open the
     * favourites section with that quote's details shown.
     */
    public static String KEY_NEW_QUOTE = "key_new_quote";

    /**
     * Section ids, used as menu item ids and dispatched in navigateTo; each loading section maps
     * to a different loader id there, e.g. NAV_STATUS 1 starts loader 0 and NAV_LOVE_QUOTES 0
     * starts loader 2.
     */
    public static final int NAV_STATUS = 1;
    public static final int NAV_JOKES = 3;
    public static final int NAV_LOVE_QUOTES = 0;
    public static final int NAV_SHAYARI_QUOTES = 2;
    public static final int NAV_FAVORITES = 4;
    public static final int NAV_SHARE = 5;
    public static final int NAV_RATE = 6;


    /**
     * Drawer entries, added in ascending id order 0 to 6; each pairs a section id with its title
     * string and icon, and onNavigationMenuSelected passes the chosen entry's id back to
     * navigateTo.
     */
    private static final List<NavigationMenu.NavigationMenuItem> MENU_NAVIGATION_ITEMS =
            new ArrayList<NavigationMenu.NavigationMenuItem>() {
                {
                    add(new NavigationMenu.NavigationMenuItem(NAV_LOVE_QUOTES,
                            R.string.nav_love_quotes, R.drawable.menu_lovequotes));

                    add(new NavigationMenu.NavigationMenuItem(NAV_STATUS, R.string.nav_status,
                            R.drawable.menu_status));
                    add(new NavigationMenu.NavigationMenuItem(NAV_SHAYARI_QUOTES, R.string.nav_shayari_quotes,
                            R.drawable.menu_status));
                    add(new NavigationMenu.NavigationMenuItem(NAV_JOKES, R.string.nav_jokes,
                            R.drawable.menu_jokes));

                    add(new NavigationMenu.NavigationMenuItem(NAV_FAVORITES, R.string.nav_favourites,
                            R.drawable.menu_favorites));
                    add(new NavigationMenu.NavigationMenuItem(NAV_SHARE, R.string.nav_share,
                            R.drawable.menu_sharing));
                    add(new NavigationMenu.NavigationMenuItem(NAV_RATE, R.string.nav_rate,
                            R.drawable.menu_app_rating));
                }
            };
    private Toolbar mToolbar;

    private DrawerLayout mDrawer;

    private FrameLayout mContentFrame;
    private HashMap<Loader<List<QuoteItem>>, ViewPagerAdapter> mQuotesSubDivisionAdapters;
    /**
     * Main-thread handler that runs the delayed loader starts; clearing its queue cancels any load
     * not yet begun.
     */
    private Handler mHandler = new Handler();
    private NavigationMenu navigationView;
    private ViewPager viewPager;
    /**
     * The one adapter for viewPager, reused for every section; navigation replaces its pages
     * rather than the adapter.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout tabLayout;
    /**
     * Toolbar icon captured after the drawer toggle's syncState, and restored whenever the back
     * stack holds one entry or fewer.
     */
    private Drawable defaultToolbarIcon;
    private ProgressBar progressBar;
    private AdView drawerAdView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressMain);
        setSupportActionBar(mToolbar);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle links the drawer to the toolbar icon; syncState sets that icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationMenu) findViewById(R.id.nav_view);
        navigationView.setMenuItems(MENU_NAVIGATION_ITEMS);
        navigationView.setNavigationMenuListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        defaultToolbarIcon = mToolbar.getNavigationIcon();
        // Replaces the toggle's own icon click handling, so the same icon acts as drawer toggle or
        // back button depending on the lock mode set by the back stack listener. Example: with two
        // back stack entries the drawer is locked closed, so neither drawer branch applies and the
        // tap goes to onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int drawerLockMode = mDrawer.getDrawerLockMode(GravityCompat.START);
                if (mDrawer.isDrawerVisible(GravityCompat.START) && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    mDrawer.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
            }
        });

        // Posts the love-quotes load before viewPagerAdapter exists; this works because
        // initiateLoader defers initLoader by 350 ms, by which time the adapter below is set.
        navigateTo(MainActivity.NAV_LOVE_QUOTES);
        // Registered before any fragment is pushed, so the first push already hides the tabs.
        setFragmentTransactionListner();
        viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // When present, the extra holds a NewQuotesMessage; its quote is shown as a one-item
        // details list whose category comes from a favourites-table lookup by the message's
        // database id and title.
        final Bundle bundle = getIntent().getExtras();
        if ((bundle != null) && (bundle.containsKey(KEY_NEW_QUOTE))) {
            // Drops the love-quotes load posted above, whose pages would replace the favourites.
            mHandler.removeCallbacksAndMessages(null);
            // Runs after the adapter is set above, since loadFavoriteSubListing casts and uses
            // viewPager's adapter.
            navigateTo(MainActivity.NAV_FAVORITES);
            QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
            Bundle quoteDetailsHolderBundle = new Bundle();
            NewQuotesMessage newQuotesMessage = bundle.getParcelable(KEY_NEW_QUOTE);
            QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
            LinkedList<QuoteItem> quoteItems = new LinkedList<QuoteItem>();
            QuoteItem quoteItem = new QuoteItem();
            // The standalone item gets category id -1 and is not marked favourite; it is the only
            // entry, so position 0 points at it.
            quoteItem.setCategoryId(-1);
            quoteItem.setIsFavorite(false);
            quoteItem.setQuote(newQuotesMessage.getQuote());
            quoteItems.add(quoteItem);
            QuoteCategory quoteCategory = DatabaseAdapter.getInstance(this)
                    .getQuoteCategoryForFavoriteTable(newQuotesMessage.getDatabaseId(),
                            newQuotesMessage.getTitle(), DBConstants.TABLE_FAVORITE);
            quoteDetailsDataHolder.setPosition(0);
            quoteDetailsDataHolder.setQuoteCategory(quoteCategory);
            quoteDetailsDataHolder.setQuoteItem(quoteItem);
            quoteDetailsDataHolder.setQuotes(quoteItems);
            quoteDetailsHolderBundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS,
                    quoteDetailsDataHolder);
            quotesDetailsFragment.setArguments(quoteDetailsHolderBundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // This back stack name must stay equal to the literal "QuotesDetailsFragment" checked
            // in the back stack listener, which hides the tabs only on that match.
            ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
            // Uses add, not replace, so whatever is already in R.id.container stays and shows
            // again when this entry is popped.
            ft.add(R.id.container, quotesDetailsFragment).commit();
        }

        AppRater.app_launched(this);
        // Moves the progress bar to the top of its parent's drawing order, so it draws above its
        // sibling views.
        progressBar.bringToFront();
    }

    /**
     * Changes visibility only when the bar is visible, so repeated calls do nothing.
     */
    public void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setFragmentTransactionListner() {
        final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override public void onBackStackChanged() {
                // Hide the tabs while the quote details screen is on top, show them again at the root.
                String name = "";
                // The count is read fresh on each change; at the root the name stays empty, so the
                // tab-hiding check cannot match there.
                int position = getSupportFragmentManager().getBackStackEntryCount();
                if ((position == 0)
                        && (tabLayout != null)
                        && (tabLayout.getVisibility() == View.GONE)) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                if (position != 0) {
                    FragmentManager.BackStackEntry backEntry =
                            getSupportFragmentManager().getBackStackEntryAt(position - 1);
                    name = backEntry.getName();
                }
                // Only the top entry is checked: if something other than details is pushed above
                // it, the tabs are left as they were.
                if ((name.equals("QuotesDetailsFragment")) && (tabLayout != null)
                        && (tabLayout.getVisibility() == View.VISIBLE)) {
                    tabLayout.setVisibility(View.GONE);
                }
                // The back arrow and locked drawer need more than one entry; with exactly one
                // entry, such as the details pushed in onCreate, the default icon and unlocked
                // drawer remain.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    mToolbar.setNavigationIcon(R.drawable.ic_action_back);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    mToolbar.setNavigationIcon(defaultToolbarIcon);
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Marks the menu item with this id as selected and shows its title string as the activity
     * title.
     */
    public void setActiveScreen(int navigationMenuId) {
        NavigationMenu.NavigationMenuItem navigationMenuItem =
                navigationView.setSelectionById(navigationMenuId);
        setTitle(navigationMenuItem.getStringResource());
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    /**
     * Order: an open drawer closes first; otherwise a back stack entry is popped synchronously and
     * the method returns before the ad callback; only at the root does the exit dialog toggle.
     */
    @Override public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStackImmediate();
                return;
            }
            // A back press while the exit dialog shows dismisses it instead of exiting.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else {
                showAppExitConfirmation(new onAppExitConfirmationListener() {
                    @Override public void onExitConfirmed() {
                        // Calls the base back handling directly, skipping this override's checks;
                        // at the root this finishes the activity.
                        MainActivity.super.onBackPressed();
                    }
                });
            }
        }
        StartAppAd.onBackPressed(this);
    }

    /**
     * Built once and cached; later calls to showAppExitConfirmation only show it again.
     */
    private AlertDialog alertDialog;

    private interface onAppExitConfirmationListener {
        void onExitConfirmed();
    }

    /**
     * The listener is captured only when the dialog is first built; listeners passed on later
     * calls are not used, because the cached dialog is reused.
     */
    private void showAppExitConfirmation(final onAppExitConfirmationListener onAppExitConfirmationListener) {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Exit")
                    .setMessage("Are you sure you want to exit from app?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes exits first and then opens the market page for this package; if
                            // no activity handles market links, the exception is caught and
                            // nothing else happens.
                            onAppExitConfirmationListener.onExitConfirmed();
                            Uri uri = Uri.parse("market://details?id=com.melsania.love.romance.sms");
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                        // Rate App opens the market page, shows a toast when no market app handles
                        // it, and then exits either way.
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("market://details?id=com.melsania.love.romance.sms");
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.this, " unable to find market app",
                                        Toast.LENGTH_LONG).show();
                            }
                            onAppExitConfirmationListener.onExitConfirmed();
                        }
                    });

            alertDialog = builder.show();
        } else if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override protected void onDestroy() {
        // Closes the shared DatabaseAdapter's open databases before the base teardown.
        DatabaseAdapter.getInstance(this).closeAllOpenDatabases();
        super.onDestroy();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The action bar recommend item reuses the drawer's share path.
        if (item.getItemId() == R.id.action_recommend) {
            navigateTo(NAV_SHARE);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Shared entry for the drawer, the options menu and onCreate. Shows the progress bar first;
     * loader sections hide it in onLoadFinished, while favourites, share and rate hide it at once.
     * Returns false only for share and rate, which open another activity or a dialog instead of
     * new pages. An unknown id matches no branch: the bar stays shown and true is returned. An ad
     * is requested on every call.
     */
    private boolean navigateTo(int id) {
        boolean shouldUpdate = true;

        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        }
        showProgressBar();
        // Section id and loader id differ: status 1 gives 0, jokes 3 gives 1, love quotes 0 gives
        // 2, shayari 2 gives 3; the same numbers serve as the favourites database ids in
        // loadFavoriteItems.
        if (id == NAV_STATUS) {
            initiateLoader(0);
            GoogleAnalyticsModule.googleAnalyticsManager()
                    .sendScreenView(GoogleAnalyticsManager.ScreenName.STATUS_CATEGORY_LISTING, null);
        } else if (id == NAV_JOKES) {
            initiateLoader(1);
            GoogleAnalyticsModule.googleAnalyticsManager()
                    .sendScreenView(GoogleAnalyticsManager.ScreenName.JOKES_CATEGORY_LISTING, null);
        } else if (id == NAV_LOVE_QUOTES) {
            initiateLoader(2);
            GoogleAnalyticsModule.googleAnalyticsManager()
                    .sendScreenView(GoogleAnalyticsManager.ScreenName.LOVE_QUOTES_CATEGORY_LISTING, null);
        } else if (id == NAV_SHAYARI_QUOTES) {
            initiateLoader(3);
            GoogleAnalyticsModule.googleAnalyticsManager()
                    .sendScreenView(GoogleAnalyticsManager.ScreenName.SHAYARI_QUOTES_CATEGORY_LISTING, null);
        } else if (id == NAV_FAVORITES) {
            shouldUpdate = loadFavoriteSubListing();
        } else if (id == NAV_SHARE) {
            startActivity(ShareUtils.getShareIntent(
                    "Hey! Checkout this cool Love SMS app https://play.google.com/store/apps/details?id=com.melsania.love.romance.sms"));
            shouldUpdate = false;
            hideProgressBar();
            GoogleAnalyticsModule.googleAnalyticsManager()
                    .sendScreenView(GoogleAnalyticsManager.ScreenName.SHARE_APP, null);
        } else if (id == NAV_RATE) {
            AppRater.showRateDialog(this);
            shouldUpdate = false;
            hideProgressBar();
        }
        StartAppAd.showAd(this);
        return shouldUpdate;
    }

    /**
     * initLoader reuses an existing loader with the same id and delivers its last result again, so
     * revisiting a section does not create a new QuoteSubDivisionLoader. The 350 ms post goes
     * through mHandler, so removeCallbacksAndMessages can still cancel it.
     */
    private void initiateLoader(final int loaderId) {
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                getSupportLoaderManager().initLoader(loaderId, null, MainActivity.this);
            }
        }, 350);
    }

    /**
     * Replaces the pages with the four favourites tabs; the tabs are cleared and set scrollable
     * before the adapter notifies, and the linked TabLayout rebuilds them from the page titles.
     */
    private boolean loadFavoriteSubListing() {
        ((ViewPagerAdapter) viewPager.getAdapter()).setData(null);
        GoogleAnalyticsModule.googleAnalyticsManager()
                .sendScreenView(GoogleAnalyticsManager.ScreenName.FAVORITE_LISTING, null);
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPagerAdapter.loadFavoriteItems();
        viewPager.setCurrentItem(0);
        hideProgressBar();
        return true;
    }

    /**
     * The loader id from initiateLoader is passed through, so one loader class serves all four
     * sections.
     */
    @Override public Loader<List<QuotesSubDivision>> onCreateLoader(final int id, Bundle args) {
        return new QuoteSubDivisionLoader(this, id);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }

    /**
     * Called on the main thread with the section's subdivisions; rebuilds pages and tabs, then
     * hides the bar shown by navigateTo.
     */
    @Override public void onLoadFinished(Loader<List<QuotesSubDivision>> loader,
                                         List<QuotesSubDivision> data) {
        if (DEBUG) {
            Log.i(TAG, "+++ onLoadFinished() called! +++");
        }
        setViewPagerData(data);
        hideProgressBar();
    }

    /**
     * A null list clears the tabs but leaves the old pages. For a non-empty list the pager goes to
     * the first page and the tab mode follows the count: 4 subdivisions give scrollable tabs, 3 or
     * fewer give fixed tabs. An empty list clears the pages and keeps the previous tab mode.
     */
    private void setViewPagerData(List<QuotesSubDivision> data) {
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        viewPagerAdapter.setData(data);
        if ((data != null) && (!data.isEmpty())) {
            viewPager.setCurrentItem(0);
            if ((tabLayout != null) && (data.size() > 3)) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    @Override public void onLoaderReset(Loader<List<QuotesSubDivision>> loader) {
        if (DEBUG) {
            Log.i(TAG, "+++ onLoadReset() called! +++");
        }
        ((ViewPagerAdapter) viewPager.getAdapter()).setData(null);
    }

    @Override public boolean onNavigationMenuSelected(int position,
                                                      NavigationMenu.NavigationMenuItem navigationMenuItem) {
        return navigateTo(navigationMenuItem);
    }

    private boolean navigateTo(NavigationMenu.NavigationMenuItem navigationMenuItem) {
        return navigateTo(navigationMenuItem.getId());
    }

    /**
     * Holds pages as prebuilt fragments in mFragmentList, with titles at the same index in
     * mFragmentTitleList; every path that changes them clears or fills both lists together. Being
     * static, it reaches the activity only through the context passed in.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private Context context;

        public ViewPagerAdapter(Context context, FragmentManager manager) {
            super(manager);
            this.context = context;
        }

        /**
         * Each subdivision becomes a SubDivisionListingFragment whose arguments carry the
         * subdivision and its categories, and its label becomes the tab title. A null list is
         * ignored, leaving the current pages.
         */
        public void setData(List<QuotesSubDivision> quotesSubDivisionList) {
            if (quotesSubDivisionList != null) {
                mFragmentTitleList.clear();
                mFragmentList.clear();
                for (QuotesSubDivision quotesSubDivision : quotesSubDivisionList) {

                    SubDivisionListingFragment quotesCategoryListingFragment =
                            new SubDivisionListingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(SubDivisionListingFragment.KEY_SUB_DIVISION,
                            quotesSubDivision);
                    bundle.putParcelableArrayList(SubDivisionListingFragment.KEY_QUOTE_CATEGORY_LIST,
                            quotesSubDivision.getCategories());
                    quotesCategoryListingFragment.setArguments(bundle);
                    mFragmentList.add(quotesCategoryListingFragment);
                    mFragmentTitleList.add(quotesSubDivision.getSubdivisionLabel());
                }
                // The pager is notified even when no page was added, since the old pages are gone.
                notifyDataSetChanged();
            }
        }

        /**
         * Builds four FavoriteListingFragment pages, each given a favourites database id from 0 to
         * 3 and the matching section title.
         */
        private void loadFavoriteItems() {
            mFragmentTitleList.clear();
            mFragmentList.clear();
            addFavoriteFragmentForDB(0, context.getString(R.string.nav_status));
            addFavoriteFragmentForDB(1, context.getString(R.string.nav_jokes));
            addFavoriteFragmentForDB(2, context.getString(R.string.nav_love_quotes));
            addFavoriteFragmentForDB(3, context.getString(R.string.nav_shayari_quotes));
            notifyDataSetChanged();
        }

        private void addFavoriteFragmentForDB(int dbid, String title) {
            FavoriteListingFragment favoriteListingFragment = new FavoriteListingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(FavoriteListingFragment.KEY_FAVOURITE_LIST_DB_ID, dbid);
            favoriteListingFragment.setArguments(bundle);
            mFragmentList.add(favoriteListingFragment);
            mFragmentTitleList.add(title);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
         * new fragment lists take effect; the default position would keep the old fragments.
         */
        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returns null for an index outside the list, which includes every index when the list is
         * empty.
         */
        @Override public android.support.v4.app.Fragment getItem(int position) {
            if ((position >= 0) && (!mFragmentList.isEmpty()) && (position < mFragmentList.size())) {
                return mFragmentList.get(position);
            }
            return null;
        }

        @Override public int getCount() {
            return mFragmentList.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
