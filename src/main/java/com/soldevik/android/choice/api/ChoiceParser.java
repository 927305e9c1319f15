/*
 * Turns raw JSON response bodies into model objects for the choice screens. parseChoiceItems
 * builds the home rows in a fixed order: an optional banner row (type 1) from "focus", the locally
 * built five-entry row (type 2), and an optional top-category row (type 3) from "topCategory".
 * Those type numbers are the view types ChoiceAdapter switches on. parseMerchandiseResult returns
 * a raw Map with "status", "msg", "totalNum" and "list". Both methods return null for an empty or
 * unparsable body.
 */
package com.soldevik.android.choice.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.bean.ChoiceBannerItem;
import com.soldevik.android.choice.bean.ChoiceHotMoelItem;
import com.soldevik.android.choice.bean.ChoiceItem;
import com.soldevik.android.choice.bean.ChoiceTopCategory;
import com.soldevik.android.choice.bean.ChoiceTopCategoryItem;
import com.soldevik.android.choice.bean.MerchandiseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceParser {

    /**
     * Returns null for an empty body, invalid JSON or a missing "data" object. Otherwise the list
     * always holds the five-entry row. For example, data with neither "focus" nor "topCategory"
     * gives a list of one item.
     */
    public static List<ChoiceItem> parseChoiceItems(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // A parse failure leaves jsonObject null, and the check below turns that into a null
        // result.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        } else {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return null;
            } else {
                List<ChoiceItem> choiceItems = new ArrayList<>();
                // banner
                JSONArray focus = data.optJSONArray("focus");
                ChoiceItem choiceItem = parseBanner(focus);
                if (choiceItem != null) {
                    choiceItems.add(choiceItem);
                }
                // 宽屏五个区域
                ChoiceItem broadItem = createBroadItem();
                choiceItems.add(broadItem);
                // topCategory
                JSONArray topCategory = data.optJSONArray("topCategory");
                ChoiceItem parseTopCategory = parseTopCategory(topCategory);
                if (parseTopCategory != null) {
                    choiceItems.add(parseTopCategory);
                }
                return choiceItems;
            }
        }
    }

    /**
     * 导购TAB
     * */
    private static ChoiceItem parseTopCategory(JSONArray topCategory) {
        // Entries that are not objects are skipped, and missing fields become empty strings
        // through optString. The method returns null when the array is null, empty or has no
        // object entries.
        if (topCategory != null && topCategory.length() > 0) {
            List<ChoiceTopCategoryItem> choiceTopCategoryItemList = new ArrayList<>();
            for (int i = 0; i < topCategory.length(); i++) {
                JSONObject jsonObject = topCategory.optJSONObject(i);
                if (jsonObject != null) {
                    ChoiceTopCategoryItem item = new ChoiceTopCategoryItem();
                    item.setId(jsonObject.optString("id"));
                    item.setName(jsonObject.optString("name"));
                    item.setTop_category_id(jsonObject.optString("top_category_id"));
                    choiceTopCategoryItemList.add(item);
                }
            }
            if (choiceTopCategoryItemList.size() > 0) {
                ChoiceItem choiceItem = new ChoiceItem();
                ChoiceTopCategory choiceTopCategory = new ChoiceTopCategory();
                choiceTopCategory.setChoiceTopCategoryItemList(choiceTopCategoryItemList);
                // Names are collected in item order, so index i in stringList and in the item list
                // refer to the same category.
                List<String> stringList = new ArrayList<>();
                for (ChoiceTopCategoryItem item : choiceTopCategoryItemList) {
                    stringList.add(item.getName());
                }
                choiceTopCategory.setStringList(stringList);
                choiceItem.setType(3);
                choiceItem.setChoiceTopCategory(choiceTopCategory);
                return choiceItem;
            }
        }
        return null;
    }

    /**
     * 创建5个宽图标入口
     * */
    private static ChoiceItem createBroadItem() {
        // The type 2 row is built from local data alone, so it appears even when the response has
        // no banner or categories.
        ChoiceItem choiceItem = new ChoiceItem();
        choiceItem.setType(2);
        choiceItem.setChoiceBroadItemList(createBroadModels());
        return choiceItem;
    }

    /**
     * Five fixed entries in display order, with broadType 1 to 5. Titles and tags come from string
     * resources, and each entry names its own json asset. Only the second and third entries get a
     * tag.
     */
    private static List<ChoiceHotMoelItem> createBroadModels() {
        List<ChoiceHotMoelItem> choiceHotMoelItemList = new ArrayList<>();
        ChoiceHotMoelItem broadItemOne = new ChoiceHotMoelItem();
        broadItemOne.setTitle(MApplication.getInstance().getResources().getString(R.string.choice_model_good_thing));
        broadItemOne.setJson("choice_broad_good_thing.json");
        broadItemOne.setBroadType(1);
        choiceHotMoelItemList.add(broadItemOne);
        ChoiceHotMoelItem broadItemTwo = new ChoiceHotMoelItem();
        broadItemTwo.setTitle(MApplication.getInstance().getResources().getString(R.string.choice_model_good_trend));
        broadItemTwo.setJson("choice_broad_trend.json");
        broadItemTwo.setTag(MApplication.getInstance().getResources().getString(R.string.choice_model_good_trend_tag));
        broadItemTwo.setBroadType(2);
        choiceHotMoelItemList.add(broadItemTwo);
        ChoiceHotMoelItem broadItemThree = new ChoiceHotMoelItem();
        broadItemThree.setTitle(MApplication.getInstance().getResources().getString(R.string.choice_model_broad_sale));
        broadItemThree.setJson("choice_broad_sale.json");
        broadItemThree.setTag(MApplication.getInstance().getResources().getString(R.string.choice_model_broad_sale_tag));
        broadItemThree.setBroadType(3);
        choiceHotMoelItemList.add(broadItemThree);
        ChoiceHotMoelItem broadItemFour = new ChoiceHotMoelItem();
        broadItemFour.setTitle(MApplication.getInstance().getResources().getString(R.string.choice_model_broad_manu));
        broadItemFour.setJson("choice_broad_manu.json");
        broadItemFour.setBroadType(4);
        choiceHotMoelItemList.add(broadItemFour);
        ChoiceHotMoelItem broadItemFive = new ChoiceHotMoelItem();
        broadItemFive.setTitle(MApplication.getInstance().getResources().getString(R.string.choice_model_broad_ticket));
        broadItemFive.setJson("choice_broad_ticket.json");
        broadItemFive.setBroadType(5);
        choiceHotMoelItemList.add(broadItemFive);
        return choiceHotMoelItemList;
    }

    /**
     * bannerItems
     * */
    private static ChoiceItem parseBanner(JSONArray focus) {
        // Returns null for a null or empty array. It also returns null when no entry is an object,
        // so no banner row is added.
        ChoiceItem choiceItem = null;
        if (focus != null && focus.length() > 0) {
            choiceItem = new ChoiceItem();
            List<ChoiceBannerItem> choiceBannerItems = new ArrayList<>();
            for (int i = 0; i < focus.length(); i++) {
                JSONObject jsonObject = focus.optJSONObject(i);
                if (jsonObject != null) {
                    ChoiceBannerItem item = new ChoiceBannerItem();
                    item.setImg1(jsonObject.optString("img1"));
                    item.setTitle(jsonObject.optString("title"));
                    item.setUrl(jsonObject.optString("url"));
                    choiceBannerItems.add(item);
                }
            }
            if (choiceBannerItems.size() > 0) {
                choiceItem.setType(1);
                choiceItem.setChoiceBannerItems(choiceBannerItems);
            } else {
                // Without valid entries there is no banner row, since a type-0 item cannot be drawn.
                choiceItem = null;
            }
        }
        return choiceItem;
    }

    /**
     * Missing "status" or "msg" become empty strings. "totalNum" defaults to 100 when "data" is
     * absent or the value is not an integer: "37" gives 37, and "abc" or a missing key gives 100.
     */
    public static Map parseMerchandiseResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException ignore) {
        }
        if (jsonObject == null) {
            return null;
        }
        Map map = new HashMap();
        String status = jsonObject.optString("status");
        map.put("status", status);

        String msg = jsonObject.optString("msg");
        map.put("msg", msg);

        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            int totalNum = 100;
            String totalNumStr = data.optString("totalNum");
            try {
                totalNum = Integer.parseInt(totalNumStr);
            } catch (Exception ignore) {
            }

            // "list" is read as text and passed to fastjson, which maps each element onto a
            // MerchandiseItem.
            List<MerchandiseItem> merchandiseItems = JSON.parseArray(data.optString("list"), MerchandiseItem.class);
            map.put("totalNum", totalNum);
            map.put("list", merchandiseItems);
        } else {
            map.put("totalNum", 100);
            map.put("list", null);
        }
        return map;
    }
}
