/*
 * Collects several quotes under one QuoteCategory with a main category name, and writes all three
 * to a Parcel in a fixed order so the group can be passed between Android components and rebuilt
 * through CREATOR.
 */
package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FavoriteItem implements Parcelable {

    private QuoteCategory quoteCategory;
    private ArrayList<QuoteItem> quotes;
    private String mainCategoryname;

    public FavoriteItem() {
        // Starting with an empty list lets addQuote work at once; the parcel constructor instead
        // takes the list from the parcel.
        quotes=new ArrayList<>();
    }
    protected FavoriteItem(Parcel in) {
        // Field order here (category, quotes, main name) must match writeToParcel; the class
        // loader lets the parcel find QuoteCategory's CREATOR.
        quoteCategory = in.readParcelable(QuoteCategory.class.getClassLoader());
        quotes = in.createTypedArrayList(QuoteItem.CREATOR);
        mainCategoryname = in.readString();
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel in) {
            return new FavoriteItem(in);
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };

    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }

    public ArrayList<QuoteItem> getQuotes() {
        return quotes;
    }

    public void setQuotes(ArrayList<QuoteItem> quotes) {
        this.quotes = quotes;
    }

    public String getMainCategoryname() {
        return mainCategoryname;
    }

    public void setMainCategoryname(final String mainCategoryname) {
        this.mainCategoryname = mainCategoryname;
    }

    public void addQuote(final QuoteItem quote) {
        // Appends with no duplicate check; after setQuotes(null) this throws a
        // NullPointerException.
        quotes.add(quote);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(quoteCategory, flags);
        dest.writeTypedList(quotes);
        dest.writeString(mainCategoryname);
    }
}
