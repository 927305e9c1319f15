/*
 * A guide category made of three strings that can travel in a Parcel. writeToParcel writes id,
 * name and top_category_id in that order, and the Parcel constructor reads them back in the same
 * order. CREATOR is the entry point Android calls to rebuild an instance or an array of them.
 */
package com.soldevik.android.choice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个导购分类：HomeMain 的 data.topCategory[] 条目 {id, name, top_category_id}
 */
public class ChoiceTopCategoryItem implements Parcelable {
    private String id;
    private String name;
    private String top_category_id;

    public ChoiceTopCategoryItem() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Swapping or adding a field
     * on one side only shifts every later value.
     */
    protected ChoiceTopCategoryItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        top_category_id = in.readString();
    }

    public static final Creator<ChoiceTopCategoryItem> CREATOR = new Creator<ChoiceTopCategoryItem>() {
        @Override
        public ChoiceTopCategoryItem createFromParcel(Parcel in) {
            return new ChoiceTopCategoryItem(in);
        }

        @Override
        public ChoiceTopCategoryItem[] newArray(int size) {
            return new ChoiceTopCategoryItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a field that was never set comes back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(top_category_id);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTop_category_id() {
        return top_category_id;
    }

    public void setTop_category_id(String top_category_id) {
        this.top_category_id = top_category_id;
    }
}
