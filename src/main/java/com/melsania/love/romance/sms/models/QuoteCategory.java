/*
 * Identifies a quote category by display name, numeric database id, category id string and table
 * name. It writes these four fields to a Parcel in a fixed order, and equals and hashCode compare
 * by value only when the id and table name are set.
 */
package com.melsania.love.romance.sms.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QuoteCategory implements Parcelable {

    private String categoryName;
    private int databaseid;
    private String categoryID;
    private String tableName;

    public QuoteCategory() {
    }

    /**
     * Reads name, database id, category id, table name: the exact order writeToParcel uses.
     */
    protected QuoteCategory(Parcel in) {
        categoryName = in.readString();
        databaseid = in.readInt();
        categoryID = in.readString();
        tableName=in.readString();
    }

    public static final Creator<QuoteCategory> CREATOR = new Creator<QuoteCategory>() {
        @Override
        public QuoteCategory createFromParcel(Parcel in) {
            return new QuoteCategory(in);
        }

        @Override
        public QuoteCategory[] newArray(int size) {
            return new QuoteCategory[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getDatabaseid() {
        return databaseid;
    }

    public void setDatabaseid(int databaseid) {
        this.databaseid = databaseid;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeInt(databaseid);
        dest.writeString(categoryID);
        dest.writeString(tableName);
    }

    @Override
    public boolean equals(final Object obj) {
        if(obj==null || !(obj instanceof QuoteCategory))
            return false;
        boolean isEqual;
        final QuoteCategory cat=(QuoteCategory)obj;
        // Only this object's fields are checked for emptiness; e.g. two categories with id "5",
        // table "love" and database id 3 are equal, while one with an empty id compares by
        // identity.
        if(!TextUtils.isEmpty(this.categoryID) && !TextUtils.isEmpty(this.tableName))
        {
            // String.equals returns false for a null argument, so an other object with a null id
            // or table is simply unequal.
            isEqual= (categoryID.equals(cat.categoryID) && tableName.equals(cat.tableName) && databaseid==cat.databaseid);
        }
        else
            isEqual=super.equals(obj);
        return isEqual;
    }

    @Override
    public int hashCode() {
       // Built from the same three fields that equals compares by value, else from identity.
       if (TextUtils.isEmpty(categoryID) || TextUtils.isEmpty(tableName))
           return super.hashCode();
       // The int product may overflow and wrap, but equal field values still give equal hashes.
       return (databaseid*categoryID.hashCode()*tableName.hashCode());
    }
}
