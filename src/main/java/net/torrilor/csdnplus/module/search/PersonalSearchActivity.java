/*
 * Runs the screen at route "/personal/search", where the user searches all content of one user,
 * named by the "search_user_name" intent extra. onCreate binds views, reads the extras and resets
 * the tab. It then wires listeners and opens the keyboard. The search button and the keyboard
 * search action both check the network and then call search() → doSearchInternal. That method
 * passes userName and the trimmed text to PersonalSearchContentView, shows the view and logs a
 * "search_action" event. fromCode, trackingCode and wordSource are mirrored into static fields of
 * SearchActivity, both while reading the extras and again in onResume. Clearing the text hides and
 * resets the results.
 */
package net.torrilor.csdnplus.module.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.PersonalSearchContentView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.LogReportUtils;
import unnamed.KeyboardUtils;
import unnamed.Route;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

@Route(path = "/personal/search")
public class PersonalSearchActivity extends BaseActivity {

    @BindView(R.id.et_search_content)
    EditTextWithCustom contentEdit;

    @BindView(R.id.tv_search_search)
    TextView searchButton;

    @BindView(R.id.view_personal_search_content)
    PersonalSearchContentView searchContentView;

    @BindView(R.id.view_search_blank)
    View blankView;

    @BindView(R.id.iv_search_back)
    ImageView backButton;

    /**
     * Owner of the content being searched, passed to every searchContentView.search call; stays
     * null when the intent has no extras.
     */
    public String userName;
    public String fromCode;
    public String trackingCode;
    public String wordSource;
    /**
     * True only when a user is logged in, user info is present and userName is the current user;
     * it selects which of two hint texts the input shows.
     */
    public boolean isOwnSearch;

    /**
     * Tab index reported by searchContentView's change listener; doSearchInternal reapplies it so
     * a new query opens in the tab the user last chose.
     */
    public int currentPage = 0;
    /**
     * This string and no_net are filled by PersonalSearchActivity_ViewBinding from resources.
     */
    @BindString(R.string.search_empty)
    String search_empty;
    @BindString(R.string.not_net_toast)
    String no_net;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_search;
    }

    /**
     * Resets the tab on both the view and the field, so the first search starts at page 0.
     */
    public final void init() {
        searchButton.setVisibility(View.VISIBLE);
        searchContentView.setCurrentPage(0);
        this.currentPage = 0;
    }

    @Override
    public void onBackPressed() {
        // Goes through exitPage so the keyboard is hidden and the fade transition replaces the
        // default back animation.
        exitPage();
    }


    @Override
    public void onCreate(Bundle savedInstateState) {
        super.onCreate(savedInstateState);
        // Binding must come before readIntentExtras, which calls contentEdit.setHint and would hit
        // a null field otherwise.
        ButterKnife.bind(this);
        readIntentExtras();
        init();
        initListeners();
        KeyboardUtils.showKeyboard(contentEdit);
    }

    /**
     * Sets the page trace "search.home" even when there are no extras; in that case userName,
     * fromCode and trackingCode stay null and isOwnSearch stays false.
     */
    public final void readIntentExtras() {
        current = new PageTrace("search.home");
        try {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                userName = data.getString("search_user_name", "");
                if (UserSession.isLoggedIn() && UserSession.getUserInfo() != null && UserSession.isCurrentUser(userName)) {
                    isOwnSearch = true;
                } else {
                    isOwnSearch = false;
                }
                if (isOwnSearch) {
                    contentEdit.setHint("搜索我的全部内容");
                } else {
                    contentEdit.setHint("搜索TA的全部内容");
                }
                // 搜索来源字段
                fromCode = data.getString("from_code", "");
                // Written to the static field even when empty, which replaces whatever an earlier
                // screen left there.
                SearchActivity.fromCode = fromCode;
                if (StringUtils2.isNotEmpty(fromCode)) {
                    pageViewMap.put("from_code", SearchActivity.fromCode);
                }
                // No default here, so an absent key gives null; the isNotEmpty check then keeps
                // the existing static SearchActivity.trackingCode and leaves the field null.
                String code = data.getString("from_tracking_code");
                if (StringUtils2.isNotEmpty(code)) {
                    SearchActivity.trackingCode = code;
                    trackingCode = code;
                }
            }
        } catch (Exception exception) {
            // Any failure is printed and swallowed; fields not yet read keep their previous
            // values.
            exception.printStackTrace();
        }
    }

    /**
     * Sets the text and then places the caret after the last character; a null Editable skips the
     * caret move.
     */
    public void setSearchText(String searchText) {
        try {
            contentEdit.setText(searchText);
            Editable editable = contentEdit.getText();
            if (editable != null) {
                //将光标移至文字末尾
                Selection.setSelection(editable, editable.length());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 设置相关监听事件
     */
    public final void initListeners() {

        // Only records the tab index; the next search uses it through setCurrentPage.
        searchContentView.setOnSearchChangeListener(page -> PersonalSearchActivity.this.setPage(page));

        contentEdit.setOnEditorActionListener(((v, actionId, event) -> handleEditorAction(v, actionId, event)));

        contentEdit.addTextChangedListener(new SearchTextWatcher());

        // Offline shows a toast instead of searching; the click is reported to ASMProbeHelp in
        // both cases.
        searchButton.setOnClickListener(v -> {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show(no_net);
            } else {
                search();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        contentEdit.setOnClickListener(v -> {
            KeyboardUtils.showKeyboard(contentEdit);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Tapping the empty area only hides the keyboard; it leaves the results unchanged.
        blankView.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(contentEdit);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        backButton.setOnClickListener(v -> {
            exitPage();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 处理键盘Enter事件
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show(no_net);
                return true;
            }
            return search();
        }
        return false;
    }

    /**
     * 搜索
     */
    public final boolean search() {
        doSearchInternal();
        return true;
    }


    private void setPage(int newPage){
        currentPage = newPage;
    }

    /**
     * Hides the keyboard while the window still exists, then applies the fade animation right
     * after finish().
     */
    public final void exitPage(){
        KeyboardUtils.hideKeyboard(contentEdit);
        // 结束当前界面
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(contentEdit);
        // Tells the current results fragment it is off-screen; onResume sets the hint back to
        // true.
        if (searchContentView != null && searchContentView.getCurrentFragment() != null) {
            searchContentView.getCurrentFragment().setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        // True while the results view is not visible, i.e. no query has shown results yet;
        // assigned before super.onResume runs.
        isUploadPv = searchContentView.getVisibility() != View.VISIBLE;
        super.onResume();
        // Reinstates this screen's values in the shared static fields, since another screen may
        // have overwritten them while this one was in the background.
        SearchActivity.fromCode = fromCode;
        SearchActivity.trackingCode = trackingCode;
        SearchActivity.pendingTrackingCode = wordSource;
        if (searchContentView != null && searchContentView.getCurrentFragment() != null) {
            searchContentView.getCurrentFragment().setUserVisibleHint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the title at the given tab index, or the fixed fallback string when the list is
     * null, the index is out of range or the element is not a String. For example, with 3 titles,
     * page 3 fails the size check and page -1 throws inside the try; both return the fallback.
     */
    public final String getTitleAt(int page) {

        if (searchContentView.getTitleList() != null && searchContentView.getTitleList().size() > page) {
            try {
                return (String) searchContentView.getTitleList().get(page);
            } catch (Exception e) {
                e.printStackTrace();
                return "全部";
            }
        }
        return "全部";
    }


    /**
     * 实际执行搜索
     */
    public void doSearchInternal() {
        try {
            // With no tracking code yet, "input_word" becomes trackingCode; otherwise trackingCode
            // is kept and "input_word" goes to wordSource. Example: opened with from_tracking_code
            // "X", trackingCode stays "X" and wordSource becomes "input_word".
            if (StringUtils2.isEmpty(trackingCode)) {
                SearchActivity.trackingCode = "input_word";
                trackingCode = "input_word";
            } else {
                SearchActivity.pendingTrackingCode = "input_word";
                wordSource = "input_word";
            }
            KeyboardUtils.hideKeyboard(contentEdit);
            String text = "";
            if (contentEdit.getText() != null) {
                text = contentEdit.getText().toString().trim();
            } else {
                // With a null Editable, the field is set to the empty string, which then fails the
                // check below.
                setSearchText(text);
            }

            // Searches only if something remains after all whitespace is removed; "  a b "
            // searches for "a b", while "   " shows the search_empty toast.
            if (!"".equals(text.replaceAll("\\s", ""))) {
                // Applies the remembered tab before search so the results open on it.
                searchContentView.setCurrentPage(currentPage);
                searchContentView.search(userName, text);
                // Read before the view is made visible: true when the results were hidden (the
                // middle page), false when the query is refined on the results page.
                boolean fromMiddlePage = searchContentView.getVisibility() != View.VISIBLE;
                searchContentView.setVisibility(View.VISIBLE);
                if (searchContentView.getCurrentFragment() != null) {
                    searchContentView.getCurrentFragment().setUserVisibleHint(true);
                }
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("search_word", text);
                // The middle-page event carries the current and referer page traces; the
                // results-page event omits them and reports the current tab title instead.
                if (fromMiddlePage) {
                    LogReportUtils.uploadEvent("search_action", eventParams, current, referer);
                    AnalysisTrackingUtils.trackSearchClick(text, false, "中间页", "");
                } else {
                    LogReportUtils.uploadEvent("search_action", eventParams);
                    AnalysisTrackingUtils.trackSearchClick(text, false, "结果页", searchContentView.getCurrentTitle());
                }
            } else {
                ToastUtils.show(search_empty);
            }
            // Runs in both branches, so focus leaves the input after every attempt.
            contentEdit.clearFocus();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 监听输入框文字变化
     */
    public class SearchTextWatcher implements TextWatcher {
        public String lastText;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int st, int bf, int af) {
            if (!NetworkUtil.isNetworkAvailable() || s == null || StringUtils2.isEmpty(s.toString())) {
                searchContentView.setVisibility(View.INVISIBLE);
                urlParamsMap = null;
                searchContentView.search(PersonalSearchActivity.this.userName, "");
            }
        }

        public void afterTextChanged(Editable s) {
            // Holds the trimmed text after each change.
            lastText = s.toString().trim();
        }

    }

}
