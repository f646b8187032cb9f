package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.u2bd.u2bc.u2bb.u2bb_2;
import com.u2bd.u2bc.u2bb.u2bc_2;

/**
 * Uses the same keys as CategoryInfo under different field names; equals is not overridden, so
 * instances compare by identity.
 */
public class WallpaperCategoryInfo implements Parcelable, BaseInfo {

    @u2bb_2
    @u2bc_2(ʻ = "name")
    public String mCategoryName = "";

    /**
     * 分类类型
     */
    @u2bb_2
    @u2bc_2(ʻ = "type")
    public String mCategoryType = "";

    /**
     * 分类图标地址
     */
    @u2bb_2
    @u2bc_2(ʻ = "typeIcon")
    public String mCategoryUrl = "";

    /**
     * 描述
     */
    @u2bb_2
    @u2bc_2(ʻ = "description")
    public String mCategoryDescription = "";

    public WallpaperCategoryInfo() {
    }

    /**
     * Order is name, type, icon, description, matching writeToParcel; this differs from
     * CategoryInfo, so the two parcels are not interchangeable.
     */
    public WallpaperCategoryInfo(Parcel parcel) {
        mCategoryName = parcel.readString();
        mCategoryType = parcel.readString();
        mCategoryUrl = parcel.readString();
        mCategoryDescription = parcel.readString();
    }

    public static final Parcelable.Creator<WallpaperCategoryInfo> CREATOR = new WallpaperCategoryInfo$1();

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
        // Returns the value stored under "typeIcon".
        return mCategoryUrl;
    }
}
