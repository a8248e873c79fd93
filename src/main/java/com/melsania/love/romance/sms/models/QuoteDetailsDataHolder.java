/*
 * Bundles a list of quotes, their QuoteCategory, a position index and one selected QuoteItem into
 * a Parcelable. writeToParcel and the parcel constructor handle the four fields in the same fixed
 * order, so the holder can be passed between Android components in one piece.
 */
package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class QuoteDetailsDataHolder implements Parcelable {
    private LinkedList<QuoteItem> quotes;


    private QuoteCategory quoteCategory;
    private int position;
    private QuoteItem quoteItem;

    /**
     * Leaves the list, category and quote null and the position 0 until the setters run.
     */
    public QuoteDetailsDataHolder() {
    }

    protected QuoteDetailsDataHolder(Parcel in)
    {
        // Order (position, quote, category, list) must match writeToParcel exactly.
        position = in.readInt();
        quoteItem=in.readParcelable(QuoteItem.class.getClassLoader());
        quoteCategory=in.readParcelable(QuoteCategory.class.getClassLoader());
        // readList fills an existing list rather than returning one, so a fresh LinkedList is made
        // first.
        quotes = new LinkedList<>();
        // writeList stores each element with its class, so the QuoteItem class loader is needed to
        // find its CREATOR on reading.
        in.readList(quotes,QuoteItem.class.getClassLoader());
    }

    public static final Creator<QuoteDetailsDataHolder> CREATOR = new Creator<QuoteDetailsDataHolder>() {
        @Override
        public QuoteDetailsDataHolder createFromParcel(Parcel in) {
            return new QuoteDetailsDataHolder(in);
        }

        @Override
        public QuoteDetailsDataHolder[] newArray(int size) {
            return new QuoteDetailsDataHolder[size];
        }
    };

    public LinkedList<QuoteItem> getQuotes() {
        return quotes;
    }

    public void setQuotes(LinkedList<QuoteItem> quotes) {
        this.quotes = quotes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public QuoteItem getQuoteItem() {
        return quoteItem;
    }

    public void setQuoteItem(QuoteItem quoteItem) {
        this.quoteItem = quoteItem;
    }



    public QuoteCategory getQuoteCategory() {
        return quoteCategory;
    }

    public void setQuoteCategory(QuoteCategory quoteCategory) {
        this.quoteCategory = quoteCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(position);
        dest.writeParcelable(quoteItem,flags);
        dest.writeParcelable(quoteCategory,flags);
        dest.writeList(quotes);
    }
}
