/*
 * Holds one wallpaper category as Gson reads it from the name, type, typeIcon and description
 * fields, and moves it between components as a Parcelable; getImageUrl returns the icon address.
 * It defines no equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WallpaperCategoryInfo implements Parcelable, BaseInfo {

    @Expose
    @SerializedName("name")
    public String mCategoryName = "";

    /**
     * 分类类型
     */
    @Expose
    @SerializedName("type")
    public String mCategoryType = "";

    /**
     * 分类图标地址
     */
    @Expose
    @SerializedName("typeIcon")
    public String mCategoryUrl = "";

    /**
     * 描述
     */
    @Expose
    @SerializedName("description")
    public String mCategoryDescription = "";

    public WallpaperCategoryInfo() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one side alone
     * would shift values into the wrong fields.
     */
    public WallpaperCategoryInfo(Parcel parcel) {
        mCategoryName = parcel.readString();
        mCategoryType = parcel.readString();
        mCategoryUrl = parcel.readString();
        mCategoryDescription = parcel.readString();
    }

    public static final Parcelable.Creator<WallpaperCategoryInfo> CREATOR = new Parcelable.Creator<WallpaperCategoryInfo>() {
        @Override
        public WallpaperCategoryInfo createFromParcel(Parcel in) {
            return new WallpaperCategoryInfo(in);
        }

        @Override
        public WallpaperCategoryInfo[] newArray(int size) {
            return new WallpaperCategoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategoryName);
        dest.writeString(mCategoryType);
        dest.writeString(mCategoryUrl);
        dest.writeString(mCategoryDescription);
    }

    @Override
    public String getImageUrl() {
        return mCategoryUrl;
    }
}
