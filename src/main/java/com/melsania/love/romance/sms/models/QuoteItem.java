package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quote with its row id in the table it came from, its category id and its favourite flag.
 */
public class QuoteItem implements Parcelable {

    private int id;
    private int categoryId;
    private String quote;
    private boolean isFavorite;

    public QuoteItem() {
    }

    /**
     * The read order must match writeToParcel: id, category id, quote, then the flag as a byte.
     */
    protected QuoteItem(Parcel in) {
        id = in.readInt();
        categoryId = in.readInt();
        quote = in.readString();
        isFavorite = in.readByte() != 0;
    }

    public static final Creator<QuoteItem> CREATOR = new Creator<QuoteItem>() {
        @Override
        public QuoteItem createFromParcel(Parcel in) {
            return new QuoteItem(in);
        }

        @Override
        public QuoteItem[] newArray(int size) {
            return new QuoteItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(quote);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }
}
