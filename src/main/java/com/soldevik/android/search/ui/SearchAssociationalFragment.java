/*
 * Shows suggested words for the typed text in a vertical list. Words arrive through EventBus as a
 * ReplenishWordsEvent, are stored in a field and passed to SearchReplenishAdapter. Tapping a row
 * posts a SearchKeywordEvent with that word's name. Touching the list posts
 * HideKeyboardEvent(true). The bus registration follows the view's lifecycle: it starts in
 * initViews and ends in onDestroyView.
 */
package com.soldevik.android.search.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.soldevik.android.R;
import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.search.adapter.SearchReplenishAdapter;
import com.soldevik.android.search.bean.SearchReplenishWordBean;
import com.soldevik.android.search.event.HideKeyboardEvent;
import com.soldevik.android.search.event.ReplenishWordsEvent;
import com.soldevik.android.search.event.SearchKeywordEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <描 述>补充搜索关键字
 **/
public class SearchAssociationalFragment extends MvpFragment {

	private RecyclerView recyclerView;
	private SearchReplenishAdapter adapter;
	/**
	 * The adapter shows this same list instance, so click positions match the rows on screen.
	 */
	private List<SearchReplenishWordBean> words = null;

	public static SearchAssociationalFragment newInstance() {
		return new SearchAssociationalFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_assiciationl_word;
	}

	@Override
	public void initViews() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void initEvents() {
		// Views are looked up from the inflated content. Without it, setup is skipped.
		if (getContentView() == null) {
			return;
		}
		recyclerView = getContentView().findViewById(R.id.search_associational_word_view);
		recyclerView.setOnTouchListener(new HideKeyboardTouchListener());
		adapter = new SearchReplenishAdapter();
		adapter.setOnWordClickListener(new SearchReplenishAdapter.OnWordClickListener() {
			@Override
			public void onWordClick(int position) {
				// Positions outside the current list are ignored: with 3 words, position 3 posts
				// nothing. Words that are null or have an empty name post nothing either.
				if (words != null && position < words.size()) {
					if (words.get(position) != null && !TextUtils.isEmpty(words.get(position).getName())) {
						SearchKeywordEvent searchKeywordEvent = new SearchKeywordEvent(words.get(position).getName());
						EventBus.getDefault().post(searchKeywordEvent);
					}
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void loadData() {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateData(ReplenishWordsEvent event) {
		if (event != null) {
			words = event.getWords();
			// Replacing the adapter's list redraws every row.
			adapter.updateWords(words);
		}
	}

	@Override
	public void initParams() {

	}

	class HideKeyboardTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			HideKeyboardEvent hideKeyboardEvent = new HideKeyboardEvent(true);
			EventBus.getDefault().post(hideKeyboardEvent);
			// Every touch event posts a hide request. Returning false leaves the touch for the
			// RecyclerView, so scrolling and row clicks still work.
			return false;
		}
	}

	@Override
	protected void initPresenter() {

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support Fragment's child fragment manager after detaching
		try {
			// Relies on the support Fragment's private field name. If the field is missing or
			// cannot be accessed, a RuntimeException is thrown out of onDetach.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroyView() {
		// Stops bus delivery once the view is gone, matching the registration in initViews.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
