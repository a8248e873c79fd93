/*
 * Lists saved favourite items for one of several content sections, chosen by an integer in the
 * arguments. That integer picks both the loader id and the database that FavouritesListingLoader
 * reads. onActivityCreated attaches the adapter, hides the list behind the progress state and
 * starts or reconnects the loader. onLoadFinished fills FavoriteListingAdapter and reveals the
 * list. Tapping a row stacks a QuotesDetailsFragment over the list, carrying the adapter's
 * favourite quotes and the tapped position.
 */
package com.melsania.love.romance.sms.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.adapter.FavoriteListingAdapter;
import com.melsania.love.romance.sms.loaders.FavouritesListingLoader;
import com.melsania.love.romance.sms.models.FavoriteItem;
import com.melsania.love.romance.sms.models.FavoriteListItem;
import com.melsania.love.romance.sms.models.QuoteDetailsDataHolder;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class FavoriteListingFragment extends ListFragment implements LoaderManager.LoaderCallbacks<LinkedHashMap<String, LinkedList<FavoriteItem>>> {
    private static final boolean DEBUG = true;
    private static final String TAG = QuotesListingFragment.class.getSimpleName();
    /**
     * Argument key for the section number read in onCreate. The fragment expects its arguments
     * Bundle to be present, and a missing key reads as 0.
     */
    public static String KEY_FAVOURITE_LIST_DB_ID = "key_favourite_list_db_id";
    private RecyclerView mFavoriteList;
    private FavoriteListingAdapter mAdapter;
    /**
     * Loader id chosen from dbID in onCreate and passed to initLoader.
     */
    private int loaderID;
    private int dbID;

    private TextView emptyTextView;

    public FavoriteListingFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        dbID = bundle.getInt(KEY_FAVOURITE_LIST_DB_ID);
        // Maps 0 to status, 1 to jokes, 2 to love and 3 to shayari loaders, and any other number
        // leaves loaderID at its default of 0. For example, dbID 2 falls through the first chain
        // and matches the last if, giving LOVE_FAVOURITE_LOADER.
        if (dbID == 0)
            loaderID = FavouritesListingLoader.STATUS_FAVOURITE_LOADER;
        else if (dbID == 1)
            loaderID = FavouritesListingLoader.JOKES_FAVOURITE_LOADER;

        if (dbID == 3)
            loaderID = FavouritesListingLoader.SHAYARI_FAVOURITE_LOADER;
        if (dbID == 2)
            loaderID = FavouritesListingLoader.LOVE_FAVOURITE_LOADER;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new FavoriteListingAdapter(getActivity());
        setEmptyText("Loading Favorite Items.......");
        setListAdapter(mAdapter);
        // setListShown(false) swaps in the ListFragment progress state until onLoadFinished
        // reveals the list.
        setListShown(false);

        if (DEBUG)
            Log.i(TAG, "+++ Calling initLoader()! +++");
        // Only logs whether a loader with this id already exists, for example after a
        // configuration change.
        if (getLoaderManager().getLoader(loaderID) == null) {
            Log.i(TAG, "+++ Initializing the new Loader... +++");
        } else {
            Log.i(TAG, "+++ Reconnecting with existing Loader (id '1')... +++");
        }

        // initLoader reuses an existing loader with this id and redelivers its last result, or
        // creates one through onCreateLoader.
        getLoaderManager().initLoader(loaderID, null, this);
    }

    @Override
    public Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> onCreateLoader(int id, Bundle args) {
        // The loader receives dbID rather than the id argument, so the database read follows the
        // section chosen in onCreate.
        return new FavouritesListingLoader(getActivity(), dbID);
    }

    @Override
    public void onLoadFinished(Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> loader, LinkedHashMap<String, LinkedList<FavoriteItem>> data) {
        Log.i(TAG, "+++ onLoadFinished() called! +++");
        // A null result clears the adapter but keeps the earlier empty text. Only a non-null empty
        // map switches to the "no favourites" message.
        mAdapter.setData(data);
        if (data != null && data.isEmpty()) {
            setEmptyText(getString(R.string.text_empty_favorite));
        }
        // The reveal is animated only while resumed; a result delivered before the fragment is on
        // screen appears without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // ListFragment's default view hosts the list in a FrameLayout, so its params cast to
        // FrameLayout.LayoutParams. The activity vertical margin is then added below the list.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
        // Details receive the whole favourites list plus the tapped position, so next and previous
        // can move through them. The category comes from the tapped row itself.
        FavoriteListItem favoriteListItem = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
        quoteDetailsDataHolder.setQuotes(mAdapter.getFavoriteQuoteItems());
        quoteDetailsDataHolder.setPosition(position);
        quoteDetailsDataHolder.setQuoteItem(favoriteListItem.getQuoteItem());
        quoteDetailsDataHolder.setQuoteCategory(favoriteListItem.getQuoteCategory());
        bundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, quoteDetailsDataHolder);

        quotesDetailsFragment.setArguments(bundle);
        // Using add, not replace, keeps this list alive under the details screen, and the back
        // stack entry lets Back remove the details fragment again.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(quotesDetailsFragment.getClass().getSimpleName());
        ft.add(R.id.container, quotesDetailsFragment).commit();
    }

    @Override
    public void onLoaderReset(Loader<LinkedHashMap<String, LinkedList<FavoriteItem>>> loader) {
        Log.i(TAG, "+++ onLoadReset() called! +++");
        // Drops the adapter's data once the loader's result is no longer valid.
        mAdapter.setData(null);
    }
}
