/*
 * Screen reached by the "/search/epub" route that shows one in-book search hit (chapter title and
 * highlighted digest) and offers reading, buying or VIP access for that book. onCreate reads the
 * intent extras, then init sets the loading state and fetches the price. Each onResume calls
 * loadBookInfo, which fetches buy/VIP status and runs two searches that fill detailResp and
 * searchResult. Reading runs read click, storage permission, then openBook, which reads the cached
 * epub, offers an update, or downloads first; readBook then requests the key that DecryptCallback
 * uses to open the reader. Public fields are the state shared with DecryptCallback and the
 * listener classes.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallelio.model.event.SimilarityClickEvent;
import com.gallelio.model.event.SimilarityExposureEvent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.EBookDownload;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.EpubCenterExtRequest;
import net.torrilor.csdnplus.bean.EpubCenterRequest;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchCenterResultBean;
import net.torrilor.csdnplus.bean.gw.EpubSearchDetailResp;
import net.torrilor.csdnplus.bean.gw.EpubSearchResultData;
import net.torrilor.csdnplus.bean.gw.VipAndBuyEbookResp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApolloConfigLoader;
import unnamed.JoinPoint;
import unnamed.ActivityStack;
import unnamed.ProceedingJoinPoint;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.Analytics;
import unnamed.AspectAdviceContext;
import unnamed.AspectContext;
import unnamed.CsdnWebLauncher;
import unnamed.DialogCallback;
import unnamed.DownloadEvents;
import unnamed.DownloadEvents.DownloadListener;
import unnamed.EventHub;
import unnamed.EbookCache;
import unnamed.Downloader;
import unnamed.ApolloConfigHolder;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.UserSession;
import unnamed.LoginNavigator;
import unnamed.JoinPointFactory;
import unnamed.ToastUtils;
import unnamed.Router;
import unnamed.SingleClickAspect;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SearchHighlighter;
import unnamed.RoutePath;

/**
 * 类描述：搜索中心
 */
@RoutePath(path = "/search/epub")
public class EpubSearchActivity extends BaseActivity {

    /**
     * Static descriptors built in ajc$preClinit. Each call to onReadClick, onVipClick or readBook
     * wraps its own descriptor in a join point for that call's advice chain.
     */
    public static JoinPoint.StaticPart readClickPoint;

    public static JoinPoint.StaticPart vipClickPoint;

    public static JoinPoint.StaticPart readBookPoint;

    /**
     * Taken from the "id" extra. It keys every request, the epub path, the cache checks and the
     * names of files deleted on update.
     */
    public long bookId;

    public String chapterId;

    public String ebookPath;

    public ArrayList<String> keywordList;

    /**
     * Empty until a read click sets it, then sent to the reader as "book_mode".
     */
    public String bookMode = "";

    public String from = "搜索页";

    public String keywords;

    /**
     * Filled only by the loadEbookPrice reply. It stays null before that, and openBook returns
     * early while it is null.
     */
    public Epub ebook;

    /**
     * Source of the first hit from the chapter search in loadBookInfo. It supplies report data for
     * analytics and the title extra sent to the reader.
     */
    public EpubSearchDetailResp detailResp;

    /**
     * The running download, if any. showLoadFailed, onDownloadComplete and onDestroy clear it, and
     * onDestroy pauses it first.
     */
    public DownloadEvents downloadTask;

    @BindString(R.string.epub_load_fail)
    String strLoadFail;
    @BindString(R.string.read_more)
    String strReadMore;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_read)
    RoundTextView tvRead;

    /**
     * Search path shared by both searchCenter calls in loadBookInfo.
     */
    public String searchApiPath = "pub/channel/app_search_result_v6";
    @BindView(R.id.empty_view)
    CSDNEmptyView emptyView;
    @BindView(R.id.ll_vip)
    RoundLinearLayout llVip;
    @BindView(R.id.ll_buy)
    RoundLinearLayout mLlBuy;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.ll_no_free)
    LinearLayout mLlNoFree;
    @BindView(R.id.vst_iv_back)
    ImageView mVstIvBack;
    @BindView(R.id.tv_ebook_detail)
    TextView mTvEbookDetail;
    @BindView(R.id.vip_desc)
    TextView vipDesc;
    @BindView(R.id.vip_price)
    TextView vipPrice;
    /**
     * Built by the second search in loadBookInfo, and serialized by DecryptCallback as
     * "ebook_search_result". It copies keywordList as it stands when its own reply lands, so it
     * holds null if the chapter search has not replied yet.
     */
    public EpubSearchResultData searchResult;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static initializer, so all three descriptors exist before any click or
     * readBook call can use them.
     */
    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("EpubSearchActivity.java", EpubSearchActivity.class);
        readClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReadClick", "net.torrilor.csdnplus.activity.EpubSearchActivity",
                        "android.view.View", "view", "", "void"), 321);
        vipClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVipClick", "net.torrilor.csdnplus.activity.EpubSearchActivity",
                        "android.view.View", "view", "", "void"), 329);
        readBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "readBook", "net.torrilor.csdnplus.activity.EpubSearchActivity", "", "",
                        "", "void"), 632);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_epub;
    }

    /**
     * Views are bound first because getInfo, init and initListener all touch them. A finish()
     * inside getInfo does not stop the rest of onCreate, so init still runs, with bookId left at 0
     * when the id extra is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getInfo();
        init();
        initListener();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    public final void getInfo() {
        Intent intent = getIntent();
        // A missing id ends the screen before the event hub registration, so only intents with an
        // id get registered.
        if (intent == null || !intent.hasExtra("id")) {
            finish();
            return;
        }
        EventHub.getDefault().register(this);
        bookId = intent.getLongExtra("id", 0);
        chapterId = intent.getStringExtra("ebook_chapter_id");
        ebookPath = intent.getStringExtra("ebook_path");
        keywords = intent.getStringExtra("key_words");
        // Chapter id, book path and keywords are all needed by the search requests, and any one
        // being empty closes the screen.
        if (TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(ebookPath) || TextUtils.isEmpty(keywords)) {
            finish();
            return;
        }
        //赋值当前页面
        current = new PageTrace("ebook.searchcenter", "app.torrilor.net/ebook/searchcenter");
        new StringBuilder().append(bookId).append("");
    }

    /**
     * Also rerun by the empty view's refresh listener. The visibility set here is a first guess
     * from login status, and the loadEbookPrice and loadBookInfo replies correct it later.
     */
    public final void init() {
        if (NetworkUtil.isConnected()) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNet();
        }
        tvRead.setVisibility(View.GONE);
        llVip.setVisibility(View.GONE);

        // With no config cached, it is fetched and the VIP text is applied on reply. A fetch error
        // leaves the layout's default text.
        if (ApolloConfigHolder.getConfig() == null) {
            ApolloConfigLoader.fetchAppConfig(new ApolloConfigLoader.ApolloConfigCallback() {
                @Override
                public void onLoaded(net.torrilor.csdnplus.bean.ApolloConfigBean config) {
                    ApolloConfigBean.EbookVipTitle apolloConfig = config.getEbookVipTitle();
                    showVipTitle(apolloConfig);

                }

                @Override
                public void onError(Throwable t) {
                }
            });
        } else {
            showVipTitle(ApolloConfigHolder.getConfig().getEbookVipTitle());
        }

        // Logged-out users see the buy and VIP rows at once. Logged-in users see no action until
        // the price reply decides which to show.
        if (!UserSession.isLoggedIn()) {
            tvRead.setVisibility(View.GONE);
            mLlNoFree.setVisibility(View.VISIBLE);
            llVip.setVisibility(View.VISIBLE);
            mLlBuy.setVisibility(View.VISIBLE);
        } else {
            tvRead.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            mLlNoFree.setVisibility(View.GONE);
        }

        loadEbookPrice();
    }

    public final void initListener() {
        emptyView.setRefreshListener(new EpubSearchActivity$3(this));

        mLlBuy.setOnClickListener(new EpubSearchActivity$4(this));

        mVstIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EpubSearchActivity.this.finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        mTvEbookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailResp != null) {
                    Analytics.setReportUtmSource(detailResp.report_data);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("id", bookId);
                // The book id goes in as a long under "id", and the route's query is built from
                // the map.
                Router.openUrl(EpubSearchActivity.this, "csdnapp://app.torrilor.net/study/ebook/detail", map);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });


    }

    /**
     * A null config changes nothing, and an empty parent text keeps the current vipDesc. An empty
     * sub text hides vipPrice, while a non-empty one shows it with that text.
     */
    public final void showVipTitle(ApolloConfigBean.EbookVipTitle apolloConfig) {
        if (apolloConfig != null) {
            if (StringUtils2.isNotEmpty(apolloConfig.getParentText())) vipDesc.setText(apolloConfig.getParentText());
            if (StringUtils2.isNotEmpty(apolloConfig.getSubText())) {
                vipPrice.setVisibility(View.VISIBLE);
                vipPrice.setText(apolloConfig.getSubText());
            } else {
                vipPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The join point carries the clicked view, and the advice opens the VIP page only for a
     * logged-in user.
     */
    @NeedLogin
    @OnClick(R.id.ll_vip)
    public void onVipClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeArgJoinPoint(vipClickPoint, this, this, view);
        onVipClick_aroundBody3$advice(this, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onVipClick_aroundBody2(EpubSearchActivity activity, View view, JoinPoint joinPoint) {
        if (activity.detailResp != null) {
            Analytics.setReportUtmSource(activity.detailResp.report_data);
        }
        // The click is reported before the VIP page opens, under the "ebook_transfer" referer.
        Analytics.uploadEvent("book_transfer_vip_click", "https://mall.example/vip?referer=ebook_transfer", null);
        CsdnWebLauncher.openVip(activity, "ebook_transfer", false);
    }

    // 已登录才执行点击，否则跳转登录页
    private static final void onVipClick_aroundBody3$advice(EpubSearchActivity activity, View view,
            JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint adviceJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                onVipClick_aroundBody2(activity, view, adviceJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NeedLogin
    @OnClick(R.id.tv_read)
    public void onReadClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeArgJoinPoint(readClickPoint, this, this, view);
        onReadClick_aroundBody1$advice(this, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onReadClick_aroundBody0(EpubSearchActivity activity, View view, JoinPoint joinPoint) {
        // bookMode is set before the permission request, so the reader opened later in the same
        // flow receives it.
        activity.bookMode = "立即阅读";
        activity.requestStoragePermission();
    }

    // 已登录才执行点击，否则跳转登录页
    private static final void onReadClick_aroundBody1$advice(EpubSearchActivity activity, View view,
            JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint adviceJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                onReadClick_aroundBody0(activity, view, adviceJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls pass through three gates in this order: network (aroundBody5), then the 500 ms
     * duplicate check (aroundBody3), then login (aroundBody1), and only then the key request in
     * aroundBody0.
     */
    @NeedLogin
    @NeedNet
    @SingleClick
    private void readBook() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(readBookPoint, this, this);
        readBook_aroundBody5$advice(this, joinPoint, AspectAdviceContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void readBook_aroundBody0(EpubSearchActivity activity, JoinPoint joinPoint) {
        // The request runs asynchronously, and DecryptCallback handles both its reply and its
        // failure.
        ApiClient.getEbookService().getEbookEncrypt(activity.bookId, false).enqueue(new DecryptCallback(activity));
    }

    // 已登录才打开电子书，否则跳转登录页
    public static final void readBook_aroundBody1$advice(EpubSearchActivity activity, JoinPoint joinPoint,
            AspectContext aspect, ProceedingJoinPoint adviceJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                readBook_aroundBody0(activity, adviceJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void readBook_aroundBody2(EpubSearchActivity activity, JoinPoint joinPoint) {
        readBook_aroundBody1$advice(activity, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 500ms 内的重复调用被忽略
    public static final void readBook_aroundBody3$advice(EpubSearchActivity activity, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint adviceJoinPoint) {
        // The last-call time is stored per signature key in the aspect's map, so every readBook
        // call on any instance shares one timer.
        String key = adviceJoinPoint.getSignatureKey();
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        // The first call finds no entry, reads 0 and passes. For calls at t=1000 and t=1300 the
        // second is dropped, since 300 is not greater than 500. The put below also runs for
        // dropped calls, so taps every 300 ms keep being ignored.
        if (System.currentTimeMillis() - lastTime > 500L) {
            try {
                readBook_aroundBody2(activity, adviceJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    public static final void readBook_aroundBody4(EpubSearchActivity activity, JoinPoint joinPoint) {
        readBook_aroundBody3$advice(activity, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 有网络才继续，否则提示离线
    public static final void readBook_aroundBody5$advice(EpubSearchActivity activity, JoinPoint joinPoint,
            AspectAdviceContext aspect, ProceedingJoinPoint adviceJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isConnected()) {
            try {
                readBook_aroundBody4(activity, adviceJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }


    /**
     * Pausing and dropping the task stops further listener callbacks from being handled through
     * this activity's field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            downloadTask.pause();
            downloadTask = null;
        }
        EventHub.getDefault().unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 200 is handled. The storage permission is rechecked directly instead
        // of reading grantResults, and openBook runs only if it is granted.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(strLoadFail);
                return;
            }
            openBook();
        }
    }


    /**
     * Copies the clicked item's URL parameters into the analytics UTM source. A null reportData
     * throws, and the exception is printed and ignored.
     */
    @Subscribe
    public void SimilarityClickEvent(SimilarityClickEvent ev) {

        try {
            if (ev != null) {

                if (ev.reportData.getUrlParams() != null) {
                    AnalysisConstants.setUtmSource(ev.reportData.getUrlParams());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void SimilarityExposureEvent(SimilarityExposureEvent ev) {
    }

    /**
     * Shown from openBook when only an older version of the epub is on disk. The first callback
     * reads the book as it is, and the second deletes the old files and downloads the current
     * version.
     */
    public final void showUpdateDialog() {
        String message = "检测到电子书有最新版本\n是否更新？";
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", message, new DialogCallback() {
            @Override
            public void onFirst() {
                EpubSearchActivity.this.readBook();
            }

            @Override
            public void onSecond() {
                File file = new File(FileUtils.DOWNLOAD_DIR);
                File[] files = file.listFiles();
                // Deletes every .epub whose name starts with "<bookId>_" before fetching the
                // current version.
                for (File file1 : files) {
                    // Matching needs the underscore: for bookId 42, "42_3.epub" is deleted but
                    // "420_1.epub" is kept.
                    if (file1.getName().startsWith(EpubSearchActivity.this.bookId + "_") && file1.getName().endsWith(".epub")) {
                        file1.delete();
                    }
                }
                EpubSearchActivity.this.downloadEpub();
            }
        }).setButtonText("立即更新", "暂不更新，去阅读").show();
    }

    /**
     * The read button shows 0% and stops taking clicks; showLoadFailed or onDownloadComplete
     * re-enables it.
     */
    public final void downloadEpub() {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(getString(R.string.not_net_toast));
            return;
        }
        tvRead.setText(getString(R.string.epub_download, "0%"));
        tvRead.setClickable(false);

        ApiClient.getEbookService().getEbookDownload(bookId, "vip").enqueue(new ApiCallback<ResponseResult<EBookDownload>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EBookDownload>> call, ApiResponse<ResponseResult<EBookDownload>> response) {
                if (response != null && response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getDownload_url())) {
                    EBookDownload data = response.body().getData();
                    // The file goes to the path built from bookId and the loaded package version,
                    // and forced re-download overwrites anything already there.
                    downloadTask = Downloader.getInstance().create(data.getDownload_url())
                            .setPath(FileUtils.getEpubPath(bookId, ebook.getPackageVersion()))
                            .setForceReDownload(true)
                            .setListener(new DownloadListener() {
                                @Override
                                public void onCompleted(DownloadEvents task) {
                                    new StringBuilder().append("缓存完成:").append(task.getPath());
                                    onDownloadComplete();
                                }

                                @Override
                                public void onProgress(DownloadEvents task, int cur, int total) {
                                    new StringBuilder().append("正在缓存:").append(cur).append(" name:").append(task.getFilename());
                                    BigDecimal curBig = BigDecimal.valueOf(cur);
                                    BigDecimal totalBig = BigDecimal.valueOf(total);
                                    // Percent is cur/total rounded to five places, then times 100
                                    // and truncated. For cur 250 and total 1000 that gives
                                    // 0.25000, then 25.00000, then 25%. A total of 0 makes divide
                                    // throw ArithmeticException.
                                    BigDecimal percentBig = curBig.divide(totalBig, 5, BigDecimal.ROUND_HALF_UP);
                                    BigDecimal resultBig = percentBig.multiply(BigDecimal.valueOf(100));
                                    int result = resultBig.intValue();
                                    tvRead.setText(getString(R.string.epub_download, result + "%"));
                                }

                                @Override
                                public void onPaused(DownloadEvents task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                public void onPending(DownloadEvents task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                public void onWarn(DownloadEvents task) {
                                    new StringBuilder().append("已有相同任务").append(task.getTargetFilePath());
                                }

                                @Override
                                public void onError(DownloadEvents task, Throwable e) {
                                    new StringBuilder().append("缓存出错:").append(e.toString());
                                    // A failed download shares the general failure path, which
                                    // resets the button and clears downloadTask.
                                    showLoadFailed();
                                }
                            });
                    downloadTask.start();
                } else {
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EBookDownload>> call, Throwable e) {
                showLoadFailed();
            }
        });
    }

    /**
     * The common failure path for the download, key and decrypt steps. It restores the read
     * button's text and clicks, toasts, and drops the download reference.
     */
    public final void showLoadFailed() {
        tvRead.setText(strReadMore);
        tvRead.setEnabled(true);
        tvRead.setClickable(true);
        ToastUtils.show("加载失败");
        downloadTask = null;
    }

    /**
     * Three cases: a cached current version goes straight to readBook, an older version on disk
     * opens the update dialog, and nothing on disk starts a download.
     */
    public final void openBook() {
        if (ebook == null) {
            return;
        }
        if (detailResp != null) {
            Analytics.setReportUtmSource(detailResp.report_data);
        }
        if (EbookCache.isCached(bookId, ebook.getPackageVersion())) {
            // 已缓存
            readBook();
        } else if (EbookCache.hasOldVersion(bookId)) {
            //有版本更新
            showUpdateDialog();
        } else {
            //不存在，进行下载
            downloadEpub();
        }
    }

    /**
     * The button is restored before readBook runs, and since readBook only queues a request,
     * clearing downloadTask afterwards does not race with it.
     */
    public final void onDownloadComplete() {
        Analytics.uploadBookDownload(bookId + "");

        tvRead.setText(strReadMore);
        tvRead.setEnabled(true);
        tvRead.setClickable(true);
        readBook();
        downloadTask = null;
    }

    /**
     * 加载电子书价格信息
     */
    public final void loadEbookPrice() {
        // Fills ebook, which openBook and the buy row need, and decides the purchase layout.
        // getPrice must be non-null here, or toString throws inside the callback.
        ApiClient.getEbookService().getEbookDetail(bookId).enqueue(new ApiCallback<ResponseResult<Epub>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Epub>> call, ApiResponse<ResponseResult<Epub>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    ebook = response.body().getData();
                    String buyText = "购买 " + getResources().getString(R.string.epub_money, ebook.getPrice().toString());
                    mTvBuy.setText(buyText);

                    // The paywall shows only when the book is unbought, its price is non-zero, and
                    // neither VIP-free route applies to this user. For example, price 9.9, not
                    // bought, user is VIP and is_vip_free 1 shows the read button. The same book
                    // for a non-VIP user shows the paywall with the VIP row.
                    if (!ebook.isUser_is_buy() && ebook.getPrice().floatValue() != 0f && !(ebook.isUser_is_vip() && ebook.getIs_vip_free() == 1) && !(ebook.isUser_is_book_vip() && ebook.getIs_ebook_vip_free() == 1)) {
                        mLlNoFree.setVisibility(View.VISIBLE);
                        if (ebook.getIs_vip_free() == 1 || ebook.getIs_ebook_vip_free() == 1) {
                            llVip.setVisibility(View.VISIBLE);
                        } else {
                            llVip.setVisibility(View.GONE);
                        }
                        mLlBuy.setVisibility(View.VISIBLE);
                    } else {
                        // Only the read button is shown in the free case; the other rows keep the
                        // visibility init gave them.
                        tvRead.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Epub>> call, Throwable e) {

            }
        });
    }

    /**
     * 加载购买状态与搜索结果
     */
    public final void loadBookInfo() {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(getString(R.string.not_net_toast));
            return;
        }


        // This reply can only switch the screen into the read state, never out of it, and it races
        // independently with the price reply.
        ApiClient.getEbookService().getVipAndBuyStatus(bookId).enqueue(new ApiCallback<ResponseResult<VipAndBuyEbookResp>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<VipAndBuyEbookResp>> call, ApiResponse<ResponseResult<VipAndBuyEbookResp>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    VipAndBuyEbookResp data = response.body().getData();
                    if (data.is_buy || data.is_vip) {
                        tvRead.setVisibility(View.VISIBLE);
                        llVip.setVisibility(View.GONE);
                        mLlBuy.setVisibility(View.GONE);
                        mLlNoFree.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<VipAndBuyEbookResp>> call, Throwable e) {

            }
        });

        EpubCenterExtRequest epubCenterExtRequest = new EpubCenterExtRequest();
        epubCenterExtRequest.ebookType = "2";
        epubCenterExtRequest.keywords = keywords;
        epubCenterExtRequest.chapter_id = chapterId;
        EpubCenterRequest epubCenterRequest = new EpubCenterRequest(epubCenterExtRequest);

        // Chapter search (ebookType "2" with chapter id): the first hit becomes detailResp and
        // fills the highlighted title and digest. The highlighter's returned keyword list is kept
        // for searchResult.
        ApiClient.getSearchService().searchCenter(searchApiPath, epubCenterRequest).enqueue(new ApiCallback<ResponseResult<SearchCenterResultBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SearchCenterResultBean>> call, ApiResponse<ResponseResult<SearchCenterResultBean>> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().hits != null && response.body().getData().hits.size() > 0) {
                    SearchCenterResultBean.SearchCenterHits searchCenterHits = response.body().getData().hits.get(0);
                    if (searchCenterHits == null) {
                        return;
                    }
                    detailResp = searchCenterHits._source;
                    SearchHighlighter.highlightEmTags(tvChapter, detailResp.title);
                    if (TextUtils.isEmpty(detailResp.digest)) {
                        tvContent.setText("");
                    } else {
                        keywordList = SearchHighlighter.highlightEmTags(tvContent, detailResp.digest.trim());
                    }
                    // Success hides the empty view completely. No hits or a failure show the data
                    // error state instead.
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.showDataError();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SearchCenterResultBean>> call, Throwable e) {
                emptyView.showDataError();
            }
        });


        // Book-wide search (ebookType "1" with ebook_id): every non-null hit is gathered into
        // searchResult for the reader.
        EpubCenterExtRequest epubCenterExtRequest1 = new EpubCenterExtRequest();
        epubCenterExtRequest1.ebookType = "1";
        epubCenterExtRequest1.keywords = keywords;
        epubCenterExtRequest1.ebook_id = String.valueOf(bookId);
        EpubCenterRequest epubCenterRequest1 = new EpubCenterRequest(epubCenterExtRequest1);
        ApiClient.getSearchService().searchCenter(searchApiPath, epubCenterRequest1).enqueue(new ApiCallback<ResponseResult<SearchCenterResultBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SearchCenterResultBean>> call, ApiResponse<ResponseResult<SearchCenterResultBean>> response) {
                if (response.body() != null && response.body().getData() != null && response.body().getData().hits != null && response.body().getData().hits.size() > 0) {
                    searchResult = new EpubSearchResultData();
                    ArrayList<EpubSearchDetailResp> epubSearchDetailRespList = new ArrayList<>();
                    for (SearchCenterResultBean.SearchCenterHits result : response.body().getData().hits) {
                        if (result != null) {
                            epubSearchDetailRespList.add(result._source);
                        }
                    }
                    searchResult.data = epubSearchDetailRespList;
                    // totalNum counts only the non-null hits kept, so three hits with one null
                    // give 2.
                    searchResult.totalNum = epubSearchDetailRespList.size();
                    searchResult.keywords = keywords;
                    searchResult.keywordList = keywordList;
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SearchCenterResultBean>> call, Throwable e) {

            }
        });

    }

    /**
     * Also runs on the first resume after onCreate, so status and searches reload every time the
     * screen comes back. While offline it does nothing and no toast is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtil.isConnected()) {
            loadBookInfo();
        }
    }

    /**
     * The scene string is passed to the permission builder as-is. All permissions granted
     * continues to openBook, otherwise the load-failed text is toasted.
     */
    public final void requestStoragePermission() {
        PermissionRequest.builder(this)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            openBook();
                        } else {
                            ToastUtils.show(strLoadFail);
                        }
                    }
                })
                .setRequestScene("1005100")
                .request();
    }
}
