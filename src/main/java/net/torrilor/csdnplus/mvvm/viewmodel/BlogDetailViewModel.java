/*
 * Backs an article detail screen: the screen fills the page fields (articleId, username,
 * recommendSource and others), then calls loadBlogDetail, whose successful response stores
 * blogDetail and starts the recommend, follow-relation, reward-amount and ad-config loads. Results
 * flow out through LiveData fields and public flags that the screen observes or reads, so the
 * response callbacks must run on the main thread because they call setValue. Most user actions
 * (follow, like, collect, floating "see later" list, AI search, file upload) first check that
 * blogDetail holds a value and do nothing otherwise. Uploads report progress and results through
 * the UploadView interface, always posted to mainHandler, and reportExposure and replaceAdStub
 * work on indices of the shared recommendList.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.AdStub;
import net.torrilor.csdnplus.bean.AddCollectBean;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.BlogAdBean;
import net.torrilor.csdnplus.bean.BlogAdConBean;
import net.torrilor.csdnplus.bean.BlogCatalogueBean;
import net.torrilor.csdnplus.bean.BlogColumnBuyInfo;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.BlogRecommendData;
import net.torrilor.csdnplus.bean.BlogRecommendResult;
import net.torrilor.csdnplus.bean.ColumnRecommendData;
import net.torrilor.csdnplus.bean.DocUploadResult;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WebJsUpDataBean;
import net.torrilor.csdnplus.bean.event.CommentAllCount;
import net.torrilor.csdnplus.bean.event.NewCollectEvent;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.bean.gw.CancelCollectRequest;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.seelater.code.FlyBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.mvvm.viewmodel.BaseViewModel;
import net.torrilor.tools.network.NetworkUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.HomeTabConfigUtil;
import unnamed.OverlayPermission;
import unnamed.ApolloConfigStore;
import unnamed.ApiService;
import unnamed.LoginUtils;
import unnamed.ItemBinder2;
import unnamed.UserSession;
import unnamed.LoginActions;
import unnamed.LogReportUtils;
import unnamed.AppPreferences;
import unnamed.AdConfigStore;
import unnamed.StringUtils2;
import unnamed.LikeData;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.ChatItemTypeResolver;
import unnamed.FloatBall;
import unnamed.FloatBallManager;
import unnamed.ToastUtils;
import unnamed.RequestBuilder2;
import unnamed.RequestParams2;
import unnamed.SharedPrefsHelper;
import unnamed.ApiResponse;
import unnamed.ProgressRequestBody;
import unnamed.DensityUtils4;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonUtils;
import unnamed.ApiCallback;
import unnamed.RedPacketConfigHelper;
import unnamed.CollectEvent;
import unnamed.SpUtils;

/**
 * One instance serves one article page; page parameters are plain public fields written from
 * outside after construction, and no method here resets them.
 */
public class BlogDetailViewModel extends BaseViewModel {

    // 触发加载相关推荐的消息
    public static final int MSG_LOAD_HOME_RECOMMEND = 1001;

    /**
     * Sent as the article key to the detail, comment, recommend and home-recommend requests, and
     * matched against stored entries when removing the article from the floating list.
     */
    public String articleId;
    /**
     * Author name used to load the follow relation, compared with the logged-in user in
     * onPageResume, and stored in floating-list entries.
     */
    public String username;
    public String type;
    public String originUrl;
    public boolean preloaded;
    public String authorName;
    public String content;
    /**
     * loadHomeRecommend returns at once while this is null or empty.
     */
    public String recommendSource;
    public String supernatantUrl = "";    // 首页悬浮推广的跳转链接
    public String searchKeyword;          // 搜索请求接口的时候需要用到的关键词
    public String reportTitle;
    public String score;
    /**
     * loadBlogDetail's failure callback shows the error page only while this is null.
     */
    public BlogPreLoad blogPreLoad; // 预加载的数据
    /**
     * Also acts as a guard: once a request has stored an item here, loadHomeRecommend never
     * requests again for this instance.
     */
    public HomeItemV2 homeRecommend;  // 相关推荐
    /**
     * Set by setPageTraces; sent with ad requests through adParamsBinder and with collect and
     * exposure reports.
     */
    public PageTrace currentTrace;
    public PageTrace refererTrace;

    /**
     * Set only by pickRandomCover, with one URL taken from the first five blog links of a
     * recommend response.
     */
    public MutableLiveData<String> randomArticleUrl = new MutableLiveData<>();
    public MutableLiveData<String> titleText = new MutableLiveData<>();
    public MutableLiveData<String> articleTitle = new MutableLiveData<>();
    public MutableLiveData<String> supernatantImage = new MutableLiveData<>(); // 首页悬浮推广图片
    public MutableLiveData<Boolean> videoAdVisible = new MutableLiveData<>(); // 滚动时浮标显隐
    //  1001-网络错误   1002-文章不存在或无权限   1003-别的异常情况
    public MutableLiveData<Integer> errorState = new MutableLiveData<>(NetworkUtil.isNetworkAvailable() ? 0 : 1001);
    /**
     * Receives the raw scrollY of every scroll event from onScrollChangeListener.
     */
    public MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();
    /**
     * Starts false; loadCollectState, addCollect and cancelCollect overwrite it, and failed add or
     * state requests set it back to false.
     */
    public MutableLiveData<Boolean> collected = new MutableLiveData<>(false);
    // 作者的关注状态
    public MutableLiveData<Integer> followState = new MutableLiveData<>();
    /**
     * Written only by a successful, non-404 detail response, after which it stays set; most
     * actions below return early while it is null.
     */
    public MutableLiveData<BlogDetail> blogDetail = new MutableLiveData<>(); // 文章详情
    /**
     * Holds only the first page of comments, at most 20 entries as requested by loadComments.
     */
    public MutableLiveData<List<BlogCommentBean>> comments = new MutableLiveData<>();
    // 广告配置信息
    public MutableLiveData<BlogAdConBean> adConfig = new MutableLiveData<>();

    // 搜索热词
    public MutableLiveData<HotWordResponse.ItemsBean> hotWord = new MutableLiveData<>();
    /**
     * Carries action 1 with a folder message after a collect, and action 2 with no message after a
     * cancel.
     */
    public MutableLiveData<NewCollectEvent> collectEvent = new MutableLiveData<>();
    // 统一的实体数据(内容推荐、专栏推荐、广告)
    public ArrayList<Object> articleEntities = new ArrayList<>();
    /**
     * Replaced as a whole by each recommend response; reportExposure and replaceAdStub address it
     * by index, so positions refer to this list.
     */
    public ExpandObservableArrayList<Object> recommendList = new ExpandObservableArrayList<>();
    /**
     * Set to false only in onPageResume, when the logged-in user is the article's author.
     */
    public MutableLiveData<Boolean> isOthersArticle = new MutableLiveData<>(true);
    /**
     * Shown only when a recommend response has at least one item; every failure or empty response
     * sets GONE.
     */
    public MutableLiveData<Integer> recommendVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> commentVisibility = new MutableLiveData<>(View.GONE);
    /**
     * Starts VISIBLE; once set to GONE (own article or relation state 1 or 3), loadFollowRelation
     * stops requesting the relation.
     */
    public MutableLiveData<Integer> followVisibility = new MutableLiveData<>(View.VISIBLE);
    // 错误页显隐
    public MutableLiveData<Integer> errorVisibility = new MutableLiveData<>(NetworkUtil.isNetworkAvailable() ? View.GONE : View.VISIBLE);
    /**
     * While VISIBLE, scroll events drive videoAdVisible through the idle timer in
     * onScrollChangeListener.
     */
    public MutableLiveData<Integer> supernatantVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Boolean> showCatalogue = new MutableLiveData<>(false); // 是否显示目录
    /**
     * This and the next four flags are recomputed from the author and article fields in
     * loadBlogDetail.
     */
    public MutableLiveData<Integer> officialMarkVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> vipVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> typeVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> typeIconVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> officialVisibility = new MutableLiveData<>(View.GONE);
    /**
     * Receives the response data cast to Double, or 0.0 when the request fails.
     */
    public MutableLiveData<Double> rewardAmount = new MutableLiveData<>();
    public int commentNum;
    /**
     * The single idle task waiting on mainHandler; each scroll event removes the previous one
     * before posting a new one.
     */
    public Runnable pendingScrollTask;
    /**
     * Keeps videoAdVisible from being set to true again on every event of one scroll burst;
     * cleared when the idle task runs.
     */
    public boolean videoAdShown;
    public boolean adReported;
    public int catalogueTop;
    public boolean catalogueExpanded;
    /**
     * Stored by handleApolloConfig when the config arrives before content has loaded.
     */
    public ApolloConfigBean.CatalogueResource catalogueResource;

    /**
     * While null, every upload and loading method returns without doing anything.
     */
    public UploadView uploadView;
    /**
     * Index in recommendList of a placeholder waiting for a real ad; 0 means none, so a
     * placeholder at index 0 is never replaced.
     */
    public int adStubPosition = 0;
    // 目录
    public List<BlogCatalogueBean> catalogueList;
    /**
     * The default of -1 selects file-name mode in uploadFile; 0 and 1 select URL mode.
     */
    public int uploadMode = -1;
    public Consumer<Map<String, Object>> aiSearchCallback;
    /**
     * Keeps a second upload from starting while one is in flight; cleared by cancelUpload and by
     * both upload callbacks.
     */
    public boolean uploading = false;
    public ApiCall<ResponseResult<DocUploadResult>> uploadCall; // 上传请求

    public boolean webLoaded;
    /**
     * Clamped to the web height in reportReadProgress, together with maxPageScroll, which is
     * raised to at least pageScroll there.
     */
    public int pageScroll;
    public int maxPageScroll;

    public boolean firstShow = true;

    /**
     * 开关：是否显示首页悬浮推广
     */
    public boolean homeSupernatantEnabled = false;

    public boolean showAd = true;

    public boolean forceConfig = false;

    /**
     * 为 true 时立即应用目录配置，否则延迟应用
     */
    public boolean contentLoaded = false;

    /**
     * Replaced as a whole by setWebJsData rather than appended to.
     */
    public List<WebJsUpDataBean> webJsData = new ArrayList<>();

    /**
     * 屏幕宽度
     */
    public int screenWidth = DensityUtils4.getScreenWidth(CSDNApp.csdnApp);

    /**
     * Field initializers run in declaration order, so screenWidth is already set here; e.g. a
     * 1080px screen at density 3 gives 1080 - 288 = 792.
     */
    public int scrollLength = screenWidth - DensityUtils4.dp2px(96.0F);

    /**
     * 开始阅读的时间
     */
    public long readStartTime = -1L;

    /**
     * Both store checks are read once at construction, so a later change to the ad settings does
     * not affect an existing instance.
     */
    public boolean showRecommendAd = AdConfigStore.isBlogRecommendShow() && AdConfigStore.isUserShowAd();

    /**
     * Evaluated once at construction, like showRecommendAd.
     */
    public boolean showBottomAd = AdConfigStore.isBlogBottomShow() && AdConfigStore.isUserShowAd();

    /**
     * 推荐链接
     */
    public String searchLink;
    /**
     * 为 true 时不请求推荐和广告
     */
    public boolean blockRecommend;
    /**
     * Copied from the detail response before the follow-up loads; when true, loadRecommendList
     * loads column recommends and loadAdConfig clears the ad config without requesting it.
     */
    public boolean ab437Hit;

    /**
     * Receives every scroll event after scrollPosition is updated; set through setScrollListener.
     */
    public NestedScrollView.OnScrollChangeListener externalScrollListener;

    // 页面参数，由详情页从 intent 填入
    public String articleUrl;
    public String message;
    public String modelId;
    public String commentId;
    public String fromShare;
    public String shareId;
    public String shareType;
    public String feedPosition;
    public boolean canShare = true;
    public boolean isFromHome;
    public boolean fromNews;
    // 登录状态变化后，页面恢复时重新打开
    public boolean needReload;
    // 当前上传是否为图片
    public boolean imageUpload;
    // 底部广告是否在展示，以及曝光计算用的偏移
    public boolean adShown;
    public int adOffset;
    // 网页内容高度，可视区域高度
    public int webHeight;
    /**
     * Screen height read once at construction.
     */
    public int viewportHeight = DensityUtils4.getScreenHeight(CSDNApp.csdnApp);
    /**
     * Depends on viewportHeight being initialized first, which declaration order guarantees.
     */
    public int webMinHeight = viewportHeight;
    // 是否已滑到评论区，只检查一次
    public boolean scrolledToBottom;
    public boolean checkScrollBottom = true;
    /**
     * Page state for the loading animation; stays 0 (loading shown) and the screen hides the
     * animation itself once the page has loaded.
     */
    public int scrollThreshold;
    /**
     * Starts true; nothing in this class changes it.
     */
    public MutableLiveData<Boolean> shareEnabled = new MutableLiveData<>(true);
    /**
     * Number of folders the article is collected in. Nothing in this build reports it, so it
     * stays 0 and a second click on a collected article cancels the collect.
     */
    public MutableLiveData<Integer> collectFolderCount = new MutableLiveData<>(0);

    /**
     * Does no work; all state comes from field initializers and later assignments by the screen.
     */
    public BlogDetailViewModel() {
    }

    // 统一的上传界面接口
    public interface UploadView {
        /**
         * Used for validation errors, upload failures, the success notice and AI search failures.
         */
        void showMessage(String msg);

        /**
         * Used in file-name mode for progress, including the forced 100 when a response arrives.
         */
        void setProgress(int percent);

        /**
         * Receives the uploaded document id as a string on success, and null from resetUploadView.
         */
        void onUploadId(String id);

        /**
         * Called with enable true and cancelUpload as the close action while uploading in URL
         * mode, and with enable false and resetUploadView after success.
         */
        void showFileUrl(String url, boolean enable, Runnable close);

        /**
         * Also paired with hideLoading in resetUploadView and cancelUpload, leaving the loading UI
         * hidden.
         */
        void showLoading();

        void hideLoading();

        /**
         * File-name mode counterpart of showFileUrl, with the same enable and close-action
         * pattern.
         */
        void showFileName(String fileName, boolean enable, Runnable close);

        /**
         * Used in URL mode for progress, including the forced 100 when a response arrives.
         */
        void setProgressDone(int percent);
    }

    /**
     * Reads currentTrace and refererTrace when bind runs, so traces set after construction are
     * still sent with each ad request.
     */
    public ItemBinder2 adParamsBinder = new ItemBinder2() {
        @Override
        public void bind(@NonNull RequestBuilder2 adRequestBuilder, @NonNull Object o) {
            RequestParams2 requestParams = new RequestParams2();
            requestParams.put("current", currentTrace);
            requestParams.put("referer", refererTrace);
            adRequestBuilder.setParams(requestParams);
        }
    };

    /**
     * Bound to the main looper so upload callbacks and progress, which may arrive on other
     * threads, update UploadView on the main thread; it also owns the scroll idle task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored; MSG_LOAD_HOME_RECOMMEND runs loadHomeRecommend,
            // which still applies its own guards.
            if (msg.what == MSG_LOAD_HOME_RECOMMEND) {
                loadHomeRecommend();
            }
        }
    };

    /**
     * 为详情页展示广告的匹配获取对应的布局样式
     */
    public static String getAdCardType(int adType, Object originalEntity) {
        // adType is not read; only a GromoreFeedAd item gets a card type, and every other item
        // gets an empty string.
        String blogRecommendType = "";
        if (originalEntity instanceof GromoreFeedAd) {
            blogRecommendType = "AD_CARD_TYPE_BLOG_RECOMMEND_GROMORE";
        }
        return blogRecommendType;
    }

    /**
     * Passes the position in the adType slot; since getAdCardType ignores it, only the item's
     * class decides the result.
     */
    public ChatItemTypeResolver<Object> adCardTypeResolver = (position, item) -> getAdCardType(position, item);

    public final NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        // Runs once scrolling has been quiet for 500ms; clearing videoAdShown lets the next scroll
        // burst show the float again.
        private void onScrollIdle() {
            videoAdShown = false;
            videoAdVisible.setValue(false);
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 记录当前滚动位置
            scrollPosition.setValue(scrollY);
            // Forwarded before the idle handling, so the outer listener sees every event whether
            // or not the promotion is visible.
            if (externalScrollListener != null) {
                externalScrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
            // Removing the old task restarts the delay on each event, a debounce: events at 0, 200
            // and 400ms hide the float at 900ms.
            if (pendingScrollTask != null) {
                mainHandler.removeCallbacks(pendingScrollTask);
                pendingScrollTask = null;
            }
            // 悬浮推广显示时，滚动停止 500ms 后隐藏浮标
            if (supernatantVisibility.getValue() != null && supernatantVisibility.getValue() == View.VISIBLE) {
                // A new lambda is created per event so the next event can remove exactly this
                // instance.
                pendingScrollTask = () -> onScrollIdle();
                mainHandler.postDelayed(pendingScrollTask, 500L);
                // Only the first event of a burst calls setValue(true); later events only push
                // back the hide.
                if (!videoAdShown) {
                    videoAdVisible.setValue(true);
                    videoAdShown = true;
                }
            }
        }
    };

    /**
     * Used as the close action after a successful upload: the show/hide pair leaves loading hidden
     * and the null id clears the uploaded document.
     */
    public void resetUploadView() {
        if (uploadView == null) return;
        uploadView.showLoading();
        uploadView.hideLoading();
        uploadView.onUploadId(null);
    }

    /**
     * 显示或者隐藏进度条
     */
    public final void setLoading(boolean enable) {
        // With no UploadView attached, the call is a no-op.
        if (uploadView == null) return;
        if (enable) {
            uploadView.showLoading();
        } else {
            uploadView.hideLoading();
        }
    }

    // 空实现
    public void onContentChanged() {

    }

    /**
     * Does nothing until the detail has loaded, since the author name, article id and title all
     * come from it.
     */
    public void followAuthor(String loginStatus) {
        if (blogDetail.getValue() == null) return;
        FollowHelper.follow(blogDetail.getValue().author.username, "BLOG_DETAIL",
                blogDetail.getValue().article.getArticleId(), blogDetail.getValue().article.getTitle(),
                "博文详情", loginStatus, new FollowHelper.FollowCallback() {
                    @Override
                    public void failure() {
                        // Re-posting the current value notifies observers again, so a button that
                        // changed optimistically is redrawn in its previous state.
                        followState.setValue(followState.getValue());
                    }

                    @Override
                    public void success() {
                        // State 1 is a value toggleFollow treats as followed, so a second tap goes
                        // to the unfollow branch.
                        followState.setValue(1);
                        followVisibility.setValue(View.GONE);
                    }
                });
    }

    /**
     * 加载搜索热词
     */
    public void loadHotWord(String keyWord) {
        // A null or empty keyword sends nothing; the keyword is URL-encoded as UTF-8 before being
        // passed to the API call, and request failures are ignored.
        try {
            if (StringUtils2.isNotEmpty(keyWord)) {
                String encode = URLEncoder.encode(keyWord, "utf-8");
                ApiCall<ResponseResult<HotWordResponse>> call = ApiClient.searchApi().getHotWords("app_blog_search_hot_word", "app", 1, encode);
                call.enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {

                    @Override
                    public void onFailure(ApiCall<ResponseResult<HotWordResponse>> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<HotWordResponse>> call, ApiResponse<ResponseResult<HotWordResponse>> response) {
                        // Every link of the chain is checked so an empty result leaves hotWord
                        // unchanged; only the first item is published.
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getItems() != null && response.body().getData().getItems().size() > 0) {
                            List<HotWordResponse.ItemsBean> items = response.body().getData().getItems();
                            hotWord.setValue(items.get(0));
                        }
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文章详情接口
     */
    public void loadBlogDetail() {
        // Night mode passes "night" as the skin name and day mode an empty string.
        String skinName = CSDNApp.isDayMode ? "" : "night";
        ApiCall<ResponseResult<BlogDetail>> apiCall = ApiClient.blogApi().getBlogDetail(articleId, skinName);
        apiCall.enqueue(new ApiCallback<ResponseResult<BlogDetail>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlogDetail>> call, @NonNull ApiResponse<ResponseResult<BlogDetail>> response) {
                // This specific 400 message is mapped to state 1002, the same state a 404 gets.
                if (response.body() != null && response.body().code == 400 && "没有权限执行操作!".equals(response.body().message)) {
                    errorVisibility.setValue(View.VISIBLE);
                    errorState.setValue(1002);
                    return;
                }
                // Null data counts as a failure unless the code is 404; e.g. code 200 with null
                // data gives 1003, while code 404 with null data reaches the 404 branch below.
                if (response.body() == null || (response.body().getData() == null && response.body().code != 404)) {
                    errorVisibility.setValue(View.VISIBLE);
                    errorState.setValue(1003);
                    return;
                }
                // A 404 code, with or without data, shows the error page as state 1002, and none
                // of the follow-up loads run.
                if (response.body().code == 404) {
                    errorVisibility.setValue(View.VISIBLE);
                    errorState.setValue(1002);
                } else {
                    // Clears any error page left over from an earlier attempt before publishing
                    // the new detail.
                    errorVisibility.setValue(View.GONE);
                    // 文章详情
                    BlogDetail detail = response.body().getData();
                    // Must be set before loadRecommendList and loadAdConfig, which both read it;
                    // blogDetail likewise has to be set before loadRewardAmount, which returns
                    // while it is null.
                    ab437Hit = detail.ab437Hit;
                    blogDetail.setValue(detail);
                    loadRecommendList();
                    loadFollowRelation();
                    loadRewardAmount();
                    loadAdConfig(detail);
                    officialMarkVisibility.setValue(TextUtils.isEmpty(detail.author.officialMark) ? View.GONE : View.VISIBLE);
                    vipVisibility.setValue(detail.author != null && detail.author.vip ? View.VISIBLE : View.GONE);
                    // The type row is shown when either the type icon or the official text is
                    // present; the two lines below then pick which parts appear.
                    typeVisibility.setValue((TextUtils.isEmpty(detail.article.getTypeIcon()) && TextUtils.isEmpty(detail.author.official)) ? View.GONE : View.VISIBLE);
                    typeIconVisibility.setValue(TextUtils.isEmpty(detail.article.getTypeIcon()) ? View.GONE : View.VISIBLE);
                    officialVisibility.setValue(TextUtils.isEmpty(detail.author.official) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlogDetail>> call, @NonNull Throwable t) {
                // 没有预加载数据时显示错误页
                if (blogPreLoad == null) {
                    // When preloaded data exists, the page keeps showing it and the failure leaves
                    // the error state as it was.
                    errorVisibility.setValue(View.VISIBLE);
                    errorState.setValue(1003);
                }
            }
        });
    }

    /**
     * 加载广告配置
     */
    public final void loadAdConfig(BlogDetail blogDetail) {
        // A null value tells observers there is no ad, so every early exit publishes null rather
        // than leaving an older config in place.
        if (blogDetail == null || blogDetail.article == null || blockRecommend || ab437Hit) {
            adConfig.setValue(null);
            return;
        }
        // All values come from the article; articleTags is added only when there are tags.
        Map<String, Object> requestParams = new HashMap<>();
        /**
         * 文章类型
         */
        requestParams.put("articleType", blogDetail.article.getType());
        /**
         * 标题关键词
         */
        requestParams.put("contentKey", blogDetail.article.getTitle());
        // Sent as the integer 1 on every request.
        requestParams.put("isApp", 1);
        /**
         * 文章id
         */
        requestParams.put("articleId", blogDetail.article.getArticleId());
        /**
         * 文章作者用户名
         */
        requestParams.put("articleUserName", blogDetail.article.getUsername());
        /**
         * 文章摘要
         */
        requestParams.put("articleDescription", blogDetail.article.getDescription());
        /**
         * 文章的标签
         */
        ArrayList<String> tags = blogDetail.article.getTags();
        // Joined with commas and no trailing separator, e.g. ["java", "jvm"] becomes "java,jvm"; a
        // null or empty list leaves the key out.
        if (tags != null && !tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                builder.append(tags.get(i));
                if (i != tags.size() - 1) {
                    builder.append(",");
                }
            }
            requestParams.put("articleTags", builder.toString());
        }
        // A fixed placement id is sent together with the article parameters.
        ApiCall<BlogAdBean> apiCall = ApiClient.commonApi().getAdConfig("983", requestParams);
        apiCall.enqueue(new ApiCallback<BlogAdBean>() {
            @Override
            public void onFailure(ApiCall<BlogAdBean> call, Throwable t) {
                adConfig.setValue(null);
            }

            @Override
            public void onResponse(ApiCall<BlogAdBean> call, ApiResponse<BlogAdBean> response) {
                if (response.body() != null) {
                    BlogAdBean blogAdBean = response.body();
                    // The con field holds a JSON string, parsed into BlogAdConBean only when
                    // status and showThirdAd are both true; any other case falls through to null.
                    if (blogAdBean.status && blogAdBean.showThirdAd && StringUtils2.isNotEmpty(blogAdBean.con)) {
                        BlogAdConBean adBean = GsonUtils.fromJson(blogAdBean.con, BlogAdConBean.class);
                        adConfig.setValue(adBean);
                        return;
                    }
                }
                adConfig.setValue(null);
            }
        });
    }

    /**
     * 加载收藏状态
     */
    public void loadCollectState() {
        // Logged-out users and pages without a detail send no request, leaving collected
        // unchanged.
        if (!LoginUtils.isLogin() || blogDetail.getValue() == null) return;

        ApiClient.collectApi().isCollected("BLOG", blogDetail.getValue().article.getArticleId()).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {
                // A failed request resets the state to not collected.
                collected.setValue(false);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                // A 200 code with null data leaves the current value; otherwise the data is cast
                // to Boolean.
                if (response.body() != null && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        collected.setValue((Boolean) response.body().data);
                    }
                }
            }
        });
    }

    /**
     * 博文评论
     */
    public void loadComments() {
        if (blogDetail.getValue().article.getCommentAuth() == 3) return;  // 评论权限为 3 时不请求评论

        // Always requests the first page with 20 items per page.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("page", "1");
        map.put("size", "20");
        ApiCall<ResponseResult<BlogCommentResult>> apiCall = ApiClient.blogApi().getComments(map);
        apiCall.enqueue(new ApiCallback<ResponseResult<BlogCommentResult>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<BlogCommentResult>> call, ApiResponse<ResponseResult<BlogCommentResult>> response) {
                // A missing body or data hides the comment section and publishes no count event.
                if (response.body() == null || response.body().data == null) {
                    commentVisibility.setValue(View.GONE);
                    return;
                }
                BlogCommentResult commentResult = response.body().getData();
                // The total count is posted on the default EventBus before the list is published,
                // so other screens get the count too.
                EventBus.getDefault().post(new CommentAllCount(articleId, commentResult.count));
                List<BlogCommentBean> commentList = commentResult.list;
                comments.setValue(commentList);
                // Visibility follows the total count from the response, not the size of the
                // returned list.
                if (((BlogCommentResult) response.body().data).count != 0) {
                    commentVisibility.setValue(View.VISIBLE);
                } else {
                    commentVisibility.setValue(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<BlogCommentResult>> call, Throwable t) {
                // A failed request hides the comment section but keeps the previously published
                // comments.
                commentVisibility.setValue(View.GONE);
            }
        });
    }

    /**
     * 点赞/取消点赞
     *
     * @param isLike
     */
    public void onPraiseClick(boolean isLike) {
        // The like request goes through LoginActions; its result is passed to reportPraise, which
        // reports nothing when no like data comes back.
        if (blogDetail.getValue() == null) return;
        LoginActions.likeArticle(likeData -> reportPraise(isLike, likeData), articleId);
    }


    /**
     * 关注/取消关注
     */
    public void toggleFollow(String loginStatus) {
        // A null followState means the relation has not loaded, so a tap does nothing.
        if (followState.getValue() == null || blogDetail.getValue() == null) return;
        // 关注
        if (followState.getValue() == 0 || followState.getValue() == 2) {
            // The follow event is uploaded right away, before the follow result is known.
            followAuthor(loginStatus);
            LogReportUtils.uploadEvent(blogDetail.getValue(), "follow");

        // 取关
        } else if (followState.getValue() == 1 || followState.getValue() == 3) {
            // Unfollow passes empty context strings and false; on success state becomes 0 while
            // followVisibility is left as it is.
            FollowHelper.unfollow(blogDetail.getValue().author.username, "BLOG_DETAIL",
                    "", "", "", false, new FollowHelper.FollowCallback() {
                        @Override
                        public void failure() {
                            // Same re-notify pattern as in followAuthor, restoring the current
                            // state on failure.
                            followState.setValue(followState.getValue());
                        }

                        @Override
                        public void success() {
                            followState.setValue(0);
                        }
                    });
            // Logged at once, independent of the unfollow result.
            LogReportUtils.uploadEvent(blogDetail.getValue(), "un_follow");
        }
    }

    /**
     * 加载 Apollo 配置
     */
    public void loadApolloConfig() {
        // A cached config is applied at once; otherwise one is fetched and fetch errors are
        // ignored, so no catalogue or promotion appears.
        if (ApolloConfigStore.getConfig() == null) {
            HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onSuccess(ApolloConfigBean config) {
                    handleApolloConfig(config);
                }
            });
        } else {
            handleApolloConfig(ApolloConfigStore.getConfig());
        }
    }

    /**
     * Only the first list entry is used; a missing or empty list, or an entry whose isShow is
     * false, changes nothing.
     */
    public final void applyAppSupernatant(AppConfigBean appConfigBean) {
        if (appConfigBean == null ||
                appConfigBean.homepagesupernatant == null ||
                appConfigBean.homepagesupernatant.getList() == null ||
                appConfigBean.homepagesupernatant.getList().size() <= 0) return;

        AppConfigBean.ConfigBean.ListBean listBean = appConfigBean.homepagesupernatant.getList().get(0);
        if (!listBean.isShow()) return;
        // Visibility is set before the URL and image, so a click handler reacting to visibility
        // still reads supernatantUrl after this method ends.
        supernatantVisibility.setValue(View.VISIBLE);
        // 悬浮推广的跳转链接
        supernatantUrl = listBean.getAndroidUrl();
        onContentChanged();
        // 悬浮推广图片的url
        supernatantImage.setValue(listBean.getImg());
    }

    /**
     * 加载首页悬浮推广
     */
    public final void loadHomeSupernatant(ApolloConfigBean config) {
        // Does nothing unless the config enables the home promotion.
        if (config == null || config.getHomeSupernatant() == null || !config.getHomeSupernatant().isShowHomeSupernatant)
            return;
        // Fetches the shared app config only when it is not cached; the success callback reads the
        // static field rather than its parameter, and failures are ignored.
        if (RedPacketConfigHelper.appConfig == null) {
            RedPacketConfigHelper.load(new RedPacketConfigHelper.ConfigCallback() {
                @Override
                public void onFailure(Throwable t) {
                }

                @Override
                public void onSuccess(AppConfigBean appConfigBean) {
                    applyAppSupernatant(RedPacketConfigHelper.appConfig);
                }
            });
        } else {
            applyAppSupernatant(RedPacketConfigHelper.appConfig);
        }
    }

    /**
     * The delayed half of handleApolloConfig, applying the show flag from the same config object
     * one second later.
     */
    private void applyCatalogueConfig(ApolloConfigBean config) {
        showCatalogue.setValue(config.getAndroid_Catalogue_Config().isShow);
    }

    /**
     * Callers must pass a non-null config, because getAndroid_Catalogue_Config is called on it
     * directly.
     */
    public final void handleApolloConfig(ApolloConfigBean config) {
        if (config.getAndroid_Catalogue_Config() != null) {
            // Once content has loaded the flag is applied at once; before that it waits 1000ms.
            if (contentLoaded) {
                showCatalogue.setValue(config.getAndroid_Catalogue_Config().isShow);
            } else {
                catalogueResource = config.getAndroid_Catalogue_Config();
                // Posted on the calling thread's looper, so this path must run on a thread that
                // has a Looper.
                new Handler(Looper.myLooper()).postDelayed(() -> applyCatalogueConfig(config), 1000L);
            }
        }
        // 判断首页悬浮推广开关
        if (homeSupernatantEnabled) {
            loadHomeSupernatant(config);
        }
    }

    /**
     * 相关推荐
     */
    public void loadHomeRecommend() {
        // 已有推荐数据时不再请求
        if (blogDetail.getValue() == null || homeRecommend != null || StringUtils2.isEmpty(recommendSource)) return;
        // Sends the article id and title; blogDetail must already hold a value, which the guard
        // above checks.
        ApiCall<ResponseResult<List<HomeItemV2>>> call = ApiClient.searchApi().getHomeRecommend(articleId, blogDetail.getValue().article.getTitle());
        ApiCallback<ResponseResult<List<HomeItemV2>>> callback = new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<HomeItemV2>>> call, @NonNull ApiResponse<ResponseResult<List<HomeItemV2>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<HomeItemV2> homeItemV2 = response.body().getData();
                    if (homeItemV2 != null && homeItemV2.size() > 0) {
                        // Only the first item is kept, and an empty list leaves homeRecommend null
                        // so a later call can try again.
                        homeRecommend = homeItemV2.get(0);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<HomeItemV2>>> call, @NonNull Throwable t) {
            }
        };
        call.enqueue(callback);
    }

    /**
     * 推荐列表刷新入口 —— 根据 blockRecommend / ab437Hit 决定加载哪种
     */
    public void loadRecommendList() {
        // blockRecommend suppresses both recommend sources; otherwise ab437Hit selects the column
        // source and false selects the blog source.
        if (blockRecommend) return;
        if (ab437Hit) loadColumnRecommendList();
        else loadInteractRecommendList();
    }


    /**
     * 博文推荐
     */
    private void loadInteractRecommendList() {
        // Loads the blog recommend list for articleId; any failure, missing data or empty list
        // hides the recommend section.
        ApiCall<ResponseResult<BlogRecommendResult>> call = ApiClient.blogApi().getRecommend(articleId);
        call.enqueue(new ApiCallback<ResponseResult<BlogRecommendResult>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<BlogRecommendResult>> call, Throwable t) {
                recommendVisibility.setValue(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<BlogRecommendResult>> call, ApiResponse<ResponseResult<BlogRecommendResult>> response) {
                if (response.body() == null || response.body().data == null) {
                    recommendVisibility.setValue(View.GONE);
                    return;
                }
                BlogRecommendResult blogRecommendResult = response.body().getData();
                List<BlogRecommendData> recommendDataList = blogRecommendResult.recommendList;
                if (recommendDataList == null || recommendDataList.size() <= 0) {
                    // 推荐列表为空时不显示
                    recommendVisibility.setValue(View.GONE);
                    return;
                }
                recommendVisibility.setValue(View.VISIBLE);
                searchLink = blogRecommendResult.searchLink;
                // Replaces the whole list, so any pending placeholder index from an earlier list
                // no longer points at the same item.
                recommendList.set(blogRecommendResult.recommendList);
                // With fast read enabled, only entries of type "blog" with a non-empty URL are
                // offered to pickRandomCover.
                if (AppPreferences.isBlogFastRead()) {
                    List<String> urlList = new ArrayList<>();
                    for (BlogRecommendData data : blogRecommendResult.recommendList) {
                        if ("blog".equals(data.type) && StringUtils2.isNotEmpty(data.url)) {
                            urlList.add(data.url);
                        }
                    }
                    pickRandomCover(urlList);
                }
            }
        });
    }

    /**
     * 加载关注关系
     */
    public final void loadFollowRelation() {
        // Once the follow button is hidden, no relation request is made, which saves repeated
        // calls for the author's own page.
        if (followVisibility.getValue() == null || followVisibility.getValue() == View.GONE)
            return;
        //未登录
        if (!LoginUtils.isLogin()) {
            // Logged-out users always see the follow button.
            followVisibility.setValue(View.VISIBLE);
            return;
        }

        // The relation for username is delivered as a state code and a Relation object, which
        // applyRelation turns into followState and button visibility.
        LoginActions.toggleFollow((state, relation) -> {
            applyRelation(state, relation);
        }, username);
    }

    /**
     * Requires login and a loaded detail; called after the detail loads and again after each
     * collect or cancel.
     */
    public void loadRewardAmount() {
        if (!LoginUtils.isLogin() || blogDetail.getValue() == null) return;

        ApiCall<ResponseResult> apiCall = ApiClient.collectApi().getRewardAmount("BLOG", blogDetail.getValue().article.getArticleId());
        apiCall.enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Any code other than 200 leaves the previous amount in place.
                    rewardAmount.setValue((Double) response.body().data);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {
                // A failed request shows 0.0 instead of keeping an older value.
                rewardAmount.setValue(0.0d);
            }
        });
    }

    /**
     * 添加收藏
     */
    public void addCollect() {
        // Requires login and a loaded detail; a null request from buildCollectRequest also stops
        // here.
        if (!LoginUtils.isLogin() || blogDetail.getValue() == null) return;
        AddCollectRequest addCollectRequest = buildCollectRequest();
        if (addCollectRequest == null) return;
        addCollectRequest.source = "BLOG";
        ApiCall<ResponseResult<AddCollectBean>> apiCall = ApiClient.collectApi().addCollect(addCollectRequest);
        apiCall.enqueue(new ApiCallback<ResponseResult<AddCollectBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<AddCollectBean>> call, @NonNull Throwable t) {
                collected.setValue(false);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<AddCollectBean>> call, @NonNull ApiResponse<ResponseResult<AddCollectBean>> response) {
                try {
                    if (response.body() != null && response.body().getCode() == 200) {
                        if (response.body().data != null) {
                            AddCollectBean data = response.body().data;
                            NewCollectEvent newCollectEvent = new NewCollectEvent();
                            newCollectEvent.action = 1;
                            // The success message includes the folder name returned by the server.
                            newCollectEvent.des = "已收藏至 " + data.folderName;
                            collectEvent.setValue(newCollectEvent);
                            collected.setValue(true);
                            // 添加收藏上报
                            LogReportUtils.upBlogDetailCollectionClick(blogDetail.getValue().article.getArticleId(), "收藏成功", "直接收藏", currentTrace, refererTrace);
                            // The reward amount is reloaded after a successful collect.
                            loadRewardAmount();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is caught and printed, so a
                    // partial update can leave collectEvent set without the later steps.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollect() {
        // Requires login and a loaded detail; the article is identified by its URL rather than its
        // id.
        if (!LoginUtils.isLogin() || blogDetail.getValue() == null) return;
        CancelCollectRequest cancelCollectRequest = new CancelCollectRequest();
        cancelCollectRequest.source = "BLOG";
        cancelCollectRequest.url = blogDetail.getValue().article.getUrl();
        ApiCall<ResponseResult> apiCall = ApiClient.collectApi().cancelCollect(cancelCollectRequest);
        apiCall.enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200) {
                    // 取消收藏上报
                    LogReportUtils.upBlogDetailCollectionClick(blogDetail.getValue().article.getArticleId(), "取消收藏", "直接收藏", currentTrace, refererTrace);
                    // A refresh event is posted on the default EventBus before this page's own
                    // state is updated.
                    EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                    NewCollectEvent newCollectEvent = new NewCollectEvent();
                    newCollectEvent.action = 2;
                    collectEvent.setValue(newCollectEvent);
                    collected.setValue(false);
                    loadRewardAmount();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {
            }
        });
    }

    /**
     * 加入/移除浮窗
     *
     * @param isAdd
     */
    public boolean toggleFloat(boolean isAdd) {
        // Returns true only when an entry was added; removal and every refusal return false.
        if (blogDetail.getValue() == null) return false;
        boolean isAddSuccess = false;
        if (isAdd) {
            AnalysisTrackingUtils.trackBlogDetailClick("加入浮窗");
            // The permission flag is written before the limit check, so it is stored even when the
            // add is refused.
            SpUtils.putBoolean(CSDNApp.csdnApp, "Floatpermissions", true);
            ArrayList<String> list = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
            // The list holds at most five entries; with five stored, a toast is shown and nothing
            // is added.
            if (list.size() >= 5) {
                ToastUtils.show("稍后再看上限五个已满");
                return false;
            }
            // The floating ball tagged "old" is built only once and only with overlay permission;
            // without it the app is flagged and the entry is still saved.
            if (OverlayPermission.hasPermission(CSDNApp.csdnApp)) {
                if (FloatBallManager.get("old") == null) {
                    FloatBallManager.with(CSDNApp.csdnApp).tag("old")
                            .width(64).height(64)
                            .gravity(3, 0, 0).xRatio(0, 1.0F).yRatio(1, 0.6F)
                            .screenWidth(screenWidth).animation(300L, new AccelerateInterpolator())
                            .desktopShow(false).build();
                }
            } else {//无权限
                CSDNApp.csdnApp.setBackNoPermission(true);
            }
            // The entry is stored as JSON with no check for an existing entry, so adding the same
            // article again appends a second copy.
            FlyBean flyBean = new FlyBean(articleId, blogDetail.getValue().article.getTitle(),
                    username, blogDetail.getValue().author.nickname);
            String json = new Gson().toJson(flyBean);
            list.add(json);
            SharedPrefsHelper.putList("float", list);
            isAddSuccess = true;
        } else {
            AnalysisTrackingUtils.trackBlogDetailClick("移除浮窗");
            ArrayList<String> list = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
            Gson gson = new Gson();
            // Removes the first entry whose id equals articleId; when none matches, index stays -1
            // and the list is written back unchanged.
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                FlyBean bean = gson.fromJson(list.get(i), FlyBean.class);
                if (bean.getId().equals(articleId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0 && index < list.size()) {
                list.remove(index);
            }
            SharedPrefsHelper.putList("float", list);
        }
        // Both branches refresh the existing ball, so its content follows the updated list.
        FloatBall floatBall = FloatBallManager.get("old");
        if (floatBall != null) {
            floatBall.refresh(CSDNApp.csdnApp);
        }
        return isAddSuccess;
    }

    /**
     * 文本长按时复制
     */
    public boolean onTitleLongClick(View view) {
        // Always returns true to consume the long click; the toast is shown even when no clipboard
        // service was found.
        try {
            ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService("clipboard");
            if (cm != null) {
                cm.setText(titleText.getValue());
            }
            ToastUtils.show("复制成功 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取Vip标签
     *
     * @param blogDetail
     * @return
     */
    public String getVipLabel(BlogDetail blogDetail) {
        // With study VIP, preview wins over subscription, then "not subscribed" as the VIP
        // fallback; without it, preview then subscription, and every other case, including a null
        // detail or bar info, gets the plain "not subscribed" label.
        if (blogDetail != null) {
            BlogColumnBuyInfo appArticleBarCommonInfo = blogDetail.appArticleBarCommonInfo;
            if (appArticleBarCommonInfo != null) {
                // 文章是vip文章
                if (appArticleBarCommonInfo.studyVip) {
                    if (appArticleBarCommonInfo.canPreview) {
                        return "超级会员试读";
                    } else if (appArticleBarCommonInfo.payColumnSubscribe) {
                        return "超级会员已订阅";
                    } else {
                        return "超级会员未订阅";
                    }
                } else {
                    if (appArticleBarCommonInfo.canPreview) {
                        return "试读";
                    } else if (appArticleBarCommonInfo.payColumnSubscribe) {
                        return "已订阅";
                    }
                }
            }
        }
        return "未订阅";
    }


    /**
     * 取消上传
     */
    public void cancelUpload() {
        // Does nothing without an UploadView; the show/hide pair leaves loading hidden, the call
        // is cancelled if still active, and both upload fields are cleared.
        if (uploadView == null) return;
        uploadView.showLoading();
        uploadView.hideLoading();
        if (uploadCall != null && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
        uploading = false;
        uploadCall = null;
    }

    /**
     * 设置滚动监听
     *
     * @param listener 滚动监听器
     */
    public void setScrollListener(NestedScrollView.OnScrollChangeListener listener) {
        // Replaces any earlier outer listener; passing null stops forwarding.
        externalScrollListener = listener;
    }

    /* 根据文章详情构建收藏请求 */
    public AddCollectRequest buildCollectRequest() {
        // The article id must parse as an int, e.g. "12345" becomes 12345; a non-numeric id
        // throws, which is caught and yields null.
        if (blogDetail.getValue() != null) {
            try {
                AddCollectRequest collectRequest = new AddCollectRequest();
                collectRequest.sourceId = Integer.parseInt(blogDetail.getValue().article.getArticleId());
                collectRequest.url = blogDetail.getValue().article.getUrl();
                collectRequest.title = blogDetail.getValue().article.getTitle();
                collectRequest.author = blogDetail.getValue().author.username;
                collectRequest.description = blogDetail.getValue().article.getDescription();
                return collectRequest;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取当前页面trace
     */
    public static PageTrace getPageTrace(BlogDetailViewModel blogDetailViewModel) {
        return blogDetailViewModel.currentTrace;
    }

    /**
     * These static helpers only read or write the named field or delegate to the instance method,
     * so they behave like direct access.
     */
    public static boolean isVideoAdShown(BlogDetailViewModel blogDetailViewModel) {
        return blogDetailViewModel.videoAdShown;
    }

    public static UploadView getUploadView(BlogDetailViewModel blogDetailViewModel) {
        return blogDetailViewModel.uploadView;
    }

    /**
     * 获取来源页 trace
     */
    public static PageTrace getReferTrace(BlogDetailViewModel blogDetailViewModel) {
        return blogDetailViewModel.refererTrace;
    }

    public static Runnable getPendingScrollTask(BlogDetailViewModel blogDetailViewModel) {
        return blogDetailViewModel.pendingScrollTask;
    }

    public static void setVideoAdShown(BlogDetailViewModel blogDetailViewModel, boolean shown) {
        blogDetailViewModel.videoAdShown = shown;
    }

    /**
     * Delegates to setLoading, so it does nothing while no UploadView is attached.
     */
    public static void updateLoading(BlogDetailViewModel model, boolean enable) {
        model.setLoading(enable);
    }

    /**
     * 应用首页悬浮推广配置
     */
    public static void applyAppConfig(BlogDetailViewModel model, AppConfigBean appConfigBean) {
        model.applyAppSupernatant(appConfigBean);
    }

    public static void refreshRelation(BlogDetailViewModel model) {
        model.loadFollowRelation();
    }

    /**
     * 应用广告配置
     */
    public static void applyAdConfig(BlogDetailViewModel model, BlogDetail detail) {
        model.loadAdConfig(detail);
    }

    /**
     * 应用阿波罗配置
     */
    public static void applyApolloConfig(BlogDetailViewModel model, ApolloConfigBean config) {
        model.handleApolloConfig(config);
    }

    /**
     * 从推荐链接中随机取一个
     */
    public static void applyRecommendList(BlogDetailViewModel model, List list) {
        // Takes a raw List that pickRandomCover uses as strings, so callers must pass string URLs.
        model.pickRandomCover(list);
    }

    /**
     * 设置上传模式，0 和 1 为 url 方式
     */
    public void setUploadMode(int mode) {
        // Only stores the mode; uploadFile reads it when the next upload starts.
        uploadMode = mode;
    }

    /**
     * Stores the call that cancelUpload will cancel.
     */
    public static void setUploadCall(BlogDetailViewModel blogDetailViewModel, ApiCall apiCall) {
        blogDetailViewModel.uploadCall = apiCall;
    }

    /**
     * Sets the flag that makes uploadFile refuse a second upload.
     */
    public static void setUploading(BlogDetailViewModel blogDetailViewModel, boolean b) {
        blogDetailViewModel.uploading = b;
    }

    /**
     * 设置跳转 AI 搜索的回调
     */
    public void setAiSearchCallback(Consumer<Map<String, Object>> callback) {
        // Passing null makes jumpToAiSearch do nothing.
        aiSearchCallback = callback;
    }

    public static void setPendingScrollTask(BlogDetailViewModel blogDetailViewModel, Runnable runnable) {
        blogDetailViewModel.pendingScrollTask = runnable;
    }

    /**
     * 跳转至 AI 搜索
     */
    public void jumpToAiSearch(String selectedCardType, String inputText, String fileUrl) {
        // Without a callback nothing happens; each argument is added under its key only when
        // non-empty, while utm_source and hide_title are always sent.
        if (aiSearchCallback == null) return;
        try {
            Map<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(selectedCardType)) {
                map.put("query", selectedCardType);
            }
            if (!TextUtils.isEmpty(inputText)) {
                map.put("aiSearchModelId", inputText);
            }
            if (fileUrl != null && !fileUrl.isEmpty()) {
                map.put("aiSearchFileId", fileUrl);
            }
            if (!TextUtils.isEmpty(articleId)) {
                map.put("aiSearchArticleId", articleId);
            }
            if (!TextUtils.isEmpty(articleTitle.getValue())) {
                map.put("aiSearchArticleTitle", articleTitle.getValue());
            }
            map.put("utm_source", "cknow_app_blogdetail_ask");
            map.put("hide_title", true);
            // The article URL is added only when the detail and its article are loaded and the URL
            // is non-empty.
            if (blogDetail.getValue() != null && blogDetail.getValue().article != null) {
                String articleUrl = blogDetail.getValue().article.getUrl();
                if (!TextUtils.isEmpty(articleUrl)) {
                    map.put("aiSearchUrl", articleUrl);
                }
            }
            aiSearchCallback.accept(map);
        } catch (Exception e) {
            // Any exception, including one thrown by the callback, becomes a message on the
            // UploadView, or is dropped when none is attached.
            if (uploadView != null) {
                uploadView.showMessage("跳转失败，请重试");
            }
        }
    }

    /**
     * 记录阅读进度并写入上报参数
     */
    public void reportReadProgress(int webHeight, Map<String, Object> map) {
        // Clamps both positions to the web height, then raises the maximum to at least the current
        // one; e.g. height 2000, current 2100, max 1500 becomes current 2000 and max 2000.
        if (pageScroll > webHeight) {
            pageScroll = webHeight;
        }
        if (maxPageScroll > webHeight) {
            maxPageScroll = webHeight;
        }
        if (maxPageScroll < pageScroll) {
            maxPageScroll = pageScroll;
        }
        onContentChanged();
        // A zero or negative height skips the ratios, avoiding division by zero; e.g. height 4000,
        // current 1000, max 3000 gives currentPercent 0.25 and maxPercent 0.75.
        if (webHeight > 0) {
            float height = webHeight;
            Logger5.log("BlogLog",
                    "current:" + pageScroll + "   all:" + webHeight + "  max:" + maxPageScroll + "  当前露出："
                    + pageScroll * 1.0F / height * 100.0F + "%   最大露出:" + maxPageScroll * 1.0F / height * 100.0F);
            map.put("currentPercent", pageScroll * 1.0F / height);
            map.put("maxPercent", maxPageScroll * 1.0F / height);
            map.put("webHeight", maxPageScroll);
        }
        // Reading time is counted in whole seconds since onPageResume and the start time is reset
        // to -1, so the next resume starts a new period.
        if (readStartTime != -1L) {
            long readSeconds = (SystemClock.elapsedRealtime() - readStartTime) / 1000L;
            readStartTime = -1L;
        }
    }

    /**
     * 页面恢复时刷新收藏与关注状态
     */
    public void onPageResume() {
        // Starts timing only when no period is open, so several resumes in a row keep the first
        // start time.
        if (readStartTime == -1L) {
            readStartTime = SystemClock.elapsedRealtime();
        }
        // Collect state is refreshed on every resume, so a login on another screen is picked up.
        loadCollectState();
        if (LoginUtils.isLogin()) {
            // For the author's own article the follow button is hidden; for others the relation is
            // reloaded.
            if (UserSession.isCurrentUser(username)) {
                isOthersArticle.setValue(false);
                followVisibility.setValue(View.GONE);
            } else {
                loadFollowRelation();
                onContentChanged();
            }
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(String filePath) {
        // Uploads need an attached UploadView, and only one upload runs at a time.
        if (uploadView == null) return;
        if (uploading) {
            uploadView.showMessage("文件正在上传中，请稍候");
            return;
        }
        // Takes the text after the last '/', e.g. "/sdcard/a.pdf" gives "a.pdf"; a path without
        // '/' is used whole, and a trailing '/' gives an empty name and the fallback label.
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        if (fileName.isEmpty()) {
            fileName = "未知文件";
        }
        // Modes 0 and 1 show the file as a URL; every other mode, including the default -1, shows
        // its name.
        boolean isUrl = uploadMode == 1 || uploadMode == 0;

        // The UI changes before validation, so the early returns below have to reset loading
        // through setLoading.
        if (!isUrl) {
            uploadView.showLoading();
            uploadView.showFileName(fileName, true, this::cancelUpload);
        } else {
            uploadView.hideLoading();
            uploadView.showFileUrl(filePath, true, this::cancelUpload);
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                uploadView.showMessage("文件不存在或无法访问");
                // Passing isUrl leaves loading shown in URL mode and hidden in file-name mode
                // after a failure.
                setLoading(isUrl);
                return;
            }
            long fileSize = file.length();
            // The limit is 52,428,800 bytes; a file of exactly that size is accepted.
            if (fileSize > 50 * 1024 * 1024) { // 限制文件大小为50MB
                uploadView.showMessage("文件大小不能超过 50MB");
                setLoading(isUrl);
                return;
            }
            RequestBody fileRequestBody = RequestBody.create(
                    MediaType.parse("application/octet-stream"),
                    file
            );

            // 创建带进度的 RequestBody
            ProgressRequestBody.ProgressListener2 listener = (progress, bytesWritten, contentLength) -> {
                postUploadProgress(isUrl, progress, bytesWritten, contentLength);
            };

            ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileRequestBody, listener);

            // Sent as form part "docFile" with a URL-encoded file name, e.g. "my file.pdf" becomes
            // "my+file.pdf".
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                    "docFile",
                    URLEncoder.encode(fileName, "UTF-8"),
                    progressRequestBody
            );
            ApiService apiService = ApiClient.commonApi();
            if (apiService == null) {
                uploadView.showMessage("网络服务不可用");
                setLoading(isUrl);
                return;
            }
            // Set only right before enqueue, so every earlier return leaves the flag false.
            uploading = true;
            String finalFileName = fileName;
            ApiCall<ResponseResult<DocUploadResult>> call = apiService.uploadDocSmart(filePart);
            // Kept so cancelUpload can cancel the request while it is running.
            uploadCall = call;
            call.enqueue(new ApiCallback<ResponseResult<DocUploadResult>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<DocUploadResult>> call, @NonNull ApiResponse<ResponseResult<DocUploadResult>> response) {
                    // Posted before the result on the same handler, so the bar reaches 100 before
                    // the success or error is shown.
                    mainHandler.post(() -> finishProgress(isUrl));  // 确保进度为 100%
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseResult<DocUploadResult> result = response.body();
                        if (result.code == 200 && result.data != null) {
                            DocUploadResult docUploadResult = result.data;
                            mainHandler.post(() -> showUploadSuccess(docUploadResult, isUrl, finalFileName));
                        } else {
                            // The server message is shown when present, otherwise a generic
                            // network message.
                            String msg = result.msg != null ? result.msg : "文件上传失败，请检查网络后重新上传";
                            mainHandler.post(() -> showUploadMessage(msg, isUrl));
                        }
                    } else {
                        mainHandler.post(() -> showUploadFailed(isUrl));
                    }
                    // Cleared directly on the callback thread, without going through mainHandler.
                    uploading = false;
                    uploadCall = null;
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<DocUploadResult>> call, @NonNull Throwable t) {
                    // The error is shown on the main thread, and the flags are cleared straight
                    // away so a new upload can start.
                    mainHandler.post(() -> showUploadError(t, isUrl));
                    uploading = false;
                    uploadCall = null;
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, such as an encoding failure, ends the
            // upload with a message and clears both upload fields.
            if (uploadView != null) {
                uploadView.showMessage("文件上传失败: " + (e.getMessage() != null ? e.getMessage() : ""));
                setLoading(isUrl);
            }
            uploading = false;
            uploadCall = null;
        }
    }

    /**
     * Used when the HTTP response is unsuccessful or has no body.
     */
    private void showUploadFailed(boolean isUrl) {
        if (uploadView != null) {
            uploadView.showMessage("文件上传失败，请检查网络后重新上传");
            setLoading(isUrl);
        }
    }

    /**
     * Shows the server or fallback message from a response that carried no document.
     */
    private void showUploadMessage(String errorMsg, boolean isUrl) {
        if (uploadView != null) {
            uploadView.showMessage(errorMsg);
            setLoading(isUrl);
        }
    }

    /**
     * The document id is passed as a string, and the close action becomes resetUploadView with
     * enable false, so closing clears the result instead of cancelling.
     */
    private void showUploadSuccess(DocUploadResult data, boolean isUrl, String fileName) {
        if (uploadView == null) return;
        uploadView.onUploadId(String.valueOf(data.id));
        if (isUrl) {
            uploadView.showFileUrl(data.url, false, this::resetUploadView);
        } else {
            uploadView.showFileName(fileName, false, this::resetUploadView);
        }
        uploadView.showMessage("上传成功");
    }

    /**
     * Chooses the same progress method as dispatchUploadProgress for the current mode.
     */
    private void finishProgress(boolean isUrl) {
        if (uploadView == null) return;
        if (isUrl) {
            uploadView.setProgressDone(100);
        } else {
            uploadView.setProgress(100);
        }
    }

    /**
     * Falls back to a network-error label when the exception has no message.
     */
    private void showUploadError(Throwable t, boolean isUrl) {
        if (uploadView != null) {
            uploadView.showMessage("文件上传失败: " + (t.getMessage() != null ? t.getMessage() : "网络错误"));
            setLoading(isUrl);
        }
    }


    /**
     * Reports each visible recommend item at most once, using its upData flag; placeholders are
     * skipped, the range stops at the list end, and exceptions are caught so a bad item cannot
     * stop scrolling.
     */
    public void reportExposure(int firstVisible, int visibleItemCount) {
        try {
            for (int i = firstVisible; i < firstVisible + visibleItemCount; i++) {
                if (i >= recommendList.size()) break;
                Object adapterItem = recommendList.get(i);
                if (adapterItem instanceof AdStub) {
                    continue;
                }
                if (adapterItem instanceof BlogRecommendData) {
                    BlogRecommendData blogRecommendBean = (BlogRecommendData) adapterItem;
                    if (blogRecommendBean.upData) {
                        continue;
                    }
                    Map<String, Object> ext = new HashMap<>();
                    ext.put("list_index", i);
                    ext.put("strategy", blogRecommendBean.strategy);
                    ext.put("production", blogRecommendBean.type);

                    ReportDataBean reportDataBean = blogRecommendBean.report_data;
                    if (reportDataBean != null && reportDataBean.getData() != null && reportDataBean.getData().size() > 0) {
                        // Server report data is merged after the base keys, so a key it shares
                        // with them overrides list_index, strategy or production.
                        ext.putAll(blogRecommendBean.report_data.getData());
                    }
                    // Blog recommends are also sent to the tracking utility with their type and
                    // index before the generic exposure.
                    AnalysisTrackingUtils.trackMoreSellExpo(blogRecommendBean.type, i, currentTrace, refererTrace);

                    LogReportUtils.exposeEventWithDefault(blogRecommendBean.url, "recommend", ext, currentTrace, refererTrace);
                    blogRecommendBean.upData = true;
                } else if (adapterItem instanceof ColumnRecommendData) {
                    ColumnRecommendData recommendData = (ColumnRecommendData) adapterItem;
                    if (recommendData.upData) {
                        continue;
                    }
                    Map<String, Object> ext = new HashMap<>();
                    ext.put("list_index", i);
                    ext.put("strategy", recommendData.strategy);
                    ext.put("production", recommendData.type);
                    ext.put("title", recommendData.title);

                    ReportDataBean reportDataBean = recommendData.report_data;
                    if (reportDataBean != null && reportDataBean.getData() != null && reportDataBean.getData().size() > 0) {
                        ext.putAll(recommendData.report_data.getData());
                    }

                    LogReportUtils.exposeEventWithDefault(recommendData.url, "pay_column_recommend", ext, currentTrace, refererTrace);
                    recommendData.upData = true;
                } else if (adapterItem instanceof GromoreFeedAd) {
                    GromoreFeedAd feedAd = (GromoreFeedAd) adapterItem;
                    if (feedAd.upData) {
                        continue;
                    }
                    Map<String, Object> ext = new HashMap<>();
                    ext.put("list_index", i);
                    // Ads are reported with an empty URL and only their list index.
                    LogReportUtils.exposeEventWithDefault("", "ad", ext, currentTrace, refererTrace);
                    feedAd.upData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从推荐的博文链接中随机取一个（前五个内）
     *
     * @param reCoverList 推荐的博文链接
     */
    public final void pickRandomCover(List<String> reCoverList) {
        // Picks one of the first five URLs at most, e.g. eight URLs give nextInt(5) and two give
        // nextInt(2); an empty list changes nothing and a null list throws, which is caught and
        // printed.
        try {
            if (!reCoverList.isEmpty()) {
                String cover = reCoverList.get(new Random().nextInt(Math.min(reCoverList.size(), 5)));
                if (!TextUtils.isEmpty(cover)) {
                    randomArticleUrl.setValue(cover);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the loaded ad to replaceAdStub, which swaps it in only when a placeholder is waiting.
     */
    public void onGromoreAdLoaded(GromoreFeedAd gromoreFeedAd) {
        replaceAdStub(gromoreFeedAd);
    }

    /**
     * 用正式广告替换占位广告
     */
    public final void replaceAdStub(Object feedAdView) {
        // Replaces the placeholder at adStubPosition in both lists; articleEntities is searched
        // with indexOf, so its entry changes only if it holds an equal placeholder, and resetting
        // the position to 0 makes it one replacement per placeholder.
        if (adStubPosition > 0 && adStubPosition < recommendList.size() && recommendList.get(adStubPosition) instanceof AdStub) {
            int index = articleEntities.indexOf(recommendList.get(adStubPosition));
            if (index >= 0) {
                articleEntities.set(index, feedAdView);
            }
            recommendList.set(adStubPosition, feedAdView);
            adStubPosition = 0;
        }
    }

    public void setUploadView(BlogDetailViewModel.UploadView view) {
        uploadView = view;
    }

    /* 专栏推荐 */
    private void loadColumnRecommendList() {
        // Needs the article title, so nothing is requested before the detail has loaded.
        BlogDetail value = blogDetail.getValue();
        if (value == null) return;

        ApiCall<ResponseResult<List<ColumnRecommendData>>> call =
                ApiClient.searchApi().getColumnRecommend(value.article.getTitle(), articleId);

        call.enqueue(new ApiCallback<ResponseResult<List<ColumnRecommendData>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<ColumnRecommendData>>> call,
                                   ApiResponse<ResponseResult<List<ColumnRecommendData>>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    recommendVisibility.setValue(View.GONE);
                    return;
                }
                List<ColumnRecommendData> list = response.body().getData();
                // An empty list hides the section like a failure does, leaving recommendList
                // unchanged.
                if (list.isEmpty()) {
                    recommendVisibility.setValue(View.GONE);
                    return;
                }
                recommendVisibility.setValue(View.VISIBLE);
                recommendList.set(list);

                if (AppPreferences.isBlogFastRead()) {
                    List<String> urlList = new ArrayList<>();
                    for (ColumnRecommendData data : list) {
                        if ("blog".equals(data.type) && StringUtils2.isNotEmpty(data.url)) {
                            urlList.add(data.url);
                        }
                    }
                    // Goes through the static helper, which ends in pickRandomCover with the blog
                    // URLs.
                    applyRecommendList(BlogDetailViewModel.this, urlList);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<ColumnRecommendData>>> call, Throwable t) {
                recommendVisibility.setValue(View.GONE);
            }
        });
    }

    /**
     * The first argument becomes the current trace and the second the referer trace used by later
     * reports.
     */
    public void setPageTraces(PageTrace inTrace, PageTrace outTrace) {
        this.currentTrace = inTrace;
        this.refererTrace = outTrace;
    }

    public void setWebJsData(List<WebJsUpDataBean> webJsData) {
        this.webJsData = webJsData;
    }

    /**
     *  根据用户关系状态码更新关注按钮，1 和 3 时隐藏
     */
    private void applyRelation(int state, Relation relation) {
        // A null relation leaves both followState and the button untouched.
        if (relation == null) return;
        followState.setValue(state);
        // States 1 and 3 hide the button and every other state shows it, e.g. 2 keeps it visible.
        if (state != 1 && state != 3) {
            followVisibility.setValue(View.VISIBLE);
        } else {
            followVisibility.setValue(View.GONE);
        }
    }

    /**
     * Reports nothing when the like call returned no data; true reports "praise" and false
     * "un_praise".
     */
    private void reportPraise(boolean isPraise, LikeData likeData) {
        if (likeData == null) return;
        String actionType = !isPraise ? "un_praise" : "praise";
        LogReportUtils.uploadEvent(blogDetail.getValue(), actionType);
    }

    /**
     *  更新上传进度（主线程）
     *  @param finalIsUrl 是否为 url 方式
     *  @param finalProgress 上传进度
     */
    private void dispatchUploadProgress(boolean finalIsUrl, int finalProgress) {
        // File-name mode uses setProgress and URL mode setProgressDone, mirroring finishProgress.
        if (uploadView == null) return;
        if (!finalIsUrl) {
            uploadView.setProgress(finalProgress);
        } else {
            uploadView.setProgressDone(finalProgress);
        }
    }

    /**
     *  切换到主线程更新上传进度
     *  @param finalIsUrl 是否为 url 方式
     *  @param percent 上传进度
     */
    private void postUploadProgress(boolean finalIsUrl, int percent, long done, long total) {
        // Only the percent is forwarded; the byte counts are not used.
        mainHandler.post(() -> dispatchUploadProgress(finalIsUrl, percent));
    }
}
