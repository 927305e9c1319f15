// Stand-in for the picture-picking library's SelectpicItem (one picked picture, or the "add" tile at
// the end of the list), written from the project's callers.
package com.zol.image.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectpicItem implements Parcelable {

    private final String path;
    private final boolean addItem;

    /** A picked picture stored at this path. */
    public SelectpicItem(String path) {
        this(path, false);
    }

    private SelectpicItem(String path, boolean addItem) {
        this.path = path;
        this.addItem = addItem;
    }

    /** The tile that adds pictures; it has no path. */
    public static SelectpicItem newAddItem() {
        return new SelectpicItem(null, true);
    }

    public String getPath() {
        return path;
    }

    public boolean isAddItem() {
        return addItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(addItem ? 1 : 0);
    }

    public static final Creator<SelectpicItem> CREATOR = new Creator<SelectpicItem>() {
        @Override
        public SelectpicItem createFromParcel(Parcel source) {
            return new SelectpicItem(source.readString(), source.readInt() == 1);
        }

        @Override
        public SelectpicItem[] newArray(int size) {
            return new SelectpicItem[size];
        }
    };
}
