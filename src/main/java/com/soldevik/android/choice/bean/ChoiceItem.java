/*
 * Mutable record for one row of the choice list. It holds an integer type and three payload
 * fields: a banner list, a list of hot-model items under the broad name, and a top category.
 * Nothing here ties the type to which payload is set, and setters store references as given.
 */
package com.soldevik.android.choice.bean;

import java.util.List;

public class ChoiceItem {
    private int type;

    private List<ChoiceBannerItem> choiceBannerItems;

    private List<ChoiceHotMoelItem> choiceBroadItemList;

    private ChoiceTopCategory choiceTopCategory;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ChoiceBannerItem> getChoiceBannerItems() {
        return choiceBannerItems;
    }

    public void setChoiceBannerItems(List<ChoiceBannerItem> choiceBannerItems) {
        this.choiceBannerItems = choiceBannerItems;
    }

    public List<ChoiceHotMoelItem> getChoiceBroadItemList() {
        return choiceBroadItemList;
    }

    public void setChoiceBroadItemList(List<ChoiceHotMoelItem> choiceBroadItemList) {
        this.choiceBroadItemList = choiceBroadItemList;
    }

    public ChoiceTopCategory getChoiceTopCategory() {
        return choiceTopCategory;
    }

    public void setChoiceTopCategory(ChoiceTopCategory choiceTopCategory) {
        this.choiceTopCategory = choiceTopCategory;
    }
}
