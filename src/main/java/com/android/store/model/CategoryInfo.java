/*
 * Holds one store category as Gson reads it from the serialized names on its fields, moves it
 * between Android components as a Parcelable, and exposes its icon address through getImageUrl.
 * Two instances count as the same category when name and type match, so description and icon play
 * no part in equality or hashing.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryInfo implements Parcelable, BaseInfo {
    
    @Expose
    @SerializedName("name")
    public String mName = "";
    
    /**
     * 描述
     */
    @Expose
    @SerializedName("description")
    public String mDescription = "";
    
    /**
     * 分类类型
     */
    @Expose
    @SerializedName("type")
    public String mType = "";
    
    /**
     * 分类图标地址
     */
    @Expose
    @SerializedName("typeIcon")
    public String mTypeIcon = "";
    
    public CategoryInfo() {
    }
    
    /**
     * Reads the four strings in the exact order writeToParcel writes them; reordering either side
     * alone would put values into the wrong fields.
     */
    public CategoryInfo(Parcel parcel) {
        mName = parcel.readString();
        mDescription = parcel.readString();
        mType = parcel.readString();
        mTypeIcon = parcel.readString();
    }
    
    public static final Parcelable.Creator<CategoryInfo> CREATOR = new Parcelable.Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeString(mType);
        dest.writeString(mTypeIcon);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        if (!(o instanceof CategoryInfo)) {
            return false;
        }
        
        CategoryInfo ci = (CategoryInfo) o;
        // TextUtils.equals treats two nulls as equal, so a category whose name and type are both
        // null still matches another like it.
        return TextUtils.equals(mName, ci.mName)
                && TextUtils.equals(mType, ci.mType);
    }
    
    @Override
    public int hashCode() {
    
        // Equal objects have equal name and type, so their concatenations and hashes match; a null
        // field joins as the text "null".
        return (mName + mType).hashCode();
    }
    
    @Override
    public String getImageUrl() {
        return mTypeIcon;
    }
    
}
