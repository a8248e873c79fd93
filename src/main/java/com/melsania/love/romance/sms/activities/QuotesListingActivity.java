/*
 * Shows the quotes of one category by hosting a single QuotesListingFragment, and titles both the
 * toolbar and the collapsing toolbar with that category's name. The intent's extras bundle is
 * passed unchanged to the fragment as its arguments, so the fragment reads the category under the
 * same key. The activity also holds the list of quotes currently shown: other code stores it
 * through the setter and reads it back through the getter, and it stays null until set. Leaving
 * through either the toolbar arrow or the system back key shows a StartApp ad first.
 */
package com.melsania.love.romance.sms.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.fragments.QuotesListingFragment;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.LinkedList;
import java.util.List;

public class QuotesListingActivity extends AppCompatActivity {

    private List<QuoteItem> mAllQuotes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_listing);
        // The ad SDK is initialised here, before onBackPressed can ask it for an ad.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Bundle bundle = getIntent().getExtras();
        // The extras, or the category in them, can be missing, and the title steps below are
        // skipped when it is.
        if (bundle == null) {
            bundle = new Bundle();
        }
        QuoteCategory mQuoteCategory = bundle.getParcelable(QuotesListingFragment.KEY_QUOTES_CATEGORY);

        if (toolbar != null && mQuoteCategory != null) {
            toolbar.setTitle(mQuoteCategory.getCategoryName());
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The arrow goes through onBackPressed, so it shows the same ad as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null && mQuoteCategory != null) {
            collapsingToolbar.setTitle(mQuoteCategory.getCategoryName());
            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        }

        FragmentManager fm = getSupportFragmentManager();

        // After a rotation the fragment manager restores the existing fragment into the container,
        // so a new one is added only when the container is empty; without this check a second copy
        // would stack on top.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            QuotesListingFragment quotesListingFragment = new QuotesListingFragment();
            quotesListingFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go ahead even after state has been saved. The
            // cost is that the transaction is not kept if the activity is then destroyed and
            // restored.
            fm.beginTransaction().add(R.id.fragmentContainer, quotesListingFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The caller's list object is stored as it is, not copied, so later changes to it show through
     * the getter.
     */
    public void setCurrentlyListedQuotes(LinkedList<QuoteItem> quotes) {
        mAllQuotes = quotes;
    }

    public List<QuoteItem> getCurrentlyListedQuotes() {
        return mAllQuotes;
    }

    @Override
    public void onBackPressed() {
        // The ad is requested before super.onBackPressed() finishes the activity.
        StartAppAd.showAd(this);
        super.onBackPressed();
    }
}
