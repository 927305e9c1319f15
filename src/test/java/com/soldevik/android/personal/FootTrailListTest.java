package com.soldevik.android.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.personal.ui.FootTrailListActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** Me tab → footprints: the goods viewed, under a date header marked today; a tap opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class FootTrailListTest extends MeTab {

    @Test
    public void viewedGoodsShowUnderTodayAndOpen() throws Exception {
        String userId = Screens.signInNewUser(base, "13800138021");
        // the stand-in records a footprint for each detail page a signed-in user views (today's date)
        Screens.call(base, "GoodsDetail", "goodsId", "58001003", "userId", userId);
        Screens.call(base, "GoodsDetail", "goodsId", "58001004", "userId", userId);

        FootTrailListActivity trail = MeTab.follow(pages, R.id.tv_footprint, FootTrailListActivity.class);
        assertEquals("我的足迹", Screens.title(trail));
        RecyclerView list = trail.findViewById(R.id.foot_trail_list_view);
        TestBackend.waitUntil("the footprints", () -> list.getAdapter().getItemCount() >= 3);

        View header = MeTab.row(list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.foot_trail_today).getVisibility());
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%02d", today.getDayOfMonth()) + trail.getString(R.string.foot_trail_day),
                ((TextView) header.findViewById(R.id.foot_trail_day)).getText().toString());
        assertEquals(String.format("%02d", today.getMonthValue()) + trail.getString(R.string.foot_trail_month),
                ((TextView) header.findViewById(R.id.foot_trail_month)).getText().toString());

        // the last viewed first; no earlier day (empty nextDate): scrolling to the end asks for nothing more
        MeTab.row(list, 2);
        TestBackend.settle();
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        Screens.tap(MeTab.row(list, 1));
        Intent detail = MeTab.nextStarted(trail);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("58001004", detail.getStringExtra("goodsId"));
        assertEquals("8", detail.getStringExtra("click_source"));
    }
}
