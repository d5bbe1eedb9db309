package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.palette.graphics.Palette;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import com.gallelio.model.event.BookJoinCallbackEvent;
import com.gallelio.model.event.BookRackOptionEvent;
import com.gallelio.model.event.CheckBookrackEvent;
import com.gallelio.model.event.EpubAttemptReadFinish;
import com.gallelio.model.event.EpubAttemptReadRate;
import com.gallelio.model.event.EpubBuy;
import com.gallelio.model.event.EpubReadNumEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.EBookDownload;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.EpubPublishInfo;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.epub.EpubCatalogue;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.bean.epub.EpubReadNum;
import net.torrilor.csdnplus.bean.event.EpubAttemptReadEvent;
import net.torrilor.csdnplus.bean.event.EpubBuyBookEvent;
import net.torrilor.csdnplus.bean.event.EpubBuyVipEvent;
import net.torrilor.csdnplus.bean.event.EpubReadEvent;
import net.torrilor.csdnplus.bean.gw.ReportReadedNumRequest;
import net.torrilor.csdnplus.dataviews.EpubBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsUtils;
import unnamed.ApiClient;
import unnamed.ApolloConfigHolder;
import unnamed.ApolloConfigLoader;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ConfirmDialog;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.DisplayUtil;
import com.liulishuo.filedownloader.FileDownloadListener;
import unnamed.DownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import unnamed.EpubCacheUtils;
import unnamed.EpubFileUtils;
import unnamed.EventBus;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.ImageLoader;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.CsdnWebLauncher;
import retrofit2.Response;
import unnamed.Route;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

@NBSInstrumented
@Route(path = "/study/ebook/detail")
public class EpubActivity extends BaseActivity {

    //-----------------电子书相关处理-----------------------
    Epub epub;
    /**
     * Taken from the id extra in parseIntent. It keys every API call, the cache checks and the
     * download path, and every subscribed event is matched against it.
     */
    long epubId;
    /**
     * Cover colour chosen by Palette on API 23 and above. It stays 0 until Palette finishes and is
     * passed to the catalogue screen.
     */
    private int backgroundColor;
    /**
     * Set only when the intent carries a non-empty ebook_path. On the first detail load it opens
     * the reader directly if the current version is cached, and it is forwarded in the reader
     * bundle.
     */
    String localEpubPath;
    /**
     * Running total: seeded from the server in loadEpubDetail and raised by each
     * EpubAttemptReadRate event for this book.
     */
    private int readCount;
    /**
     * The download in progress, or null. It is cleared on error, on completion and in onDestroy.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Scroll offset at which the toolbar title appears; computed once after tvName is laid out.
     */
    private int titleScrollThreshold;
    /**
     * Source label resolved in parseIntent from the intent or the referer; 其他 when neither
     * applies.
     */
    private String ebookFrom = "其他";//电子书来源于哪个来源
    /**
     * Empty until a read event sets it to 试读 or 立即阅读. readBook derives the preview flag from it,
     * and the catalogue and reader bundle receive it.
     */
    String bookMode = "";//阅读方式，立即阅读/试读
    /**
     * Replaced only by a non-empty from extra. Its default equals FROM_EBOOK_LIST.
     */
    String fromSource = "电子书列表";

    //-----------------电子书相关处理-----------------------

    @BindView(R.id.view_status_bar)
    public View viewStatusBar;

    @BindView(R.id.view_empty_status_bar)
    public View viewEmptyStatusBar;

    @BindView(R.id.empty_view)
    public CSDNEmptyView emptyView;

    @BindView(R.id.ll_empty_view)
    public LinearLayout llEmptyView;

    @BindView(R.id.sv_content)
    public NestedScrollView svContent;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.view_background)
    public View viewBackground;

    @BindView(R.id.iv_cover)
    public ImageView ivCover;

    @BindView(R.id.tv_author)
    public TextView tvAuthor;

    @BindView(R.id.tv_money)
    public TextView tvMoney;

    @BindView(R.id.tv_vip_tag)
    public TextView tvVipTag;

    @BindView(R.id.img_join)
    public ImageView imgJoin;

    @BindView(R.id.tv_money_unit)
    public TextView tvMoneyUnit;

    @BindView(R.id.flow_layout)
    public TagFlowLayout flowLayout;

    @BindView(R.id.ll_tag)
    public LinearLayout llTag;

    @BindView(R.id.tv_recommend_desc)
    public TextView tvRecommendDesc;

    @BindView(R.id.ll_recommend_desc)
    public LinearLayout llRecommendDesc;

    @BindView(R.id.ll_desc)
    public LinearLayout llDesc;

    @BindView(R.id.tv_desc_all)
    public TextView tvDescAll;

    @BindView(R.id.view_desc_all_blank)
    public View viewDescAllBlank;

    @BindView(R.id.tv_desc_short)
    public TextView tvDescShort;

    @BindView(R.id.ll_short)
    public LinearLayout llShort;

    @BindView(R.id.ll_all)
    public LinearLayout llAll;

    @BindView(R.id.ll_see_short)
    public LinearLayout llSeeShort;

    @BindView(R.id.ll_copyright)
    public LinearLayout llCopyright;

    @BindView(R.id.tv_copyright_auth)
    public TextView tvCopyrightAuth;

    @BindView(R.id.tv_copyright_auth_title)
    public TextView tvCopyrightAuthTitle;

    @BindView(R.id.tv_copyright_name)
    public TextView tvCopyrightName;

    @BindView(R.id.tv_copyright_name_title)
    public TextView tvCopyrightNameTitle;

    @BindView(R.id.tv_copyright_count)
    public TextView tvCopyrightCount;

    @BindView(R.id.tv_copyright_count_title)
    public TextView tvCopyrightCountTitle;

    @BindView(R.id.tv_copyright_date)
    public TextView tvCopyrightDate;

    @BindView(R.id.tv_copyright_date_title)
    public TextView tvCopyrightDateTitle;

    @BindView(R.id.tv_copyright_isbn)
    public TextView tvCopyrightIsbn;

    @BindView(R.id.tv_copyright_isbn_title)
    public TextView tvCopyrightIsbnTitle;

    @BindView(R.id.ll_recommend_epub)
    public LinearLayout llRecommendEpub;

    @BindView(R.id.rl_attempt_read_finish)
    public RelativeLayout rlAttemptFinish;

    @BindView(R.id.view_attempt_read_background)
    public View viewAttemptBackground;

    @BindView(R.id.tv_attempt_read_title)
    public TextView tvAttemptTitle;

    @BindView(R.id.iv_attempt_read_cover)
    public ImageView ivAttemptCover;

    @BindView(R.id.tv_attempt_read_buy)
    public RoundTextView tvAttemptReadBuy;

    @BindView(R.id.rl_attempt_read_open_vip)
    public RoundLinearLayout rlAttemptReadOpenVip;

    @BindView(R.id.tv_try_vip_desc)
    public TextView tvTryVipDesc;

    @BindView(R.id.tv_try_vip_price)
    public TextView tvTryVipPrice;

    @BindView(R.id.iv_attempt_read_close)
    public ImageView ivAttemptReadClose;

    @BindView(R.id.tv_time_publish)
    public TextView tvTimePublish;

    @BindView(R.id.bottom_view)
    public EpubBottomView bottomView;

    @BindString(R.string.epub_read_now)
    public String strReadNow;

    @BindString(R.string.epub_load_fail)
    public String strLoadFail;

    @BindString(R.string.social_contract)
    public String strContract;

    /**
     * Labels for the from value. Only the default of fromSource ties to one of them here.
     */
    public static final String FROM_BOOKRACK = "我的书架";
    public static final String FROM_EBOOK_LIST = "电子书列表";
    public static final String FROM_CATALOGUE = "目录";

    public NBSTraceUnit traceUnit;
    @Override
    public int getLayoutId() {
        return R.layout.activity_epub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the views before EventBus registration and init, since init and the
        // event handlers touch bound views. parseIntent runs before init so that epubId is set
        // when CheckBookrackEvent is posted.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar();
        parseIntent();
        init();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pauses any running download and drops the reference, after the activity has been
        // unregistered from EventBus.
        if (downloadTask != null) {
            downloadTask.pause();
            downloadTask = null;
        }
    }

    /**
     * With no id extra the activity finishes. Otherwise each optional extra overrides its default
     * only when it is present and non-empty.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            epubId = intent.getLongExtra("id", 0L);
            if (intent.hasExtra("ebook_path") && StringUtils.isNotEmpty(intent.getStringExtra("ebook_path"))) {
                localEpubPath = intent.getStringExtra("ebook_path");
            }
            if (intent.hasExtra("from") && StringUtils.isNotEmpty(intent.getStringExtra("from"))) {
                fromSource = intent.getStringExtra("from");
            }
            // An explicit ebook_from extra wins. Otherwise the referer's page key maps to a label,
            // and any exception on that path, such as a null referer, falls back to 其他.
            try {
                if (intent.hasExtra("ebook_from") && StringUtils.isNotEmpty(intent.getStringExtra("ebook_from"))) {
                    ebookFrom = intent.getStringExtra("ebook_from");
                } else {
                    if ("ebook.home".equals(referer.pageKey)) {
                        ebookFrom = "电子书首页";
                    } else if ("ebook.list".equals(referer.pageKey)) {
                        ebookFrom = "电子书分类";
                    } else if ("me.booklist".equals(referer.pageKey)) {
                        ebookFrom = "我的电子书页";
                    }
                }
            } catch (Exception e) {
                ebookFrom = "其他";
            }
            // current is the page trace whose path EbookKeyCallback puts into the reader bundle as
            // refer_path.
            current = new PageTrace("ebook.detail", "app.example/study/ebook/detail?ebookId=" + epubId);
            String pageId = "" + epubId;
        } else {
            finish();
        }
    }

    /**
     * On API 23 and above the write-storage permission must be granted before the local check. If
     * it is missing, a permission dialog is shown first, then the system request uses code 200,
     * and the result returns in onRequestPermissionsResult. Below API 23 it goes straight to
     * checkLocalBookAndRead.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                new PermissionDialog(this, new PermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void canNext() {
                        ActivityCompat.requestPermissions(EpubActivity.this, PermissionHelper.STORAGE_PERMISSIONS, 200);
                    }
                }).show();
            } else {
                checkLocalBookAndRead();
            }
        } else {
            checkLocalBookAndRead();
        }
    }

    /**
     * Chooses by cache state: the current package version on disk is read; an older version only
     * opens the update dialog; nothing cached starts a download. It reads epub's package version,
     * so the detail must have loaded.
     */
    private void checkLocalBookAndRead() {
        //下载好了
        if (EpubCacheUtils.isDownloaded(epubId, epub.getPackageVersion())) {
            readBook();
        } else if (EpubCacheUtils.hasDownloadedOldVersion(epubId)) {
            //未下载,但已有旧版
            showUpdateDialog();
        } else {//未下载
            startDownload();
        }
    }

    /**
     * Needs a network connection. The button shows 0% before the download URL is even requested.
     */
    private void startDownload() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(getString(R.string.not_net_toast));
            return;
        }
        //显示下载中
        bottomView.setActionText(getString(R.string.epub_download, "0%"), false);
        //先获取下载链接（需判断试读权限问题）
        String payType;
        // tryRead becomes false when the book is bought or priced 0, or when the user's VIP or
        // e-book VIP covers a book flagged free for that membership. onEpubAttemptRead and
        // updateAttemptButtons repeat these rules.
        boolean tryRead = true;
        if (epub.isUser_is_buy() || epub.getPrice().floatValue() == 0) {
            tryRead = false;
        } else if (epub.isUser_is_vip() && epub.getIs_vip_free() == 1) {
            tryRead = false;
        } else if (epub.isUser_is_book_vip() && epub.getIs_ebook_vip_free() == 1) {
            tryRead = false;
        }
        if (tryRead) {
            payType = "try_read";
        } else {
            // Non-trial pay types are chosen in order: buy, then ebook_vip, then vip. A book
            // priced 0 that the user neither bought nor holds e-book VIP for still sends vip.
            if (epub.isUser_is_buy()) {
                payType = "buy";
            } else if (epub.isUser_is_book_vip()) {
                payType = "ebook_vip";
            } else {
                payType = "vip";
            }
        }
        ApiClient.getService().getEbookDownloadUrl(epubId, payType).enqueue(new Callback<ResponseResult<EBookDownload>>() {
            @Override
            public void onResponse(Call<ResponseResult<EBookDownload>> call, Response<ResponseResult<EBookDownload>> response) {
                // A missing body, missing data or an empty URL all end as a download error.
                if (response == null || response.body() == null || response.body().getData() == null || TextUtils.isEmpty(response.body().getData().getDownload_url())) {
                    showDownloadError();
                    return;
                }
                // Writes to the versioned path that checkLocalBookAndRead and EbookKeyCallback
                // look up. Forced re-download fetches the file again even if one already exists
                // there.
                downloadTask = DownloadManager.getInstance()
                        .create(response.body().getData().getDownload_url())
                        .setPath(EpubFileUtils.getEpubPath(epubId, epub.getPackageVersion()))
                        .setForceReDownload(true)
                        .setListener(new FileDownloadListener() {
                            @Override
                            public void completed(BaseDownloadTask task) {
                                String message = "缓存完成:" + task.getTargetFilePath();
                                finishDownloadAndRead();
                            }

                            @Override
                            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                String message = "正在缓存:" + soFarBytes + " name:" + task.getFilename();
                                // Rounds the fraction to 5 decimals half-up (mode 4), scales to
                                // percent and truncates. For example, 512 of 2048 bytes gives
                                // 0.25000, then 25.00000, then 25%.
                                BigDecimal temp = BigDecimal.valueOf(soFarBytes).divide(BigDecimal.valueOf(totalBytes), 5, 4).multiply(BigDecimal.valueOf(100));
                                bottomView.setActionText(getString(R.string.epub_download, temp.intValue() + "%"), false);
                            }

                            @Override
                            public void warn(BaseDownloadTask task) {
                                String message = "已有相同任务" + task.getId();
                            }

                            @Override
                            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            public void error(BaseDownloadTask task, Throwable e1) {
                                String message = "缓存出错:" + e1.toString();
                                // Download errors reset the button the same way as every other
                                // failure.
                                showDownloadError();
                            }
                        });
                downloadTask.start();
            }

            @Override
            public void onFailure(Call<ResponseResult<EBookDownload>> call, Throwable t) {
                showDownloadError();
            }
        });
    }

    /**
     * Shared failure handler, also called by EbookKeyCallback. It restores the read label with the
     * true flag, shows a toast and drops the task reference.
     */
    void showDownloadError() {
        bottomView.setActionText(strReadNow, true);
        ToastUtils.showToast("加载失败");
        downloadTask = null;
    }

    /**
     * Reports the download, restores the read label, then starts the key request for the file just
     * written.
     */
    private void finishDownloadAndRead() {
        AnalyticsUtils.uploadBookDownload("" + epubId);
        bottomView.setActionText(strReadNow, true);
        readBook();
        downloadTask = null;
    }

    /**
     * Runs from onResume and from the empty-view refresh, and sends two independent requests:
     * detail and read count. Offline it only shows a toast and leaves the empty view as it is.
     */
    private void loadEpubDetail() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(getString(R.string.not_net_toast));
            return;
        }
        ApiClient.getService().getEpubDetail(epubId).enqueue(new Callback<ResponseResult<Epub>>() {
            @Override
            public void onResponse(Call<ResponseResult<Epub>> call, Response<ResponseResult<Epub>> response) {
                if (response == null || response.body() == null || response.body().getData() == null) {
                    llEmptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoData();
                    return;
                }
                // epub is null only on the first successful load, so the one-time bindings run
                // once and the recommendation rows are not inflated twice on later resumes. On
                // that first load the reader also opens directly when an ebook_path extra was
                // given and the current version is cached. At that point bookMode is still empty,
                // so readBook asks for the full key.
                if (epub == null) {
                    epub = response.body().getData();
                    loadRecommendEpubs();//加载推荐电子书列表
                    bindEpubFields();//展示详情
                    bindCopyrightInfo();//展示版权信息
                    //判断是否以存在本地电子书
                    if (!TextUtils.isEmpty(localEpubPath) && EpubCacheUtils.isDownloaded(epubId, epub.getPackageVersion())) {
                        //直接携带数据跳转电子书阅读页
                        readBook();
                    }
                } else {
                    //刷新网络请求的数据，本地信息不变
                    epub = response.body().getData();
                }
                // Runs on every successful load, so the bottom bar, the empty view and the trial
                // buttons follow the latest epub.
                bottomView.setData(epub);
                llEmptyView.setVisibility(View.GONE);
                updateAttemptButtons();
            }

            @Override
            public void onFailure(Call<ResponseResult<Epub>> call, Throwable t) {
                llEmptyView.setVisibility(View.VISIBLE);
                emptyView.showNoData();
            }
        });
        // The read count is fetched separately. A failure leaves readCount at its current value.
        ApiClient.getService().getEpubReadNum(epubId).enqueue(new Callback<ResponseResult<EpubReadNum>>() {
            @Override
            public void onResponse(Call<ResponseResult<EpubReadNum>> call, Response<ResponseResult<EpubReadNum>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    EpubReadNum epubReadNum = response.body().getData();
                    // Replaces the local total. Later EpubAttemptReadRate events add to this
                    // value.
                    readCount = epubReadNum.read_num;
                    bottomView.setReadNum(readCount);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<EpubReadNum>> call, Throwable t) {

            }
        });
    }

    private void bindCopyrightInfo() {
        if (epub == null || epub.getInfos() == null || TextUtils.isEmpty(epub.getInfos().getCopyright())) {
            llCopyright.setVisibility(View.GONE);
            tvTimePublish.setVisibility(View.GONE);
            return;
        }
        llCopyright.setVisibility(View.VISIBLE);
        tvTimePublish.setVisibility(View.VISIBLE);
        EpubPublishInfo info = epub.getInfos();
        String epubAuth = epub.getAuthor_short();//作者
        tvCopyrightAuth.setText(epubAuth);
        tvCopyrightAuth.setVisibility(TextUtils.isEmpty(epubAuth) ? View.GONE : View.VISIBLE);
        tvCopyrightAuthTitle.setVisibility(TextUtils.isEmpty(epubAuth) ? View.GONE : View.VISIBLE);
        String epubCopyright = info.getCopyright();//版权方
        tvCopyrightName.setText(epubCopyright);
        tvCopyrightName.setVisibility(TextUtils.isEmpty(epubCopyright) ? View.GONE : View.VISIBLE);
        tvCopyrightNameTitle.setVisibility(TextUtils.isEmpty(epubCopyright) ? View.GONE : View.VISIBLE);
        String font = info.getFontCount();//字数
        tvCopyrightCount.setText(font);
        tvCopyrightCount.setVisibility(TextUtils.isEmpty(font) ? View.GONE : View.VISIBLE);
        tvCopyrightCountTitle.setVisibility(TextUtils.isEmpty(font) ? View.GONE : View.VISIBLE);
        String date = info.getPublishDate();//出版日期
        tvCopyrightDate.setText(date);
        tvCopyrightDate.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
        tvCopyrightDateTitle.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
        String isbn = info.getIsbn();//ISBN
        tvCopyrightIsbn.setText(isbn);
        tvCopyrightIsbn.setVisibility(TextUtils.isEmpty(isbn) ? View.GONE : View.VISIBLE);
        tvCopyrightIsbnTitle.setVisibility(TextUtils.isEmpty(isbn) ? View.GONE : View.VISIBLE);

        //展示出版时间在详情下面
        StringBuilder sb = new StringBuilder();
        // Joins date and holder: date D with holder H gives "D H", holder only gives "H", and date
        // only gives "D " with a trailing space.
        if (!TextUtils.isEmpty(date)) {
            sb.append(date).append(" ");
        }
        if (!TextUtils.isEmpty(epubCopyright)) {
            sb.append(epubCopyright);
        }

        tvTimePublish.setText(sb.toString());
    }

    /**
     * One-time binding from the first detail response. It reads epub's price without a null check.
     */
    private void bindEpubFields() {
        StatisticsUtils.trackEbookDetail(epub.getName());
        //加载封面，设置背景颜色
        loadCoverImages();
        tvName.setText(epub.getName());
        tvAttemptTitle.setText(epub.getName());
        tvTitle.setText(epub.getName());
        if (!TextUtils.isEmpty(epub.getAuthor_short())) {
            tvAuthor.setText(getString(R.string.epub_author, epub.getAuthor_short()));
        }
        // A price of 0 shows 免费 and hides the currency unit. Otherwise the text is
        // BigDecimal.toString, so 9.90 shows as "9.90".
        tvMoney.setText((epub.getPrice().floatValue() == 0 ? "免费" : epub.getPrice().toString()));
        tvMoneyUnit.setVisibility(epub.getPrice().floatValue() == 0 ? View.GONE : View.VISIBLE);
        tvVipTag.setVisibility(epub.getIs_ebook_vip_free() == 1 ? View.VISIBLE : View.GONE);
        //分类标签
        List<EpubCategory> list = epub.getCategory_list();
        // One tag view is inflated per category. With no categories the tag row is hidden.
        if (list != null && list.size() > 0) {
            llTag.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<EpubCategory>(list) {
                @Override
                public View getView(FlowLayout parent, int position, EpubCategory epubCategory) {
                    LinearLayout viewTag = (LinearLayout) getLayoutInflater().inflate(R.layout.view_epub_tag, flowLayout, false);
                    TextView textView = viewTag.findViewById(R.id.tv_tag);
                    textView.setText(epubCategory.name);
                    return viewTag;
                }
            });
        } else {
            llTag.setVisibility(View.GONE);
        }
        llRecommendDesc.setVisibility((TextUtils.isEmpty(epub.getRecommend_desc()) ? View.GONE : View.VISIBLE));
        tvRecommendDesc.setText(epub.getRecommend_desc());
        llDesc.setVisibility((TextUtils.isEmpty(epub.getDescription()) ? View.GONE : View.VISIBLE));
        tvDescAll.setText(epub.getDescription());
        tvDescShort.setText(epub.getDescription());
        //布局完成后比较两种描述的高度，决定是否需要展开
        tvDescAll.post(new Runnable() {
            @Override
            public void run() {
                // Both views hold the same text, and post waits until layout so their heights are
                // known. If the full view is taller, the short view with its expand control is
                // shown. Otherwise the full view stays, with the collapse control hidden and the
                // spacer shown.
                int shortHeight = tvDescShort.getHeight();
                int allHeight = tvDescAll.getHeight();
                llShort.setVisibility(allHeight > shortHeight ? View.VISIBLE : View.GONE);
                llAll.setVisibility(allHeight > shortHeight ? View.GONE : View.VISIBLE);
                if (llAll.getVisibility() == View.VISIBLE) {
                    llSeeShort.setVisibility(View.GONE);
                    viewDescAllBlank.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Expand and collapse only switch between the two views that bindEpubFields prepared.
     */
    @OnClick(R.id.ll_see_all_desc)
    public void onSeeAllDescClick(View view) {
        llShort.setVisibility(View.GONE);
        llAll.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_see_short)
    public void onSeeShortDescClick(View view) {
        llShort.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.GONE);
    }

    /**
     * Adds one row per recommended book to llRecommendEpub and shows the section. It is called
     * only from the first detail load. A failure or an empty list leaves the section hidden.
     */
    private void loadRecommendEpubs() {
        ApiClient.getService().getRecommendEpubs(epubId).enqueue(new Callback<ResponseResult<List<RecommendEpub>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<RecommendEpub>>> call, Response<ResponseResult<List<RecommendEpub>>> response) {
                if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    for (final RecommendEpub data : response.body().getData()) {
                        View view = LayoutInflater.from(EpubActivity.this).inflate(R.layout.item_recommend_epub, null);
                        RoundImageView iv_cover = view.findViewById(R.id.iv_cover);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        TextView tv_desc = view.findViewById(R.id.tv_desc);
                        TextView tv_money = view.findViewById(R.id.tv_money);
                        TextView tv_vip = view.findViewById(R.id.tv_vip);
                        TextView tv_buy = view.findViewById(R.id.tv_buy);
                        TextView tv_read = view.findViewById(R.id.tv_read);
                        ImageLoader.getInstance().loadUrl(EpubActivity.this, data.cover, iv_cover);
                        tv_name.setText(data.name);
                        tv_desc.setText(data.description);
                        tv_money.setText(getString(R.string.epub_money, data.price));
                        // Each row gets one action. A VIP-free book gets read if the loaded epub
                        // says the user is VIP, and open-VIP otherwise, including before epub
                        // loads. Any other book gets buy.
                        if (data.isVipFree == 1) {
                            if (epub != null && epub.isUser_is_vip()) {
                                tv_read.setVisibility(View.VISIBLE);
                            } else {
                                tv_vip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_buy.setVisibility(View.VISIBLE);
                        }
                        tv_vip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转VIP页
                                StatisticsUtils.trackVipClick("电子书");
                                CsdnWebLauncher.openVip(EpubActivity.this, "ebook_guess_like", false);
                            }
                        });
                        tv_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转购买页
                                CsdnWebLauncher.openMallGoodsDetail(EpubActivity.this, data.id + "", "ebook_guess_like");
                            }
                        });
                        tv_read.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转电子书详情页
                                openEpubDetail(data);
                            }
                        });
                        // Row taps and read taps both open a new detail page for that recommended
                        // book.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转电子书详情页
                                openEpubDetail(data);
                            }
                        });
                        llRecommendEpub.addView(view);
                        llRecommendEpub.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<RecommendEpub>>> call, Throwable t) {

            }
        });
    }

    /**
     * ebookVipTitle feeds the bottom bar and the trial-finish VIP button. An empty parent text
     * keeps the current description, and an empty sub text hides the price line.
     */
    private void bindVipConfig(ApolloConfigBean apolloConfig) {
        if (apolloConfig != null && apolloConfig.getEbookVipTitle() != null) {
            bottomView.setVipDesc(apolloConfig.getEbookVipTitle());
            if (StringUtils.isNotEmpty(apolloConfig.getEbookVipTitle().getParentText())) {
                tvTryVipDesc.setText(apolloConfig.getEbookVipTitle().getParentText());
            }
            if (StringUtils.isNotEmpty(apolloConfig.getEbookVipTitle().getSubText())) {
                tvTryVipPrice.setVisibility(View.VISIBLE);
                tvTryVipPrice.setText(apolloConfig.getEbookVipTitle().getSubText());
            } else {
                tvTryVipPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the empty view as a loading or no-network state until a detail response hides it. The
     * refresh listener calls it again.
     */
    private void init() {
        llEmptyView.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected()) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNet();
        }
        // Posted so that tvName has been laid out and its y position is valid.
        tvName.post(() -> {
            computeTitleThreshold();
        });
        // Asks for this book's shelf state. The answer arrives as BookJoinCallbackEvent and sets
        // imgJoin.
        EventBus.getDefault().post(new CheckBookrackEvent(epubId + ""));
        // Uses the held config when there is one; otherwise it loads the config. A load error
        // leaves the layout's VIP texts in place.
        if (ApolloConfigHolder.getConfig() == null) {
            ApolloConfigLoader.load(new ApolloConfigLoader.ConfigCallback() {
                @Override
                public void onSuccess(ApolloConfigBean apolloConfigBean) {
                    bindVipConfig(apolloConfigBean);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            bindVipConfig(ApolloConfigHolder.getConfig());
        }
    }

    /**
     * Makes the status bar immersive, sizes the status-bar spacers, and moves the trial-finish
     * close button down by the status-bar height.
     */
    private void initStatusBar() {
        StatusBarUtils.setImmersiveStatusBar(this, true, viewStatusBar);
        StatusBarUtils.setStatusBarViewHeight(this, viewEmptyStatusBar);
        ((RelativeLayout.LayoutParams) ivAttemptReadClose.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(this);
    }

    private void bindListeners() {
        emptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @NeedNet
            @Override
            public void onRefresh() {
                //重新拉取数据
                init();
                // Refresh re-runs init to show loading, then fetches the detail again.
                loadEpubDetail();
            }
        });
        svContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged((NestedScrollView) v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        imgJoin.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @SingleClick
            @Override
            public void onClick(View v) {
                // Posts the current selected state with the id. The icon itself changes only when
                // a BookJoinCallbackEvent comes back.
                boolean join = imgJoin.isSelected();
                EventBus.getDefault().post(new BookRackOptionEvent(join, epubId + "", "封面页"));
            }
        });
    }

    /**
     * Ignored until epub has loaded.
     */
    @OnClick(R.id.iv_cate)
    public void onCateClick(View view) {
        if (epub == null) {
            return;
        }
        // backgroundColor is 0 if Palette has not finished, and a null price is sent as 0.
        EpubCatalogue catalogue = new EpubCatalogue(epub.getToc(), backgroundColor, epub.getId(), epub.getPackageVersion(), epub.getName(), bookMode, epub.getPrice() != null ? epub.getPrice().floatValue() : 0.f);
        Intent intent = new Intent(this, EpubCatalogueActivity.class);
        intent.putExtra("epub_catalogue", catalogue);
        startActivity(intent);
    }


    /**
     * 试读相关处理
     */
    @OnClick(R.id.iv_attempt_read_close)
    public void onCloseAttemptRead(View view) {
        rlAttemptFinish.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_attempt_read)
    public void onAttemptClick(View view) {

    }

    @OnClick(R.id.tv_back)
    public void BackOnClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_empty_back)
    public void EmptyBackOnClick(View view) {
        onBackPressed();
    }

    /**
     * Acts only for unbought, non-free books whose price is nonzero, and returns early when the
     * user's membership already covers the book. Otherwise either the open-VIP button or the buy
     * button is shown on the trial-finish overlay.
     */
    private void updateAttemptButtons() {
        //购买/开通VIP进行阅读/VIP免费
        if (!epub.isUser_is_buy() && epub.getPrice().floatValue() != 0) {
            boolean book = true;
            if (epub.isUser_is_vip() && epub.getIs_vip_free() == 1) {
                book = false;
            } else if (epub.isUser_is_book_vip() && epub.getIs_ebook_vip_free() == 1) {
                book = false;
            }
            if (!book) {
                return;
            }
            // Either VIP-free flag makes membership the offered path instead of a single purchase.
            boolean book_vip = false;
            if (epub.getIs_vip_free() == 1) {
                book_vip = true;
            } else if (epub.getIs_ebook_vip_free() == 1) {
                book_vip = true;
            }
            if (book_vip) {
                rlAttemptReadOpenVip.setVisibility(View.VISIBLE);
                tvAttemptReadBuy.setVisibility(View.GONE);
            } else {
                rlAttemptReadOpenVip.setVisibility(View.GONE);
                // Shows the raw BigDecimal, so a price of 9.90 reads "购买 ¥9.90".
                tvAttemptReadBuy.setText("购买 ¥" + epub.getPrice());
                tvAttemptReadBuy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Buy from the trial-finish overlay. It differs from the cover-page buy only in its tracking
     * source label.
     */
    @OnClick(R.id.tv_attempt_read_buy)
    @NeedLogin
    public void onAttemptBuyBookClick(View view) {
        //跳转购买页
        if (epub == null) {
            return;
        }
        StatisticsUtils.trackEbookBuyClick(epub.getName(), "单本购买", "试读完成页", epub.getPrice().floatValue());
        CsdnWebLauncher.openMallGoodsDetail(this, epub.getId() + "", "ebook_detail");
    }

    @OnClick(R.id.rl_attempt_read_open_vip)
    @NeedLogin
    public void onAttemptOpenVipClick(View view) {
        //跳转会员购买页
        if (epub == null) {
            return;
        }
        StatisticsUtils.trackVipClick("电子书");
        StatisticsUtils.trackEbookBuyClick(epub.getName(), "购买会员", "试读完成页", epub.getPrice().floatValue());
        CsdnWebLauncher.openVip(this, "trial_reading", false);
    }

    /**
     * Sends the loaded epub itself as the extra for the poster screen.
     */
    @OnClick(R.id.tv_share)
    @NeedLogin
    public void onShareClick(View view) {
        //跳转分享生成海报界面
        if (epub == null) {
            return;
        }
        Intent intent = new Intent(this, EpubImageShareActivity.class);
        intent.putExtra("epubShareImage", epub);
        startActivity(intent);
    }

    /**
     * Shows a toast only when the event came from a click. It always syncs the join icon for this
     * book, which includes the answer to init's CheckBookrackEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BookJoinCallback(BookJoinCallbackEvent bookJoinCallbackEvent) {
        if (!TextUtils.isEmpty(bookJoinCallbackEvent.id)) {
            if (bookJoinCallbackEvent.id.equals(String.valueOf(epubId))) {
                if (bookJoinCallbackEvent.isClick) {
                    if (bookJoinCallbackEvent.isJoin) {
                        ToastUtils.showToast("加入成功");
                    } else {
                        ToastUtils.showToast("移除成功");
                    }
                }

                imgJoin.setSelected(bookJoinCallbackEvent.isJoin);
            }

        }
    }

    /**
     * tvName's y plus DisplayUtil.dp2px(48). For example, y = 300 with a converted offset of 144
     * gives a threshold of 444.
     */
    private void computeTitleThreshold() {
        titleScrollThreshold = (int) tvName.getY() + DisplayUtil.dp2px(48.0F);
    }

    /**
     * The toolbar title shows once the scroll reaches the threshold and hides again below it.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        tvTitle.setVisibility(scrollY >= titleScrollThreshold ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown when only an older version is cached. Update deletes the old files and downloads the
     * current version. Cancel goes straight to readBook.
     */
    private void showUpdateDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setAffirmText("立即更新");
        dialog.setCancelText("暂不更新，去阅读");
        dialog.setContentText("检测到电子书有最新版本\n是否更新？");
        dialog.affirmView.setTextColor(Color.parseColor("#FFFC5531"));
        dialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
            @Override
            public void onAffirmClick() {
                File path = new File(EpubFileUtils.EPUB_DIR);
                File[] files = path.listFiles();
                for (File file : files) {
                    // The underscore ends the id prefix, so id 12 matches 12_3.epub but not
                    // 123_3.epub.
                    if (file.getName().startsWith(epubId + "_") && file.getName().endsWith(".epub")) {
                        file.delete();
                    }
                }
                //立即更新
                startDownload();
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new ConfirmDialog.CancelClickListener() {
            @Override
            public void onCancelClick() {
                readBook();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads the cover into both the header and the trial-finish overlay, and derives
     * backgroundColor. It skips work when there is no epub or the activity is destroyed.
     */
    private void loadCoverImages() {
        if (epub == null || isDestroyed()) {
            return;
        }
        // Both Glide caches are skipped. The current cover drawable, or white when there is none,
        // stays as the placeholder during a reload.
        Glide.with(this)
                .asBitmap()
                .apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .placeholder(ivCover.getDrawable() == null ? new ColorDrawable(0xffffffff) : ivCover.getDrawable()))
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    // Picks the dominant colour, falling back to dark muted, then
                                    // to opaque white.
                                    backgroundColor = palette.getDominantColor(palette.getDarkMutedColor(0xFFFFFFFF));
                                    viewBackground.setBackgroundColor(backgroundColor);
                                }
                            });
                        }
                        // Returning false lets Glide still set the bitmap into ivCover.
                        return false;
                    }
                })
                .load(ImageLoader.getInstance().buildGlideUrl(epub.getCover()))
                .into(ivCover);
        // The overlay cover uses the shared loader without the Palette step.
        ImageLoader.getInstance().loadUrl(this, epub.getCover(), ivAttemptCover);
    }

    /**
     * Handles only request code 200, the code checkStoragePermission uses. It checks the
     * permission again rather than reading grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If denied, a toast is shown, and when Android no longer shows a rationale the settings
        // page opens. If granted, the flow resumes at checkLocalBookAndRead.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(strLoadFail);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper permissionUtil = new PermissionHelper();
                    permissionUtil.openPermissionSettings(EpubActivity.this);
                }
            } else {
                checkLocalBookAndRead();
            }
        }
    }

    /**
     * Reloads the detail on every resume while online, so the first detail load after onCreate
     * happens here.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (NetworkUtils.isConnected()) {
            loadEpubDetail();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Opens another instance of this page, passing only the id extra.
     */
    private void openEpubDetail(RecommendEpub data) {
        Intent intent = new Intent(this, EpubActivity.class);
        intent.putExtra("id", data.id);
        startActivity(intent);
    }

    /**
     * Trial-read request from the bottom bar for this book only. It sets the mode before the
     * permission check so readBook asks for the preview key.
     */
    @Subscribe
    @NeedLogin
    public void onAttemptReadClick(EpubAttemptReadEvent event) {
        //开启试读
        if (event.id != epubId) {
            return;
        }
        bookMode = "试读";
        StatisticsUtils.trackAttemptRead("" + epubId);
        checkStoragePermission();
    }

    /**
     * Cover-page buy. It needs epub loaded and a matching id.
     */
    @Subscribe
    @NeedLogin
    public void onBuyBookClick(EpubBuyBookEvent event) {
        //跳转购买页
        if (epub == null) {
            return;
        }
        if (event.id != epubId) {
            return;
        }
        StatisticsUtils.trackEbookBuyClick(epub.getName(), "单本购买", "封面页", epub.getPrice().floatValue());
        CsdnWebLauncher.openMallGoodsDetail(this, epub.getId() + "", "ebook_detail");
    }

    /**
     * Cover-page VIP purchase. It reports the click to analytics and statistics before opening the
     * VIP page.
     */
    @Subscribe
    @NeedLogin
    public void onBuyVipClick(EpubBuyVipEvent event) {
        //跳转VIP购买按钮
        if (epub == null) {
            return;
        }
        if (event.id != epubId) {
            return;
        }
        AnalyticsUtils.uploadEvent("book_detail_vip_click", "https://mall.example/vip?referer=ebook_detail", null);
        StatisticsUtils.trackVipClick("电子书");
        StatisticsUtils.trackEbookBuyClick(epub.getName(), "购买会员", "封面页", epub.getPrice().floatValue());
        CsdnWebLauncher.openVip(this, "ebook_detail", false);
    }

    /**
     * Full-read request. Unlike the buy handlers it does not check epub, so it relies on the
     * detail having loaded.
     */
    @Subscribe
    @NeedLogin
    public void onReadClick(EpubReadEvent event) {
        if (event.id != epubId) {
            return;
        }
        bookMode = "立即阅读";
        checkStoragePermission();
    }

    /**
     * The reader reports the trial end, and the overlay prepared by updateAttemptButtons is shown.
     */
    @Subscribe
    public void onAttemptReadFinish(EpubAttemptReadFinish event) {
        //试读结束
        if (event.id != epubId) {
            return;
        }
        StatisticsUtils.trackAttemptReadFinish("" + epubId);
        rlAttemptFinish.setVisibility(View.VISIBLE);
    }


    /**
     * With the trial-finish overlay visible, the first back press only closes it.
     */
    @Override
    public void onBackPressed() {
        if (rlAttemptFinish.getVisibility() == View.VISIBLE) {
            rlAttemptFinish.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }


    /**
     * Handled only once epub has loaded and the id matches.
     */
    @Subscribe
    public void onEpubAttemptRead(EpubAttemptReadRate event) {
        //用户阅读行为后
        if (bottomView != null && epub != null) {
            if (event.getId() != epubId) {
                return;
            }
            int count = event.getReadCount();
            // Adds the increment to the local total. For example, 120 plus an event count of 3
            // shows 123, while the server is sent only 3.
            readCount += count;
            bottomView.setReadNum(readCount);
            // Same coverage rules as tryRead in startDownload. showAttempt is posted with the new
            // total and the book's read words.
            boolean showAttempt = true;
            if (epub.isUser_is_buy() || epub.getPrice().floatValue() == 0) {
                showAttempt = false;
            } else if (epub.isUser_is_vip() && epub.getIs_vip_free() == 1) {
                showAttempt = false;
            } else if (epub.isUser_is_book_vip() && epub.getIs_ebook_vip_free() == 1) {
                showAttempt = false;
            }
            //上报阅读量
            EventBus.getDefault().post(new EpubReadNumEvent(readCount, epub.getRead_words(), showAttempt));
            // The report response is ignored, and a failed report does not undo the local total.
            ApiClient.getService().reportReadNum(new ReportReadedNumRequest(epubId, count)).enqueue(new Callback<ResponseResult<EpubReadNum>>() {
                @Override
                public void onResponse(Call<ResponseResult<EpubReadNum>> call, Response<ResponseResult<EpubReadNum>> response) {

                }

                @Override
                public void onFailure(Call<ResponseResult<EpubReadNum>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Buy request coming from the reading page, tracked under 阅读页.
     */
    @Subscribe
    public void onEpubBuy(EpubBuy event) {
        if (event.id != epubId) {
            return;
        }
        if (epub == null) {
            return;
        }
        StatisticsUtils.trackEbookBuyClick(epub.getName(), "单本购买", "阅读页", epub.getPrice().floatValue());
        CsdnWebLauncher.openMallGoodsDetail(this, epub.getId() + "", "trial_reading");
    }


    @NeedLogin
    @NeedNet
    @SingleClick
    private void readBook() {
        //请求解析加密文件参数
        boolean isPreview = "试读".equals(bookMode);
        // Full read or trial is decided by bookMode at call time. EbookKeyCallback then opens the
        // file or calls showDownloadError.
        ApiClient.getService().getEbookKey(epubId, isPreview).enqueue(new EbookKeyCallback(this, isPreview));
    }

}
