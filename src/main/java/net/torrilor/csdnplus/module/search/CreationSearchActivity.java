/*
 * Screen for searching the user's own content of one kind. The kind name comes from the launching
 * intent. The typed text goes to a CreationSearchContentView that shows the results, and each
 * search is reported as a page view and an event. The keyboard search action and the search button
 * both check the network and then reach performSearch. The content view reports its page index
 * back through a listener, so the next search starts on that page. Clearing the text or losing the
 * network hides the results and sends an empty keyword. onCreate needs the views bound before
 * loadTagTitle, init and setListener run.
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
import net.torrilor.csdnplus.dataviews.CreationSearchContentView;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.UserSession;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;

public class CreationSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_content)
    EditTextWithCustom contentEdit;       //搜索内容
    @BindView(R.id.tv_search_search)
    TextView searchButton;                   //搜索按钮
    @BindView(R.id.iv_search_back)      ImageView backButton;          //返回按钮
    @BindView(R.id.view_creation_search_content)
    CreationSearchContentView searchContentView;      //搜索结果
    @BindView(R.id.view_search_blank)   View blankView;   //点击空白布局，收回软键盘

    @BindString(R.string.not_net_toast) String no_net;
    @BindString(R.string.search_empty)  String search_empty;
    public String tagTitle;
    /**
     * Page index reported by searchContentView's listener. It is handed back to the view before
     * each search and reset to 0 by init.
     */
    public int currentPage = 0; //当前所处页面index
    /**
     * Created once per activity instance and sent with every keyword search and every clear, so
     * all searches on this screen share the same id.
     */
    public String sessionId = UserSession.createSessionId();

    private void setSearchPage(int i) {
        currentPage = i;
    }

    /**监听键盘的搜索动作
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning true consumes the search key even when offline, so the editor does nothing
        // further. Any other action returns false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (NetworkUtil.isNetworkAvailable()) {
                return search();
            } else {
                ToastUtils.showToast(no_net);
                return true;
            }
        }
        return false;
    }

    public class SearchTextWatcher implements TextWatcher {
        public String lastText;

        @Override
        public void afterTextChanged(Editable s) {
            lastText = s.toString().trim();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each edit. If the device is offline or the box is emptied, the results are
            // hidden, the inherited url parameter map is dropped and an empty keyword is sent
            // under the same session id.
            if (!NetworkUtil.isNetworkAvailable() || s == null || StringUtils2.isEmpty(s.toString())) {
                searchContentView.setVisibility(View.INVISIBLE);
                urlParamsMap = null;
                searchContentView.searchKeywords(getSearchKey(CreationSearchActivity.this), "");
            }
        }
    }

    public static String getSearchKey(CreationSearchActivity creationSearchActivity) {
        return creationSearchActivity.sessionId;
    }

    /**
     * Always returns true, so handleEditorAction reports the key as handled.
     */
    public final boolean search() {
        performSearch();
        return true;
    }

    public final void exitActivity() {
        // The keyboard is hidden before finish while contentEdit is still attached. The fade
        // animations replace the default close transition.
        KeyboardUtils.hideKeyboard(contentEdit); //隐藏软键盘
        CreationSearchActivity.this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public final void loadTagTitle() {
        current = new PageTrace("search.mine");
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing key gives an empty title. With no extras at all, tagTitle stays null
                // and no hint is set.
                tagTitle = bundle.getString("tagTitle", "");
                contentEdit.setHint("搜索我的" + tagTitle + "内容");
                pageViewMap.put("type", tagTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**设置搜索框文字，并将光标移到末尾*/
    public void setSearchText(String message) {
        try {
            contentEdit.setText(message);
            Editable editable = contentEdit.getText();
            if (editable != null) {
                // The caret goes after the last character; for "java" the selection is set to 4.
                Selection.setSelection(editable, editable.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setListener() {
        // The content view reports the page the user switched to, and it is kept so the next
        // performSearch restores it.
        searchContentView.setOnSearchChangeListener(page -> {
            setSearchPage(page);
        });

        contentEdit.setOnEditorActionListener((v, actionId, event) ->
                handleEditorAction(v, actionId, event));

        contentEdit.addTextChangedListener(new SearchTextWatcher());
        searchButton.setOnClickListener((View.OnClickListener) view -> {
            if (NetworkUtil.isNetworkAvailable()) {
                search();
            } else {
                ToastUtils.showToast(no_net);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        contentEdit.setOnClickListener((View.OnClickListener) view -> {
            KeyboardUtils.showKeyboard(contentEdit);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        blankView.setOnClickListener((View.OnClickListener) view -> {
            // 收起软键盘
            KeyboardUtils.hideKeyboard(contentEdit);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        backButton.setOnClickListener((View.OnClickListener) view -> {
            exitActivity();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

    }

    public void performSearch() {
        try {
            KeyboardUtils.hideKeyboard(contentEdit);
            String searchKeywords = "";
            // If the editor has no text, the box is reset to empty and searchKeywords stays "",
            // which leads to the empty-input toast.
            if (contentEdit.getText() != null) {
                searchKeywords = contentEdit.getText().toString().trim();
            } else {
                setSearchText("");
            }
            // Whitespace is stripped before the check. "  " becomes "" and shows the empty toast,
            // while " a b " (trimmed to "a b") becomes "ab" and searches.
            if (!"".equals(searchKeywords.replaceAll("\\s", ""))) {
                searchContentView.setCurrentPage(currentPage);
                searchContentView.setTagTitle(tagTitle);
                searchContentView.searchKeywords(sessionId, searchKeywords);
                // Read before the view is made visible. It is true only on the first search after
                // the results were hidden, which picks the search.mine trace; later searches over
                // visible results use search.mineArticle.
                boolean fromMiddlePage = searchContentView.getVisibility() != View.VISIBLE;
                searchContentView.setVisibility(View.VISIBLE);
                if (searchContentView.getCurrentFragment() != null) {
                    BaseFragment cf = (BaseFragment) searchContentView.getCurrentFragment();
                    // The fragment shown in the content view is told it is visible again.
                    cf.setUserVisibleHint(true);
                }

                if (fromMiddlePage) {
                    current = new PageTrace("search.mine");
                } else {
                    current = new PageTrace("search.mineArticle");
                }

                Map<String, Object> params = new HashMap<>();
                params.put("type", tagTitle);
                pageViewMap.put("type", tagTitle);
                // Both reports share the same type parameter and the trace chosen above.
                LogReportUtils.uploadPageView(params, current, referer);
                LogReportUtils.uploadEvent("n_search_mine", params, current, referer);

            } else {
                ToastUtils.showToast(search_empty);
            }

            // Focus is dropped after each attempt, whether the search ran or the empty toast was
            // shown.
            contentEdit.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creation_search;
    }

    public final void init(){
        searchButton.setVisibility(View.VISIBLE);
        // The view and the field both start at page 0, so the first search opens the first page.
        searchContentView.setCurrentPage(0);
        currentPage = 0;
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because loadTagTitle, init and setListener all use the bound views.
        ButterKnife.bind(this);
        loadTagTitle();
        init();
        setListener();
        KeyboardUtils.showKeyboard(contentEdit);  //显示键盘
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(contentEdit);
        // The null checks cover a pause before binding or before the content view has a fragment.
        if (searchContentView != null && searchContentView.getCurrentFragment() != null) {
            searchContentView.getCurrentFragment().setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume(), so it is already set when the base class resumes. It
        // is true only while the results are hidden.
        isUploadPv = (searchContentView.getVisibility() != View.VISIBLE);
        super.onResume();

        if (searchContentView != null && searchContentView.getCurrentFragment() != null) {
            searchContentView.getCurrentFragment().setUserVisibleHint(true);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
