package com.soldevik.android.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.soldevik.android.R;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.personal.ui.FavoriteListActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Me tab → favourites: 20 a page, newest first, more on scrolling; a tap opens the goods; delete. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest extends MeTab {

    @Test
    public void pagesOpenTheRightGoodsAndDeleteRemovesOne() throws Exception {
        String userId = Screens.signInNewUser(base, "13800138011");
        for (int i = 1; i <= 22; i++) {
            Screens.call(base, "SaveGoods", "goodsId", String.valueOf(58001000 + i), "userId", userId);
        }

        FavoriteListActivity favorites = MeTab.follow(pages, R.id.tv_favorite, FavoriteListActivity.class);
        assertEquals("收藏宝贝", Screens.title(favorites));
        RecyclerView list = favorites.findViewById(R.id.favorite_list_view);
        TestBackend.waitUntil("page 1", () -> list.getAdapter().getItemCount() >= 20);
        assertEquals("58001022", goodsOpenedBy(list, favorites, 0));

        // each row shows its own shop as it scrolls into view, before the shop's icon arrives
        JSONArray shown = Screens.call(base, "FavoritesList", "userId", userId, "page", "1").getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < 20; i++) {
            assertEquals(shown.getJSONObject(i).getString("source"), source(list, i));
        }

        // scrolling to the end of page 1 loads page 2 below it
        MeTab.row(list, 19);
        TestBackend.waitUntil("page 2", () -> goods(list) == 22);
        assertEquals("58001001", goodsOpenedBy(list, favorites, 21));
        assertEquals("58001021", goodsOpenedBy(list, favorites, 1));

        // long press, delete: the row goes, here and at the backend, and the rows below still open their own goods
        MeTab.row(list, 0).performLongClick();
        View mask = MeTab.row(list, 0).findViewById(R.id.coupon_mask_layout);
        assertEquals(View.VISIBLE, mask.getVisibility());
        Screens.tap(mask.findViewById(R.id.tv_delete));
        TestBackend.settle();
        assertEquals(21, goods(list));
        JSONArray page1 = Screens.call(base, "FavoritesList", "userId", userId, "page", "1").getJSONObject("data").getJSONArray("list");
        assertEquals("58001021", page1.getJSONObject(0).getString("goodsIds"));
        assertEquals("58001021", goodsOpenedBy(list, favorites, 0));
        assertEquals("58001001", goodsOpenedBy(list, favorites, 20));
    }

    /** Rows of goods: the rows but the load-more footer. */
    private static int goods(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /** The shop a row shows, without the icon in front of it. */
    private static String source(RecyclerView list, int position) {
        return ((TextView) MeTab.row(list, position).findViewById(R.id.good_source_name)).getText().toString().trim();
    }

    private static String goodsOpenedBy(RecyclerView list, FavoriteListActivity favorites, int position) {
        View row = MeTab.row(list, position);
        assertEquals(View.GONE, row.findViewById(R.id.coupon_mask_layout).getVisibility());
        Screens.tap(row);
        Intent detail = MeTab.nextStarted(favorites);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("click_source"));
        return detail.getStringExtra("goodsId");
    }
}
