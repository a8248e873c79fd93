/*
 * Shows one quote from a list handed over in the arguments, and lets the user step through that
 * list, share the text, copy it and toggle its favourite flag. onCreateView binds the views and
 * routes buttons to onClick and swipes to the same previous/next helpers. onActivityCreated then
 * reads the QuoteDetailsDataHolder, so the list, position and category exist only after the views
 * do. mAllQuotes and mCurrentPosition are the shared state, and navigation goes through
 * showQuoteForPosition. Favourite changes are written through DatabaseAdapter and mirrored on the
 * QuoteItem and the button.
 */
package com.melsania.love.romance.sms.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.melsania.love.romance.sms.R;
import com.melsania.love.romance.sms.database.DatabaseAdapter;
import com.melsania.love.romance.sms.manager.analytics.GoogleAnalyticsManager;
import com.melsania.love.romance.sms.models.QuoteCategory;
import com.melsania.love.romance.sms.models.QuoteDetailsDataHolder;
import com.melsania.love.romance.sms.models.QuoteItem;
import com.melsania.love.romance.sms.module.analytics.GoogleAnalyticsModule;
import com.melsania.love.romance.sms.utils.ShareUtils;
import com.melsania.love.romance.sms.utils.SwipeTouchListner;

import java.util.List;

public class QuotesDetailsFragment extends Fragment implements View.OnClickListener {

    private TextView tvQuote;
    private FloatingActionMenu shareActionsMenu;
    private FloatingActionButton whatsappShareButton;
    private FloatingActionButton smsShareButton;
    private FloatingActionButton genShare;
    private FloatingActionButton btnFavoriteAction;
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    private Toolbar toolbar;
    RelativeLayout detailsViewRoot;
    private TextView positionText;

    /**
     * Argument key for the QuoteDetailsDataHolder that both listing fragments put into this
     * fragment's Bundle.
     */
    public static final String KEY_QUOTE_DETAILS = "key_quote_details";

    public static String KEY_QUOTE = "key_quote";
    public static String KEY_QUOTE_CATEGORY = "key_quote_category";
    public static String KEY_WITH_ADVIEW = "key_with_adview";
    /**
     * Navigation list and the index into it. mCurrentPosition is set from the holder, and after
     * that only showQuoteForPosition changes it.
     */
    private List<QuoteItem> mAllQuotes;
    private int mCurrentPosition;
    private QuoteCategory mQuoteCategory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, which adds the copy action.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_details, container, false);
        tvQuote = (TextView) view.findViewById(R.id.tvQuote);
        // Lets long quotes scroll inside the TextView instead of being cut off.
        tvQuote.setMovementMethod(new ScrollingMovementMethod());
        detailsViewRoot = (RelativeLayout) view.findViewById(R.id.detailsViewRoot);
        shareActionsMenu = (FloatingActionMenu) view.findViewById(R.id.shareActionsMenu);
        whatsappShareButton = (FloatingActionButton) view.findViewById(R.id.whatsappShare);
        smsShareButton = (FloatingActionButton) view.findViewById(R.id.smsShare);
        genShare = (FloatingActionButton) view.findViewById(R.id.genShare);
        smsShareButton.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        positionText = (TextView) view.findViewById(R.id.positionText);
        btnPrevious = (ImageButton) view.findViewById(R.id.btnPrevious);
        btnNext = (ImageButton) view.findViewById(R.id.btnNext);
        btnFavoriteAction = (FloatingActionButton) view.findViewById(R.id.btnFavoriteAction);

        whatsappShareButton.setOnClickListener(this);
        smsShareButton.setOnClickListener(this);
        genShare.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFavoriteAction.setOnClickListener(this);


        // A swipe right goes to the previous quote and a swipe left to the next, matching the two
        // arrow buttons.
        detailsViewRoot.setOnTouchListener(new SwipeTouchListner(getActivity()) {
            public void onSwipeRight() {
                super.onSwipeRight();
                showPreviousQuote();
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                showNextQuote();
            }

        });

        // The quote text gets the same swipe handling, so gestures that start on the text also
        // navigate.
        tvQuote.setOnTouchListener(new SwipeTouchListner(getActivity()) {
            public void onSwipeRight() {
                super.onSwipeRight();
                showPreviousQuote();
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                showNextQuote();
            }

        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including when returning from a share app.
        GoogleAnalyticsModule.googleAnalyticsManager().sendScreenView(GoogleAnalyticsManager.ScreenName.QUOTE_DETAILS, null);
    }

    private void showPreviousQuote() {
        // At position 0 nothing happens; there is no wrap-around.
        if (mCurrentPosition > 0) {
            showQuoteForPosition(mCurrentPosition - 1);
        }
    }


    private void showNextQuote() {
        // With 5 quotes, position 4 fails 4 < 4, so the last quote stays shown.
        if (mCurrentPosition < mAllQuotes.size() - 1) {
            showQuoteForPosition(mCurrentPosition + 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Bundle bundle = getArguments();
        // Requires the holder under KEY_QUOTE_DETAILS, which supplies both the list and the
        // position. showQuoteForPosition shows nothing for an index outside the list.
        QuoteDetailsDataHolder quoteDetailsDataHolder = bundle.getParcelable(KEY_QUOTE_DETAILS);
        mAllQuotes = quoteDetailsDataHolder.getQuotes();
        mCurrentPosition = quoteDetailsDataHolder.getPosition();
        mQuoteCategory = quoteDetailsDataHolder.getQuoteCategory();
        showQuoteForPosition(mCurrentPosition);

        // A single or empty list has nothing to step through, so the arrows are removed.
        if (mAllQuotes.size() <= 1) {
            hideQuoteNavigationButtons();
        }


    }

    private void hideQuoteNavigationButtons() {
        btnNext.setVisibility(View.GONE);
        btnPrevious.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvQuote.getLayoutParams();
        // With the arrows gone, the quote text is pinned to the parent's top.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    private void showQuoteForPosition(int position) {
        // Out-of-range positions and null items are ignored. mCurrentPosition is updated last, so
        // a rejected step leaves it unchanged.
        if (position >= 0 && position < mAllQuotes.size()) {
            QuoteItem quoteItem = mAllQuotes.get(position);
            if (quoteItem != null) {
                tvQuote.setText(quoteItem.getQuote());
                updateFavoriteStatus(quoteItem.isFavorite());
                updatePostionText(position);
                mCurrentPosition = position;
            }
        }
    }

    private void updatePostionText(int position) {
        if (mAllQuotes.size() <= 1) {
            positionText.setVisibility(View.GONE);
        } else {
            // The display is one-based: position 2 in a list of 5 reads "3/5".
            String postionString = (position + 1) + "/" + mAllQuotes.size();
            positionText.setText(postionString);
        }
    }

    private void updateFavoriteStatus(boolean isFavorite) {
        // The activated state plus colours mark a favourite: white fill when saved, pink when not.
        // The pressed and ripple colours are the same in both cases.
        btnFavoriteAction.setActivated(isFavorite);
        if (isFavorite) {
            btnFavoriteAction.setColorNormal(ContextCompat.getColor(getActivity(), R.color.white));
            btnFavoriteAction.setColorPressed(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_pressed));
            btnFavoriteAction.setColorRipple(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_ripple));
        } else {
            btnFavoriteAction.setColorNormal(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_normal));
            btnFavoriteAction.setColorPressed(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_pressed));
            btnFavoriteAction.setColorRipple(ContextCompat.getColor(getActivity(), R.color.fab_menu_color_pink_ripple));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_quote_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Copies whatever tvQuote currently shows, which is the quote last set by
        // showQuoteForPosition.
        if (item.getItemId() == R.id.action_copy) {
            String quote = tvQuote.getText().toString();
            ShareUtils.copyMessageToClipboard(getActivity(), quote);
            Toast.makeText(getActivity(), "Copied to Clipboard", Toast.LENGTH_LONG).show();
        }
        // Returns true for every item, so any selection is treated as handled here.
        return true;

    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // Every share option sends the text currently displayed.
        String quote = tvQuote.getText().toString();

        if (viewID == R.id.smsShare) {
            Intent smsIntent = ShareUtils.getSmsShareIntent(quote);
            // If no app answers the SMS intent, a toast explains and the generic share intent is
            // started instead. The WhatsApp branch below uses the same fallback.
            if (isRespondersPresentForIntent(smsIntent)) {
                startActivity(smsIntent);
            } else {
                Toast.makeText(getActivity(), "No default app found", Toast.LENGTH_LONG).show();
                startActivity(ShareUtils.getShareIntent(quote));
            }
        } else if (viewID == R.id.whatsappShare) {
            Intent whatsappShareIntent = ShareUtils.getWhatsappShareIntent(quote);
            if (isRespondersPresentForIntent(whatsappShareIntent)) {
                startActivity(whatsappShareIntent);
            } else {
                Toast.makeText(getActivity(), "Whatsapp not installed", Toast.LENGTH_LONG).show();
                startActivity(ShareUtils.getShareIntent(quote));
            }

        } else if (viewID == R.id.genShare) {
            startActivity(ShareUtils.getShareIntent(quote));
        } else if (viewID == R.id.btnPrevious) {
            showPreviousQuote();
        } else if (viewID == R.id.btnNext) {
            showNextQuote();
        } else if (viewID == R.id.btnFavoriteAction) {
            // Toggles by the item's own flag, which showQuoteForPosition also used to colour the
            // button.
            QuoteItem quoteItem = mAllQuotes.get(mCurrentPosition);
            if (quoteItem.isFavorite()) {
                removeFromFavorite(quoteItem);
            } else {
                addToFavorite(quoteItem);
            }
        }
    }


    private void addToFavorite(QuoteItem quoteItem) {
        boolean success = DatabaseAdapter.getInstance(getActivity()).addToFavorites(mQuoteCategory, quoteItem);
        if (success) {
            Toast.makeText(getActivity(), "Added to Favourites", Toast.LENGTH_SHORT).show();
        }
        // The flag and button follow the database result, so a failed insert leaves the quote
        // shown as not favourite, with no toast.
        quoteItem.setIsFavorite(success);
        updateFavoriteStatus(success);
    }

    private void removeFromFavorite(QuoteItem quoteItem) {
        boolean success = DatabaseAdapter.getInstance(getActivity()).removeFromFavorites(mQuoteCategory, quoteItem);
        if (success) {
            Toast.makeText(getActivity(), "Removed from Favourites", Toast.LENGTH_SHORT).show();
        }
        // The inverse of addToFavorite: a failed removal keeps the quote marked as favourite.
        quoteItem.setIsFavorite(!success);
        updateFavoriteStatus(!success);
    }


    /**
     * Asks PackageManager for activities that can handle the intent, with no filter flags. Returns
     * true when at least one exists.
     */
    public boolean isRespondersPresentForIntent(Intent intent) {
        PackageManager packageManager = getActivity().getPackageManager();

        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

        return activities.size() > 0;
    }
}
