/*
 * A labelled group of QuoteCategory entries with a flag marking whether the group is user related.
 * It writes label, categories and flag to a Parcel in that order and rebuilds them through
 * CREATOR.
 */
package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuotesSubDivision implements Parcelable
{
    /*A label together with the quote categories grouped under it.*/
    private String subdivisionLabel;
    private ArrayList<QuoteCategory> categories;
    private boolean isUserRelated;

    /**
     * The categories list stays null until setCategories is called.
     */
    public QuotesSubDivision() {
    }

    protected QuotesSubDivision(Parcel in) {
        subdivisionLabel = in.readString();
        // writeTypedList writes no class names, so QuoteCategory.CREATOR must be given here to
        // rebuild each entry.
        categories = in.createTypedArrayList(QuoteCategory.CREATOR);
        // Parcel has no boolean write here, so the flag travels as one byte; any nonzero value
        // reads back as true.
        isUserRelated=in.readByte()!=0;
    }

    public static final Creator<QuotesSubDivision> CREATOR = new Creator<QuotesSubDivision>() {
        @Override
        public QuotesSubDivision createFromParcel(Parcel in) {
            return new QuotesSubDivision(in);
        }

        @Override
        public QuotesSubDivision[] newArray(int size) {
            return new QuotesSubDivision[size];
        }
    };

    public String getSubdivisionLabel() {
        return subdivisionLabel;
    }

    public ArrayList<QuoteCategory> getCategories() {
        return categories;
    }

    public void setSubdivisionLabel(String subdivisionLabel) {
        this.subdivisionLabel = subdivisionLabel;
    }

    public void setCategories(ArrayList<QuoteCategory> categories) {
        this.categories = categories;
    }

    public boolean isUserRelated() {
        return isUserRelated;
    }

    public void setUserRelated(boolean userRelated) {
        isUserRelated = userRelated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(subdivisionLabel);
        dest.writeTypedList(categories);
        // Writes 1 for true and 0 for false, matching the nonzero check in the parcel constructor.
        dest.writeByte((byte)(isUserRelated?1:0));

    }
}
