/*
 * Lists the quote categories passed in the arguments and opens a QuotesListingActivity for the
 * tapped one. onActivityCreated reads the list once and hands it to QuotesCategoryListingAdapter.
 */
package com.melsania.love.romance.sms.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.melsania.love.romance.sms.activities.QuotesListingActivity;
import com.melsania.love.romance.sms.adapter.QuotesCategoryListingAdapter;
import com.melsania.love.romance.sms.models.QuoteCategory;

import java.util.ArrayList;

public class SubDivisionListingFragment extends ListFragment {
    public static String KEY_SUB_DIVISION = "key_sub_division";
    /**
     * Argument key for the ArrayList of QuoteCategory parcelables shown here.
     */
    public static String KEY_QUOTE_CATEGORY_LIST = "key_quote_category_list";
    private QuotesCategoryListingAdapter mAdapter;

    public SubDivisionListingFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        ArrayList<QuoteCategory> quoteCategories = bundle.getParcelableArrayList(KEY_QUOTE_CATEGORY_LIST);
        mAdapter = new QuotesCategoryListingAdapter(getActivity());
        mAdapter.setData(quoteCategories);
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        QuoteCategory quoteCategory = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // Stored under QuotesListingFragment's key, the same key that fragment reads its category
        // from. The bundle travels as Intent extras into the new activity.
        bundle.putParcelable(QuotesListingFragment.KEY_QUOTES_CATEGORY, quoteCategory);
        Intent intent = new Intent(getActivity(), QuotesListingActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
