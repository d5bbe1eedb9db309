/*
 * Runs the search screen. A query comes from typing, a hot-word tag, a history entry or a posted
 * SearchSuggest event, and each path ends in search(). search() fills the input, records history
 * and shows results in SearchContentView on a tab picked from the "from" intent extra. While the
 * user types, SearchTextWatcher fetches suggestions into a RecyclerView. Callers clear
 * assistEnabled just before search() writes the text itself, so that programmatic fill does not
 * fetch suggestions. Event-bus registration happens in initViews and is undone in onDestroy, and
 * the back action first clears shown results before it closes the page.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.AssistSearchAdapter;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.AssistSearchData;
import net.torrilor.csdnplus.bean.AssistSearchItem;
import net.torrilor.csdnplus.bean.HotWord;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.search.SearchSuggest;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.SearchContentView;
import net.torrilor.csdnplus.dataviews.SearchHistoryView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AnalyticsRouter;
import unnamed.AppCacheManager;
import unnamed.AppRouter;
import unnamed.CommentSubmitter;
import unnamed.CommonUtils;
import unnamed.ConfigLoader;
import unnamed.ConfigManager;
import unnamed.EventBusManager;
import unnamed.OnHistoryClickListener;
import unnamed.KeyboardUtils;
import unnamed.PageEventTracker;
import unnamed.PageTitleLogger;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.ToastUtils;

/**
 * 页面-搜索页
 */
@NBSInstrumented
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.et_search_content)
    private EditTextWithCustom searchInput;      //搜索输入框

    @ViewInject(R.id.tv_search_search)
    public TextView searchButton;           //搜索按钮

    @ResInject(id = R.string.search_empty, type = ResType.String)
    private String emptyHint;                   //内容为空的提示语

    @ResInject(id = R.string.search_tags, type = ResType.String)
    private String searchTags;                   //默认热门搜索词

    @ResInject(id = R.string.not_net_toast, type = ResType.String)
    private String notNetToast;                 //网络未连接提示语

    @ViewInject(R.id.search_content_view)
    public SearchContentView contentView;     //搜索结果view

    @ViewInject(R.id.search_history_view)
    public SearchHistoryView historyView;   //历史纪录view

    @ViewInject(R.id.rv_assist_search)
    public RecyclerView assistRecyclerView;

    @ViewInject(R.id.flowlayout)
    public TagFlowLayout flowLayout;

    public NBSTraceUnit traceUnit;

    private AssistSearchAdapter assistAdapter;

    /**
     * Read in readFromIntent. "blog" maps to tab 0, "course" to tab 5 and anything else, including
     * the empty default, to tab 4, both at start and on each search.
     */
    private String from = "";//来的时候是干什么的

    /**
     * Replaced by each successful suggestion response and handed to the adapter through
     * updateData.
     */
    private List<AssistSearchItem> assistItems = new ArrayList<>();

    private boolean assistEnabled = true;       //联想搜索开关（为了取消选择联想搜索内容时避免再次触发联想）

    /**
     * Written only in search(), using the same mapping from from as initViews.
     */
    private int currentPage = 0;//当前的tab

    /**
     * Static, so every instance shares it. initViews empties and refills it, the config callback
     * appends to it, and tag clicks look up their word in it by position.
     */
    private static List<HotWord> hotWords = new ArrayList<>();

    /**
     * Delivered on the main thread for each posted SearchSuggest. An empty query string is
     * ignored, so nothing is searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchSuggest searchSuggest) {
        if (!TextUtils.isEmpty(searchSuggest.getQuery_string())) {
            //关闭输入开关,避免触发搜索联想
            setAssistEnabled(false);
            search(searchSuggest.getQuery_string());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // from must be read before initViews, which picks the starting tab from it.
        readFromIntent();
        initViews();
        setupListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 用户退出当前界面
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(searchInput);
    }

    /**
     * 清空缓存、取消事件总线订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so bus events stop reaching this instance
        // once it is destroyed.
        AppCacheManager.getInstance().clear();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * 获取跳转参数from
     */
    private void readFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras or no "from" key, from stays empty and maps to tab 4.
            from = extras.getString("from", "");
        }
    }

    /**
     * 用户启动指定页面
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Each resume flags the current results fragment as visible again. Both null checks skip
        // this when the view or fragment does not exist yet.
        if (contentView != null) {
            if (contentView.getCurrentFragment() != null) {
                contentView.getCurrentFragment().setUserVisibleHint(true);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        EventBusManager.getInstance().register(this);
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setHint("");
        assistAdapter = new AssistSearchAdapter(this, assistItems);
        assistRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        assistRecyclerView.setAdapter(assistAdapter);
        // Emptying the shared static list first keeps a second creation from stacking duplicate
        // words.
        hotWords.clear();
        // With no cached config, the default tags are split on commas (for example "a,b,c" gives
        // three words) and ConfigLoader is started. Its callback appends the config's words after
        // these defaults.
        if (ConfigManager.getConfig() == null) {
            if (hotWords.size() == 0) {
                String[] dataStr = searchTags.split(",");
                for (String str : dataStr) {
                    hotWords.add(new HotWord(str));
                }
            }
            ConfigLoader.load(bean -> {
                addHotWords(bean);
            });
        } else {
            hotWords.addAll(ConfigManager.getConfig().getAndroidHotWords());
        }
        // Each tag inflates its own layout: the title text, plus an icon shown only for shortcut
        // words.
        flowLayout.setAdapter(new TagAdapter<HotWord>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, HotWord o) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.textview_search_tag, flowLayout, false);
                TextView textView = (TextView) layout.findViewById(R.id.tv);
                textView.setText(o.title);

                View imageView = layout.findViewById(R.id.img);
                imageView.setVisibility(o.isShortcut() ? View.VISIBLE : View.GONE);

                return layout;
            }
        });

        // Same mapping that search() applies to currentPage.
        if ("blog".equals(from)) {
            contentView.setCurrentPage(0);
        } else if ("course".equals(from)) {
            contentView.setCurrentPage(5);
        } else {
            contentView.setCurrentPage(4);
        }
    }

    private static void addHotWords(ApolloConfigBean bean) {
        hotWords.addAll(bean.getAndroidHotWords());
    }

    private void setupListeners() {
        // Shortcut words try navigation first. The fixed hot-list title opens the app route, and
        // otherwise AnalyticsRouter.route is tried with the word's url. Only when route returns
        // false does the word fall through to an ordinary search.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            HotWord hotWord = hotWords.get(position);

            if (hotWord.isShortcut()) {
                if (hotWord.title.equals("热门文章")) {
                    AppRouter.open(this, "csdnapp://app.torrilor.net/blog/hotlist", null);
                    return true;
                }
                if (AnalyticsRouter.route(this, hotWord.url, null, null)) {
                    return true;
                }
            }

            // Cleared before search() writes the title into the input, so the watcher skips that
            // one text change instead of fetching suggestions.
            setAssistEnabled(false);
            search(hotWord.title);
            AnalyticsRouter.uploadEvent(this,
                    "click_hot_word");
            // Hot words are logged with true, while searches typed into the box log with false in
            // search().
            PageTitleLogger.log(hotWord.title, true);
            return true;
        });

        // Like a tag click, a history entry disables the next suggestion fetch before its keywords
        // are written into the input.
        historyView.setOnHistoryClickLisener(new OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String keywords) {
                AnalyticsRouter.uploadEvent(SearchActivity.this,
                        "search_history");
                setAssistEnabled(false);
                search(keywords);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false so default
                // handling runs. Without network only the toast appears and nothing is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!CommonUtils.isNetworkAvailable()) {
                        ToastUtils.show(notNetToast);
                        return true;
                    }
                    AnalyticsRouter.uploadEvent(SearchActivity.this,
                            "search_content");
                    // Passing null makes search() read the query from the input box.
                    search(null);
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * Empty keywords mean the trimmed input text is used. Otherwise the given keywords are used
     * and also written into the input. Whitespace-only text shows the empty hint. Any other text
     * becomes the results keywords, gets a tab from from, makes results visible and goes into
     * history. Any exception is caught and printed, leaving the screen in whatever state the
     * failing step reached.
     */
    public void search(String keywords) {
        try {
            String newString = null;
            contentView.clearContent();
            KeyboardUtils.hideKeyboard(searchInput);
            if (StringUtils.isEmpty(keywords)) {
                newString = searchInput.getText().toString().trim();
                PageTitleLogger.log(newString, false);
            } else {
                newString = keywords;
                setInputText(newString);
            }
            if (!StringUtils.isEmpty(newString)) {
                // A fixed keyword, compared after lowercasing, opens TeamListActivity with type
                // "all" instead of showing results. It is still added to history, and the early
                // return skips clearFocus.
                if (newString.toLowerCase().equals("csdn大本营")) {
                    Intent intent = new Intent(SearchActivity.this, TeamListActivity.class);
                    intent.putExtra("type", "all");
                    startActivity(intent);
                    historyView.addHistory(newString);
                    return;
                }
            }
            // replaceAll removes all whitespace, so this catches whitespace-only keywords passed
            // in by callers as well as an empty typed box.
            if (newString.replaceAll("\\s", "").equals("")) {
                ToastUtils.show(emptyHint);
            } else {
                contentView.setKeywords(newString);
                if ("blog".equals(from)) {
                    currentPage = 0;
                } else if ("course".equals(from)) {
                    currentPage = 5;
                } else {
                    currentPage = 4;
                }
                // The tab is recomputed from from on every search, so results always reopen on
                // that tab.
                contentView.setTab(currentPage);
                contentView.setCurrentPage(currentPage);
                contentView.setVisibility(View.VISIBLE);
                historyView.addHistory(newString);
                PageEventTracker.trackSearch(newString);
            }
            searchInput.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setText fires SearchTextWatcher before the cursor is moved to the end. For example, after
     * "java" the cursor sits at index 4. The cast relies on the input's text being Spannable.
     */
    private void setInputText(String newString) {
        try {
            searchInput.setText(newString);
            CharSequence charSequence = searchInput.getText();
            if (charSequence != null) {
                Selection.setSelection((Spannable) charSequence, charSequence.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 失去焦点,隐藏键盘
     */
    @OnClick(R.id.gray_view)
    public void GrayOnClick(View view) {
        KeyboardUtils.hideKeyboard(searchInput);
    }

    /**
     * 取消
     */
    @OnClick(R.id.tv_search_search)
    public void CancelOnClick(View view) {
        // Same network check and flow as the keyboard search action.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.show(notNetToast);
            return;
        }
        AnalyticsRouter.uploadEvent(SearchActivity.this,
                "search_content");
        search(null);
    }

    /**
     * 输入框点击
     */
    @OnClick(R.id.et_search_content)
    public void editOnClick(View view) {
        KeyboardUtils.showKeyboard(searchInput);
    }

    /**
     * 返回
     */
    @OnClick(R.id.return_button)
    public void onBackClick(View view) {
        handleBack();
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 处理返回
     */
    private void handleBack() {
        // With results showing, setting empty text runs the watcher's empty branch, which hides
        // suggestions and results and clears the keywords. The first back therefore stays on the
        // page, and only a back with no visible results closes it.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            searchInput.setText("");
        } else {
            KeyboardUtils.hideKeyboard(searchInput);
            finishWithAnimation();
        }
    }

    /**
     * 关闭页面
     */
    private void finishWithAnimation() {
        finish();
        // The fade pair is set right after finish() so it applies to this close.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 设置联想搜索状态
     */
    public void setAssistEnabled(boolean isEnable) {
        this.assistEnabled = isEnable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * 搜索框文本监听
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!CommonUtils.isNetworkAvailable() || s == null || StringUtils.isEmpty(s.toString())) {
                assistRecyclerView.setVisibility(View.GONE);
                contentView.setVisibility(View.INVISIBLE);
                contentView.setKeywords("");
            } else {
                if (s.toString().equals(contentView.getKeywords())) {
                    contentView.setVisibility(View.INVISIBLE);
                } else if (!assistEnabled) {
                    assistEnabled = true;
                } else {
                    CommentSubmitter.fetchSuggest(new CommentSubmitter.CommentSubmitCallback() {
                        @Override
                        public void onResponse(boolean success, String response,
                                               JSONObject jsonObject) {
                            // The response is dropped if the request failed, the body is empty or
                            // the box has been emptied since, so a late answer cannot reopen the
                            // list over empty input.
                            if (success && !StringUtils.isEmpty(response)
                                    && !StringUtils.isEmpty(searchInput.getText().toString())) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ResponseResult<AssistSearchData>>() {
                                }.getType();
                                // gson is a Gson, so the NBSGsonInstrumentation.fromJson branch is
                                // the one taken.
                                ResponseResult<AssistSearchData> result = (ResponseResult<AssistSearchData>) (!(gson instanceof Gson)
                                        ? gson.fromJson(response, type)
                                        : NBSGsonInstrumentation.fromJson(gson, response, type));
                                // The list is shown only for code 200 with at least one item.
                                // Otherwise the earlier suggestions stay as they were.
                                if (result.code == 200 && result.getData() != null &&
                                        result.getData().data != null && result.getData().data.size() > 0) {
                                    assistRecyclerView.setVisibility(View.VISIBLE);
                                    assistItems = result.getData().data;
                                    assistAdapter.updateData(assistItems);
                                }
                            }
                        }
                    }, s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The returned value is super's result in both branches.
        boolean nbsReturn = super.onKeyDown(keyCode, event);
        if (nbsReturn) {
            return nbsReturn;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * onStart and onStop report to the NBS state monitor around the super calls.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
