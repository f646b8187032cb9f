/*
 * Carries a wallpaper between the server's JSON, the store's records and parcels. Gson fills id,
 * wallPaperId and path from the server, while mSavePath, mStatus and mDownloadTime are local
 * state. The plain Gson of the records keeps these local fields too. Two objects are equal when
 * both id and path match.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A wallpaper of the store: its ids and image address from the server, and its local state. */
public class WallpaperInfo implements Parcelable, BaseInfo {

    @Expose
    @SerializedName("id")
    public String id = "";

    @Expose
    @SerializedName("wallPaperId")
    public String wallPaperId = "";

    /** The image's address on the server; the downloaded file is named after it. */
    @Expose
    @SerializedName("path")
    public String path = "";

    /**
     * This is null until the file is saved. WallpaperLocalAdapter loads the image from it and
     * compares it with the applied path.
     */
    public String mSavePath = null;

    /** 3 while it downloads. */
    public int mStatus = 0;

    /**
     * Defaults to the moment the object is made.
     */
    public long mDownloadTime = System.currentTimeMillis();

    public WallpaperInfo() {
    }

    public WallpaperInfo(Parcel parcel) {
        // Fields must be read in the same order writeToParcel writes them: id, wallPaperId, path,
        // mSavePath, mStatus, mDownloadTime.
        id = parcel.readString();
        wallPaperId = parcel.readString();
        path = parcel.readString();
        mSavePath = parcel.readString();
        mStatus = parcel.readInt();
        mDownloadTime = parcel.readLong();
    }

    public static final Parcelable.Creator<WallpaperInfo> CREATOR = new Parcelable.Creator<WallpaperInfo>() {
        @Override
        public WallpaperInfo createFromParcel(Parcel in) {
            return new WallpaperInfo(in);
        }

        @Override
        public WallpaperInfo[] newArray(int size) {
            return new WallpaperInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(wallPaperId);
        dest.writeString(path);
        dest.writeString(mSavePath);
        dest.writeInt(mStatus);
        dest.writeLong(mDownloadTime);
    }

    /** The same wallpaper: the same id and image. */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so empty or missing fields still compare.
        return o instanceof WallpaperInfo && TextUtils.equals(id, ((WallpaperInfo) o).id)
                && TextUtils.equals(path, ((WallpaperInfo) o).path);
    }

    @Override
    public int hashCode() {
        // Equal objects have the same id and path, so their concatenation and its hash are equal
        // too.
        return (id + path).hashCode();
    }

    @Override
    public String getImageUrl() {
        return path;
    }
}
