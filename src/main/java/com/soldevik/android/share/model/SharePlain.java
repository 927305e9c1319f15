/*
 * Holds share content as five strings: title, a separate circle title, description, link URL and
 * image URL. It moves between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the strings in the same order, otherwise values arrive in the wrong fields. CREATOR
 * builds instances through the Parcel constructor.
 */
package com.soldevik.android.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SharePlain implements Parcelable, Serializable {

    private String circleTitle;
    private String title;
    private String description;
    private String url;
    private String imageUrl;

    /**
     * Reads in exactly the order writeToParcel writes: title, description, url, imageUrl,
     * circleTitle.
     */
    public SharePlain(Parcel read) {
        this.title = read.readString();
        this.description = read.readString();
        this.url = read.readString();
        this.imageUrl = read.readString();
        this.circleTitle = read.readString();
    }

    public SharePlain() {
        super();
    }

    public String getCircleTitle() {
        // Unlike the other getters, this one turns null into an empty string, so the circle share
        // always gets a non-null title.
        if (circleTitle == null) return "";
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象中的数据写入到Parcel中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; adding a field means appending it
        // on both sides.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(circleTitle);
    }

    /**
     * Declared with the raw Creator type, so newArray and createFromParcel return Object and
     * delegate to the typed helpers createArray and createPlain.
     */
    public static final Parcelable.Creator<SharePlain> CREATOR = new Creator() {

        public SharePlain createPlain(Parcel in) {
            return new SharePlain(in);
        }

        public SharePlain[] createArray(int size) {
            return new SharePlain[size];
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createPlain(source);
        }
    };

}
