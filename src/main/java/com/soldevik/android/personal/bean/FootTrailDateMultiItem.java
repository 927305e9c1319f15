/*
 * A list row carrying one day's date string and a showLine flag, reporting row type 0 so a
 * multi-type adapter can render it as a header above that day's type 1 goods rows.
 */
package com.soldevik.android.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Date header row (type 0) of the foot trail list, "yyyy-MM-dd".
 */
public class FootTrailDateMultiItem implements MultiItemEntity {

    private String sdate;
    /**
     * Starts false; only setShowLine changes it.
     */
    private boolean showLine;

    public FootTrailDateMultiItem(String sdate) {
        this.sdate = sdate;
    }

    public String getSdate() {
        return sdate;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
