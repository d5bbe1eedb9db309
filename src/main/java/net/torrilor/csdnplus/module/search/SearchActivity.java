/*
 * Runs a search screen: launch extras pick the first keyword and result tab, and a search from the
 * field, history, a suggestion or the launch keyword fills the field, shows the result panel and
 * records history. Each edit in the field is checked by a text watcher that either hides stale
 * results and fetches associate words into a static list shared with the assist adapter, or resets
 * the screen to its history view. A bottom AI-assist bar follows the keyboard, and when it hides
 * over a visible assist panel a marker item is appended to that shared list. Discovery and
 * operation tabs are built once the app config is ready, either cached or loaded through a
 * callback. Static tracking codes record the source of the first and the latest search; onCreate
 * and onDestroy clear them, and onResume restores them from instance copies.
 */
package net.torrilor.csdnplus.module.search;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.adapter.AssistSearchAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchBottomGptGptConfig;
import net.torrilor.csdnplus.bean.search.SearchSuggest;
import net.torrilor.csdnplus.dataviews.AutoHeightViewPager;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.SearchContentView;
import net.torrilor.csdnplus.dataviews.SearchHistoryView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SearchHistory;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppRouter;
import unnamed.ApolloConfigStore;
import unnamed.PermissionResultListener;
import unnamed.IndexListener;
import unnamed.PermissionPicker;
import unnamed.KeyboardHeightObserver;
import unnamed.LogReportUtils;
import unnamed.AppPreferences;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.KeyboardUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.Route;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.RedPacketConfigHelper;
import unnamed.ImageLoader2;

/**
 * 搜索
 */
@Route(path = {"/search", "/search/searchRoot"})
public class SearchActivity extends BaseActivity implements PermissionAwareActivity {

    // Source code of the first search in this screen: doSearch sets it only while it is empty, and
    // onCreate and onDestroy clear it.
    public static String trackingCode;
    // Source code of the latest search after the first one, written by doSearch once trackingCode
    // is already filled.
    public static String pendingTrackingCode;
    // Launch source code from the "from_code" extra; every resume after the first reassigns it
    // from pendingFromCode, which can write back null when the extra was absent.
    public static String fromCode;
    // Set by performSearch: true when the search used the field's hint because the field was
    // empty.
    public static boolean isDefaultWord;
    @BindView(R.id.iv_search_back)
    ImageView backButton;
    @BindView(R.id.iv_search_question)
    ImageView questionButton;
    // Looked up by id in init rather than bound by ButterKnife, so it is null until init runs.
    public SlidingTabLayout tabLayout;
    @BindView(R.id.et_search_content)
    EditTextWithCustom contentEdit;
    @BindView(R.id.tv_search_search)
    TextView searchButton;
    // Looked up in init like tabLayout; loadHotWords needs it set before a hot-word response
    // arrives.
    public AutoHeightViewPager viewPager;
    @BindView(R.id.view_search_content)
    SearchContentView searchContentView;
    @BindView(R.id.view_search_history)
    SearchHistoryView historyView;
    @BindView(R.id.view_search_blank)
    View blankView;
    @BindView(R.id.list_search_assist)
    RecyclerView assistList;

    @BindView(R.id.frame_search_assist)
    FrameLayout frameSearchAssist;

    // Toast text doSearch shows when the keyword is only whitespace.
    @BindString(R.string.search_empty)
    String search_empty;
    // Toast text performSearch shows when no network is available.
    @BindString(R.string.not_net_toast)
    String no_net;
    @BindView(R.id.iv_title_bar)
    ImageView iv_title_bar;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.view_keyboard_blank)
    View viewKeyboardBlank;
    @BindView(R.id.ll_bottom_cknow)
    LinearLayout llBottomCknow;
    @BindView(R.id.ll_assist_content)
    LinearLayout llAssistContent;

    @BindView(R.id.tv_assist_title)
    TextView tvAssistTitle;

    // When false, the next non-empty text change skips the suggestion request once and sets this
    // back to true; history and suggestion searches clear it just before doSearch writes the word
    // into the field.
    public boolean assistEnabled = true;
    // Separates the first onResume, which keeps the static codes as onCreate and doSearch left
    // them, from later ones, which restore them.
    public boolean resumedOnce = false;
    // Instance copies of fromCode, trackingCode and pendingTrackingCode that onResume writes back
    // into the static fields, since another instance of this screen can clear the statics in its
    // own onCreate or onDestroy.
    public String pendingFromCode = null;
    public String fromTrackingCode = null;
    public String lastTrackingCode = null;
    public AssistSearchAdapter assistAdapter;
    // Parallel lists: entry i of each is one tab of the discovery pager, so both are cleared and
    // filled together in loadHotWords.
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();

    public FeedFragmentPagerAdapter pagerAdapter;
    // Extra "searchTab" picks the first result page in init; keyword is searched once on the first
    // window focus and then set to null.
    public String searchTab = "";
    public String keyword = "";
    // Keyword of the latest doSearch; performSearch does nothing when the same word is searched
    // again while results are showing.
    public String lastSearchedKeyword = null;
    public PermissionListener permissionListener;
    // First hot word from the launch intent; its product id becomes the field hint, and if it has
    // an ext url an empty-field search opens that url instead of searching.
    public HotWordResponse.ItemsBean hotWordItem;
    // Marker item styled "assist_cknow" in onCreate; its product id mirrors the current input,
    // titles the bottom AI bar and is the query openCknowAi sends.
    public HotWordResponse.ItemsBean hotWordItemDefault = new HotWordResponse.ItemsBean();
    public boolean keyboardVisible;
    // Last positive keyboard height reported; zero reports leave it unchanged, so the bottom
    // spacer keeps the last real height.
    public int keyboardHeight;
    // Result page index: 0 by default, 1 to 6 from searchTab in init, then updated whenever
    // searchContentView reports a page change.
    public int currentPage = 0;
    // Set by doSearch before it writes the word into the field; the next text change that reaches
    // the suggestion step clears it instead of sending a request.
    public boolean searchInProgress = false;
    // Static list shared with the assist adapter: suggestion responses replace its contents,
    // hideBottomCknow appends the marker and showBottomCknow removes a trailing marker.
    public static List<HotWordResponse.ItemsBean> assistHistory = new ArrayList<>();
    // Flag from the latest suggestion response's ext; while true the bottom AI bar stays hidden.
    public boolean sensitiveWord = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    // Must run before init, which reads searchTab. A non-empty "q" replaces "keyword": extras
    // keyword "a" and q "b" give keyword "b". An exception keeps whatever was read before it.
    public final void readIntentExtras() {
        try {
            Bundle bundleExtra = getIntent().getExtras();
            if (bundleExtra != null) {
                searchTab = bundleExtra.getString("searchTab", "");
                keyword = bundleExtra.getString("keyword", "");

                // 参数q优先于keyword
                if (StringUtils2.isNotEmpty(bundleExtra.getString("q", ""))) {
                    keyword = bundleExtra.getString("q", "");
                }

                String fromCode = bundleExtra.getString("from_code", "");
                if (StringUtils2.isNotEmpty(fromCode)) {
                    pendingFromCode = fromCode;
                    SearchActivity.fromCode = fromCode;
                    // The source code also goes into the inherited pageViewMap, so page-view
                    // reports carry it.
                    pageViewMap.put("from_code", fromCode);
                }

                String trackingCode = bundleExtra.getString("from_tracking_code");
                if (StringUtils2.isNotEmpty(trackingCode)) {
                    fromTrackingCode = trackingCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clears both tab lists, then requests hot words; a response with data adds the "搜索发现"
    // discovery tab plus one operation tab per search_tab entry and wires pager and tab layout. A
    // failed request leaves the pager without tabs. The background image part runs straight away,
    // not after the response.
    public final void loadHotWords(AppConfigBean config) {
        tabTitles.clear();
        tabFragments.clear();
        String[] columnName = {"app_hot_word", "app"};
        ApiClient.getInstance().getHotWords(columnName[0], columnName[1], 10, 2).enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull ApiResponse<ResponseResult<HotWordResponse>> response) {
                try {
                    // Only the presence of data is checked here; the discovery fragment gets the
                    // page traces and the operation fragments get their config entry as arguments.
                    if (response.body() != null && response.body().getData() != null) {
                        tabTitles.add("搜索发现");
                        SearchDiscoverFragment searchDiscoverFragment = new SearchDiscoverFragment();
                        searchDiscoverFragment.setPageTrace(current, referer);
                        tabFragments.add(searchDiscoverFragment);
                        // 给运营tab赋值
                        if (config != null && config.search_tab != null && config.search_tab.getList() != null && config.search_tab.getList().size() > 0) {
                            List<AppConfigBean.ConfigBean.ListBean> list = config.search_tab.getList();
                            for (int i = 0; i < list.size(); i++) {
                                AppConfigBean.ConfigBean.ListBean listBean = list.get(i);
                                tabTitles.add(listBean.getText());
                                Fragment fragment = new SearchOperationFragment();
                                Bundle b = new Bundle();
                                b.putSerializable("searchoperationfragment", listBean);// 传递当前运营位置的信息给下一界面
                                fragment.setArguments(b);
                                tabFragments.add(fragment);
                            }
                        }
                        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
                        // Keeps every tab alive while swiping: one discovery tab plus three
                        // operation tabs gives a limit of 4.
                        viewPager.setOffscreenPageLimit(tabFragments.size());
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setViewPager(viewPager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull Throwable t) {
            }
        });

        // Without a background entry the title bar keeps its layout image and gets no click
        // handler.
        if (config == null
                || config.search_background == null
                || config.search_background.getList() == null
                || config.search_background.getList().size() <= 0) {
            return;
        }
        List<AppConfigBean.ConfigBean.ListBean> background = config.search_background.getList();
        // Only the first background entry is used, both for the image and for the link it opens.
        AppConfigBean.ConfigBean.ListBean bean = background.get(0);
        iv_title_bar.setOnClickListener((v -> openOperationLink(bean, v)));
        // Glide refuses loads for a destroyed activity, and this method can run from a config
        // callback after the screen has closed.
        if (!this.isFinishing() && !this.isDestroyed()) {
            if (CSDNApp.isDayMode) {
                Glide.with(this)
                    .load(ImageLoader2.getInstance().getUrl(bean.getImg()))
                        .into(iv_title_bar);
            } else {
                Glide.with(this)
                    .load(ImageLoader2.getInstance().getUrl(bean.getImgNight()))
                        .into(iv_title_bar);
            }
        }
    }

    // Needs ButterKnife.bind and readIntentExtras done first; it registers on EventBus, which
    // onDestroy undoes, and creates assistAdapter, which setupListeners needs. Tab names map to
    // page indexes: "download" gives 2, while an empty or unknown value gives 0.
    public final void init() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.slide_tab);
        viewPager = (AutoHeightViewPager) findViewById(R.id.vp_pc);
        EventBus.getDefault().register(this);
        searchButton.setVisibility(View.VISIBLE);
        contentEdit.setHint("");
        // The adapter gets the static assistHistory list, which later suggestion responses refill
        // and hand back through setItems.
        assistAdapter = new AssistSearchAdapter(this, assistHistory);
        assistList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        assistList.setAdapter(assistAdapter);
        StatusBarUtils.setLightStatusBar(this, CSDNApp.isDayMode);
        StatusBarUtils.setStatusBarPadding(this, view_status_bar);
        // 设置默认选择的
        if ("blog".equals(searchTab)) {
            searchContentView.setCurrentPage(1);
            currentPage = 1;
        } else if ("download".equals(searchTab)) {
            searchContentView.setCurrentPage(2);
            currentPage = 2;
        } else if ("user".equals(searchTab)) {
            searchContentView.setCurrentPage(3);
            currentPage = 3;
        } else if ("appcourse".equals(searchTab)) {
            searchContentView.setCurrentPage(4);
            currentPage = 4;
        } else if ("ask".equals(searchTab)) {
            searchContentView.setCurrentPage(5);
            currentPage = 5;
        } else if ("sku".equals(searchTab)) {
            searchContentView.setCurrentPage(6);
            currentPage = 6;
        } else {
            searchContentView.setCurrentPage(0);
            currentPage = 0;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass after every page change, as the tab listener below
                // does on tab selection.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int position) {
                viewPager.requestLayout();
            }

            @Override
            public void onSpanEnd(int position) {

            }
        });
    }

    // Reads the first item of the "itemsBeanArrayList" extra; a missing or empty list or a null
    // first item leaves the empty hint set in init.
    public void initData() {
        ArrayList<HotWordResponse.ItemsBean> itemsBeanArrayList = getIntent().getParcelableArrayListExtra("itemsBeanArrayList");
        if (itemsBeanArrayList != null && !itemsBeanArrayList.isEmpty() && itemsBeanArrayList.get(0) != null) {
            hotWordItem = itemsBeanArrayList.get(0);
            contentEdit.setHint(hotWordItem.getProduct_id());
            LogReportUtils.exposeHotSearch(hotWordItem, current, referer);
        }
    }

    // Hides the bar; if the assist panel is visible and the bar was still showing, appends the
    // marker to the shared list. A bar already GONE adds nothing, so repeated calls do not stack
    // markers.
    public final void hideBottomCknow() {
        if (frameSearchAssist.getVisibility() != View.VISIBLE) {
            llBottomCknow.setVisibility(View.GONE);
        } else {
            if (llBottomCknow.getVisibility() != View.GONE) {
                llBottomCknow.setVisibility(View.GONE);
                assistHistory.add(hotWordItemDefault);
            }
        }
    }

    // Called from the keyboard observer and after each suggestion response: keyboard up shows the
    // bar, keyboard down hides it through hideBottomCknow.
    public final void updateBottomCknowVisibility(boolean isKeyboardVisible) {
        // 隐藏底部提示条的条件：
        // 1. 联想界面不可见
        // 2. 敏感词
        if (frameSearchAssist.getVisibility() != View.VISIBLE || sensitiveWord) {
            llBottomCknow.setVisibility(View.GONE);
            return;
        }
        if (isKeyboardVisible) {
            showBottomCknow();
        } else {
            hideBottomCknow();
        }
    }

    // Goes through closeSearch so the keyboard is hidden and the fade transition replaces the
    // default exit.
    @Override
    public void onBackPressed() {
        closeSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound and current set before init and setupListeners pass
        // current to views, and the marker style must be set before any bar show or hide checks
        // it.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        current = new PageTrace("search.home");
        // Clears static codes left by an earlier instance so this screen's first search sets
        // trackingCode afresh.
        trackingCode = null;
        pendingTrackingCode = null;
        hotWordItemDefault.setStyle("assist_cknow");
        // 读取启动包裹的内容
        readIntentExtras();
        // 初始化activity内的组件
        init();
        setupListeners();
        initData();
        // 判断配置数据是否已经加载过
        if (RedPacketConfigHelper.config == null) {
            RedPacketConfigHelper.load(new RedPacketConfigHelper.Callback() {
                @Override
                public void onError(Throwable e) {
                    loadHotWords(null);
                }

                @Override
                public void onLoaded(AppConfigBean config) {
                    loadHotWords(RedPacketConfigHelper.config);
                }
            });
        } else {
            loadHotWords(RedPacketConfigHelper.config);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; the static codes are cleared for the next
        // instance.
        EventBus.getDefault().unregister(this);
        trackingCode = null;
        pendingTrackingCode = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is saved on every pause, so words added by doSearch persist even if the screen
        // is killed later.
        SearchHistory.getInstance().save();
        KeyboardUtils.hideKeyboard(contentEdit);

        // Turns off the visible hint of the result fragment and every tab; onResume turns them
        // back on.
        if (searchContentView != null && searchContentView.getCurrentFragment() != null) {
            searchContentView.getCurrentFragment().setUserVisibleHint(false);
        }
        if (tabFragments != null && tabFragments.size() > 0) {
            for (Fragment fragment : tabFragments) {
                fragment.setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // System permission results reach the same listener that the picker callback in
        // requestPermissions uses.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        // 搜索结果页面不可见时才上报pv
        isUploadPv = searchContentView.getVisibility() != View.VISIBLE;
        super.onResume();
        // Only later resumes restore the statics: if another search screen opened and closed
        // meanwhile, its onCreate and onDestroy nulled them, and this copies back this screen's
        // codes.
        if (resumedOnce) {
            fromCode = pendingFromCode;
            trackingCode = fromTrackingCode;
            pendingTrackingCode = lastTrackingCode;
        }
        resumedOnce = true;
        // 回到搜索页面后将子类的pv变量打开
        if (searchContentView != null) {
            if (searchContentView.getCurrentFragment() != null) {
                searchContentView.getCurrentFragment().setUserVisibleHint(true);
            }
            // The search page view is tracked only while the result panel is not VISIBLE, matching
            // the isUploadPv rule above.
            Boolean isResultFragmentVisibility = searchContentView.getVisibility() != View.VISIBLE;
            boolean canTrackPage = isResultFragmentVisibility;
            if (canTrackPage) {
                AnalysisTrackingUtils.trackSearchPagePv();
            }
        }
        if (tabFragments != null && tabFragments.size() > 0) {
            for (Fragment fragment : tabFragments) {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the launch keyword once at first focus, with the launch tracking code; setting
        // keyword to null stops later focus changes from repeating it.
        if (hasFocus) {
            if (!TextUtils.isEmpty(keyword)) {
                doSearch(keyword, fromTrackingCode);
                keyword = null;
            }
        }
    }

    // Writing the text fires SearchTextWatcher; the cursor is then moved to the end of the new
    // text.
    public void setSearchText(String keyword) {
        try {
            contentEdit.setText(keyword);
            Editable etext = contentEdit.getText();
            if (etext != null) Selection.setSelection(etext, etext.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Callers pass false right before doSearch so the watcher skips one suggestion request for the
    // programmatic text.
    public void setAssistActive(boolean active) {
        assistEnabled = active;
    }

    // Must run after init, because the last line uses assistAdapter, which init creates.
    public final void setupListeners() {
        // 监听searchContentView目前的当前是那个界面
        searchContentView.setOnSearchChangeListener(position -> setCurrentPage(position));
        historyView.setPageTraces(current, referer);
        // 历史搜索
        historyView.setOnHistoryClickLisener(s -> onHistoryWordClick(s));
        // 监听软键盘的回车建
        contentEdit.setOnEditorActionListener((v, i, keyEvent) -> onEditorSearchAction(v, i, keyEvent));
        contentEdit.addTextChangedListener(new SearchTextWatcher());
        // 搜索按钮的点击事件
        searchButton.setOnClickListener(v -> {
            performSearch();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReportUtils.upso_list_focusClick(current, referer);
                // 将键盘弹起
                KeyboardUtils.showKeyboard(contentEdit);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        blankView.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(contentEdit);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        backButton.setOnClickListener(v -> {
            closeSearch();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // 监听键盘弹起
        new KeyboardHeightObserver(this).addListener(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isKeyboardVisible, int keyboardHeight) {
                keyboardVisible = isKeyboardVisible;
                if (keyboardHeight > 0) {
                    SearchActivity.this.keyboardHeight = keyboardHeight;
                }
                updateBottomCknowVisibility(isKeyboardVisible);
            }
        });

        llAssistContent.setOnClickListener(v -> {
            openCknowAi();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The bottom bar and the adapter's AI entry both open the same assist flow.
        assistAdapter.setOnAssistCKnowClickListener(this::openCknowAi);
    }

    private void onHistoryWordClick(String word) {
        setAssistActive(false);
        AnalysisTrackingUtils.trackSearchPageClick("历史搜索");
        doSearch(word, "his_word");
        LogReportUtils.upHisWordClick(word, current, referer);
    }

    private boolean onEditorSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search IME action is consumed; any other action returns false so default
        // handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    // Stores the listener so both this callback and onRequestPermissionsResult can reach it. The
    // picker reports one all-granted flag, so every permission gets the same result: with two
    // permissions and one refused, both come back DENIED.
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(final String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        PermissionPicker.builder(this)
                .setTypes(permissions)
                .setCallback(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent resultEvent) {
                        int[] grantResults = new int[permissions.length];
                        for (int i = 0; i < permissions.length; i++) {
                            grantResults[i] = resultEvent.isAllGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                        }

                        if (permissionListener != null) {
                            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                })
                .startRequest();
    }

    // Delivered on the main thread by EventBus; a suggestion with an empty query string is
    // ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchSuggest suggest) {
        if (!TextUtils.isEmpty(suggest.getQuery_string())) {
            setAssistActive(false);
            doSearch(suggest.getQuery_string(), "search_suggest");
        }
    }

    // The title is refreshed each call, but spacer height and marker removal only happen when the
    // bar turns visible. Example: a list [a, b, marker] becomes [a, b]; a last item of another
    // style stays.
    public final void showBottomCknow() {
        tvAssistTitle.setText(hotWordItemDefault.getProduct_id());
        if (llBottomCknow.getVisibility() != View.VISIBLE) {
            llBottomCknow.setVisibility(View.VISIBLE);
            viewKeyboardBlank.getLayoutParams().height = keyboardHeight;
            try {
                if (!assistHistory.isEmpty()) {
                    HotWordResponse.ItemsBean tempItem = assistHistory.get(assistHistory.size() - 1);
                    if (tempItem != null && "assist_cknow".equals(tempItem.getStyle())) {
                        assistHistory.remove(tempItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void closeSearch() {
        // The keyboard is hidden before finish, and the fade pair set after finish replaces the
        // exit animation.
        KeyboardUtils.hideKeyboard(contentEdit);
        // 淡入淡出的退出效果
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 搜索逻辑实现方法
     * 1. 先读取搜索框里的内容进行搜索，当发现没有内容时
     * 2. 读取搜索框的hint值
     */
    public final void performSearch() {
        // Local that shadows the field of the same name; it is only passed on to doSearch, which
        // may copy it into the field.
        String fromTrackingCode = null;
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(no_net);
            return;
        }
        Map<String, Object> event = new HashMap<>();
        // The logged key_word is the trimmed typed text, so it is empty when the hint ends up
        // being searched.
        event.put("key_word", contentEdit.getText().toString().trim());
        String searchStr = "";
        // Choice of word: empty text with a hint uses the hint as "default_word"; non-empty text
        // uses the text as "input_word". Example: text "" and hint "java" give searchStr "java"
        // and isDefaultWord true; empty text and hint leave searchStr "" and no search.
        if (contentEdit.getText() != null && TextUtils.isEmpty(contentEdit.getText().toString()) && !TextUtils.isEmpty(contentEdit.getHint())) {
            searchStr = contentEdit.getHint().toString();
            isDefaultWord = true;
            fromTrackingCode = "default_word";
        } else {
            if (contentEdit.getText() != null && StringUtils2.isNotEmpty(contentEdit.getText().toString())) {
                searchStr = contentEdit.getText().toString();
                fromTrackingCode = "input_word";
            }
            isDefaultWord = false;
        }

        event.put("is_default_word", isDefaultWord ? 1 : 0);
        event.put("from_tracking_code", fromTrackingCode);

        // Any state other than VISIBLE counts as the middle page, including the INVISIBLE state
        // set by SearchTextWatcher.
        if (searchContentView.getVisibility() != View.VISIBLE) {
            // The page traces current and referer are attached only to the middle-page report.
            LogReportUtils.uploadEvent("search_action", event, current, referer);
            // 中间页主动点击搜索
            AnalysisTrackingUtils.trackSearchClick(searchStr, isDefaultWord, "中间页", "");
        } else {
            // 结果页中搜索
            LogReportUtils.uploadEvent("search_action", event);
            AnalysisTrackingUtils.trackSearchClick(searchStr, isDefaultWord, "结果页", searchContentView.getCurrentTitle());
        }

        // A hot-word hint with an ext url opens that url and returns before any search, history
        // entry or lastSearchedKeyword change.
        if (hotWordItem != null && hotWordItem.getExt() != null && contentEdit.getText() != null && TextUtils.isEmpty(contentEdit.getText().toString()) && !TextUtils.isEmpty(contentEdit.getHint())) {
            if (!TextUtils.isEmpty(hotWordItem.getExt().url)) {
                LogReportUtils.uploadSearchAction(hotWordItem, current, referer);
                DeepLinkRouter.openUrl(SearchActivity.this, hotWordItem.getExt().url, null);
                return;
            } else {
                // 空白是用户搜索行为，带热搜词
                String hint = contentEdit.getHint().toString();
                // Copying the hint into the field makes the field show the searched word; the text
                // watcher sees this like any edit.
                contentEdit.setText(hint);
                contentEdit.setSelection(contentEdit.getText().length());
                LogReportUtils.uploadSearchAction(hotWordItem, current, referer);
            }
        } else if (contentEdit.getText() != null && TextUtils.isEmpty(contentEdit.getText().toString()) && !TextUtils.isEmpty(contentEdit.getHint())) {
            // Same copy for a hint that is not a hot word, except the hint is trimmed first.
            String hint = contentEdit.getHint().toString().trim();
            contentEdit.setText(hint);
            contentEdit.setSelection(contentEdit.getText().length());
        }

        if (StringUtils2.isNotEmpty(searchStr)) {
            // Repeating the last searched keyword while its results are shown does nothing, though
            // the hint has already been copied into the field above.
            if (searchStr.equals(lastSearchedKeyword) && searchContentView.getVisibility() == View.VISIBLE) {
                return;
            }
            // 执行搜索
            doSearch(searchStr, fromTrackingCode);
        }
    }

    // The first search in the screen fixes the static trackingCode; later ones go to
    // pendingTrackingCode and lastTrackingCode. Example: "his_word" first gives trackingCode
    // "his_word"; then "input_word" gives pendingTrackingCode "input_word". Exceptions are caught
    // and printed.
    public void doSearch(String keyword, String trackingCode) {
        try {
            if (StringUtils2.isEmpty(SearchActivity.trackingCode)) {
                this.fromTrackingCode = trackingCode;
                SearchActivity.trackingCode = trackingCode;
            } else {
                lastTrackingCode = trackingCode;
                pendingTrackingCode = trackingCode;
            }
            // Set before setSearchText below, so the text change it causes is not treated as
            // typing that needs suggestions.
            searchInProgress = true;
            // An empty keyword falls back to the trimmed field text; otherwise the keyword is
            // written into the field.
            if (contentEdit.getText() != null && StringUtils2.isEmpty(keyword)) {
                // 没有传入关键字时使用输入框内容
                keyword = contentEdit.getText().toString().trim();
            } else {
                setSearchText(keyword);
            }
            lastSearchedKeyword = keyword;
            // Whitespace is stripped only for this check: "  " becomes "" and shows the toast,
            // while " a " is searched as is.
            if (!"".equals(keyword.replaceAll("\\s", ""))) {
                // 根据keywwords显示searchcontent面板
                searchContentView.setCurrentPage(currentPage);
                searchContentView.setKeywords(keyword);
                searchContentView.setVisibility(View.VISIBLE);
                searchContentView.refresh();
                historyView.addHistory(keyword);
                if (searchContentView.getCurrentFragment() != null)
                    ((BaseFragment) searchContentView.getCurrentFragment()).setUserVisibleHint(true);
            } else {
                ToastUtils.show(search_empty);
            }
            // Keyboard hiding and focus clearing happen for empty keywords too.
            KeyboardUtils.hideKeyboard(contentEdit);
            contentEdit.clearFocus();
            // The floating button needs the app config, loaded here if it has not been cached yet.
            if (RedPacketConfigHelper.config == null) {
                RedPacketConfigHelper.load(new RedPacketConfigHelper.Callback() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onLoaded(AppConfigBean config) {
                        showSupernatantButton(config);
                    }
                });
                return;
            } else {
                showSupernatantButton(RedPacketConfigHelper.config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openOperationLink(AppConfigBean.ConfigBean.ListBean listBean, View v) {
        DeepLinkRouter.openUrl(SearchActivity.this, listBean.getAndroidUrl(), null);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // Uses only the first supernatant entry: when it is marked to show, its image is loaded into
    // the question button, which becomes visible and opens the supernatant route; otherwise the
    // button is hidden. A null config throws inside the try and is caught, leaving the button as
    // it was.
    public void showSupernatantButton(AppConfigBean config) {
        try {
            if (config.search_supernatant == null || config.search_supernatant.getList() == null || config.search_supernatant.getList().size() <= 0) {
                return;
            }
            List<AppConfigBean.ConfigBean.ListBean> supernatant = config.search_supernatant.getList();
            AppConfigBean.ConfigBean.ListBean listBean = supernatant.get(0);
            if (listBean.isShow()) {
                // A finishing or destroyed screen is skipped, since Glide refuses loads for it.
                if (!this.isFinishing() && !this.isDestroyed()) {
                    Glide.with(this)
                        .load(ImageLoader2.getInstance().getUrl(listBean.getImg()))
                            .into(questionButton);
                    questionButton.setVisibility(View.VISIBLE);
                    questionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 读取当前的title
                            String query = "";
                            if (searchContentView != null) {
                                query = searchContentView.getCurrentTitle();
                            }
                            AppRouter.openSearchSupernatant(SearchActivity.this);
                            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        }
                    });
                    return;
                }
            } else {
                questionButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fed by the searchContentView page listener, so the next doSearch opens the page the user
    // last chose.
    private void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    // Decides on each edit whether to hide stale results, fetch associate words, or reset the
    // screen to its history view; lastText holds the previous trimmed text for the next
    // comparison.
    public class SearchTextWatcher implements TextWatcher {

        public String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Needs a network and non-empty text; anything else goes to the reset branch below.
            if (NetworkUtil.isNetworkAvailable() && s != null && !StringUtils2.isEmpty(s.toString())) {
                // 将hotwoedItemDefault赋值为用户输入的值
                hotWordItemDefault.setProduct_id(s.toString());
                // Text equal to the keywords shown in the result panel hides the panel and fetches
                // nothing.
                if (s.toString().equals(searchContentView.getKeywords())) {
                    urlParamsMap = null;
                    searchContentView.setVisibility(View.INVISIBLE);
                    return;
                }
                // 输入内容发生变化时隐藏结果页
                if (!TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(s.toString().trim()) && !s.toString().trim().equals(lastText)) {
                    assistEnabled = true;
                    searchContentView.setVisibility(View.INVISIBLE);
                }
                // One-shot skip: the flag is reset so the next edit fetches suggestions again.
                if (!assistEnabled) {
                    assistEnabled = true;
                    return;
                }

                // searchInProgress is cleared here, so only one text change after doSearch skips
                // the request.
                if (!searchInProgress) {
                    // 输入联想基础服务
                    String[] columnName = {"app_associateword_search_result", "app"};
                    ApiClient.getInstance().searchAssociateWords(columnName[0], columnName[1], "app_highlight", s.toString().trim(), 10).enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
                        @Override
                        public void onResponse(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull ApiResponse<ResponseResult<HotWordResponse>> response) {
                            // If the screen has closed or s is empty by the time the response
                            // arrives, the panel is hidden instead of filled.
                            if (isFinishing() || isDestroyed() || StringUtils2.isEmpty(s.toString().trim())) {
                                frameSearchAssist.setVisibility(View.GONE);
                                return;
                            }
                            if (response.body() != null && response.body().getData() != null) {
                                HotWordResponse data = response.body().getData();
                                // 敏感词的情况需要特殊处理
                                if (data.getExt() != null) {
                                    sensitiveWord = data.getExt().isSensitiveWord();
                                } else {
                                    sensitiveWord = false;
                                }
                                // The response replaces the shared list; the bar is updated before
                                // setItems so a marker appended by hideBottomCknow is already in
                                // the list handed to the adapter.
                                assistHistory.clear();
                                assistHistory.addAll(data.getItems());
                                LogReportUtils.exposeAssociateWords(assistHistory, current, referer);
                                frameSearchAssist.setVisibility(View.VISIBLE);
                                //  这里需要客户端单独上报底部曝光
                                Map<String, Object> trace = new HashMap<>();
                                trace.put("search_type", "cknow_suggest");
                                LogReportUtils.exposeEventWithDefault("", "search", trace, current, referer);
                                // 更新一下隐藏显示
                                updateBottomCknowVisibility(keyboardVisible);
                                // 返回后联想内容进行实时更新
                                assistAdapter.setItems(assistHistory);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull Throwable t) {
                            // A failed request hides both the assist panel and the bottom bar.
                            frameSearchAssist.setVisibility(View.GONE);
                            llBottomCknow.setVisibility(View.GONE);
                        }
                    });
                } else {
                    searchInProgress = false;
                }
            } else {
                // Reset for empty input or no network: clears the marker's query, hides every
                // panel, tracks the search page view again and shows history.
                hotWordItemDefault.setProduct_id("");
                frameSearchAssist.setVisibility(View.GONE);
                llBottomCknow.setVisibility(View.GONE);
                searchContentView.setVisibility(View.INVISIBLE);
                // 由于子类的页面没有重新初始化所以要通过手动的方式进入pv埋点
                AnalysisTrackingUtils.trackSearchPagePv();
                if (tabFragments != null && tabFragments.size() > 0) {
                    for (Fragment fragment : tabFragments) {
                        fragment.setUserVisibleHint(true);
                    }
                }
                historyView.onResumeShow();
                urlParamsMap = null;
                // 清空输入后重置结果页的关键字
                searchContentView.setKeywords("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saved trimmed, so trailing spaces alone do not count as changed text in the next
            // comparison.
            lastText = s.toString().trim();
        }
    }

    // The click is logged before the checks below, so it is reported even when nothing opens.
    // Missing config or an open audit switch opens nothing.
    public final void openCknowAi() {
        Map<String, Object> event = new HashMap<>();
        event.put("search_type", "cknow_suggest");
        LogReportUtils.uploadClick("", "search", event, current, referer);
        // 指定使用具体那个链接和对应的参数，这里分为两个分支的情况
        if (ApolloConfigStore.getConfig() == null || ApolloConfigStore.getConfig().getSearchBottomGpt() == null ||AppPreferences.isAndroidAuditSwitchOpen()) {
            return;
        }
        SearchBottomGptGptConfig searchBottomGptGptConfig = ApolloConfigStore.getConfig().getSearchBottomGpt();
        Map<String, Object> paramsMap = new HashMap<>();
        String query = hotWordItemDefault.getProduct_id();
        // A cknow url containing "/cknow" opens the in-app path with the query as a parameter; any
        // other config opens the web page at url.
        if (StringUtils2.isNotEmpty(searchBottomGptGptConfig.cknowUrl) && searchBottomGptGptConfig.cknowUrl.contains("/cknow")) {
            //  这里走cknow的逻辑
            if (StringUtils2.isNotEmpty(hotWordItemDefault.getProduct_id())) {
                paramsMap.put("query", query);
            }
            paramsMap.put("utm_source", "cknow_ai_sug");
            DeepLinkRouter.openPath(this, "/cknow" + "?utm_source=cknow_ai_sug", paramsMap);
        } else {
            // 这里走正常的webview
            String dynamicOprate = searchBottomGptGptConfig.url;
            if (StringUtils2.isNotEmpty(query)) {
                // The configured url must already hold a query string for "&query=" to join it.
                // Example: query "c++" is encoded as "c%2B%2B"; an empty query leaves the url
                // unchanged.
                try {
                    // 这里要进行url的编码
                    dynamicOprate += "&query=" + URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform supports UTF-8, so this branch is not expected to run.
                    throw new RuntimeException(e);
                }
            }
            paramsMap.put("url", dynamicOprate);
            DeepLinkRouter.openPath(this, "/web", paramsMap);
        }
    }
}
