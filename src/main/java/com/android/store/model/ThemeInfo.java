/*
 * Describes one downloadable theme: Gson fills the @Expose fields from the server's JSON names,
 * while the unannotated fields carry local state such as resource origin, folder, status and
 * download time. The object crosses component boundaries as a Parcelable, with writeToParcel and
 * the Parcel constructor walking the same twenty-three values in one order, and it can also be
 * Java-serialized. Preview wraps one preview image address and travels inside mPreviews. Identity
 * rests on _id, title and author, and getImageUrl hands out the thumbnail address.
 */
package com.android.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeInfo implements Parcelable, BaseInfo, Serializable {
    
    private static final long serialVersionUID = 1000000000000001L;
    
    /**
     * Serializable as well as Parcelable so that a ThemeInfo holding previews in its list can be
     * Java-serialized; mUrl has no default and stays null until it is set.
     */
    public static class Preview implements Parcelable,
            BaseInfo,
            Serializable {
        
        private static final long serialVersionUID = 100000001L;
        /**
         * 预览图地址
         */
        @Expose
        @SerializedName("url")
        public String mUrl;
        
        public Preview(String url) {
            mUrl = url;
        }
        
        public Preview() {
        }
        
        public Preview(Parcel parcel) {
            mUrl = parcel.readString();
        }
        
        /**
         * Lets Parcel rebuild each element of ThemeInfo.mPreviews when that list is read back.
         */
        public static final Creator<Preview> CREATOR = new Creator<Preview>() {
            @Override
            public final Preview createFromParcel(Parcel in) {
                return new Preview(in);
            }
            
            @Override
            public final Preview[] newArray(int size) {
                return new Preview[size];
            }
        };
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mUrl);
        }
        
        @Override
        public String getImageUrl() {
            return mUrl;
        }
    }
    
    /**
     * id
     */
    @Expose
    @SerializedName("id")
    public String mId = "";
    
    /**
     * 名称
     */
    @Expose
    @SerializedName("title")
    public String mTitle = "";
    
    /**
     * 预览图地址
     */
    @Expose
    @SerializedName("thumbnail")
    public String mThemeThumbnailUrl = "";
    
    /**
     * 描述
     */
    @Expose
    @SerializedName("description")
    public String mDescription = "";
    
    /**
     * 作者
     */
    @Expose
    @SerializedName("author")
    public String mAuthor = "";
    
    /**
     * 分类
     */
    @Expose
    @SerializedName("category")
    public String mCategory = "";
    
    /**
     * 标签
     */
    @Expose
    @SerializedName("tag")
    public String mTag = "";
    
    /**
     * 下载次数
     */
    @Expose
    @SerializedName("downloads")
    public String mDownloadTimes = "";
    
    /**
     * 下载地址
     */
    @Expose
    @SerializedName("url")
    public String mUrl = "";
    
    /**
     * 文件大小
     */
    @Expose
    @SerializedName("size")
    public String mSize = "";
    
    /**
     * 文件大小
     */
    @Expose
    @SerializedName("sizeStr")
    public String mSizeStr = "";
    
    /**
     * 预览图
     */
    @Expose
    @SerializedName("previews")
    public List<Preview> mPreviews = new ArrayList<>();
    
    /**
     * 价格
     */
    @Expose
    @SerializedName("price")
    public String mPrice = "0.00";
    
    /**
     * 是否在Google Play上正式发布（true：正式发布；false：还没发布）
     */
    @Expose
    @SerializedName("inGooglePlay")
    public String isInGooglePlay = "false";
    
    /**
     * 是否要跳转到Google Play
     */
    @Expose
    @SerializedName("jumpToGooglePlayTemp")
    public String isJumpToGooglePlay = "false";

    /**
     * 在Google Play发布的URL
     */
    @Expose
    @SerializedName("googlePlayUrl")
    public String mGooglePlayUrl = "invalid_url";
    
    /**
     * 推荐时间
     */
    @Expose
    @SerializedName("recommendTime")
    public String mRecommendTime = "0";
    
    /**
     * Separate from mId, which maps to the JSON name "id"; this field maps to "_id" and is the one
     * used by equals and hashCode.
     */
    @Expose
    @SerializedName("_id")
    public String _id = "";
    
    /**
     * 排序号
     */
    @Expose
    @SerializedName("orderNum")
    public String mOrderNum = "";

    /**
     * amr资源来源
     */
    public String mResourceFrom = "AMR";

    /**
     * amr资源所在的文件夹名称
     */
    public String mAmrDir = null;
    
    /** 文件的状态 */
    public int mSatuts = 0;

    public long mDownloadTime = System.currentTimeMillis();
    

    public ThemeInfo() {
        super();
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; the three Google Play
     * values come as published flag, URL, then jump flag, which is not their declaration order.
     */
    public ThemeInfo(Parcel parcel) {
        mId = parcel.readString();
        mTitle = parcel.readString();
        mThemeThumbnailUrl = parcel.readString();
        mDescription = parcel.readString();
        mAuthor = parcel.readString();
        mCategory = parcel.readString();
        mTag = parcel.readString();
        mDownloadTimes = parcel.readString();
        mUrl = parcel.readString();
        mSize = parcel.readString();
        mSizeStr = parcel.readString();
        // Reads back the list written by writeList, resolving each Preview through its CREATOR
        // with Preview's class loader; the result replaces the default empty list.
        mPreviews = parcel.readArrayList(Preview.class.getClassLoader());
        mPrice = parcel.readString();
        isInGooglePlay = parcel.readString();
        mGooglePlayUrl = parcel.readString();
        isJumpToGooglePlay = parcel.readString();
        mRecommendTime = parcel.readString();
        _id = parcel.readString();
        mOrderNum = parcel.readString();
        mResourceFrom = parcel.readString();
        mAmrDir = parcel.readString();
        mSatuts = parcel.readInt();
        mDownloadTime = parcel.readLong();
    }
    
    /**
     * read and write to parcel
     */
    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(Parcel in) {
            return new ThemeInfo(in);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mThemeThumbnailUrl);
        dest.writeString(mDescription);
        dest.writeString(mAuthor);
        dest.writeString(mCategory);
        dest.writeString(mTag);
        dest.writeString(mDownloadTimes);
        dest.writeString(mUrl);
        dest.writeString(mSize);
        dest.writeString(mSizeStr);
        // Writes the list length and then each Preview as a Parcelable value, matching
        // readArrayList in the Parcel constructor.
        dest.writeList(mPreviews);
        dest.writeString(mPrice);
        dest.writeString(isInGooglePlay);
        dest.writeString(mGooglePlayUrl);
        dest.writeString(isJumpToGooglePlay);
        dest.writeString(mRecommendTime);
        dest.writeString(_id);
        dest.writeString(mOrderNum);
        dest.writeString(mResourceFrom);
        dest.writeString(mAmrDir);
        dest.writeInt(mSatuts);
        dest.writeLong(mDownloadTime);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        if (!(o instanceof ThemeInfo)) {
            return false;
        }
        
        ThemeInfo ti = (ThemeInfo) o;
        // Fields such as mId, price or previews take no part, so two copies differing only there
        // compare equal.
        return TextUtils.equals(ti._id, _id) && TextUtils.equals(ti.mTitle, mTitle)
                && TextUtils.equals(ti.mAuthor, mAuthor);
    }
    
    @Override
    public int hashCode() {
        
        // Concatenates the same three fields that equals compares, keeping the hashes of equal
        // objects equal; null fields join as the text "null".
        return (_id + mTitle + mAuthor).hashCode();
    }
    
    @Override
    public String getImageUrl() {
        return mThemeThumbnailUrl;
    }

}
