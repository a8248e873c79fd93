/*
 * Loads the quotes of one category, shows them as a list, and opens a detail screen for a tapped
 * quote. The category is read from the arguments in onActivityCreated before the loader starts,
 * because onCreateLoader hands it to QuotesLoader. Each result is stored both in the adapter and
 * in the host QuotesListingActivity. A tap reads the list back from the activity and gives
 * QuotesDetailsFragment the whole list plus the tapped position. The host must be a
 * QuotesListingActivity, since both paths cast to it.
 */
package com.melsania.love.romance.sms.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.activities.QuotesListingActivity;
import com.melsania.love.romance.sms.adapter.QuotesListingAdapter;
import com.melsania.love.romance.sms.loaders.QuotesLoader;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteDetailsDataHolder;
import com.melsania.love.romance.sms.models.QuoteItem;

import java.util.LinkedList;

public class QuotesListingFragment extends ListFragment implements LoaderManager.LoaderCallbacks<LinkedList<QuoteItem>> {


    private static final boolean DEBUG = true;
    private static final String TAG = QuotesListingFragment.class.getSimpleName();

    public static String KEY_QUOTES_CATEGORY = "key_quotes_category";
    /**
     * Fixed loader id. initLoader reuses a loader already registered under it, for example after
     * recreation, instead of loading again.
     */
    private static final int LOADER_ID = 5;
    private QuoteCategory mQuoteCategory;
    /**
     * Time of the last accepted tap in milliseconds. It starts at 0, so the first tap always
     * passes the two-second check.
     */
    long clickTime=0;
    QuotesListingAdapter mAdapter;

    public QuotesListingFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Must be read before initLoader, which may call onCreateLoader right away.
        mQuoteCategory = bundle.getParcelable(KEY_QUOTES_CATEGORY);

        mAdapter = new QuotesListingAdapter(getActivity());
        setEmptyText("Loading QuoteItem.......");
        setListAdapter(mAdapter);
        setListShown(false);


        if (DEBUG)
            Log.i(TAG, "+++ Calling initLoader()! +++");
        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            Log.i(TAG, "+++ Initializing the new Loader... +++");
        } else {
            Log.i(TAG, "+++ Reconnecting with existing Loader (id '1')... +++");
        }

        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The background colour is applied to both the root and the list view.
        view.setBackgroundResource(R.color.bg);


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(android.R.id.list).getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        view.findViewById(android.R.id.list).setBackgroundResource(R.color.bg);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Ignore clicks arriving within two seconds of the previous one
        if(System.currentTimeMillis()-clickTime<2000)
            return;
        // Recorded only for accepted taps, so the two-second window runs from the last detail
        // screen opened.
        clickTime=System.currentTimeMillis();
        QuotesDetailsFragment quotesDetailsFragment = new QuotesDetailsFragment();
        QuoteItem quoteItem = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        QuoteDetailsDataHolder quoteDetailsDataHolder = new QuoteDetailsDataHolder();
        // The list comes from the host activity, filled in onLoadFinished, so details can step
        // through the same quotes the list shows.
        quoteDetailsDataHolder.setQuotes((LinkedList<QuoteItem>) ((QuotesListingActivity)getActivity()).getCurrentlyListedQuotes());
        quoteDetailsDataHolder.setPosition(position);
        quoteDetailsDataHolder.setQuoteItem(quoteItem);
        quoteDetailsDataHolder.setQuoteCategory(mQuoteCategory);
        bundle.putParcelable(QuotesDetailsFragment.KEY_QUOTE_DETAILS, quoteDetailsDataHolder);

        quotesDetailsFragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(QuotesDetailsFragment.class.getSimpleName());
        // The details fragment is tagged and added over this list with a back stack entry.
        // commitAllowingStateLoss still commits after state is saved, but the transaction can then
        // be lost on restore.
        ft.add(R.id.fragmentContainer, quotesDetailsFragment,"QuotesDetailsFragment").commitAllowingStateLoss();

    }

    @Override
    public Loader<LinkedList<QuoteItem>> onCreateLoader(int id, Bundle args) {
        return new QuotesLoader(getActivity(), mQuoteCategory);
    }

    @Override
    public void onLoadFinished(Loader<LinkedList<QuoteItem>> loader, LinkedList<QuoteItem> data) {
        // The result goes to the host activity first and then to the adapter, keeping the two in
        // step for onListItemClick.
        Log.i(TAG, "+++ onLoadFinished() called! +++");
        ((QuotesListingActivity)getActivity()).setCurrentlyListedQuotes(data);
        mAdapter.setData(data);
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<LinkedList<QuoteItem>> loader) {
        Log.i(TAG, "+++ onLoadReset() called! +++");
        // Clears the adapter when the loader's data is no longer valid.
        mAdapter.setData(null);
    }
}
