/*
 * Shows one blog article: the body is HTML in a bridged WebView, with native header, title,
 * author, column, comment, recommendation, ad and AI-input areas around it, all inside one nested
 * scroll view. The view model owns the article data and loading, and this activity observes its
 * LiveData fields and binds each one to views. A JavaScript interface registered as "java" reports
 * content height and word count back into the activity. Scroll events drive several things at
 * once: the header title, the sliding bottom navigation bar, the floating column bar,
 * reading-progress and bottom-reached flags, and ad and recommendation exposure tracking. Saved
 * state, intent extras and a login-change flag decide whether the page loads, finishes early or
 * relaunches itself.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.BlogColumnPagerActivity;
import net.torrilor.csdnplus.activity.BlogImageShareActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.csdnplus.bean.BlogAdConBean;
import net.torrilor.csdnplus.bean.BlogCatalogueBean;
import net.torrilor.csdnplus.bean.BlogColumnBuyInfo;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogDetailArticle;
import net.torrilor.csdnplus.bean.BlogDetailAuthor;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.CSDNSplashAD;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ModelInfo;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.RedPacketRecordBean;
import net.torrilor.csdnplus.bean.RedPacketRecordsResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchBottomGptGptConfig;
import net.torrilor.csdnplus.bean.WebJsUpDataBean;
import net.torrilor.csdnplus.bean.db.ContinueReadingtModel;
import net.torrilor.csdnplus.bean.db.ContinueReadingtModel_Table;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.bean.event.BlogRecommendEvent;
import net.torrilor.csdnplus.bean.event.BlogRewardListEvent;
import net.torrilor.csdnplus.bean.event.BlogRewardSuccessEvent;
import net.torrilor.csdnplus.bean.event.CommentAllCount;
import net.torrilor.csdnplus.bean.event.CommentDiggEvent;
import net.torrilor.csdnplus.bean.event.CommentOpen;
import net.torrilor.csdnplus.bean.event.CommentStateEvent;
import net.torrilor.csdnplus.bean.event.CommentSuccessEvent;
import net.torrilor.csdnplus.bean.event.DismissCollectEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.NewCollectEvent;
import net.torrilor.csdnplus.bean.event.PopBlogRewardEvent;
import net.torrilor.csdnplus.databinding.ActivityBlogDetailBinding;
import net.torrilor.csdnplus.dataviews.BlogCatalogueDialogFragment;
import net.torrilor.csdnplus.dataviews.CollectFileDialog2;
import net.torrilor.csdnplus.dataviews.MyNestedScrollView;
import net.torrilor.csdnplus.dataviews.TextSizeDialog;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogBottomNav;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentListInBlogAdapter;
import net.torrilor.csdnplus.dataviews.webview.WebUtils;
import net.torrilor.csdnplus.module.im.common.entity.HideNextBlogPopEvent;
import net.torrilor.csdnplus.module.im.push.OpenPushUtils;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.mvvm.viewmodel.BlogDetailViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdDialog;
import unnamed.AdLoader;
import unnamed.AffirmDialog2;
import unnamed.Analytics;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloConfigHolder;
import unnamed.AppEventBus;
import unnamed.AppPrefs;
import unnamed.ClickUtils;
import unnamed.CommentActionListener;
import unnamed.CommentApi;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FollowPopupDialog;
import unnamed.FollowPopupHelper;
import unnamed.FullscreenCallback;
import unnamed.ImageLoader;
import unnamed.ImagePickerHelper;
import unnamed.KeyboardHeightObserver;
import unnamed.Logger2;
import unnamed.LoginNavigator;
import unnamed.LongClickListener2;
import unnamed.LongPressMenu;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.ShareBuilder;
import unnamed.PrefsStore;
import unnamed.RecycleExposureHandler;
import unnamed.RoutePath;
import unnamed.Router;
import unnamed.ScreenShotListenManager;
import unnamed.SelfShareSwitch;
import unnamed.ShareActionCallback;
import unnamed.ShareDialogHelper;
import unnamed.SimpleLoadListener;
import unnamed.SqlQueryFactory;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.AppInfoUtils;
import unnamed.VipAdRecorder;
import unnamed.WebJsCallback;
import unnamed.WebViewBridge;

/**
 * 博文详情页面
 *
 * Activity for blog detail page
 */
@RoutePath(path = "/blog/detail")
public class BlogDetailActivity extends BaseBindingViewModelActivity<ActivityBlogDetailBinding, BlogDetailViewModel> {

    /**
     * Tags passed to Logger2; RESIZE_LOG_TAG keeps the web-height measurement messages apart from
     * the general page log.
     */
    public static final String LOG_TAG = "BlogDetailV2Activity";
    public static final String AD_LOG_TAG = "BlogDetail_AD";
    public static final String RESIZE_LOG_TAG = "BlogDetail_Resize";
    public static final int PAGE_SIZE = 10;

    /**
     * Created only once, the first time the recommendation list becomes visible; handleScrollY
     * asks it to recheck on every scroll, and onDestroy releases it.
     */
    public RecycleExposureHandler scrollHelper;
    /**
     * Pending ad-impression report; each scroll removes it from the handler before a new one may
     * be posted, so a report only fires after the ad has stayed in range for 200 ms.
     */
    public ImpressionTrackTask impressionTask;
    // 评论输入提示请求
    public ApiCall<?> requestCall;
    /**
     * Built in initData with the article id and username; bindCommentList replaces its data, and
     * updateRedPacketStatus later patches single rows of it.
     */
    public BlogCommentListInBlogAdapter commentAdapter;
    /**
     * Screenshot listener created in initListener, started in onResume and stopped in onPause; a
     * detected screenshot opens the poster page.
     */
    public ScreenShotListenManager eventHelper;
    public LinearLayoutManager layoutManager;
    /**
     * Fullscreen view that the WebView hands over, such as a video; while it is non-null, any
     * further request is refused at once.
     */
    public View customView;
    /**
     * Callback paired with customView; onHideCustomView must call it so the WebView can take its
     * content back.
     */
    public WebUtils.CustomViewCallback customViewCallback;
    // 拍照输出文件
    public Uri photoUri;

    // 页面恢复时间，用于计算阅读时长
    public long resumeTime = -1L;

    /**
     * Last vertical scroll offset from the scroll listener; it stays -1 until the first scroll
     * event, and saveReadProgress stores whatever value it holds as the resume position.
     */
    public long scrollY = -1L;
    // 底部导航栏高度，隐藏时作为位移距离
    public int bottomNavHeight = -1;

    public String[] allowedMimeTypes = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/csv",
            "text/markdown",
            "application/epub+zip",
            "application/x-mobipocket-ebook"};

    // 标记底部导航栏是否已显示
    // Flag indicating whether bottom navigation bar is shown
    public boolean bottomNavShown = true;

    // 键盘是否正在显示
    public boolean keyboardShowing = false;

    // 是否正在显示付费专栏试读入口
    public boolean columnPreviewShown = false;

    // 收起键盘后的短暂防抖标记
    public boolean inputHideScheduled = false;

    // 为 true 时不主动收起软键盘
    public boolean keyboardSuppressed = false;

    /**
     * 设置是否暂时不主动收起软键盘
     * @param suppress true 不收起，false 允许收起
     */
    public void setKeyboardSuppressed(boolean suppress) {
        // hideKeyboardAndNav checks this flag twice, once on entry and again just before hiding
        // the keyboard, so setting it during the call still stops the hide.
        keyboardSuppressed = suppress;
    }

    /**
     * Toggles the like state locally before calling the server: the flag, the count (+1 or -1) and
     * the bottom bar are updated first, then onPraiseClick reports the new state. A like on an
     * author the user does not follow can then offer a follow popup.
     */
    @NeedLogin
    @NeedNet
    private void upclick(boolean showGuide) {
        // Nothing can be toggled until the article detail has loaded.
        if (mViewModel.blogDetail.getValue() == null) return;
        if (!mViewModel.blogDetail.getValue().article.isDigg()) {
            AnalysisTrackingUtils.trackDigg("博文", false);
            mViewModel.blogDetail.getValue().article.setDigg(true);
            mViewModel.blogDetail.getValue().article.setDiggCount(mViewModel.blogDetail.getValue().article.getDiggCount() + 1);
            mBinding.bottomNav.setTrumpUpNum(mViewModel.blogDetail.getValue().article.getDiggCount());
            mBinding.bottomNav.setNavSelectionState(true);
            // The local count is already changed, so the bar shows the new number without waiting
            // for the view model's request.
            mViewModel.onPraiseClick(true);
        } else {
            AnalysisTrackingUtils.trackDigg("博文", true);
            mViewModel.blogDetail.getValue().article.setDigg(false);
            mBinding.bottomNav.setNavSelectionState(false);
            mViewModel.blogDetail.getValue().article.setDiggCount(mViewModel.blogDetail.getValue().article.getDiggCount() - 1);
            mBinding.bottomNav.setTrumpUpNum(mViewModel.blogDetail.getValue().article.getDiggCount());
            mViewModel.onPraiseClick(false);
        }
        // 点赞后未关注作者时，弹出关注引导
        if (mViewModel.blogDetail.getValue() != null && mViewModel.blogDetail.getValue().article.isDigg()
                && mViewModel.followState.getValue() != null
                && (mViewModel.followState.getValue() == 0 || mViewModel.followState.getValue() == 2)
                && FollowPopupHelper.shouldShow()) {
            // Only after a like, and only for followState values 0 or 2, with FollowPopupHelper
            // deciding frequency; the dialog's action runs followFromPopup.
            new FollowPopupDialog(this, this::followFromPopup).show();
        }
    }

    /**
     * Shared by the header, inline follow button and popup; place is the label sent to the view
     * model so the follow source can be told apart.
     */
    @NeedLogin
    @NeedNet
    @SingleClick
    private void followOrNot(String place) {
        // With no follow state known yet, toggling would have nothing to flip, so the click is
        // dropped.
        if (mViewModel.followState.getValue() == null) return;

        // The header button stays disabled until bindFollowStatus receives the new followState and
        // enables it again, which blocks repeated taps during the request.
        mBinding.header.getFollowBtn().setEnabled(false);
        mViewModel.toggleFollow(place);
    }

    /**
     * 导航栏关注按钮点击
     */
    private void followAuthorFromNav() {
        followOrNot("博文详情");
    }

    /**
     * 点赞后关注弹窗点击
     */
    private void followFromPopup() {
        followOrNot("博文页弹窗");
    }

    /**
     * 打开专栏目录
     */
    private void openColumnCatalogue() {
        // The column pager needs both the article and its column list from the loaded detail.
        if (mViewModel.blogDetail.getValue() == null) return;
        AnalysisTrackingUtils.trackBlogClick("专栏目录");
        Intent intent = new Intent(this, BlogColumnPagerActivity.class);
        intent.putExtra("blog_article", mViewModel.blogDetail.getValue().article);
        intent.putExtra("blog_column_list", mViewModel.blogDetail.getValue().column);
        startActivity(intent);
    }

    /**
     * 截屏后打开海报页
     */
    private void openPosterFromShare(String imagePath) {
        // The detected screenshot path is not passed on; the poster page is built from the article
        // data with empty shareId and sharetype.
        openPosterPage(mViewModel.blogDetail.getValue(), "", "");
    }

    /**
     * Returns true so the long press is consumed and does not reach the view's own handling.
     */
    private boolean onTextSelectLongClick(View view) {
        new LongPressMenu(this).showAt(view, view.getLeft(), view.getHeight() - 410);
        return true;
    }

    /**
     * 监听键盘显示/隐藏，切换底部导航栏状态
     */
    public final void listenKeyboardVisibility() {
        // The observer reports every keyboard open and close; keyboardShowing is read elsewhere to
        // decide whether a tap shows the nav bar or hides the keyboard.
        new KeyboardHeightObserver(this).observe((isOpen, keyboardHeight) -> {
            keyboardShowing = isOpen;
            // 键盘打开时隐藏试读入口
            if (mBinding.bottomCollectLayout != null && columnPreviewShown) {
                mBinding.bottomCollectLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
            if (mBinding.bottomNav == null) {
                return;
            }
            if (isOpen) {
                // With the keyboard up, the bar part of the bottom nav hides while its input
                // stays, and the next post moves a slid-away nav back to translationY 0 so the
                // input sits above the keyboard.
                mBinding.bottomNav.setBottomNavBarVisibility(false);
                mBinding.bottomNav.post(() -> {
                    if (mBinding.bottomNav.getTranslationY() != 0.0F) {
                        mBinding.bottomNav.setTranslationY(0.0F);
                        // Marked shown because the translation is reset directly, without going
                        // through showBottomNav.
                        bottomNavShown = true;
                    }
                });
            } else {
                mBinding.bottomNav.setBottomNavBarVisibility(true);
                // Closing the keyboard also closes the model selector and upload helper popups,
                // which only make sense while typing.
                if (mBinding.bottomNav.isModelSelectorShowing()) {
                    mBinding.bottomNav.dismissModelSelector();
                }
                if (mBinding.bottomNav.isUploadHelperShowing()) {
                    mBinding.bottomNav.dismissUploadHelper();
                }
            }
        });
    }

    /**
     * Configures the article WebView: load callbacks hide the loading animation and start height
     * measurement, the JS callback client handles reload, catalogue and tracking data, and the
     * selection listener routes selected text to AI ask, share, search or copy.
     */
    public final void initWebView() {
        mBinding.webView.initWebSettings();
        mBinding.webView.setMinHeight(mViewModel.webMinHeight);
        mBinding.webView.setWebClientCallback(new SimpleLoadListener() {
            @Override
            public void onLoadStart(WebViewBridge view, String url) {
                Logger2.error(LOG_TAG, "=====loadFinish");
                // contentLoaded makes this setup run only once per loaded document; bindBlogDetail
                // sets it back to false when it loads the article HTML itself.
                if (mViewModel.contentLoaded) return;
                if (mViewModel.catalogueResource != null) {
                    // The catalogue entry is only shown after content exists, using the visibility
                    // already fetched into catalogueResource.
                    mViewModel.showCatalogue.setValue(mViewModel.catalogueResource.isShow);
                }
                mViewModel.contentLoaded = true;
                mBinding.animationView.cancelAnimation();
                mBinding.animationView.setVisibility(View.GONE);
                Logger2.info("X5WEB_LOG", "onFinish");
                //计算内容高度
                resizeWebHeight();

                // Counts the characters of the content_views element in the page and passes the
                // number to callJava through the "java" interface, which stores it as wordCount.
                mBinding.webView.runJavascript("javascript:function get_result(){var htmlText_APP_Count = document.getElementById('content_views').innerText.length;window.java.callJava(htmlText_APP_Count);}get_result();");
                // The next-article float view is hidden here when the preference for it is off;
                // showNextBlogPop checks the same preference before showing it.
                if (!AppPrefs.isNextBlogPopEnabled()) {
                    mBinding.nextFloatView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadProgress(WebViewBridge view, int progress) {
                Logger2.error(LOG_TAG, "=====progress===" + progress);
                // Above 70 percent progress the page is treated as readable, so the loading
                // animation is removed before the finished callback arrives.
                if (progress > 70 && mBinding.animationView.getVisibility() == View.VISIBLE) {
                    mBinding.animationView.cancelAnimation();
                    mBinding.animationView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldInterceptLoad(WebViewBridge view, String url) {
                // Every navigation from inside the article goes to the app router, and returning
                // true keeps the WebView on the article.
                Router.openUrl(BlogDetailActivity.this, url, null);
                return true;
            }
        });

        mBinding.webView.setWebJsCallbackClient(new WebJsCallback() {
            @Override
            public boolean onReload() {
                // A reload request from the page refetches the whole detail rather than reloading
                // the WebView.
                mViewModel.loadBlogDetail();
                return true;
            }

            @Override
            public void onCatalogue(List<BlogCatalogueBean> data) {
                // The callback can arrive after the activity starts finishing, when a fragment
                // transaction could no longer be committed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // An older catalogue dialog is removed in its own committed transaction, and a
                // fresh transaction is then started for the new one, so only one dialog with the
                // tag "blogCatalogue" exists.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("blogCatalogue");
                if (fragment != null) {
                    fragmentTransaction.remove(fragment).commit();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                }
                // Added to the back stack so the back key closes the catalogue before the page.
                fragmentTransaction.addToBackStack(null);
                // Current reading position inside the article in dp; for example scrollY 2500 px
                // and a container top of 400 px give 2100 px, which is 700 dp at density 3, so the
                // dialog can mark the current heading.
                float yHeight = DensityUtils.px2dp(mBinding.contentScrollView.getScrollY() - mBinding.webContainer.getTop());
                BlogCatalogueDialogFragment catalogueFragment = new BlogCatalogueDialogFragment();
                catalogueFragment.setCatalogueData(data, yHeight);
                // A heading tap records the article URL when it is known and then scrolls to the
                // heading's offset.
                catalogueFragment.setOnCatalogueClickListener(yHeightPx -> {
                    Map<String, Object> param = new HashMap<>();
                    if (StringUtils2.isNotEmpty(mViewModel.articleUrl)) {
                        param.put("url", mViewModel.articleUrl);
                    }
                    Analytics.uploadEvent("n_catalog_details_click", param);
                    scrollToCatalogueOffset(yHeightPx);
                });
                catalogueFragment.show(fragmentTransaction, "blogCatalogue");
            }

            @Override
            public void onWebJsData(List<WebJsUpDataBean> data) {
                // Positions of trackable page elements, used later by WebJsExposureTask.
                mViewModel.setWebJsData(data);
            }

            @Override
            public void onScrollToOffset(float y) {
                scrollToCatalogueOffset(y);
            }
        });
        mBinding.webView.setOnLongClickSelectionListener(new LongClickListener2() {
            @Override
            public void onAsk(String selectAskString) {
                // Empty selections are ignored; a non-empty one is tracked as an AI question even
                // when the config or a hidden-AI preference prevents the navigation.
                if (!StringUtils2.isEmpty(selectAskString)) {
                    if (ApolloConfigHolder.getConfig() != null && ApolloConfigHolder.getConfig().getSearchBottomGpt() != null && !AppPrefs.isCknowHidden()) {
                        SearchBottomGptGptConfig searchBottomGptGptConfig = ApolloConfigHolder.getConfig().getSearchBottomGpt();
                        Map<String, Object> param = new HashMap<>();
                        // When the configured AI URL contains "/cknow", the raw selection goes to
                        // the in-app AI popup as a query; otherwise a full chat URL with the
                        // URL-encoded selection is passed instead.
                        if (StringUtils2.isNotEmpty(searchBottomGptGptConfig.cknowUrl) && searchBottomGptGptConfig.cknowUrl.contains("/cknow")) {
                            param.put("query", selectAskString);
                            param.put("utm_source", "cknow_app_blogdetail");
                            Router.navigate(BlogDetailActivity.this, "/cknow/pop", param);
                        } else {
                            String url;
                            // UTF-8 support is required on every Java platform, so this exception
                            // cannot occur in practice; it is only wrapped to satisfy the checked
                            // signature.
                            try {
                                url = "https://ai.example/chat" + "?utm_source=cknow_app_blogdetail" + "&submit=1" + "&query=" + URLEncoder.encode(selectAskString, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                            param.put("url", url);
                            Router.navigate(BlogDetailActivity.this, "/cknow/pop", param);
                        }
                    }
                    AnalysisTrackingUtils.trackBlogClick("AI提问");
                }
            }

            @Override
            public void onShare(String selectCopyString) {
                // The image share page receives the whole loaded detail plus the selected text.
                if (!StringUtils2.isEmpty(selectCopyString)) {
                    AnalysisTrackingUtils.trackBlogClick("分享");
                    Intent intent = new Intent(BlogDetailActivity.this, BlogImageShareActivity.class);
                    intent.putExtra("blogShareImage", mViewModel.blogDetail.getValue());
                    intent.putExtra("blog_share_copytxt", selectCopyString);
                    startActivity(intent);
                }
            }

            @Override
            public void onSearch(String selectSearchString) {
                if (!StringUtils2.isEmpty(selectSearchString)) {
                    AnalysisTrackingUtils.trackBlogClick("搜索");
                    // Logs the selected word together with the current and referring page traces
                    // before opening search.
                    Analytics.upArt_select_wordClick(selectSearchString, current, referer);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(BlogDetailActivity.this, SearchActivity.class);
                    if (!TextUtils.isEmpty(selectSearchString)) {
                        bundle.putString("keyword", selectSearchString);
                    }
                    bundle.putString("searchTab", "all");
                    bundle.putString("from_code", "app_blog_art");
                    bundle.putString("from_tracking_code", "art_select_word");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Replaces the default activity animation with a fade for the search page.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }

            @Override
            public void onCopy(String selectSummaryString) {
                // Copying is handled by the selection menu; only the click is tracked here.
                AnalysisTrackingUtils.trackBlogClick("复制");
            }
        });
    }

    /**
     * Attaches click handlers for the header, follow buttons, author entries, empty-state retry,
     * comment entry, next article, hot-topic layer, screenshot listener and WebView fullscreen;
     * each view click also reports itself to ASMProbeHelp.
     */
    public final void initListener() {
        // 返回按钮
        mBinding.header.setOnBackPressedListener(this::finish);

        // 关注按钮
        mBinding.header.setOnFollowPressedListener(this::followAuthorFromNav);

        // 导航栏专栏入口
        mBinding.header.setOnColumnClickListener(this::openColumnCatalogue);

        // 导航栏分享按钮
        mBinding.header.setOnShareClickListener(this::shareBlog);

        // 标题区域点击 → 滚动回顶部
        mBinding.header.setOnClickListener(v -> {
            // fling(0) stops any running fling before jumping, otherwise the ongoing fling would
            // carry on after the jump to the top.
            mBinding.contentScrollView.fling(0);
            mBinding.contentScrollView.fullScroll(View.FOCUS_UP);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The button's status callback and its plain click both run the same follow toggle.
        mBinding.followButton.setCallback(status -> followOrNot("博文详情"));
        mBinding.followButton.setOnClickListener(v -> {
            followOrNot("博文详情");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mBinding.bottomCommentLayout.setOnClickListener(v -> {
            followOrNot("博文详情");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // 跳转到个人主页
        mBinding.authorAvatar.setOnClickListener(v -> {
            // Without a username there is no profile to open, but the click is still tracked.
            if (StringUtils2.isEmpty(mViewModel.username)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            Router.navigate(this, "/me?username=" + mViewModel.username + "&leftIn=true", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        mBinding.bottomCollectLabel.setOnClickListener(v -> {
            if (StringUtils2.isEmpty(mViewModel.username)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            Router.navigate(this, "/me?username=" + mViewModel.username + "&leftIn=true", null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The empty state's retry reloads the detail through the view model.
        mBinding.emptyView.setRefreshListener(() -> mViewModel.loadBlogDetail());
        mBinding.bottomShareLayout.setOnClickListener(v -> {
            // Guests are sent to login instead of the comment editor; logged-in users get the
            // editor with the keyboard open.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.toLogin(this);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            openCommentEditor(true);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // 下一篇
        mBinding.rootRenderLayout.setOnClickListener(v -> {
            // Clicks less than 2000 ms apart are dropped, so a double tap cannot open the next
            // article twice.
            if (ClickUtils.isFastClick(2000)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // The page only moves on when a next URL has arrived, and then finishes so articles do
            // not pile up on the back stack.
            if (StringUtils2.isNotEmpty(mViewModel.randomArticleUrl.getValue())) {
                AnalysisTrackingUtils.trackBlogClick("下一篇");
                Router.openUrl(this, mViewModel.randomArticleUrl.getValue(), null);
                finish();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        mBinding.rootRenderLayout.setOnLongClickListener(this::onTextSelectLongClick);

        //关闭热点
        mBinding.bottomUpLayout.setOnClickListener(v -> {
            // Hides the floating hot-topic layer by changing its LiveData value instead of the
            // view directly.
            mViewModel.supernatantVisibility.setValue(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //文章热点点击
        mBinding.nextUpRenderFrame.setOnClickListener(v -> {
            // The hot-topic tap does nothing until a target URL is known.
            if (TextUtils.isEmpty(mViewModel.supernatantUrl)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            Router.openUrl(BlogDetailActivity.this, mViewModel.supernatantUrl, null);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The listener is created once and then reused across onResume and onPause.
        if (eventHelper == null) {
            eventHelper = ScreenShotListenManager.create(this);
        }

        eventHelper.setListener(path -> openPosterFromShare(path));
        mBinding.nextCloseImage.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mViewModel.supernatantUrl)) {
                Router.openUrl(this, mViewModel.supernatantUrl, null);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Fullscreen content from the page, such as a video, is moved into rootLayout and moved
        // back out when hidden.
        mBinding.webView.setOnCustomViewCallback(new FullscreenCallback() {
            @Override
            public void onShowCustomView(View view, WebUtils.CustomViewCallback callback) {
                // A second request while one view is already shown is refused by calling its
                // callback right away.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                mBinding.rootLayout.setVisibility(View.VISIBLE);
                mBinding.rootLayout.addView(view);
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // Hide requests with nothing shown are ignored, so the saved callback is never
                // called twice.
                if (customView == null) {
                    return;
                }
                mBinding.rootLayout.setVisibility(View.GONE);
                mBinding.rootLayout.removeView(customView);
                // The WebView is told the view was hidden before customView is cleared, so the
                // next show request is accepted.
                customViewCallback.onCustomViewHidden();
                customView = null;
            }
        });
    }

    /**
     * Opens the share sheet for the loaded article from the bottom nav; the article URL serves as
     * both share and copy link, and the page view is tracked after the sheet is shown.
     */
    public final void shareArticle() {
        if (mViewModel.blogDetail.getValue() == null) return;
        mViewModel.onContentChanged();
        String shareLink = mViewModel.blogDetail.getValue().article.getUrl();
        ShareBuilder.create(13, this).setBlogDetail(mViewModel.blogDetail.getValue())
                .setShareUrl(shareLink)
                .setCopyUrl(shareLink)
                .setFromPage("其他")
                .setContentView2(mBinding.webView)
                .buildShareUrl(shareLink, "blog", mViewModel.blogDetail.getValue().article.getArticleId())
                .show();
        AnalysisTrackingUtils.trackBlogDetailShareButtonPv(mViewModel.blogDetail.getValue().article.getArticleId());
    }

    /**
     * 滚动到指定偏移量（目录点击时调用）
     *
     * Scroll to specified offset (called when catalogue item is clicked)
     */
    public final void scrollToCatalogueOffset(final float yHeightDp) {
        // Offsets of zero or less are ignored, so a heading reported at the very top does not
        // scroll the page.
        if (yHeightDp <= 0.0F) return;

        // Catalogue clicks can come through the web bridge, so the scroll is moved onto the UI
        // thread.
        runOnUiThread(() -> smoothScrollToOffset(yHeightDp));
    }

    /**
     * 滚动到正文内的指定位置
     *
     * @param yHeightDp 相对正文顶部的偏移（dp）
     */
    private void smoothScrollToOffset(float yHeightDp) {
        // The heading offset is relative to the article body; adding the container top maps it
        // into the scroll view, for example 400 px + 700 dp × 3 = 2500 px at density 3.
        float target = mBinding.webContainer.getTop() + DensityUtils.dp2px(yHeightDp);
        mBinding.contentScrollView.smoothScrollTo(0, (int) target, 300);
    }

    @Override
    public int getLayoutId() {
        return net.torrilor.csdnplus.R.layout.activity_blog_detail;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    public final void refreshViewModel() {
        mViewModel.loadBlogDetail();
    }

    /**
     * Collects id, title, description, author avatar and URL into route parameters for the poster
     * page; without an author the avatar is an empty string.
     */
    public final void openPosterPage(BlogDetail shareBlog, String shareId, String sharetype) {
        if (shareBlog == null) return;
        BlogDetailAuthor author = shareBlog.author;
        String iconUrl;
        if (author != null) {
            String nickName = StringUtils2.isEmpty(author.nickname) ? shareBlog.author.username : shareBlog.author.nickname;
            iconUrl = shareBlog.author.avatar;
        } else {
            iconUrl = "";
        }
        BlogDetailArticle blogOrigin = shareBlog.article;
        Map<String, Object> param = new HashMap<>();
        param.put("id", blogOrigin.getArticleId());
        param.put("title", blogOrigin.getTitle());
        param.put("desc", blogOrigin.getDescription());
        param.put("avatar", iconUrl);
        param.put("url", blogOrigin.getUrl());
        param.put("shareId", shareId);
        param.put("sharetype", sharetype);
        Router.navigate(this, "/blog/create/poster", param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed in turn to the share SDK, the view model and the image picker
        // helper, so any of them can pick out the request codes it knows.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The request code (0 for gallery, 1 for camera, 2 for documents in this class) tells the
        // view model which kind of upload follows.
        mViewModel.setUploadMode(requestCode);

        // photoUri matters only for the camera case, where the photo is written to that URI
        // instead of being returned in data.
        ImagePickerHelper.onActivityResult(this, requestCode, resultCode, data, photoUri, new ImagePickerHelper.PathCallback() {
            @Override
            public void onResult(String filePath) {
                Logger2.debug(LOG_TAG, "File selected: " + filePath + ", requestCode: " + requestCode);
                // A null or empty path means nothing usable was picked, so no upload starts.
                if (filePath != null && !filePath.isEmpty()) {
                    mViewModel.uploadFile(filePath);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the model selector, then the upload helper, and only leaves the page
        // when neither is open.
        if (mBinding.bottomNav != null && mBinding.bottomNav.isModelSelectorShowing()) {
            mBinding.bottomNav.dismissModelSelector();
            return;
        }
        if (mBinding.bottomNav != null && mBinding.bottomNav.isUploadHelperShowing()) {
            mBinding.bottomNav.dismissUploadHelper();
            return;
        }
        super.onBackPressed();
        // Runs after super.onBackPressed, so the position still comes from the last recorded
        // scrollY.
        saveReadProgress();
    }

    /**
     * 评论总计数
     *
     * @param countEvent 评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCount(CommentAllCount countEvent) {
        // Counts for other articles are ignored; only events whose blogId matches the loaded
        // article update this page.
        if (mViewModel.blogDetail.getValue() != null && countEvent.blogId.equals(mViewModel.blogDetail.getValue().article.getArticleId())) {
            mBinding.bottomNav.setCommentNum(countEvent.count);
            //评论数
            String format = "评论" + (countEvent.count <= 0 ? "" : countEvent.count);
            mBinding.authorNameText.setText(format);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentOpen(CommentOpen event) {
        //非在同一博文下，不处理
        if (event != null && !event.blogId.equals(mViewModel.articleId)) {
            return;
        }
        openCommentEditor(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStateRefresh(CommentStateEvent event) {
        // Any change in comment state reloads the comment list from the view model.
        mViewModel.loadComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccessRefresh(CommentSuccessEvent event) {
        // The push-permission prompt is checked on every successful comment, before the article
        // filter below.
        OpenPushUtils.needOpenDialogAndOpen(BlogDetailActivity.this, "comment");
        //只处理本页的博文评论
        if (!event.blogId.equals(mViewModel.articleId)) {
            return;
        }

        if (mViewModel.blogDetail.getValue() != null) {
            Map<String, Object> publishExtend = new HashMap<>();
            if (StringUtils2.isNotEmpty(event.commentId)) {
                publishExtend.put("replyId", event.commentId);
            }
            publishExtend.put("hasRedPacket", event.hasRedPacket);
            // The event name depends on whether the comment replied to a sub-comment; replyId is
            // only added when a comment id exists.
            LogAnalysis.upEvent(event.isReplySub ? "comment_reply" : "comment", mViewModel.blogDetail.getValue().article.getUrl(), publishExtend, current, referer);
        }

        mViewModel.loadComments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After process death the article id and username come from the saved bundle, which lets
        // parseIntentExtras skip the intent.
        if (savedInstanceState != null) {
            mViewModel.articleId = savedInstanceState.getString("id");
            mViewModel.username = savedInstanceState.getString("username");
        }
        // Registered before any listener is set, and unregistered in onDestroy.
        AppEventBus.getInstance().register(this);
        StatusBarUtils.setStatusBar(this, CSDNUtils.getAttrColor(this, net.torrilor.csdnplus.R.attr.bgColor), CSDNApp.isDayMode);
        // Order matters: extras must fill articleId and username before initData builds the
        // article URL, page trace and comment adapter from them.
        parseIntentExtras();
        initListener();
        observeViewModel();
        initExtra();
        initData();
        listenKeyboardVisibility();
    }

    public final void initExtra() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //当前页面是推荐引导过来的，通知推荐页刷新
        if (mViewModel.homeRecommend != null && StringUtils2.isNotEmpty(mViewModel.feedPosition)) {
            AppEventBus.getInstance().post(new BlogRecommendEvent(mViewModel.homeRecommend, mViewModel.feedPosition));
        }

        if (scrollHelper != null) {
            scrollHelper.release();
        }
        //生命周期结束，引用置空
        mViewModel.setUploadView(null);
        // The view model may outlive the activity, so the callbacks that reference these views are
        // cleared.
        mViewModel.setAiSearchCallback(null);
        mViewModel.setScrollListener(null);
        // 取消评论输入提示API请求
        if (requestCall != null) {
            // Cancels a pending input-hint request so its callback is dropped.
            requestCall.cancel();
            requestCall = null;
        }
        AppEventBus.getInstance().unregister(this);
        mBinding.animationView.cancelAnimation();
        // Drops delayed work on the shared handler, such as the 3000 ms resize and pending
        // impression tasks.
        mViewModel.mainHandler.removeCallbacksAndMessages(null);
        UMShareAPI.get(this).release();

        //清空webview
        mBinding.webView.loadContent("", null, "", "text/html", "utf-8", null);
        // The page is replaced by empty content first, so no article script is left running when
        // the WebView is destroyed.
        mBinding.webView.destroyWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigg(CommentDiggEvent diggEvent) {//评论点赞，点踩
        // A comment like or dislike only reloads comments when it belongs to this article and the
        // detail is loaded.
        if (diggEvent.blogId.equals(mViewModel.articleId) && mViewModel.blogDetail.getValue() != null) {
            mViewModel.loadComments();
        }
    }

    /**
     * 收藏事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewCollectEvent event) {
        // action 1 is a new collect: the tip bar is shown with the event's description and number.
        if (event.action == 1) {
            mBinding.collectTipsView.setVisibility(View.VISIBLE);
            mBinding.collectTipsView.showTips(true, event.des, event.num);
        }
        // The collect state is always refetched, whatever the action.
        mViewModel.loadCollectState();
        //取消收藏
        if (event.action == 2) {
            // action 2 is an uncollect, which lowers the local count by one, for example 7 becomes
            // 6.
            updateCollectCount(false);
        }
        // Any action other than 1 leaves the page in the uncollected state.
        mViewModel.collected.setValue(event.action == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissCollectEvent barClose) {
        mBinding.collectTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 上报阅读时长
        if (resumeTime != -1L) {
            // Whole seconds since onResume; 125,400 ms elapsed gives 125 s, and resetting to -1
            // stops a second onPause from reporting again.
            long stayTime = (SystemClock.elapsedRealtime() - resumeTime) / 1000L;
            AnalysisTrackingUtils.trackBlogDetailLeave(mViewModel.articleId, stayTime, mViewModel.scrolledToBottom);
            resumeTime = -1L;
        }
        // The screenshot listener only runs while the page is in front.
        eventHelper.stopListen();
        // Reading progress uses the measured WebView height and the tracking map that holds
        // wordCount and scrollToBottom.
        mViewModel.reportReadProgress(mBinding.webView.getMeasuredHeight(), aliExpendMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTime is the start of the reading-time window reported in onPause.
        eventHelper.startListen();
        // 记录时间
        resumeTime = SystemClock.elapsedRealtime();
        AnalysisTrackingUtils.trackBlogDetailPv(referer != null ? referer.path : "", mViewModel.articleId);
        // needReload is set by a login or logout event; the page is reopened with fresh data
        // instead of resuming.
        if (mViewModel.needReload) {
            jumpToDetailAndFinish();
        } else {
            mViewModel.onPageResume();
        }
    }

    /**
     * 获取博文详情数据
     *
     * @return 博文详情，如果未加载则返回null
     */
    public BlogDetail getBlogDetail() {
        return mViewModel.blogDetail.getValue();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match what onCreate reads back, so a recreated page can skip intent parsing.
        outState.putString("id", mViewModel.articleId);
        outState.putString("username", mViewModel.username);
    }

    private void onCameraPermissionResult(PermissionResultEvent event) {
        // The photo goes to a fixed file in the app's image directory shared through FileProvider,
        // and photoUri is kept so onActivityResult can find it; request code 1 marks the camera.
        if (event.isAllGranted) {
            photoUri = FileProvider.getUriForFile(this, "net.torrilor.csdnplus.provider", new File(FileUtils.imageDir, "tmphoto.png"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.show("需要开启相机权限");
        }
    }

    public final void requestCameraPermission() {
        // The camera opens only from the permission callback, after the result is known.
        PermissionRequest.builder(this).setCallback(event -> onCameraPermissionResult(event)).requestCamera();
    }

    public final void openCommentEditor(boolean autoShowSoftInput) {
        // Comments started from the bottom bar or the comment entry carry no reply target.
        mViewModel.onContentChanged();
        openCommentPage(autoShowSoftInput, null, null, null);
    }

    /**
     * 打开评论页
     *
     * @param autoShowSoftInput 是否自动弹出键盘
     */
    public final void openCommentPage(boolean autoShowSoftInput, String replyCommentId, String replyUsername, String replyNickname) {
        if (mViewModel.blogDetail.getValue() == null) return;
        int comeAuth = mViewModel.blogDetail.getValue().article.getCommentAuth();
        // commentAuth 3 stops with a confirmation dialog and never opens the comment page.
        if (mViewModel.blogDetail.getValue().article.getCommentAuth() == 3) {
            new AffirmDialog2(this).showSafely();
            return;
        }
        // commentAuth 4 opens the page even when canReply is false; any other value with canReply
        // false only shows a toast.
        if (!mViewModel.blogDetail.getValue().article.canReply() && comeAuth != 4) {
            ToastUtils.show("该博文禁止评论");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", mViewModel.blogDetail.getValue().article.getUrl());
        params.put("articleId", mViewModel.articleId);
        params.put("blogUserName", mViewModel.blogDetail.getValue().author.username);
        params.put("loginUserName", UserSession.isLoggedIn() ? UserSession.getUsername() : "");
        params.put("commentAuth", "" + mViewModel.blogDetail.getValue().article.getCommentAuth());
        //评论权限为 4 时不打开键盘
        if (comeAuth == 4) {
            // The keyboard request is forced off for commentAuth 4, overriding the caller's
            // choice.
            params.put("isOpenKeyboard", Boolean.FALSE);
        } else {
            params.put("isOpenKeyboard", autoShowSoftInput);
        }
        params.put("username", mViewModel.username);
        // A comment id from the intent lets the comment page jump to that comment; the reply
        // fields are only set for replies.
        if (!TextUtils.isEmpty(mViewModel.commentId)) {
            params.put("commentId", mViewModel.commentId);
        }
        if (!TextUtils.isEmpty(replyCommentId)) {
            params.put("replyCommentId", replyCommentId);
        }
        if (!TextUtils.isEmpty(replyUsername)) {
            params.put("replyUsername", replyUsername);
        }
        if (!TextUtils.isEmpty(replyNickname)) {
            params.put("replyNickname", replyNickname);
        }
        Router.navigate(this, "/blog/comment", params);
    }

    /**
     * 测量内容高度
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Reports can arrive after the page has closed; they are dropped then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The page reports CSS pixels; at density 3 a height of 1200 becomes 3600 px.
        final int px = DensityUtils.dp2px(height);
        // Identical heights are skipped, so the 3000 ms re-measure only relayouts when the page
        // really changed.
        if (mViewModel.webHeight == px) {
            return;
        }
        mViewModel.webHeight = px;
        // Layout and database work go to the UI thread through runOnUiThread.
        runOnUiThread(BlogDetailActivity.this::applyWebHeight);
    }

    @JavascriptInterface
    public void callJava(int param) {
        Logger2.info("Jersey>> 1 textLength:", "" + param);
        // Word counts arriving before the detail loads or after destroy are ignored.
        if (isDestroyed() || mViewModel.blogDetail.getValue() == null) {
            return;
        }
        // The count goes into both tracking maps, so both carry wordCount.
        if (aliExpend != null) {
            aliExpend.put("wordCount", param);
        }
        if (aliExpendMap != null) {
            aliExpendMap.put("wordCount", param);
        }
    }

    public final void openFilePicker() {
        PermissionRequest.builder(this)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        // Without storage permission the picker is not shown and a toast explains
                        // why; request code 2 marks documents.
                        if (event.isAllGranted) {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
                            startActivityForResult(intent, 2);
                        } else {
                            ToastUtils.show("需要开启读写权限");
                        }
                    }
                })
                .requestStorage();
    }

    public final void openImagePicker() {
        PermissionRequest.builder(this)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        // The gallery picker uses request code 0 and only lists images.
                        if (event.isAllGranted) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, 0);
                        } else {
                            ToastUtils.show("需要开启读写权限");
                        }
                    }
                })
                .requestStorage();
    }

    /**
     * 登录状态变化后重新打开详情页
     */
    public final void jumpToDetailAndFinish() {
        // Cleared first so onResume of this instance cannot trigger a second relaunch.
        mViewModel.needReload = false;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mViewModel.commentId)) {
            params.put("commentId", mViewModel.commentId);
        }
        if (!TextUtils.isEmpty(mViewModel.titleText.getValue())) {
            params.put("title", mViewModel.titleText.getValue());
        }
        params.put("is_can_share", mViewModel.canShare);
        params.put("id", mViewModel.articleId);
        params.put("username", mViewModel.username);
        // A new detail page starts with the same id, username, title, share flag and comment
        // target, and this one finishes, so the page reloads under the new login state.
        Router.navigate(this, "/blog/detail", params);
        finish();
    }

    /**
     * Impression report for the bottom ad: every tracker URL is requested once and the bean is
     * marked isExpo so handleScrollY stops scheduling it; with an empty tracker list nothing is
     * sent and isExpo stays false.
     */
    public static class ImpressionTrackTask implements Runnable {
        public BlogAdConBean adBean;

        public ImpressionTrackTask(BlogAdConBean bean) {
            adBean = bean;
        }

        @Override
        public void run() {
            if (!adBean.imptracker.isEmpty()) {
                for (String str : adBean.imptracker) {
                    CSDNSplashAD.uploadAD(str);
                }
                adBean.isExpo = true;
            }
        }
    }

    /**
     * Reports exposure of page elements listed in webJsData for a given scroll offset; each
     * element is sent at most once, since upData is set after its report.
     */
    public class WebJsExposureTask implements Runnable {
        public int offset;

        public WebJsExposureTask(int offset) {
            this.offset = offset;
        }

        @Override
        public void run() {
            if (mViewModel.webJsData != null && mViewModel.webJsData.size() > 0) {
                try {
                    // The visible window runs from offset down to offset + webMinHeight; with
                    // offset 1000 and webMinHeight 2000, anything starting at 3000 px or below is
                    // still hidden.
                    int visibleBottom = offset + mViewModel.webMinHeight;
                    //第一个元素仍未露出时无需上报
                    WebJsUpDataBean webJsUpDataBean = mViewModel.webJsData.get(0);
                    // Element positions are relative to the page, so webContainer's top is added
                    // to compare them with the scroll offset.
                    if (webJsUpDataBean != null && (webJsUpDataBean.getOffsetTop() + mBinding.webContainer.getTop() >= visibleBottom)) {
                        return;
                    }
                    // Elements already reported are skipped on every later run.
                    for (int i = 0; i < mViewModel.webJsData.size(); i++) {
                        WebJsUpDataBean webJsUpDataBeanChild = mViewModel.webJsData.get(i);
                        if (webJsUpDataBeanChild != null && !webJsUpDataBeanChild.upData) {
                            float conChildTop = webJsUpDataBeanChild.getOffsetTop();
                            float conChildHeight = webJsUpDataBeanChild.getHeight();
                            //组件已经滑出视线
                            if (offset - (conChildHeight + conChildTop + mBinding.webContainer.getTop()) > 0.0F) {
                                // The element's bottom is above offset, so it has scrolled past
                                // and is not reported.
                                continue;
                            }
                            //组件尚未露出
                            if (conChildTop + mBinding.webContainer.getTop() >= visibleBottom) {
                                // The loop stops at the first element below the window, so entries
                                // after it are left for a later run.
                                return;
                            }
                            String destPageUrl = webJsUpDataBeanChild.destPageUrl;
                            String trackingCode = webJsUpDataBeanChild.trackingCode;
                            Map<String, Object> trackInfo = webJsUpDataBeanChild.getTrackingInfo();
                            Analytics.exposeEvent(destPageUrl, trackingCode, trackInfo, current, referer);
                            // Marked after sending, so the next run skips this element.
                            webJsUpDataBeanChild.upData = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ==================== 底部导航栏显示管理 ====================

    /**
     * 根据底部导航栏高度更新滚动区域的底部内边距
     */
    private void updateBottomPadding() {
        // Before the first layout the nav has height 0, so 110 dp (330 px at density 3) is used
        // instead.
        int height = mBinding.bottomNav.getHeight();
        if (height <= 0) {
            height = DensityUtils.dp2px(110.0F);
        }
        // Bottom padding equal to the nav height keeps the end of the content from staying under
        // the nav bar.
        mBinding.contentScrollView.setPadding(mBinding.contentScrollView.getPaddingLeft(), mBinding.contentScrollView.getPaddingTop(), mBinding.contentScrollView.getPaddingRight(), height);
        // The same height is the distance the nav slides down when hidden.
        bottomNavHeight = height;
    }

    /**
     * 提交更新底部内边距（确保在布局更新后执行）
     */
    public final void postUpdateBottomPadding() {
        if (mBinding.bottomNav != null && mBinding.contentScrollView != null) {
            // Posted so it runs after bottomNav has been laid out and has a real height.
            mBinding.bottomNav.post(this::updateBottomPadding);
        }
    }

    /**
     * 根据滚动位置更新底部导航栏显示状态
     *
     * @param scrollY  当前滚动Y位置
     * @param oldScrollY 之前的滚动Y位置
     */
    public final void updateBottomNavOnScroll(int scrollY, int oldScrollY) {
        // Hides the nav bar when scrolling down and shows it when scrolling up; the flag
        // bottomNavShown keeps each animation from starting twice.
        if (mBinding.bottomNav == null || mBinding.contentScrollView == null) return;
        // 高度尚未确定时先使用默认高度
        if (bottomNavHeight == -1) {
            // The first scroll before padding is measured only posts the 110 dp fallback and skips
            // this event.
            mBinding.bottomNav.post(() -> bottomNavHeight = DensityUtils.dp2px(110.0F));
            return;
        }
        if (bottomNavHeight <= 0) return;

        // 滚动差值，忽略细微抖动
        int diff = scrollY - oldScrollY;
        // Movements under 5 px are ignored, so a change of 3 px does nothing while 12 px triggers
        // a hide or show.
        if (Math.abs(diff) < 5) return;

        // 滑出屏幕
        if (diff > 0 && bottomNavShown) {
            // The flag changes before the animation starts, so further scroll events in the same
            // direction do not restart it.
            bottomNavShown = false;
            int translationY = bottomNavHeight;
            // Slides the nav down by its own height over 300 ms and only then hides it completely
            // in hideEntireNav.
            mBinding.bottomNav.animate()
                    .translationY(translationY)
                    .setDuration(300L)
                    .withEndAction(this::hideEntireNav)
                    .start();
            // 滑入屏幕
        } else if (diff < 0 && !bottomNavShown) {
            showBottomNav();
        }
    }

    /**
     * Runs only when the slide-out ends normally; showBottomNav's cancel keeps it from running
     * after the nav came back.
     */
    private void hideEntireNav() {
        if (mBinding.bottomNav != null) {
            mBinding.bottomNav.setEntireNavVisibility(false);
        }
    }

    /**
     * 显示底部导航栏（内容 + 整体背景）
     *
     * Show bottom navigation bar (content + background)
     */
    public final void showBottomNav() {
        // Returns if the nav is already shown, so a repeated tap does not restart the animation.
        if (mBinding.bottomNav == null || mBinding.contentScrollView == null || bottomNavShown) return;

        bottomNavShown = true;
        mBinding.bottomNav.setEntireNavVisibility(true);
        // Cancelling the slide-out also drops its end action, so the nav is not hidden again once
        // it has been shown.
        mBinding.bottomNav.animate().cancel();
        mBinding.bottomNav.animate()
                .translationY(0.0F)
                .setDuration(300L)
                .start();
    }

    /**
     * 收起软键盘
     */
    public final void hideKeyboardAndNav() {
        // Called on every scroll event; the two early returns keep it from calling the input
        // manager over and over.
        if (keyboardSuppressed) return;
        if (inputHideScheduled) return;
        View currentFocus = getCurrentFocus();
        // Only an EditText with the focus is treated as owning the keyboard; other focused views
        // are left alone.
        if (currentFocus != null && currentFocus instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive(currentFocus) && !keyboardSuppressed) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                // Blocks further hide calls for 500 ms while the keyboard is closing and scroll
                // events keep arriving.
                inputHideScheduled = true;
                mBinding.contentScrollView.postDelayed(() -> inputHideScheduled = false, 500L);
                // The model selector belongs to the input, so it closes with the keyboard.
                if (mBinding.bottomNav != null && mBinding.bottomNav.isModelSelectorShowing()) {
                    mBinding.bottomNav.dismissModelSelector();
                }
            }
        }
    }

    /**
     * 无广告时更新广告区域
     */
    public final void updateAdVisibility(boolean hide) {
        // Can be called off the UI thread, so the visibility change goes through runOnUiThread.
        runOnUiThread(() -> mBinding.bottomBar.setVisibility(hide ? View.GONE : View.VISIBLE));
    }

    /**
     * Detaches a view from its current ViewGroup parent; null views and views with no ViewGroup
     * parent are left as they are.
     */
    private void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Starts the loading animation, sets up the nav bar, WebView and both lists, fixes the page
     * trace, shows preloaded HTML at once if there is any, and then always requests the full
     * detail.
     */
    public final void initData() {
        mBinding.animationView.playAnimation();
        // A repeat count of -1 loops the animation until a load callback hides it.
        mBinding.animationView.setRepeatCount(-1);

        // 初始化底部导航栏
        initBottomNav();

        // 初始化 WebView
        initWebView();

        // Bottom padding has to wait for the nav bar's layout.
        postUpdateBottomPadding();
        // 评论列表
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        // Both lists live inside the outer scroll view, so their own nested scrolling and focus
        // are turned off and the page scrolls as one.
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mBinding.contentWidgetList.setLayoutManager(mLayoutManager);
        mBinding.contentWidgetList.setNestedScrollingEnabled(false);
        mBinding.contentWidgetList.setFocusable(false);

        // Tapping a comment's reply opens the comment page addressed to that comment's author;
        // long clicks do nothing.
        commentAdapter = new BlogCommentListInBlogAdapter(mViewModel.articleId, mViewModel.username, true, new CommentActionListener() {
            @Override
            public boolean isCommentAllowed(String replyNickname, String replyCommentId, String replyUsername) {
                openCommentPage(true, replyCommentId, replyUsername, replyNickname);
                return true;
            }

            @Override
            public void onCommentLongClick(String type, String isFrom, View view, BlogCommentInfo blogCommentInfo, int position) {
            }
        });

        mBinding.contentWidgetList.setAdapter(commentAdapter);

        //相关推荐列表
        LinearLayoutManager mLayoutManager2 = new WrapContentLinearLayoutManager(this);
        // The recommendation list gets the same wrap-content setup as the comment list.
        mLayoutManager2.setSmoothScrollbarEnabled(true);
        mBinding.recommendList.setLayoutManager(mLayoutManager2);
        mBinding.recommendList.setNestedScrollingEnabled(false);
        mBinding.recommendList.setFocusable(false);
        //数据上报
        mViewModel.articleUrl = "https://blog.example/" + mViewModel.username + "/article/details/" + mViewModel.articleId;
        // The page trace is keyed by the article URL just built from username and id; the WebView,
        // view model and tracking all receive it below.
        current = new PageTrace("blog.detail", mViewModel.articleUrl);

        mBinding.webView.setCurrent(current);
        mBinding.webView.setReferer(referer);
        mViewModel.setPageTraces(current, referer);
        // Both tracking maps start with scrollToBottom false; handleScrollY switches it to true
        // once the end is reached.
        aliExpendMap.put("scrollToBottom", Boolean.FALSE);
        aliExpend.put("scrollToBottom", Boolean.FALSE);
        Map<String, BlogPreLoad> preMap = CSDNApp.preLoadMap;
        // Preloaded content is keyed by article id; an entry with empty HTML is dropped so it is
        // not used later.
        if (preMap != null && preMap.containsKey(mViewModel.articleId) && CSDNApp.preLoadMap.get(mViewModel.articleId) != null) {
            Logger2.error(LOG_TAG, "=====preload");
            BlogPreLoad preLoad = CSDNApp.preLoadMap.get(mViewModel.articleId);
            if (TextUtils.isEmpty(preLoad.contentHtml)) {
                CSDNApp.preLoadMap.remove(mViewModel.articleId);
            } else {
                mViewModel.blogPreLoad = preLoad;
                // The preloaded HTML is shown with the font style already injected; bindBlogDetail
                // sees blogPreLoad and does not load the body a second time.
                mBinding.webView.loadContent(mViewModel.blogPreLoad.url, "https://blog.example", injectFontStyle(mViewModel.blogPreLoad.contentHtml), "text/html", "UTF-8", null);
                // Registers this activity as "java" for the page scripts that call resize and
                // callJava.
                mBinding.webView.addJavascriptInterface(this, "java");
                // The preloaded title is only used when the intent gave no title.
                if (StringUtils2.isEmpty(mViewModel.titleText.getValue())) {
                    mViewModel.titleText.setValue(mViewModel.blogPreLoad.title);
                }
            }
        }
        // The full detail loads even after a preload, because it holds counts, author, column and
        // comment settings.
        mViewModel.loadBlogDetail();
        // Sends message 1001 to the view model's handler after 30 ms; what it triggers is handled
        // there.
        mViewModel.mainHandler.sendEmptyMessageDelayed(1001, 30L);

        //加载VIP博文广告
        AdLoader.load(bean -> showVipBlogAd(bean));

        // A one-time notice; confirming it turns the preference off so it is not shown again.
        if (AppPrefs.shouldShowContinueReadHint()) {
            DialogUtils.showConfirm(BlogDetailActivity.this, -1, null,
                    null, "已默认开启继续浏览模式，如需关闭请到偏好设置", "已知悉", null,
                    () -> AppPrefs.setShowContinueReadHint(false), null);
        }
    }

    /**
     * 每天最多展示一次VIP博文广告弹窗
     */
    private void showVipBlogAd(AdBean bean) {
        // Shown at most once per calendar day: a last-show time of 0 means never shown, and any
        // time not from today allows a new showing.
        if (bean != null && !isDestroyed() && !isFinishing()) {
            long lastShowTime = VipAdRecorder.getLastShowTime();
            if (bean.getApp_ad_vip_blog() != null && (lastShowTime == 0L || !TimeUtils.isToday(lastShowTime))) {
                AdContentBean vipBlogAd = bean.getApp_ad_vip_blog();
                // The ad also needs an active status and an image URL.
                if (vipBlogAd.isStatus() && StringUtils2.isNotEmpty(vipBlogAd.getImgUrl())) {
                    // The time is recorded before the dialog opens, so today's chance is used up
                    // even if the dialog fails to appear.
                    VipAdRecorder.recordShowTime();
                    AdDialog adDialog = new AdDialog(this);
                    adDialog.bindAd(vipBlogAd);
                    adDialog.showSafely();
                }
            }
        }
    }

    /**
     * 设置webview样式内容
     */
    public final String injectFontStyle(String htmlContent) {
        // Empty or null HTML is returned unchanged.
        if (TextUtils.isEmpty(htmlContent)) return htmlContent;

        // The font CSS comes Base64-encoded from the WebView for the saved text size and is
        // decoded into a style element with id "appblogfont".
        int headIndex = htmlContent.indexOf("</head>");
        String style;
        // Without a head end tag the style goes in front of the whole document.
        if (headIndex == -1) {
            try {
                style = "<style id=\"appblogfont\" type=\"text/css\">" + new String(Base64.decode(mBinding.webView.getFontCss(PrefsStore.getBlogTextSize()), Base64.DEFAULT)) + "</style>";
                return (style + htmlContent);

            } catch (Exception e) {
                e.printStackTrace();
                return htmlContent;
            }
        } else {
            try {
                style = "<style id=\"appblogfont\" type=\"text/css\">" + new String(Base64.decode(mBinding.webView.getFontCss(PrefsStore.getBlogTextSize()), Base64.DEFAULT)) + "</style>";
                // The style goes just before the head end tag; for "<head></head><body>" it ends
                // up between the two head tags, so it loads before the body renders.
                return (htmlContent.substring(0, headIndex) + style + htmlContent.substring(headIndex));

            } catch (Exception e) {
                e.printStackTrace();
                return htmlContent;
            }
        }
    }

    /**
     * Share sheet from the header, with extra actions: changing text size re-measures the page,
     * and a delete result closes the page.
     */
    public final void shareBlog() {
        if (mViewModel.blogDetail.getValue() == null) return;
        AnalysisTrackingUtils.trackBlogClick("分享");
        mViewModel.onContentChanged();
        String shareLink = mViewModel.blogDetail.getValue().article.getUrl();
        ShareBuilder.create(2, this).setBlogDetail(mViewModel.blogDetail.getValue())
                .setShareUrl(shareLink)
                .setCopyUrl(shareLink)
                .setFromPage("其他")
                .setContentView2(mBinding.webView)
                .setCallback2(new ShareActionCallback() {
                    private void onTextSizeChanged(int size) {
                        // A new text size changes the page height, so the height is measured
                        // again.
                        mBinding.webView.setTextSize(size);
                        resizeWebHeight();
                    }

                    @Override
                    public void onTextSizeClick() {
                        TextSizeDialog textSizeDialog = new TextSizeDialog(BlogDetailActivity.this);
                        textSizeDialog.setTextSizeListener(size -> onTextSizeChanged(size));
                        textSizeDialog.show();
                    }

                    @Override
                    public void onDeleteResult(boolean deleted) {
                        // Closes the page when the article was deleted from the share sheet.
                        if (deleted) {
                            BlogDetailActivity.this.finish();
                        }
                    }
                })
                .buildShareUrl(shareLink, "blog", mViewModel.blogDetail.getValue().article.getArticleId())
                .show();
    }

    /**
     * Wires the bottom nav: action buttons, AI model and send handlers, the upload view the view
     * model reports to, upload options, a prefilled message and model from the intent, the input
     * hint, tap-to-show, and the collect tip bar.
     */
    public final void initBottomNav() {
        mBinding.bottomNav.setPageTrace(current, referer);
        mBinding.bottomNav.setOnNavFunctionListener(new BlogBottomNav.NavFunctionListener() {
            @Override
            public void click(BlogBottomNav.BlogNavFuncType type) {
                // Each nav action maps to one handler; REWARD tracks the article title when loaded
                // and then opens the reward dialog with id and URL.
                switch (type) {
                    case COMMENT: onCommentClick(); break;
                    case GOOD: onDiggClick(); break;
                    case FAV: onCollectClick(); break;
                    case CATALOGUE: onCatalogueClick(); break;
                    case SHARE: onShareClick(); break;
                    case REWARD:
                        if (mViewModel.blogDetail.getValue() != null) {
                            AnalysisTrackingUtils.trackRewardClick(mViewModel.blogDetail.getValue().article.getTitle());
                        }
                        LivePopDialog.showRewardBlog(BlogDetailActivity.this, mViewModel.articleId, mViewModel.articleUrl);
                        break;
                    default: break;
                }
            }

            public void onCommentClick() {
                openCommentEditor(true);
            }

            public void onDiggClick() {
                upclick(false);
            }

            public void onCollectClick() {
                onCollectClickAction();
            }

            public void onCatalogueClick() {
                showCatalogue();
            }

            public void onShareClick() {
                shareArticle();
            }
        });
        // Model selection is only tracked; the chosen model is passed later with the send click.
        mBinding.bottomNav.setOnModelSelectListener((info, index) -> onModelSelected(info, index));
        // The listener gives (query, fileId, modelId) while onSendClick takes (query, modelId,
        // fileId), so the lambda swaps the last two arguments.
        mBinding.bottomNav.setOnSendClickListener((query, fileId, modelId) -> onSendClick(query, modelId, fileId));

        // Callbacks from the view model's upload flow; each checks the binding and nav first
        // because an upload can finish after the views are gone.
        mViewModel.setUploadView(new BlogDetailViewModel.UploadView() {

            @Override
            public void showMessage(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void setProgressDone(int progress) {
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.setInputMaxHeight(progress);
                }
            }

            @Override
            public void onUploadId(String id) {//设置当前上传文件id
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.setCurrentUploadFileId(id);
                }
            }

            @Override
            public void showFileUrl(String filePath, boolean fileSize, Runnable completeCallback) {
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.addFooterAction(filePath, fileSize, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> params = new HashMap<>();
                            // Removing an attachment is tracked as a document cancel after an
                            // image upload and as a photo removal otherwise.
                            if (mViewModel.imageUpload) {
                                params.put("action_type", "doc_cancle");
                            } else {
                                params.put("action_type", "take_photo_x");
                            }
                            LogAnalysis.upEvent("cknow_search", current.path, params, current, referer);
                            // The completion callback from the view model runs after tracking, so
                            // it can clear the upload state.
                            if (completeCallback != null) {
                                completeCallback.run();
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });
                }
            }

            @Override
            public void showLoading() {
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.onInputShown();
                }
            }

            @Override
            public void hideLoading() {
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.onInputHidden();
                }
            }

            @Override
            public void showFileName(String filePath, boolean fileSize, Runnable completeCallback) {
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.addInputAction(filePath, fileSize, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("action_type", "doc_cancle");
                            LogAnalysis.upEvent("cknow_search", current.path, params, current, referer);
                            if (completeCallback != null) {
                                completeCallback.run();
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });
                }
            }

            @Override
            public void setProgress(int progress) {
                if (mBinding != null && mBinding.bottomNav != null) {
                    mBinding.bottomNav.setInputMinHeight(progress);
                }
            }
        });

        // AI search results are routed through navigateToCknow, which ignores them once the page
        // is finishing.
        mViewModel.setAiSearchCallback(params -> navigateToCknow(params));

        mBinding.bottomNav.setOnUploadOptionListener(new BlogBottomNav.UploadOptionListener() {
            @Override
            public void onTakePhoto(boolean isImageCamera) {
                // For camera uploads the flag comes from the nav bar, while gallery picks always
                // set it to true.
                mViewModel.imageUpload = isImageCamera;
                requestCameraPermission();
                HashMap<String, Object> params = new HashMap<>();
                params.put("advance_type", "doc");
                params.put("upload_type", "photo");
                LogAnalysis.upEvent("cknow_advance", current.path, params, current, referer);
            }

            @Override
            public void onUploadFile() {
                openFilePicker();
                HashMap<String, Object> params = new HashMap<>();
                params.put("advance_type", "doc");
                params.put("upload_type", "file");
                LogAnalysis.upEvent("cknow_advance", current.path, params, current, referer);
            }

            @Override
            public void onUploadImage() {
                mViewModel.imageUpload = true;
                openImagePicker();
                HashMap<String, Object> params = new HashMap<>();
                params.put("advance_type", "doc");
                params.put("upload_type", "picture");
                LogAnalysis.upEvent("cknow_advance", current.path, params, current, referer);
            }
        });

        // 如果有来自消息的输入框内容，自动设置到输入框（需要URL解码）
        // If there is message input from notification, automatically set it to input box (needs URL decoding)
        if (!TextUtils.isEmpty(mViewModel.message)) {
            // The message arrives URL-encoded; on a decoding error the raw text is put into the
            // input instead.
            try {
                String decodedMessage = URLDecoder.decode(mViewModel.message, "UTF-8");
                mBinding.bottomNav.setInputText(decodedMessage);
                Logger2.debug(LOG_TAG, "Set input text from message: " + decodedMessage);
            } catch (Exception e) {
                // 如果解码失败，使用原始文本
                // If decoding fails, use the original text
                mBinding.bottomNav.setInputText(mViewModel.message);
                Logger2.error(LOG_TAG, "Failed to decode message: " + e.getMessage());
            }
        }

        // 如果有来自消息的模型ID，设置选择的模型ID
        // If there is modelId from message, set the selected modelId
        if (!TextUtils.isEmpty(mViewModel.modelId)) {
            // A model id from the bundle preselects that model in the nav bar.
            mBinding.bottomNav.setSelectedModelId(mViewModel.modelId);
            Logger2.debug(LOG_TAG, "Set selected modelId from bundle: " + mViewModel.modelId);
        }

        // 有输入内容和modelId时，延迟自动发送消息（仅当不是从首页进入时）
        // If there is both message input and modelId, delay auto-send message (only when not from home)
        if (!mViewModel.isFromHome && !TextUtils.isEmpty(mViewModel.message) && !TextUtils.isEmpty(mViewModel.modelId)) {
            // Sends automatically after 500 ms, and only when both message and model are set and
            // the page was not opened from home.
            mBinding.bottomNav.postDelayed(this::autoSendMessage, 500L);
        }

        // Fetches the server's placeholder text for the input.
        loadInputHint();

        // 设置scrollView的点击监听器，用于显示底部导航栏
        // Set scrollView click listener to show bottom navigation bar
        if (mBinding.contentScrollView != null) {
            // A tap on the content brings back a hidden nav bar, or closes the keyboard if it is
            // open.
            mBinding.contentScrollView.setOnClickListener(new MyNestedScrollView.ClickListener() {
                @Override
                public void onClick() {
                    Logger2.debug(LOG_TAG, "MyNestedScrollView onClick triggered, keyboard showing: " + keyboardShowing);
                    if (!keyboardShowing) {
                        if (!bottomNavShown && mBinding.bottomNav != null) {
                            showBottomNav();
                        }
                    } else {
                        // 键盘显示时，收起键盘
                        hideKeyboardAndNav();
                        Logger2.debug(LOG_TAG, "Keyboard is showing, skip showing bottom nav bar");
                    }
                }
            });
        }

        //收藏提示条点击后弹出收藏夹面板
        mBinding.collectTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collect tip opens the folder dialog for this article.
                Analytics.upBlogDeatilCollectionChangeClick(current, referer);
                new CollectFileDialog2(BlogDetailActivity.this).showWithRequest(mViewModel.buildCollectRequest(), "BLOG");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Tracks the chosen model's name and list position; a null info is sent as a null name.
     */
    private void onModelSelected(ModelInfo info, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("advance_type", "model_select");
        params.put("model_name", info != null ? info.modelName : null);
        params.put("index", index);
        params.put("select", 1);
        LogAnalysis.upEvent("cknow_advance", current.path, params, current, referer);
    }

    private void onSendClick(String query, String modelId, String fileId) {
        HashMap<String, Object> params = new HashMap<>();
        // A query equal to the prefilled message is tracked as a suggested search, anything else
        // as a typed search.
        if (!TextUtils.isEmpty(mViewModel.message) && query.equals(mViewModel.message)) {
            params.put("search_type", "home_guess");
        } else {
            params.put("search_type", "home_search");
        }
        params.put("chatTypeName", "ChatBlog");
        LogAnalysis.upEvent("cknow_search", current.path, params, current, referer);
        // The view model builds the AI request and calls back into navigateToCknow.
        mViewModel.jumpToAiSearch(query, modelId, fileId);
    }

    private void navigateToCknow(Map<String, Object> params) {
        // Navigation is skipped when the result arrives while the page is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            Router.navigate(this, "/cknow", params);
        }
    }

    /**
     * 自动发送来自消息的输入内容
     */
    private void autoSendMessage() {
        // Falls back to the raw message when URL decoding fails, and the outer catch keeps any
        // send error from reaching the posted runnable.
        try {
            String decodedMessage = mViewModel.message;
            try {
                decodedMessage = URLDecoder.decode(mViewModel.message, "UTF-8");
            } catch (Exception e) {
                Logger2.error(LOG_TAG, "Failed to decode message: " + e.getMessage());
            }
            mViewModel.jumpToAiSearch(decodedMessage, mViewModel.modelId, null);
            Logger2.debug(LOG_TAG, "Auto trigger send action - message: " + decodedMessage + ", modelId: " + mViewModel.modelId);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "Error auto triggering send action: " + e.getMessage());
        }
    }

    /**
     * 收藏按钮点击：未收藏直接收藏，多个收藏夹时弹出收藏夹面板，否则取消收藏
     */
    public final void onCollectClickAction() {
        // Only an explicit false collects directly; true or null goes on to the folder check.
        if (mViewModel.collected.getValue() != null && !mViewModel.collected.getValue()) {
            mViewModel.addCollect();
        } else if (mViewModel.collectFolderCount != null && mViewModel.collectFolderCount.getValue().doubleValue() > 1.0) {
            // With more than one folder, for example 3, the folder dialog handles the change;
            // otherwise the single collect is removed.
            CollectFileDialog2 collectFileDialog = new CollectFileDialog2(this);
            collectFileDialog.setOnCollectClickListener(new CollectFileDialog2.CollectClickListener() {
                @Override
                public void onFavoriteChanged(boolean collected) {
                    if (mViewModel.blogDetail.getValue() != null) {
                        // The dialog reports the new state, and a removal also lowers the local
                        // count.
                        AnalysisTrackingUtils.trackCollect(mViewModel.blogDetail.getValue().article.getTitle(), "博文", !collected);
                        String articleId = mViewModel.blogDetail.getValue().article.getArticleId();
                        String result = collected ? "收藏成功" : "取消收藏";
                        Analytics.upBlogDetailCollectionClick(articleId, result, "更改收藏夹收藏", current, referer);
                        Analytics.uploadEvent(mViewModel.blogDetail.getValue(), collected ? "favorite" : "un_favorite");
                    }
                    if (!collected) {
                        updateCollectCount(false);
                    }
                }

                @Override
                public void onCollectClick(boolean collected) {
                    // Picking a folder in the dialog updates the collected LiveData directly.
                    mViewModel.collected.setValue(collected);
                }
            });
            collectFileDialog.showWithRequest(mViewModel.buildCollectRequest(), "BLOG");
        } else {
            // One folder or fewer means a tap on a collected article just removes it.
            mViewModel.cancelCollect();
        }
    }

    /**
     * Adjusts the local count without a refetch, adding 1 for a collect and removing 1 otherwise,
     * and shows it on the nav.
     */
    public final void updateCollectCount(boolean collected) {
        BlogDetail blogDetail = mViewModel.blogDetail.getValue();
        if (blogDetail != null) {
            BlogDetailArticle article = blogDetail.article;
            if (article != null) {
                int count = article.getCollectCount() + (collected ? 1 : -1);
                blogDetail.article.setCollectCount(count);
                mBinding.bottomNav.setFavNum(count);
            }
        }
    }

    /**
     * The catalogue is built by the page; openCatalogue asks the WebView for it, and the data
     * comes back through onCatalogue.
     */
    public final void showCatalogue() {
        if (!isFinishing() && !isDestroyed()) {
            AnalysisTrackingUtils.trackBlogClick("目录");
            mBinding.webView.openCatalogue();
            Map<String, Object> param = new HashMap<>();
            param.put("url", mViewModel.articleUrl);
            Analytics.uploadEvent("blogpage_catalog_click", param);
        }
    }

    /**
     * Asks the server for input hints and shows the first one; the call is kept in requestCall so
     * onDestroy can cancel it.
     */
    public final void loadInputHint() {
        // 从API获取输入框提示文本
        if (!TextUtils.isEmpty(mViewModel.articleId) && mBinding.bottomNav != null) {
            CommentApi commentApi = ApiClient.blogApi();
            // No API client means no hint; the default placeholder stays.
            if (commentApi == null) return;
            ApiCall<ResponseResult<List<String>>> hintCall = commentApi.getInputHints(mViewModel.articleId);
            requestCall = hintCall;
            hintCall.enqueue(new ApiCallback<ResponseResult<List<String>>>() {
                private void applyHint(String hint) {
                    if (!isDestroyed() && !isFinishing() && mBinding != null && mBinding.bottomNav != null) {
                        mBinding.bottomNav.setInputHint(hint);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<List<String>>> call, Throwable t) {
                    Logger2.error(LOG_TAG, "c-query onFailure: " + (t != null ? t.getMessage() : ""));
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<List<String>>> call, ApiResponse<ResponseResult<List<String>>> response) {
                    // Only a successful response with code 200 and a non-empty list is used, and
                    // an empty first hint is skipped.
                    if (!isDestroyed() && !isFinishing() && mBinding != null && response.isSuccessful() && response.body() != null) {
                        ResponseResult<List<String>> result = response.body();
                        if (result.code == 200 && result.data != null && !result.data.isEmpty()) {
                            String hint = result.data.get(0);
                            if (TextUtils.isEmpty(hint)) {
                                return;
                            }
                            if (mBinding.bottomNav != null) {
                                // The hint is applied through a post on the nav bar and checked
                                // again there, since the page may close in between.
                                mBinding.bottomNav.post(() -> applyHint(hint));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the page for its body height through java.resize, and again after 3000 ms for images
     * and fonts that load late; resize drops the second report if the height is unchanged.
     */
    public final void resizeWebHeight() {
        Logger2.error(RESIZE_LOG_TAG, "resizeHeight");
        mBinding.webView.runJavascript("javascript:java.resize(document.body.getBoundingClientRect().height)");
        //测量高度需要时间，故延迟再测一次
        mViewModel.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed run is skipped after the page closes; onDestroy also removes it from
                // the handler.
                if (!isDestroyed() && !isFinishing()) {
                    Logger2.error(RESIZE_LOG_TAG, "resizeHeight_delay3000");
                    mBinding.webView.runJavascript("javascript:java.resize(document.body.getBoundingClientRect().height)");
                }
            }
        }, 3000L);
    }

    /**
     * 应用网页高度，并在开启继续浏览时恢复上次阅读位置
     */
    private void applyWebHeight() {
        // Sets the WebView to the full measured content height so the outer scroll view does all
        // the scrolling.
        ViewGroup.LayoutParams layoutParams = mBinding.webView.getLayoutParams();
        layoutParams.height = mViewModel.webHeight;
        mBinding.webView.setLayoutParams(layoutParams);
        // With continue-reading on, the saved position for this article is looked up in the
        // database and scrolled to; this runs on every height change.
        if (AppPrefs.isContinueReadEnabled() && mViewModel.blogDetail.getValue() != null) {
            List list = SqlQueryFactory.select().from(ContinueReadingtModel.class)
                    .where(ContinueReadingtModel_Table.blogId.eq(mViewModel.blogDetail.getValue().article.getArticleId()))
                    .queryList();
            if (!list.isEmpty() && list.get(0) != null) {
                // The position is the scrollY that saveReadProgress stored for this article.
                float position = ((ContinueReadingtModel) list.get(0)).getCurrentPostion();
                mBinding.contentScrollView.smoothScrollTo(0, (int) position, 300);
            }
        }
        Logger2.error(RESIZE_LOG_TAG, "=====height:" + mViewModel.webHeight + "====contentHeight:" + mBinding.webView.getContentHeight());
        Logger2.error(LOG_TAG, "=====height:" + mViewModel.webHeight + "====contentHeight:" + mBinding.webView.getContentHeight());
    }

    /**
     * Binds a loaded detail: loads the body if no preload did, switches column or normal layout,
     * fills title, counts and author extras, and then starts loading recommendations, comments and
     * the hot word.
     */
    public final void bindBlogDetail(BlogDetail blogDetail) {
        if (blogDetail == null) return;
        // Ends the empty view's refresh state, whether the load came from a retry or the first
        // request.
        mBinding.emptyView.finishRefresh();
        // 如果预加载的内容为空，则重新加载
        if (mViewModel.blogPreLoad == null || TextUtils.isEmpty(mViewModel.blogPreLoad.contentHtml)) {
            // The WebView gets a new document here, so the finished callback must run its setup
            // again.
            mViewModel.contentLoaded = false;
            String content = blogDetail.article.getContentHtml();
            mBinding.webView.loadContent(blogDetail.article.getUrl(), "https://blog.example", injectFontStyle(content), "text/html", "UTF-8", null);
            // The body is loaded into the WebView before contentHtml is cleared below, so no HTML
            // is lost.
            mBinding.webView.addJavascriptInterface(this, "java");
        }
        //置空htmlString，节约内存
        blogDetail.article.setContentHtml("");
        // The ab437Hit flag switches the page layout: the author row is hidden and the column and
        // next-up views take its place.
        boolean isColumnMode = blogDetail.ab437Hit;
        mBinding.authorLayout.setVisibility(isColumnMode ? View.GONE : View.VISIBLE);
        mBinding.nextUpLayout.setVisibility(isColumnMode ? View.VISIBLE : View.GONE);
        // The preview strip starts hidden for each bind and only shows again when the column
        // allows a preview.
        mBinding.bottomCollectLayout.setVisibility(View.GONE);
        columnPreviewShown = false;
        if (isColumnMode) {
            if (blogDetail.currentColumn != null) {
                // The VIP label for the column is computed by the view model and given to both
                // column views and the exposure event.
                String type = mViewModel.getVipLabel(blogDetail);
                mBinding.columnView.setVisibility(View.VISIBLE);
                mBinding.columnView.bindColumn(blogDetail.currentColumn, type);
                mBinding.bottomColumnView.bindColumn(blogDetail.currentColumn, type);
                BlogColumnBuyInfo appArticleBarCommonInfo = blogDetail.appArticleBarCommonInfo;
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                Analytics.uploadEvent("n_columntips_exp", "", params, current, referer);
                // The preview strip appears only when the column's bar info allows previews; its
                // click opens the column URL.
                if (appArticleBarCommonInfo != null && appArticleBarCommonInfo.canPreview) {
                    Analytics.uploadEvent("n_columnprobation_exp", "", null, current, referer);
                    // Marked so the keyboard observer knows it may toggle this strip.
                    columnPreviewShown = true;
                    // 键盘打开时不显示试读入口
                    mBinding.bottomCollectLayout.setVisibility(keyboardShowing ? View.GONE : View.VISIBLE);
                    mBinding.bottomCollectLayout.setOnClickListener(v -> {
                        Analytics.uploadEvent("n_columnprobation_click", "", null, current, referer);
                        Router.openUrl(BlogDetailActivity.this, blogDetail.currentColumn.columnUrl, null);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                }
            }
        } else {
            mBinding.columnView.setVisibility(View.GONE);
        }
        // 专栏模式下标题字号较小并加粗
        mBinding.contentText.setTextSize(isColumnMode ? 20.0F : 22.0F);
        if (isColumnMode) {
            // Weight 600 needs Typeface.create with a weight, added in API 28; older versions fall
            // back to plain bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.create((Typeface) null, 600, false);
                mBinding.contentText.setTypeface(typeface);
            } else {
                mBinding.contentText.setTypeface(null, Typeface.BOLD);
            }
        }
        // The header shows author data and the follow button from the detail.
        mBinding.header.setUserData(blogDetail);
        // 作者开通打赏且文章不属于专栏时展示打赏入口
        if (blogDetail.author != null && blogDetail.author.openReward) {
            // With reward on and no column id, the nav bar's badges are reset.
            if (blogDetail.currentColumn == null || StringUtils2.isEmpty(blogDetail.currentColumn.columnId)) {
                mBinding.bottomNav.resetBadges();
            }
        }

        mViewModel.titleText.setValue(blogDetail.article.getTitle());
        mViewModel.articleTitle.setValue(blogDetail.article.getTitle());
        String text = blogDetail.article.getTitle();
        // A VIP-only article gets a tag marker after the title, and the inflated VIP icon is set
        // as the title view's tag layout.
        if (blogDetail.article.isNeedVip == 1) {
            text = text + " [tag]vip[/tag]";
            View viewVip = LayoutInflater.from(this).inflate(net.torrilor.csdnplus.R.layout.vip_icon_blogdetail, null);
            mBinding.contentText.setTagLayout(viewVip);
        }
        mBinding.contentText.setContent(text);
        // VIP authors get the VIP name colour, and the back image then opens the author's VIP URL.
        if (blogDetail.author != null && blogDetail.author.vip) {
            mBinding.bottomCollectLabel.setTextColor(CSDNUtils.getAttrColor(BlogDetailActivity.this, net.torrilor.csdnplus.R.attr.vipNameColor));
            mBinding.backImage.setOnClickListener(view -> {
                Router.openUrl(this, blogDetail.author.vipUrl, null);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
        //评论数
        mBinding.bottomNav.setCommentNum(blogDetail.article.getCommentCount());

        //点赞数
        mBinding.bottomNav.setTrumpUpNum(blogDetail.article.getDiggCount());
        //收藏数
        mBinding.bottomNav.setFavNum(blogDetail.article.getCollectCount());

        //更新是否点赞的状态
        mBinding.bottomNav.setNavSelectionState(blogDetail.article.isDigg());

        // Recommendations, comments and the hot word load only after the detail, which supplies
        // the toolbar search string.
        mViewModel.loadRecommendList();
        mViewModel.loadComments();

        mViewModel.loadHotWord(blogDetail.article.getToolBarSearchString());
        // A comment id from the intent opens the comment page at once, without the keyboard.
        if (!TextUtils.isEmpty(mViewModel.commentId)) {
            openCommentEditor(false);
        }

        if ("blogdetail".equalsIgnoreCase(mViewModel.fromShare)) {
            // Cleared first so a later rebind of the same detail does not open the share sheet
            // again.
            mViewModel.fromShare = null;
            AnalysisTrackingUtils.trackShareFromDetail(blogDetail.article.getArticleId());
            shareArticle();
        }
    }

    /**
     * 处理评论列表
     *
     * @param commentBeans
     */
    private void bindCommentList(List<BlogCommentBean> commentBeans) {
        // A null list keeps the old comments; an empty list still replaces them.
        if (commentBeans == null) {
            return;
        }
        // Red packet status is asked for after the rows are set, so updateRedPacketStatus can
        // patch rows that already exist.
        commentAdapter.setDatas(commentBeans);
        // 查询评论区红包状态
        reportRedPacketStatus(commentBeans);
    }

    /**
     * 查询评论区红包的最新领取状态并更新红包UI
     * Query latest receive status of comment red packets and update red packet UI
     *
     * @param commentBeans 评论列表
     */
    public final void reportRedPacketStatus(List<BlogCommentBean> commentBeans) {
        // Collects the order numbers of all comments with a red packet into one comma-separated
        // string, for example "A1,B2", and asks for their records in one request.
        if (commentBeans == null || commentBeans.isEmpty()) {
            return;
        }

        // 收集所有红包的orderNo
        // Collect all red packet orderNo values
        StringBuilder orderNoBuilder = null;
        // Comments without info or without a red packet are skipped.
        for (BlogCommentBean bean : commentBeans) {
            if (bean == null || bean.info == null) {
                continue;
            }
            RedPacketBean redPacketBean = bean.info.getRedPacketBean();
            if (redPacketBean == null) {
                continue;
            }
            if (orderNoBuilder == null) {
                orderNoBuilder = new StringBuilder(redPacketBean.getOrderNo());
            } else {
                orderNoBuilder.append(",").append(redPacketBean.getOrderNo());
            }
        }

        // No red packets means no request.
        if (orderNoBuilder == null) {
            return;
        }

        ApiClient.redPacketApi().getRedPacketRecords(UserSession.getUsername(), orderNoBuilder.toString()).enqueue(new ApiCallback<ResponseResult<RedPacketRecordsResult>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<RedPacketRecordsResult>> call,
                                   ApiResponse<ResponseResult<RedPacketRecordsResult>> response) {
                // A response without a body or data is ignored; failures only show a toast and a
                // log line.
                if (response.body() != null && response.body().data != null) {
                    List<RedPacketRecordBean> records = response.body().data.records;
                    updateRedPacketStatus(records);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<RedPacketRecordsResult>> call, Throwable t) {
                ToastUtils.show("获取红包状态异常");
                Logger2.debug("RedPacketVerify", "error:" + t.getMessage());
            }
        });
    }

    /**
     * 更新红包状态到评论列表
     * Update red packet status to comment list
     *
     * @param records 查询返回的记录列表
     */
    public final void updateRedPacketStatus(List<RedPacketRecordBean> records) {
        // Matches records to rows by order number and refreshes only the rows whose status
        // changed.
        if (records == null || records.isEmpty() || commentAdapter == null) {
            return;
        }

        // 构建orderNo到RedPacketRecordBean的映射，方便查找
        // Build orderNo to RedPacketRecordBean mapping for quick lookup
        Map<String, RedPacketRecordBean> recordMap = new HashMap<>();
        for (RedPacketRecordBean record : records) {
            if (record != null) {
                // For duplicate order numbers the later record wins in the map.
                recordMap.put(record.orderNo, record);
            }
        }

        // 获取当前评论列表数据
        // Get current comment list data
        List<BlogCommentBean> currentList = commentAdapter.getDatas();
        // The adapter's current data is used, so rows bound after the request was sent are updated
        // too.
        if (currentList == null || currentList.isEmpty()) {
            return;
        }

        // 遍历当前列表，更新红包状态
        // Traverse current list and update red packet status
        try {
            for (int i = 0; i < currentList.size(); i++) {
                BlogCommentBean bean = currentList.get(i);
                if (bean == null || bean.info == null) {
                    continue;
                }
                RedPacketBean redPacketBean = bean.info.getRedPacketBean();
                if (redPacketBean == null) {
                    continue;
                }
                RedPacketRecordBean record = recordMap.get(redPacketBean.getOrderNo());
                if (record != null) {
                    // 更新红包状态
                    redPacketBean.setStatus(record.status);
                    // Single-row change notices redraw only the affected red packets.
                    commentAdapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理滚动：顶部作者栏、阅读进度、滑动到底部、广告曝光
     */
    private void handleScrollY(Integer offset) {
        // Runs on every scroll position from the view model; null and negative offsets are
        // ignored.
        if (offset == null || offset < 0) return;
        int top = mBinding.webContainer.getTop();
        // The title shows in the header once the article body reaches the top of the view.
        if (offset > 0 && offset >= top) {
            mBinding.header.showTitle();
        } else {
            mBinding.header.hideTitle();
        }
        // Reading depth is the bottom of the viewport minus 48 dp, capped at the web height;
        // offset 1000, viewport 2000 and 144 px for 48 dp at density 3 give 2856, unless the
        // WebView is shorter.
        mViewModel.pageScroll = Math.min(offset + mViewModel.viewportHeight - DensityUtils.dp2px(48.0F), mBinding.webView.getMeasuredHeight());
        // maxPageScroll keeps the deepest point reached, even after the reader scrolls back up.
        if (mViewModel.maxPageScroll < mViewModel.pageScroll) {
            mViewModel.maxPageScroll = mViewModel.pageScroll;
        }
        Logger2.info("BlogLog", "scrollY:" + offset + "  webH:" + mBinding.webView.getMeasuredHeight() + "  ad:" + mBinding.bottomBar.getTop());
        // Checked until the first time the author-name line enters the screen; scrolledToBottom is
        // then set once and both tracking maps are updated.
        if (mViewModel.checkScrollBottom) {
            int[] location = new int[2];
            mBinding.authorNameText.getLocationInWindow(location);
            if (mViewModel.blogDetail != null && location[1] <= DensityUtils.getScreenHeight(CSDNApp.csdnApp)) {
                mViewModel.scrolledToBottom = true;
                mViewModel.checkScrollBottom = false;
                aliExpendMap.put("scrollToBottom", Boolean.TRUE);
                aliExpend.put("scrollToBottom", Boolean.TRUE);
            }
        }
        // The recommendation handler checks again which items are visible after this scroll.
        if (scrollHelper != null) {
            scrollHelper.rescheduleCheck();
        }
        // Each scroll cancels the pending impression, so the ad counts as seen only after 200 ms
        // without scrolling.
        if (impressionTask != null) {
            mViewModel.mainHandler.removeCallbacks(impressionTask);
        }
        // 广告进入可见区域并停留 200ms 后上报曝光
        BlogAdConBean adBean = mViewModel.adConfig.getValue();
        // An ad is tracked only while it is shown and visible, has not been reported yet and has
        // tracker URLs.
        if (mViewModel.adShown && mBinding.bottomBar.getVisibility() == View.VISIBLE && adBean != null && !adBean.isExpo) {
            List<String> imptracker = adBean.imptracker;
            if (imptracker != null && !imptracker.isEmpty()) {
                // The ad counts as in view when the offset is past its top minus the visible
                // height, shifted by 16 dp and a third of its height, and before its bottom minus
                // that third; top 6000, webMinHeight 2000, 48 px and adOffset 76 give a start of
                // 4124.
                int start = mBinding.bottomBar.getTop() - mViewModel.webMinHeight + DensityUtils.dp2px(16.0F) + mViewModel.adOffset;
                int end = mBinding.bottomBar.getBottom() - mViewModel.adOffset;
                if (offset < end && offset > start) {
                    // A fresh task is posted for each qualifying scroll, and the earlier one was
                    // removed above.
                    impressionTask = new ImpressionTrackTask(adBean);
                    mViewModel.mainHandler.postDelayed(impressionTask, 200L);
                }
            }
        }
    }

    /**
     * 更新关注状态
     */
    private void bindFollowStatus(Integer status) {
        // A null state leaves the buttons unchanged, including a header button disabled by
        // followOrNot.
        if (status == null) {
            return;
        }
        // The inline button, the header button and the header status all show the same follow
        // state.
        mBinding.followButton.setData(status);
        mBinding.header.getFollowBtn().setData(status);
        // Re-enabled here after followOrNot disabled it for the request.
        mBinding.header.getFollowBtn().setEnabled(true);
        mBinding.header.setFollowStatus(status);
    }

    /**
     * 设置收藏状态
     *
     * @param collect 是否已收藏
     */
    private void setBottomNavState(Boolean collect) {
        // The collected flag is passed to the nav bar's setNavEnabled.
        mBinding.bottomNav.setNavEnabled(collect);
    }

    /**
     * 设置关注按钮的显示状态
     */
    private void setFollowVisibility(Integer visibility) {
        // The inline follow button, bottom comment layout and header follow button share one
        // visibility.
        if (visibility == null) {
            return;
        }
        mBinding.followButton.setVisibility(visibility);
        mBinding.bottomCommentLayout.setVisibility(visibility);
        mBinding.header.getFollowBtn().setVisibility(visibility);
    }

    /**
     * 禁止分享时关闭分享入口
     */
    private void onShareEnabledChanged(Boolean enabled) {
        // Only a false value hides sharing; null or true leaves the button as it is.
        if (enabled != null && !enabled) {
            mBinding.bottomNav.hideShareButton();
        }
    }

    /**
     * The hot word goes to the header, which shows it in its search area.
     */
    private void bindHotWord(HotWordResponse.ItemsBean bean) {
        mBinding.header.setHotWordResponse(bean);
    }

    /**
     * 展示下一篇提示
     */
    private void showNextBlogPop(String nextUrl) {
        // The next-article float view only appears when its preference is on and the page is not
        // closing; an empty URL hides it.
        if (AppPrefs.isNextBlogPopEnabled() && !isFinishing() && !isDestroyed()) {
            if (TextUtils.isEmpty(nextUrl)) {
                mBinding.nextFloatView.setVisibility(View.GONE);
                return;
            }
            // Sets the close button, shadow and padding, then forces a new layout before making
            // the view visible.
            mBinding.nextFloatView.setCloseVisible(true);
            mBinding.nextFloatView.setShadowVisible(true);
            mBinding.nextFloatView.setContentPadding(16, 16, 16, 24);
            mBinding.nextFloatView.requestLayout();
            mBinding.nextFloatView.invalidate();
            mBinding.nextFloatView.setVisibility(View.VISIBLE);
            // 2 秒后移除引导
            if (mBinding.nextFloatView.getVisibility() == View.VISIBLE && mBinding.nextUpText.getVisibility() == View.VISIBLE) {
                // The guide text is only removed when both it and the float view are visible.
                mBinding.nextFloatView.postDelayed(this::removeNextBlogGuide, 2000L);
            }
        }
    }

    /**
     * Hides the guide text, removes it from its parent and tells the float view the guide is gone.
     */
    private void removeNextBlogGuide() {
        mBinding.nextUpText.setVisibility(View.GONE);
        mBinding.rootRenderLayout.removeView(mBinding.nextUpText);
        mBinding.rootRenderLayout.invalidate();
        mBinding.nextFloatView.onGuideRemoved();
    }

    /**
     * Hands the scroll listener to the view model and connects each LiveData to its bind method;
     * the activity is the lifecycle owner, so updates stop after destroy.
     */
    public final void observeViewModel() {

        // Every scroll saves scrollY, hides the keyboard, moves the bottom nav and, in column
        // mode, moves the floating column bar.
        mViewModel.setScrollListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Saved here so saveReadProgress can store it.
                BlogDetailActivity.this.scrollY = scrollY;

                Logger2.debug("=====scrollY====", "" + scrollY);
                hideKeyboardAndNav();
                updateBottomNavOnScroll(scrollY, oldScrollY);
                // 专栏卡片滑出后，顶部悬浮专栏条随滑动方向显示或收起
                if (mBinding.columnView.getVisibility() == View.VISIBLE) {
                    // altitude is the scroll change; positive means scrolling down.
                    int altitude = scrollY - oldScrollY;
                    int top = mBinding.columnView.getTop();
                    int bottom = mBinding.columnView.getBottom();
                    int navBarHeight = mBinding.bottomColumnView.getMeasuredHeight();

                    // The floating bar only moves while the column card has a positive top.
                    if (top > 0) {
                        // Scrolling down moves the bar up by the scroll amount, no higher than
                        // minus its own height, and hides it once it is fully off screen; y -10, a
                        // change of 20 and a 40 px bar give -30.
                        if (altitude > 0) {
                            float currentY = mBinding.bottomColumnView.getY();
                            float minY = -navBarHeight;
                            if (currentY > minY) {
                                float yTopFloating = currentY - altitude;
                                mBinding.bottomColumnView.setY(!(yTopFloating < minY) ? yTopFloating : minY);
                            } else {
                                mBinding.bottomColumnView.setVisibility(View.GONE);
                            }
                        } else if (scrollY < top) {
                            if (mBinding.bottomColumnView.getVisibility() == View.VISIBLE) {
                                mBinding.bottomColumnView.setVisibility(View.GONE);
                            }
                        } else {
                            // Once the page is past the card by more than the bar's height, the
                            // bar shows and slides down toward y 0 as the user scrolls up; y -40
                            // and a change of -15 give -25.
                            if (scrollY > navBarHeight + bottom) {
                                mBinding.bottomColumnView.setVisibility(View.VISIBLE);
                                float currentY = mBinding.bottomColumnView.getY();
                                if (currentY < 0.0F) {
                                    float yTopFloating = currentY - altitude;
                                    mBinding.bottomColumnView.setY(!(yTopFloating > 0.0F) ? yTopFloating : 0.0F);
                                }
                            } else if (mBinding.bottomColumnView.getVisibility() == View.VISIBLE && scrollY < bottom) {
                                // Between the card's top and bottom the visible bar is held at y
                                // 0.
                                mBinding.bottomColumnView.setY(0.0F);
                            }
                        }
                    }
                }
            }
        });

        // Scroll positions drive the header title, reading depth and exposure checks.
        mViewModel.scrollPosition.observe(BlogDetailActivity.this, BlogDetailActivity.this::handleScrollY);

        // Every new detail goes through bindBlogDetail, including a reload after retry.
        mViewModel.blogDetail.observe(BlogDetailActivity.this, BlogDetailActivity.this::bindBlogDetail);

        mViewModel.collected.observe(BlogDetailActivity.this, BlogDetailActivity.this::setBottomNavState);

        mViewModel.shareEnabled.observe(BlogDetailActivity.this, BlogDetailActivity.this::onShareEnabledChanged);

        mViewModel.followVisibility.observe(this, BlogDetailActivity.this::setFollowVisibility);

        mViewModel.followState.observe(BlogDetailActivity.this, BlogDetailActivity.this::bindFollowStatus);

        // New comment lists replace the adapter data and trigger red packet lookups.
        mViewModel.comments.observe(BlogDetailActivity.this, BlogDetailActivity.this::bindCommentList);

        mViewModel.hotWord.observe(BlogDetailActivity.this, BlogDetailActivity.this::bindHotWord);

        // The next-article URL decides whether the next-article prompt shows.
        mViewModel.randomArticleUrl.observe(this, s -> showNextBlogPop(s));

        // 收藏/取消收藏结果
        mViewModel.collectEvent.observe(this, new Observer<NewCollectEvent>() {
            @Override
            public void onChanged(NewCollectEvent event) {
                // action 1 means collected; any other action is treated as uncollected.
                boolean collected = event.action == 1;
                BlogDetail blogDetail = mViewModel.blogDetail.getValue();
                if (blogDetail != null) {
                    Analytics.uploadEvent(blogDetail, collected ? "favorite" : "un_favorite");
                    AnalysisTrackingUtils.trackCollect(blogDetail.article.getTitle(), "博文", !collected);
                    // The local count changes with the result, plus 1 for a collect and minus 1
                    // otherwise.
                    updateCollectCount(collected);
                }

                if (collected) {
                    // The first collect of the day can trigger the push-permission prompt, and the
                    // date is recorded so it shows once.
                    if (OpenPushUtils.isFirstCollectToday(BlogDetailActivity.this)) {
                        OpenPushUtils.showOpenPushDialog(BlogDetailActivity.this, false, "collection");
                        OpenPushUtils.updateCollectDate(BlogDetailActivity.this);
                    }
                    mBinding.collectTipsView.setVisibility(View.VISIBLE);
                    mBinding.collectTipsView.showTips(false, event.des, 0);
                } else {
                    ToastUtils.show("已取消收藏");
                }
            }
        });

        // 底部广告
        mViewModel.adConfig.observe(this, new Observer<BlogAdConBean>() {
            @Override
            public void onChanged(final BlogAdConBean blogAdConBean) {
                // Ads are skipped for pages opened from news or when bottom ads are off; a null
                // config hides the ad area.
                if (!mViewModel.fromNews && mViewModel.showBottomAd) {
                    if (blogAdConBean == null) {
                        mViewModel.adShown = false;
                        updateAdVisibility(true);
                    } else {
                        // Any earlier ad view is removed before the new one is inflated.
                        mBinding.bottomBar.removeAllViews();
                        View adView = LayoutInflater.from(BlogDetailActivity.this).inflate(net.torrilor.csdnplus.R.layout.view_blog_bottom_ad, null);
                        ImageView ivAd = adView.findViewById(net.torrilor.csdnplus.R.id.iv_ad_cover);
                        LinearLayout adLinearLayout = adView.findViewById(net.torrilor.csdnplus.R.id.ll_ad_close);
                        ViewGroup.LayoutParams params = ivAd.getLayoutParams();
                        // Keeps the 343:80 image ratio inside the screen width minus 32 dp; 1080
                        // px wide with 96 px margins gives 984 × 80 / 343 = 229 px.
                        int blogAdHeight = (int) ((DensityUtils.getScreenWidth(BlogDetailActivity.this) - DensityUtils.dp2px(32.0F)) * 80.0F / 343.0F);
                        // A third of the ad's height, 76 px in that example, narrows the range in
                        // which handleScrollY counts the ad as seen.
                        mViewModel.adOffset = (int) (blogAdHeight / 3.0F);

                        params.height = blogAdHeight;

                        ImageLoader.getInstance().loadImage(BlogDetailActivity.this, blogAdConBean.imageUrl, ivAd);
                        adLinearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing reports the close URL, empties the bar and clears
                                // adShown, so the ad is no longer tracked.
                                CSDNSplashAD.uploadAD(blogAdConBean.closeAdClickUrl);
                                mBinding.bottomBar.removeAllViews();
                                mViewModel.adShown = false;
                                mBinding.bottomBar.setVisibility(View.GONE);
                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            }
                        });
                        adView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Router.openUrl(BlogDetailActivity.this, blogAdConBean.url, null);
                                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                            }
                        });
                        // Marked shown before the view is added; handleScrollY only tracks
                        // impressions while this is true.
                        mViewModel.adShown = true;
                        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adParams.topMargin = DensityUtils.dp2px(16.0F);
                        mBinding.bottomBar.addView(adView, adParams);
                    }
                }
            }
        });

        // 相关推荐曝光
        mViewModel.recommendVisibility.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // A state of 0 equals View.VISIBLE; the exposure handler is created only the first
                // time the list becomes visible.
                if (state == 0 && scrollHelper == null) {
                    scrollHelper = new RecycleExposureHandler(mBinding.recommendList, BlogDetailActivity.this, new RecycleExposureHandler.ExposureCallback() {
                        @Override
                        public void onHidden() {
                        }

                        @Override
                        public void onExposed(int start, int end) {
                            mViewModel.reportExposure(start, end);
                        }
                    });
                    // The bottom of the exposure window is the screen height minus 52 dp.
                    scrollHelper.setBottom(DensityUtils.getScreenHeight(BlogDetailActivity.this) - DensityUtils.dp2px(52.0F));
                    // The top of the window is set after layout, once the scroll view has its real
                    // top.
                    mBinding.contentScrollView.post(() -> setTopOfScrollHelper());
                }
            }

            private void setTopOfScrollHelper() {
                scrollHelper.setTop(mBinding.contentScrollView.getTop());
            }
        });
    }

    /**
     * Fills the view model from the intent unless saved state already restored article id and
     * username; a missing bundle, article id or username closes the page.
     */
    public final void parseIntentExtras() {
        if (!TextUtils.isEmpty(mViewModel.articleId) && !TextUtils.isEmpty(mViewModel.username)) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        mViewModel.articleId = extras.getString("id");
        // Ids can carry a query string; "12345?from=feed" becomes "12345".
        if (mViewModel.articleId != null && mViewModel.articleId.contains("?")) {
            String[] parts = mViewModel.articleId.split("\\?");
            mViewModel.articleId = parts[0];
        }
        if (TextUtils.isEmpty(mViewModel.articleId)) {
            finish();
            return;
        }
        mViewModel.username = extras.getString("username");
        mViewModel.message = extras.getString("message");
        mViewModel.modelId = extras.getString("modelId");
        mViewModel.articleTitle.setValue(extras.getString("blogTitle"));
        // isFromHome comes as a string, so only a case-insensitive "true" gives true, and null
        // gives false.
        mViewModel.isFromHome = Boolean.parseBoolean(extras.getString("isFromHome"));
        if (TextUtils.isEmpty(mViewModel.username)) {
            finish();
            return;
        }
        mViewModel.fromShare = extras.getString("fromshare");
        mViewModel.shareId = extras.getString("shareId");
        String appBlogFrom = extras.getString("appBlogFrom");
        mViewModel.fromNews = "News".equals(appBlogFrom);
        // Pages opened from news, or with bottom ads turned off, hide the ad area before any ad
        // config comes in.
        if (mViewModel.fromNews || !mViewModel.showBottomAd) {
            mBinding.bottomBar.setVisibility(View.GONE);
        }
        mViewModel.shareType = extras.getString("sharetype");
        mViewModel.commentId = extras.getString("commentId");
        mViewModel.feedPosition = extras.getString("feed_position");
        mViewModel.titleText.setValue(extras.getString("title"));
        // Sharing is allowed by default and turned off by the extra or, when SelfShareSwitch is
        // on, for the author's own article.
        mViewModel.canShare = extras.getBoolean("is_can_share", true);
        if (SelfShareSwitch.isEnabled() && UserSession.isCurrentUser(mViewModel.username)) {
            mViewModel.canShare = false;
        }
        // Sharing is turned off in two places, the LiveData for later observers and the nav button
        // now.
        if (!mViewModel.canShare) {
            mViewModel.shareEnabled.setValue(Boolean.FALSE);
            mBinding.bottomNav.hideShareButton();
        }
        mViewModel.homeSupernatantEnabled = extras.getBoolean("isShowHomeSupernatant", false);
        // Remote config loads only after the extras are parsed.
        mViewModel.loadApolloConfig();
    }

    /**
     * 保存阅读进度，用于继续浏览
     */
    public final void saveReadProgress() {
        // Stores scrollY as the resume position for this article, updating an existing row or
        // inserting a new one; database errors are only logged.
        try {
            if (mViewModel != null && mViewModel.blogDetail != null) {
                BlogDetail blogDetail = mViewModel.blogDetail.getValue();
                if (blogDetail != null) {
                    BlogDetailArticle article = blogDetail.article;
                    if (article != null) {
                        String articleId = article.getArticleId();
                        if (StringUtils2.isEmpty(articleId)) {
                            return;
                        }
                        // Holds -1 when the page was never scrolled.
                        long position = scrollY;
                        try {
                            List list = SqlQueryFactory.select().from(ContinueReadingtModel.class)
                                    .where(ContinueReadingtModel_Table.blogId.eq(articleId))
                                    .queryList();
                            if (list != null && !list.isEmpty()) {
                                // One row per article: an existing row only gets its position
                                // updated.
                                SqlQueryFactory.update(ContinueReadingtModel.class)
                                        .set(ContinueReadingtModel_Table.currentPostion.eq(position))
                                        .where(ContinueReadingtModel_Table.blogId.eq(articleId))
                                        .execute();
                                return;
                            }
                            // No row yet, so a new one is inserted through DBUtil.
                            DBUtil.insertContinueReadingData(articleId, position);
                        } catch (Exception e) {
                            Logger2.error(LOG_TAG, "保存阅读进度失败: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "保存阅读进度异常: " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PopBlogRewardEvent event) {
        // The reward dialog needs a logged-in user; guests go to login.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.toLogin(this);
            return;
        }
        LivePopDialog.showRewardBlog(this, mViewModel.articleId, mViewModel.username);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlogRewardSuccessEvent event) {
        // After a successful reward, the page's reward script runs after 1000 ms so the page can
        // refresh its reward display.
        mBinding.webView.postDelayed(() -> mBinding.webView.runJavascript("javascript:window.AppajaxApireward()"), 1000L);
        if (mViewModel.blogDetail.getValue() != null) {
            ShareDialogHelper shareDialog = ShareBuilder.create(8, this);
            // The share popup appears only after fetchShareUrl has built a share link from the
            // article URL with tracking parameters.
            shareDialog.setTitle(mViewModel.blogDetail.getValue().article.getTitle())
                    .setDescription(mViewModel.blogDetail.getValue().article.getDescription())
                    .fetchShareUrl(mViewModel.blogDetail.getValue().article.getUrl()
                                    + "?utm_source=app&app_version=" + AppInfoUtils.getVersionName()
                                    + "&code=APP_CODE_PLACEHOLDER&uLinkId=ULINK_ID_PLACEHOLDER", "blog",
                            "blog", mViewModel.blogDetail.getValue().article.getArticleId(), () -> shareDialog.showPopup());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlogRewardListEvent event) {
        // The reward list also needs login; the article id goes in the route query.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.toLogin(this);
            return;
        }
        Router.navigate(this, "/blog/rewardList?articleId=" + mViewModel.articleId, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        // The flag is only set here; the reload happens in the next onResume, which relaunches the
        // page.
        mViewModel.needReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideNextBlogPopEvent event) {
        // Another page asked for the next-article prompt to be hidden.
        mBinding.nextFloatView.setVisibility(View.GONE);
    }

}
