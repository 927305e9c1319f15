/*
 * Runs the search screen: an input field above a container that shows one of three fragments.
 * History shows when the input is empty, suggestions while typing, and results after a search.
 * Each change to the text asks the presenter for suggestions, and the results are sent on through
 * EventBus to the suggestion fragment. A chosen keyword comes back to this activity as a
 * SearchKeywordEvent, whether from submit, the IME search key or a tapped suggestion. The activity
 * then shows results and posts a SearchQueryEvent. Other components can show or hide the keyboard
 * with a HideKeyboardEvent.
 */
package com.soldevik.android.search.ui;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.search.contract.SearchContract;
import com.soldevik.android.search.bean.SearchReplenishWordBean;
import com.soldevik.android.search.event.HideKeyboardEvent;
import com.soldevik.android.search.event.ReplenishWordsEvent;
import com.soldevik.android.search.event.SearchKeywordEvent;
import com.soldevik.android.search.event.SearchQueryEvent;
import com.soldevik.android.search.presenter.SearchPresenter;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.KeyboardUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/search/main")
public class SearchActivity extends MVPActivity implements View.OnClickListener, SearchContract.View {

	public AutoCompleteTextView searchInput;
	private RelativeLayout searchLayout, backLayout;
	private ImageView clearIcon;
	private TextView cancelView, confirmView;
	/**
	 * These titles are also the fragment tags. Indices 0 to 2 match the cases in createFragment.
	 */
	private String[] tabTitles = {"搜索历史", "搜索联想词", "搜索结果"};
	/**
	 * Starts at -1 so that the first switchTab call always goes ahead.
	 */
	private int currentTab = -1;
	private SearchPresenter presenter;

	@Autowired
	public boolean autoSearch;

	@Autowired
	public String searchStr;

	@Override
	protected void initPresenter() {
		presenter = new SearchPresenter(this);
		super.addPresenter(presenter);
	}

	@Override
	public void initViews() {
		// Registers the @Subscribe methods below. onDestroy removes this registration.
		EventBus.getDefault().register(this);
		// Fills autoSearch and searchStr from the intent. initEvents reads them, so this injection
		// has to happen before it.
		ARouter.getInstance().inject(this);
	}

	@Override
	public void initEvents() {
		searchLayout = findViewById(R.id.search_layout);
		backLayout = findViewById(R.id.rl_back);
		// Rounded grey background: 16dp is converted to pixels for the corner radius.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(DisplayUtil.dp2px(16f));
		drawable.setColor(getResources().getColor(R.color.color_FFF2F2F2));
		searchLayout.setBackground(drawable);
		searchInput = findViewById(R.id.search_string);
		clearIcon = findViewById(R.id.icon_clear);
		cancelView = findViewById(R.id.search_cancel);
		confirmView = findViewById(R.id.search_confirm);

		if (!TextUtils.isEmpty(searchStr)) {
			searchInput.setText(searchStr);
		}

		// The result fragment is built with searchStr as it stands, which can be null or empty.
		if (autoSearch) {
			switchTab(2);
		} else {
			switchTab(0);
		}
	}

	@Override
	public void loadData() {
		if (presenter != null) {
			// Reads the input text itself rather than a parameter. When called through
			// searchKeyword, this replaces the value just assigned with the same text.
			searchStr = searchInput.getText().toString();
			presenter.searchReplenishWords(UserSession.getUserId(), searchStr);
		}

	}

	@Override
	public void initParams() {

		// Text set before this watcher is added does not trigger a suggestion request.
		searchInput.addTextChangedListener(new SearchTextWatcher());
		clearIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		//添加软键盘搜索
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					KeyboardUtil.hideKeyboard(SearchActivity.this, searchInput);
					submitSearch();
				}
				// Returns false, so the action is not marked as consumed.
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.icon_clear:
				// Emptying the input runs the watcher's empty branch. That shows the history tab
				// and posts a source "1" query event.
				searchInput.setText("");
				KeyboardUtil.showKeyboard(this, searchInput);
				break;
			case R.id.rl_back:
			case R.id.search_cancel:
				finish();
				break;
			case R.id.search_confirm:
				hideKeyboard();
				submitSearch();
				break;
		}
	}

	private void submitSearch() {
		// The text is trimmed, so "  " counts as empty. Clearing the input then runs the watcher's
		// empty branch before the toast shows.
		searchStr = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(searchStr)) {
			searchInput.setText("");
			Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			SearchKeywordEvent searchKeywordEvent = new SearchKeywordEvent(searchStr);
			// The keyword goes out on the bus instead of being handled here. Suggestion taps take
			// the same route, so both arrive at searchInfo.
			EventBus.getDefault().post(searchKeywordEvent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void searchInfo(SearchKeywordEvent searchKeywordEvent) {

		// Setting non-empty text runs the watcher, which switches to tab 1 and requests
		// suggestions. The switchTab(2) call below then makes results the visible tab.
		searchInput.setText(searchKeywordEvent.getKeyword());
		// Moves the cursor to the end of the new text.
		searchInput.setSelection(searchInput.length());
		searchStr = searchInput.getText().toString().trim();
		hideKeyboard();
		// A result fragment that already exists is only shown, not rebuilt. The new keyword
		// reaches it only through the SearchQueryEvent posted next.
		switchTab(2);
		postSearchEvent(searchKeywordEvent.getKeyword());
	}

	private void postSearchEvent(String keyword) {
		SearchQueryEvent event = new SearchQueryEvent(keyword, "0");
		EventBus.getDefault().post(event);
	}

	@Override
	public void showReplenishWords(List<SearchReplenishWordBean> words) {
		// A null list is not sent on. The presenter also filters out null data before calling
		// this.
		if (words != null) {
			ReplenishWordsEvent event = new ReplenishWordsEvent(words);
			EventBus.getDefault().post(event);
		}
	}

	@Override
	public void showHotWords(List<String> words) {
		// The hot words are not shown by this activity. Only the status display is hidden.
		hideStatus();
	}

	@Override
	public void showEmptyState() {

	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty input: cancel is shown instead of confirm, the history tab appears, and a
			// source "1" query is posted. searchStr still holds the last text from before the
			// field emptied. For example, after deleting the only character "s", the event carries
			// "s".
			if (s.toString().length() == 0) {
				clearIcon.setVisibility(View.GONE);
				cancelView.setVisibility(View.VISIBLE);
				confirmView.setVisibility(View.GONE);
				switchTab(0);

				SearchQueryEvent event = new SearchQueryEvent(searchStr, "1");
				EventBus.getDefault().post(event);
			} else {
				if (clearIcon.getVisibility() == View.GONE) {
					clearIcon.setVisibility(View.VISIBLE);
				}
				cancelView.setVisibility(View.GONE);
				confirmView.setVisibility(View.VISIBLE);
				switchTab(1);
				// Every change that leaves text in the field sends its own suggestion request.
				searchKeyword(s.toString());
			}
		}
	}

	private void searchKeyword(String queryWord) {

		searchStr = queryWord;
		loadData();
	}

	public Fragment createFragment(int position) {
		// Any position other than 0 to 2 returns null. switchTab only passes indices of tabTitles.
		Fragment fragment = null;
		switch (position) {
			case 0:
				fragment = SearchHistoryFragment.newInstance();
				break;
			case 1:
				fragment = SearchAssociationalFragment.newInstance();
				break;
			case 2:
				fragment = SearchResultFragment.newInstance(searchStr);
				break;
		}
		return fragment;
	}

	private void switchTab(int position) {
		// Switching to the tab that is already current does nothing, so each keystroke does not
		// start a new transaction.
		if (currentTab == position) {
			return;
		}

		currentTab = position;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A fragment found by its tag is reused, so it keeps its state across switches.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTitles[position]);
		if (fragment == null) {
			fragment = createFragment(position);
		}

		// Hides every added tab fragment, including the target. The target is shown again below if
		// it was already added.
		for (int i = 0; i < tabTitles.length; i++) {
			Fragment tabFragment = getSupportFragmentManager().findFragmentByTag(tabTitles[i]);
			if (tabFragment != null && tabFragment.isAdded()) {
				transaction.hide(tabFragment);
			}
		}
		if (fragment.isAdded()) {
			currentTab = position;
			transaction.show(fragment);
		} else {
			// A new fragment is added visible and under its tag, so later lookups by tag find it.
			transaction.add(R.id.search_result_layout, fragment, tabTitles[position]);
		}
		try {
			transaction.commit();
			// Running the transaction right away means a quick second switchTab can already find
			// the added fragment by its tag. Any exception from commit is printed and not
			// rethrown.
			getSupportFragmentManager().executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hideSoftInput(HideKeyboardEvent event) {
		// A null event, or one with the flag false, shows the keyboard.
		if (event != null && event.isHideKeyboard()) {
			hideKeyboard();
		} else {
			showKeyboard();
		}
	}

	private void hideKeyboard() {
		KeyboardUtil.hideKeyboard(this, searchInput);
	}

	private void showKeyboard() {
		KeyboardUtil.showKeyboard(this, searchInput);
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_main_view;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		finish();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Every exit path hides the keyboard, including back and cancel.
		KeyboardUtil.hideKeyboard(this,searchInput);
		super.finish();
	}
}
