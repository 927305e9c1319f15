/*
 * A horizontal RecyclerView carousel that snaps one page at a time and, with more than one item,
 * moves forward a page every 4 s on the main thread. The subclass supplies the adapter through
 * setBannerAdapter. Play runs only while the view is attached, its page is visible according to
 * PageVisibleEvent, and there are at least two banners. Each state change that may allow play
 * calls startPlay, and each one that forbids it calls stopPlay. The playing flag keeps at most one
 * tick posted, and each tick reposts itself.
 */
package com.soldevik.android.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.soldevik.android.choice.event.PageVisibleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基于 RecyclerView 的轮播：横向一页一张，多于一张时自动翻页；所在页面不可见（PageVisibleEvent）或离开窗口时暂停。
 */
public abstract class RecyclerViewBannerBase extends FrameLayout {

    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }

    private static final long INTERVAL = 4000L;

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int bannerCount;
    private boolean pageVisible = true;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the startPlay call at the end can post the next tick.
            playing = false;
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, which gives 0
            // here. The scroll is then skipped, but the tick is still rescheduled.
            int next = layoutManager.findFirstVisibleItemPosition() + 1;
            if (next > 0) {
                recyclerView.smoothScrollToPosition(next);
            }
            startPlay();
        }
    };

    public RecyclerViewBannerBase(Context context) {
        this(context, null);
    }

    public RecyclerViewBannerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置适配器；多于一张时从中间开始，两个方向都能一直滑
     */
    protected void setBannerAdapter(RecyclerView.Adapter adapter, int count) {
        bannerCount = count;
        recyclerView.setAdapter(adapter);
        if (count > 1) {
            // The list starts at a multiple of count near the middle, leaving room to scroll
            // either way. For count 5: 1073741823 % 5 = 3, so it starts at 1073741820, whose
            // remainder mod 5 is 0.
            int middle = Integer.MAX_VALUE / 2;
            layoutManager.scrollToPosition(middle - middle % count);
        }
        startPlay();
    }

    private void startPlay() {
        // All four conditions must hold. The playing check stops a second post while one is still
        // pending.
        if (!playing && bannerCount > 1 && pageVisible && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(playTask, INTERVAL);
        }
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageVisible(PageVisibleEvent event) {
        pageVisible = event.getEnabled();
        if (pageVisible) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // greenrobot EventBus throws when the same subscriber registers twice, and attach can
        // happen again after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first leaves no pending tick that would scroll a detached list.
        stopPlay();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
