package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game listed in a CategorizedGamesFeed. It carries no fields of its own yet, so nothing is
 * written to or read from the parcel.
 */
public class Game implements Parcelable {

    public Game() {
    }

    protected Game(Parcel in) {
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
