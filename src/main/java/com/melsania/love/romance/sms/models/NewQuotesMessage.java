package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The quote that a push notification carries: its title, the quote, and the id (0 to 3) of the
 * database whose favourites it can be added to.
 */
public class NewQuotesMessage implements Parcelable {

    private String title;
    private String quote;
    private int databaseId;

    public NewQuotesMessage(String title, String quote, int databaseId) {
        this.title = title;
        this.quote = quote;
        this.databaseId = databaseId;
    }

    /**
     * The read order must match writeToParcel: title, quote, database id.
     */
    protected NewQuotesMessage(Parcel in) {
        title = in.readString();
        quote = in.readString();
        databaseId = in.readInt();
    }

    public static final Creator<NewQuotesMessage> CREATOR = new Creator<NewQuotesMessage>() {
        @Override
        public NewQuotesMessage createFromParcel(Parcel in) {
            return new NewQuotesMessage(in);
        }

        @Override
        public NewQuotesMessage[] newArray(int size) {
            return new NewQuotesMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getQuote() {
        return quote;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(quote);
        dest.writeInt(databaseId);
    }
}
