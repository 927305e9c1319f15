/*
 * Pairs a list of guide categories with a list of tab titles. Nothing here checks that the two
 * lists match in length or order, so whoever fills them must keep index i of each list describing
 * the same category.
 */
package com.soldevik.android.choice.bean;

import java.util.List;

/**
 * 首页导购分类：分类列表和同序的标签标题
 */
public class ChoiceTopCategory {
    private List<ChoiceTopCategoryItem> choiceTopCategoryItemList;
    private List<String> stringList;

    public List<ChoiceTopCategoryItem> getChoiceTopCategoryItemList() {
        return choiceTopCategoryItemList;
    }

    public void setChoiceTopCategoryItemList(List<ChoiceTopCategoryItem> choiceTopCategoryItemList) {
        this.choiceTopCategoryItemList = choiceTopCategoryItemList;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
