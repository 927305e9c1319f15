/*
 * Shows the user's saved search keywords and server-supplied hot words as tappable tag chips in
 * two wrap layouts. History is one SharedPreferences string of comma-separated keywords, newest
 * first. It is mirrored in mHistoryList, which holds at most 20 entries when read back. loadData
 * reads the history and asks the presenter for hot words, which come back through showHotWords or
 * showEmptyState. EventBus links it to other screens: SearchQueryEvent either redraws the history
 * or adds a keyword to it, tapping a tag posts SearchKeywordEvent, and touching either tag area
 * posts HideKeyboardEvent. While mShowLoadMore is true, the shown history is cut to three rows
 * until the load-more view is tapped.
 */
package com.soldevik.android.search.ui;

import am.widget.wraplayout.WrapLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.search.bean.SearchReplenishWordBean;
import com.soldevik.android.search.contract.SearchContract;
import com.soldevik.android.search.event.HideKeyboardEvent;
import com.soldevik.android.search.event.SearchKeywordEvent;
import com.soldevik.android.search.event.SearchQueryEvent;
import com.soldevik.android.search.presenter.SearchPresenter;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.dialog.CommonDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends MvpFragment implements SearchContract.View {

    private Context mContext;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mPreferences;
    private View mRootView;
    private WrapLayout mHistoryView, mHotView;
    private RelativeLayout mHistoryLayout;
    /**
     * In-memory copy of the stored history, newest first. loadSearchHistory rebuilds it, and
     * saveSearchKeyword and clearHistory keep it in step with the stored string.
     */
    private List<String> mHistoryList;
    private CommonDialog mClearDialog;
    private TextView mLoadMoreView;
    private SearchPresenter mPresenter;
    /**
     * While true, updateLoadMore cuts the history chips to three rows. The load-more tap sets it
     * to false.
     */
    private boolean mShowLoadMore;

    /**
     * Cap on history entries, applied when reading the stored string and when a new keyword is
     * inserted.
     */
    private static final int MAX_HISTORY_COUNT = 20;
    /**
     * SearchQueryEvent source value meaning "redraw the existing history" instead of "record this
     * keyword".
     */
    public static final String REFRESH_TYPE = "1";

    public static SearchHistoryFragment newInstance()  {
        return new SearchHistoryFragment();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchPresenter(this);
        addPresenter(mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_history_or_hot_view;
    }

    @Override
    public void initParams() {

        // Pairs with unregister in onDestroyView. Subscriber methods below receive events only
        // between these two points.
        EventBus.getDefault().register(this);
        mShowLoadMore = true;
    }

    @Override
    public void initViews() {

        // Without a content view, preferences and views stay unset. Later methods that use them
        // assume this return was not taken.
        if(getContentView() == null) {
            return;
        }

        mContext = getActivity();
        mRootView = getContentView();

        // mEditor is created once and reused by saveSearchKeyword and clearHistory for every write
        // to this file.
        mPreferences = mContext.getSharedPreferences(DeviceTokenStore.KEY_USER_SEARCH_INFO, Context.MODE_MULTI_PROCESS);
        mEditor = mPreferences.edit();
        mHistoryView = getContentView().findViewById(R.id.search_history_view);
        mHistoryLayout = getContentView().findViewById(R.id.search_history_layout);
        mLoadMoreView = getContentView().findViewById(R.id.tv_load_more);
        mHotView = getContentView().findViewById(R.id.search_hot_view);
        mHotView.setHorizontalSpacing(20);
        mHotView.setVerticalSpacing(20);
        mHotView.setGravity(Gravity.CENTER_HORIZONTAL);

        mRootView.findViewById(R.id.history_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Confirming clears the stored history and then
                // dismisses it.
                mClearDialog = new CommonDialog.Builder(mContext)
                        .setContentText(getString(R.string.search_history_clear))
                        .setCancelText(getString(R.string.personal_set_logoff_cancel))
                        .build();
                mClearDialog.show();
                mClearDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        clearHistory();
                        mClearDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void loadData() {
        // Hot words are requested for the current user id. The presenter answers through
        // showHotWords or showEmptyState.
        if(mPresenter != null) {
            mPresenter.searchHotWords(UserSession.getUserId());
        }
        loadSearchHistory();
    }

    @Override
    public void initEvents() {
        // Returning false leaves the touch unconsumed, so normal touch handling continues after
        // the keyboard-hide event is posted.
        mHistoryView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new HideKeyboardEvent(true));
                return false;
            }
        });
        mHotView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new HideKeyboardEvent(true));
                return false;
            }
        });
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is cleared before rendering, so updateLoadMore hides the button and
                // skips trimming, and every entry in mHistoryList is shown.
                mShowLoadMore = false;
                renderTags(mContext, mHistoryList, mHistoryView);
                updateLoadMore(mHistoryView);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListView(SearchQueryEvent event) {

        // REFRESH_TYPE only redraws the current list. Any other source records the keyword and
        // re-shows the history section, which hideHistory may have hidden.
        if(REFRESH_TYPE.equals(event.getSource())) {
            renderTags(mContext, mHistoryList, mHistoryView);
            updateLoadMore(mHistoryView);
        } else {
            saveSearchKeyword(event.getKeyword());
            mHistoryLayout.setVisibility(View.VISIBLE);
            mHistoryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideStatus() {

        // Reverse of showEmptyState: makes the hot-word section visible again.
        mRootView.findViewById(R.id.hot_key_search).setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotWords(List<String> list) {

        // A null or empty list hides the whole hot-word section.
        if(list == null || list.size() == 0) {
            showEmptyState();
        } else {
            hideStatus();
            renderTags(mContext, list, mHotView);
        }
    }

    @Override
    public void showReplenishWords(List<SearchReplenishWordBean> list) {

    }

    @Override
    public void showEmptyState() {
        mRootView.findViewById(R.id.hot_key_search).setVisibility(View.GONE);
    }

    /**
     * Clears the layout first, so a null or empty list leaves it empty. Each entry becomes an
     * inflated chip with its own rounded grey background. Tapping a chip posts its text as a
     * SearchKeywordEvent. This method is used for both history and hot words.
     */
    public void renderTags(Context context, List<String> tagDatas, WrapLayout wrapLayout) {

        wrapLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (tagDatas == null || tagDatas.size() == 0) {
            return;
        }

        for (int i = 0; i < tagDatas.size(); i++) {
            View historyTagLayout = inflater.inflate(R.layout.search_history_or_hot_item, wrapLayout, false);
            final TextView tagView = historyTagLayout.findViewById(R.id.tv_search_tag_name);
            tagView.setText(tagDatas.get(i));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DisplayUtil.dp2px(16.0F));
            drawable.setColor(getResources().getColor(R.color.color_FFF2F2F2));
            tagView.setBackground(drawable);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SearchKeywordEvent(tagView.getText().toString()));
                }
            });

            wrapLayout.addView(historyTagLayout);
        }

    }

    private void updateLoadMore(final WrapLayout historyView) {

        if(mShowLoadMore) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            // The row check runs 100 ms later, because getNumRows and getNumColumns report the
            // layout's rows and the chips added just before have not been laid out yet at this
            // point.
            historyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Keep only the tags of the first three rows
                    if(historyView.getNumRows() > 3) {
                        int totalCount = historyView.getChildCount();
                        // Example: rows of 4, 3 and 5 chips with 14 chips in all give preCount 12,
                        // so the last 2 views are removed. mHistoryList is untouched, so load more
                        // can still show them.
                        int preCount = historyView.getNumColumns(0) + historyView.getNumColumns(1) + historyView.getNumColumns(2);
                        historyView.removeViews(preCount, totalCount - preCount);
                    } else {
                        // Three rows or fewer already show every chip, so the load-more view is
                        // not needed.
                        mLoadMoreView.setVisibility(View.GONE);
                    }
                }
            }, 100);
        } else {
            mLoadMoreView.setVisibility(View.GONE);
        }
    }

    private void loadSearchHistory() {
        // Stored form is comma-joined and comma-terminated, e.g. "c,b,a,". split drops the
        // trailing empty piece, empty parts are skipped, and reading stops after 20 entries.
        String searchHistory = mPreferences.getString(DeviceTokenStore.KEY_SEARCH_HISTORY_KEYWORD, "");
        mHistoryList = new ArrayList<>();
        if(!TextUtils.isEmpty(searchHistory)) {
            List<String> historyData = new ArrayList<>();
            String[] tempData = searchHistory.split(",");
            for (String data : tempData) {
                if(historyData.size() == MAX_HISTORY_COUNT) {
                    break;
                }
                if(!TextUtils.isEmpty(data)) {
                    historyData.add(data);
                }
            }
            mHistoryList = historyData;
        }

        // An empty history hides the section, the chips and the load-more view.
        if(mHistoryList.size() <= 0) {
            hideHistory();
        } else {
            renderTags(mContext, mHistoryList, mHistoryView);
            updateLoadMore(mHistoryView);
        }
    }

    private void hideHistory() {
        mHistoryLayout.setVisibility(View.GONE);
        mHistoryView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.GONE);
    }

    /**
     * Moves currentKeyword to the front of both the stored string and mHistoryList, then redraws.
     * When the list is full, the entry at index 19 is dropped first.
     */
    private void saveSearchKeyword(String currentKeyword)   {
        String searchKeyword = mPreferences.getString(DeviceTokenStore.KEY_SEARCH_HISTORY_KEYWORD, "");
        boolean isExist = false;
        // Duplicates are checked against the in-memory list, not the stored string. equals is
        // called on currentKeyword, so it must not be null when the history is non-empty.
        for (int i = 0; i < mHistoryList.size(); i++) {
            if (currentKeyword.equals(mHistoryList.get(i))) {
                isExist = true;
            }
        }
        if (!TextUtils.isEmpty(currentKeyword)) {
            // Example: stored "b,a,c," and keyword "a". Adding a leading comma gives ",b,a,c,",
            // the replace gives ",b,c,", and substring(1) gives "b,c,". After the prepend below,
            // the stored string is "a,b,c,".
            if (isExist) {
                // Only the whole entry is removed. With a leading comma every entry reads ",word,".
                searchKeyword = ("," + searchKeyword).replace("," + currentKeyword + ",",
                        ",").substring(1);
                mHistoryList.remove(currentKeyword);
            } else if(mHistoryList.size() > (MAX_HISTORY_COUNT - 1)) {
                // With 20 entries already present, the entry at index 19 is cut from both the
                // string and the list, so adding the new keyword keeps the count at 20.
                searchKeyword = searchKeyword.replace("," + mHistoryList.get(MAX_HISTORY_COUNT - 1) + ",",
                        ",");
                mHistoryList.remove(mHistoryList.get(MAX_HISTORY_COUNT - 1));
            }
            // The keyword and a comma go in front, which keeps the newest-first, comma-terminated
            // form that loadSearchHistory splits.
            mEditor.putString(DeviceTokenStore.KEY_SEARCH_HISTORY_KEYWORD, currentKeyword + ","
                    + searchKeyword);
            // commit writes synchronously, so the stored string is updated before the chips are
            // redrawn.
            mEditor.commit();
            mHistoryList.add(0, currentKeyword);
            renderTags(mContext, mHistoryList, mHistoryView);
            updateLoadMore(mHistoryView);
        }
    }

    private void clearHistory() {

        // mEditor is null only if initViews returned early. clear removes every key in this
        // preferences file, not just the history key.
        if (mEditor != null) {
            mEditor.clear();
            mHistoryList.clear();
            mEditor.commit();
            hideHistory();
            mHistoryView.removeAllViews();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's child fragment manager through reflection
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null after
            // detaching. If the field is missing or cannot be set, the reflection error is
            // rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
