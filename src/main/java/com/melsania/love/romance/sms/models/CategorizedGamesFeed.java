/*
 * Pairs a category name with its list of Game entries and writes both to a Parcel so the pair can
 * travel inside an Android Intent or Bundle and be rebuilt through CREATOR.
 */
package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategorizedGamesFeed implements Parcelable {

    String categoryName;
    private List<Game> gamesList;

    public CategorizedGamesFeed() {
    }

    /**
     * Reads in the same order writeToParcel writes, name then list; changing one order without the
     * other misreads the parcel.
     */
    protected CategorizedGamesFeed(Parcel in) {
        categoryName = in.readString();
        gamesList = in.createTypedArrayList(Game.CREATOR);
    }

    public static final Creator<CategorizedGamesFeed> CREATOR = new Creator<CategorizedGamesFeed>() {
        @Override
        public CategorizedGamesFeed createFromParcel(Parcel in) {
            return new CategorizedGamesFeed(in);
        }

        @Override
        public CategorizedGamesFeed[] newArray(int size) {
            return new CategorizedGamesFeed[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Game> getGamesList() {
        return gamesList;
    }

    public void setGamesList(List<Game> gamesList) {
        this.gamesList = gamesList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(categoryName);
        // The typed form writes no class names, so the reader must supply Game.CREATOR; a null
        // list is read back as null.
        dest.writeTypedList(gamesList);
    }
}
