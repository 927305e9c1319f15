/*
 * Holds one first-level category as four plain strings with getter and setter pairs.
 * MerchandiseItem carries a list of these for its category-panel row.
 */
package com.soldevik.android.choice.bean;

/**
 * 一级类目：GuideCategoryLevelone 的 data[] 条目 {name, alias_name, icon, level_one_category_id}
 */
public class CategoryItem {
    private String name;
    private String alias_name;
    private String icon;
    /**
     * Kept as a String, so ids are compared as text, not as numbers.
     */
    private String level_one_category_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevel_one_category_id() {
        return level_one_category_id;
    }

    public void setLevel_one_category_id(String level_one_category_id) {
        this.level_one_category_id = level_one_category_id;
    }
}
