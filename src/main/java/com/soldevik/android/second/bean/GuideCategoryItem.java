/*
 * Holds a category list together with their names. The presenter fills the names from the same
 * beans in the same order, so index i of both lists refers to one category.
 */
package com.soldevik.android.second.bean;

import java.util.List;

public class GuideCategoryItem {
    private List<GuideCategoryBean> guideCategoryBeanList;
    private List<String> guidCategoryNameList;

    public List<GuideCategoryBean> getGuideCategoryBeanList() {
        return guideCategoryBeanList;
    }

    public void setGuideCategoryBeanList(List<GuideCategoryBean> guideCategoryBeanList) {
        this.guideCategoryBeanList = guideCategoryBeanList;
    }

    public List<String> getGuidCategoryNameList() {
        return guidCategoryNameList;
    }

    public void setGuidCategoryNameList(List<String> guidCategoryNameList) {
        this.guidCategoryNameList = guidCategoryNameList;
    }
}
