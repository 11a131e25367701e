/*
 * Image item for a nine-grid preview that holds an image URL plus the screen Rect of its
 * thumbnail. It exposes both through the library's IThumbViewInfo and is passed between components
 * as a Parcelable rebuilt through CREATOR.
 */
package com.mivebex.openhr.home.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class NineGridImageEntity implements IThumbViewInfo {

    private String url;
    /**
     * Null until setBounds runs.
     */
    private Rect mBounds;

    public NineGridImageEntity(String url) {
        this.url = url;
    }


    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    /**
     * Always null, so the entity offers no video address.
     */
    @Nullable
    @Override
    public String getVideoUrl() {
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is url then bounds; the Parcel constructor reads in that same order, so
        // changing only one side swaps the values.
        dest.writeString(this.url);
        dest.writeParcelable(this.mBounds, flags);
    }

    protected NineGridImageEntity(Parcel in) {
        this.url = in.readString();
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<NineGridImageEntity> CREATOR = new Parcelable.Creator<NineGridImageEntity>() {
        @Override
        public NineGridImageEntity createFromParcel(Parcel source) {
            return new NineGridImageEntity(source);
        }

        @Override
        public NineGridImageEntity[] newArray(int size) {
            return new NineGridImageEntity[size];
        }
    };
}
