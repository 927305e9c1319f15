/*
 * Tests the search screen as ARouter's "/search/main" opens it: history and hot-word tags,
 * suggestions while typing, the results web page and keywords sent to it later, auto search, the
 * web page's location and file prompts, how history is saved, and folding of a long history. The
 * screen shows one of three fragments, tagged "搜索历史", "搜索联想词" and "搜索结果", and shownTab finds the
 * one not hidden. History lives in the "user_search_info" preferences under HISTORY, which tests
 * seed before opening the page and read afterwards. findWeb and lastScript reach the web view
 * inside the shown tab to check what it loaded or evaluated.
 */
package com.soldevik.android.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import am.widget.wraplayout.WrapLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.search.ui.SearchActivity;
import com.soldevik.android.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the search screen as the home search bar (and the clipboard sheet) open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * A comma-terminated list, newest first: searching "坚果" with "面膜,卫衣," stored gives
     * "坚果,面膜,卫衣,".
     */
    private static final String HISTORY = "key_search_history_keyword";

    private Screens screens;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screens = new Screens();
        prefs = Screens.app().getSharedPreferences("user_search_info", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        screens.destroyAll();
        TestBackend.stop();
    }

    private SearchActivity openSearch(String searchStr, boolean autoSearch) throws Exception {
        // Without a search string the page opens with no extras; otherwise both searchStr and
        // autoSearch are passed.
        if (searchStr == null) {
            ARouter.getInstance().build("/search/main").navigation();
        } else {
            ARouter.getInstance().build("/search/main").withString("searchStr", searchStr).withBoolean("autoSearch", autoSearch).navigation();
        }
        // Screens.started() returns the intent ARouter started.
        SearchActivity page = screens.open(SearchActivity.class, Screens.started());
        // Lets the page's first requests, such as the hot words, finish before a test asserts.
        TestBackend.settle();
        return page;
    }

    /** The tab shown: the visible one of the three tagged fragments. */
    private static Fragment shownTab(SearchActivity page) {
        Fragment shown = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails if a second fragment is visible; returns null when none is.
                assertEquals("one tab shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Each child of the WrapLayout is one tag; its text comes from tv_search_tag_name, in child
     * order.
     */
    private static List<String> tags(View wrap) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) wrap).getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) wrap).getChildAt(i).findViewById(R.id.tv_search_tag_name)).getText().toString());
        }
        return texts;
    }

    private static String lastScript(SearchActivity page) {
        WebView web = findWeb(shownTab(page).getView());
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * Depth-first search returning the first WebView in child order, or null when there is none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void historyAndHotWordsShowAndTagSearchesAndClearEmptiesHistory() throws Exception {
        prefs.edit().putString(HISTORY, "面膜,卫衣,").commit();
        SearchActivity page = openSearch(null, false);
        assertEquals("搜索历史", shownTab(page).getTag());
        View tab = shownTab(page).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.hot_key_search).getVisibility());
        // The hot words come from the backend, eight of them; history shows the stored list in
        // order.
        assertEquals(8, tags(tab.findViewById(R.id.search_hot_view)).size());
        assertEquals(List.of("面膜", "卫衣"), tags(tab.findViewById(R.id.search_history_view)));

        // The third hot tag is "坚果"; tapping it searches that word and puts it at the front of the
        // history.
        Screens.tap(((ViewGroup) tab.findViewById(R.id.search_hot_view)).getChildAt(2));
        assertEquals("搜索结果", shownTab(page).getTag());
        assertEquals("坚果", ((EditText) page.findViewById(R.id.search_string)).getText().toString());
        assertEquals("坚果,面膜,卫衣,", prefs.getString(HISTORY, ""));

        // back to the history: the input cleared
        Screens.tap(page.findViewById(R.id.icon_clear));
        // After the input is cleared the history fragment is shown again, so the same view's
        // history_clear button is live.
        Screens.tap(tab.findViewById(R.id.history_clear));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("", prefs.getString(HISTORY, ""));
        assertEquals(View.GONE, tab.findViewById(R.id.search_history_layout).getVisibility());
    }

    @Test
    public void typingShowsSuggestionsWhoseTapSearchesAndClearingGoesBack() throws Exception {
        SearchActivity page = openSearch(null, false);
        EditText input = page.findViewById(R.id.search_string);
        input.setText("耳");
        assertEquals("搜索联想词", shownTab(page).getTag());
        RecyclerView words = shownTab(page).getView().findViewById(R.id.search_associational_word_view);
        // Four suggestions for "耳"; the list is measured and laid out by hand so that it creates
        // view holders.
        TestBackend.waitUntil("the suggestions", () -> words.getAdapter().getItemCount() == 4);
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 2000);
        TextView word = words.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_keyword);
        assertEquals("蓝牙耳机", word.getText().toString());

        Screens.tap(words.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("搜索结果", shownTab(page).getTag());
        assertEquals("蓝牙耳机", input.getText().toString());

        Screens.tap(page.findViewById(R.id.icon_clear));
        assertEquals("", input.getText().toString());
        assertEquals("搜索历史", shownTab(page).getTag());
    }

    @Test
    public void searchLoadsResultsPageSavesHistoryAndSendsLaterKeywordsToThePage() throws Exception {
        SearchActivity page = openSearch(null, false);
        EditText input = page.findViewById(R.id.search_string);
        input.setText("   ");
        // An input of spaces only is refused with a toast.
        Screens.tap(page.findViewById(R.id.search_confirm));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // The spaces around the keyword are trimmed before it is saved to history, and the URL
        // carries the keyword percent-encoded.
        input.setText(" 连衣裙 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索结果", shownTab(page).getTag());
        WebView web = findWeb(shownTab(page).getView());
        assertEquals("https://m.portal.example/app/search/v1.html?keyWord=%E8%BF%9E%E8%A1%A3%E8%A3%99",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("连衣裙,", prefs.getString(HISTORY, ""));

        input.setText("口红");
        Screens.tap(page.findViewById(R.id.search_confirm));
        // With the results page already loaded, a later search is not reloaded but sent to the
        // page as a "search" event carrying the encoded keyword.
        assertEquals("javascript:XB&&XB.emit(\"search\",{\"searchContent\":\"%E5%8F%A3%E7%BA%A2\"})", lastScript(page));
        assertEquals("口红,连衣裙,", prefs.getString(HISTORY, ""));

        // an empty input offers cancel, which leaves the page
        input.setText("");
        // With the input empty, the cancel button leaves the page.
        Screens.tap(page.findViewById(R.id.search_cancel));
        assertTrue(page.isFinishing());
    }

    @Test
    public void autoSearchOpensResultsDirectly() throws Exception {
        SearchActivity page = openSearch("面膜", true);
        assertEquals("搜索结果", shownTab(page).getTag());
        assertEquals("面膜", ((EditText) page.findViewById(R.id.search_string)).getText().toString());
        assertEquals("https://m.portal.example/app/search/v1.html?keyWord=%E9%9D%A2%E8%86%9C",
                shadowOf(findWeb(shownTab(page).getView())).getLastLoadedUrl());
    }

    @Test
    public void resultsPageAsksTheUserForLocationAnswersADeniedFileInputAndRunsNoInsecureScript() throws Exception {
        SearchActivity page = openSearch("面膜", true);
        WebView web = findWeb(shownTab(page).getView());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The results web view runs in mixed-content compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        List<Boolean> answers = new ArrayList<>();
        // The location request is not answered until the user taps the dialog's positive button.
        chrome.onGeolocationPermissionsShowPrompt("https://m.portal.example/", (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog answers its button from the main loop
        assertEquals(List.of(true), answers);

        // a file input, and the user denies the camera
        List<Uri[]> chosen = new ArrayList<>();
        // A file input asks for the camera permission; the loop skips other started-for-result
        // intents until that request is found.
        chrome.onShowFileChooser(web, chosen::add, Screens.fileInput("image/*"));
        ShadowActivity.IntentForResult dialog;
        do {
            dialog = shadowOf(page).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.intent.getAction()));
        Intent denied = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // Once the camera is denied, the file callback is answered exactly once, with null.
        shadowOf(page).receiveResult(dialog.intent, Activity.RESULT_OK, denied);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
    }

    @Test
    public void savingAKeywordKeepsOthersEndingInTheSameText() throws Exception {
        // "衣" is already first; saving it again leaves "卫衣", which merely ends in the same text,
        // in place.
        prefs.edit().putString(HISTORY, "衣,卫衣,").commit();
        SearchActivity page = openSearch(null, false);
        EditText input = page.findViewById(R.id.search_string);
        input.setText("衣");
        Screens.tap(page.findViewById(R.id.search_confirm));
        assertEquals("衣,卫衣,", prefs.getString(HISTORY, ""));
    }

    @Test
    public void longHistoryIsFoldedToThreeRowsUntilLoadMore() throws Exception {
        // Twenty long keywords, each ending in its index, so all are distinct.
        StringBuilder history = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            history.append("很长的搜索关键词很长的搜索关键词很长的搜索关键词很长的搜索关键词").append(i).append(',');
        }
        prefs.edit().putString(HISTORY, history.toString()).commit();
        SearchActivity page = openSearch(null, false);
        // Runs 200 ms of main-looper time before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WrapLayout shown = page.findViewById(R.id.search_history_view);
        // Folded, the history shows three rows and fewer than its twenty tags; load more shows all
        // twenty and hides its own button.
        assertEquals(3, shown.getNumRows());
        assertTrue(shown.getChildCount() < 20);

        Screens.tap(page.findViewById(R.id.tv_load_more));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(20, shown.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_load_more).getVisibility());
    }
}
