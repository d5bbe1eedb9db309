/*
 * Holds the state of the ebook detail page. It loads the book detail, join status, read count,
 * recommendations and app config into LiveData, and exposes listeners the layout binds to. Reading
 * goes through checkPermissionAndRead: once permissions are granted, a current local copy is read,
 * an older copy triggers an update dialog, and a missing copy is downloaded. Download completion
 * calls readBook, which requests the key and hands the reply to EbookKeyCallback. The same four
 * access checks (bought, zero price, VIP-free, ebook-VIP-free) appear in downloadEpub,
 * updateBuyBar and reportReadNum. downloadTask holds the active download and is cleared on
 * completion, failure or cancel.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallelio.model.event.BookRackOptionEvent;
import com.gallelio.model.event.EpubReadNumEvent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.DownloadText;
import net.torrilor.csdnplus.bean.EBookDownload;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.epub.EpubReadNum;
import net.torrilor.csdnplus.bean.gw.ReportReadedNumRequest;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.mvvm.viewmodel.BaseViewModel;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloConfigStore;
import unnamed.DialogCallback;
import unnamed.DownloadEvents;
import unnamed.DownloadEvents.DownloadListener;
import unnamed.DownloadManager;
import unnamed.EpubCache;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeTabConfigUtil;
import unnamed.LogReportUtils;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

public class EpubViewModel extends BaseViewModel {

    /**
     * Source-page labels; ebookListTitle is the default for fromPage, which is passed to the
     * reader as "from".
     */
    public static final String bookshelfTitle = "我的书架";
    public static final String ebookListTitle = "电子书列表";
    public static final String catalogTitle = "目录";

    //电子书id
    public long bookId;
    //电子书路径
    public String ebookPath;
    //电子书来源
    public String fromPage = ebookListTitle;
    //阅读模式
    public String bookMode = "";
    //页面来源
    public PageTrace pageTrace;
    //下载Task
    public DownloadEvents downloadTask;
    //view引用边界判定
    public int scrollThreshold;
    //屏幕宽度
    public int screenWidth = StatusBarUtils.getScreenWidth(CSDNApp.csdnApp);
    /**
     * Restored to the download button whenever a download finishes or fails.
     */
    public String readNowText = CSDNApp.csdnApp.getString(R.string.epub_read_now);

    //------------------LiveData------------------
    public MutableLiveData<Epub> epubLiveData = new MutableLiveData<>();
    public MutableLiveData<ApolloConfigBean> apolloConfigLiveData = new MutableLiveData<>();
    /**
     * Starts white and is replaced by the cover's palette colour once the cover bitmap is
     * analysed.
     */
    public MutableLiveData<Integer> coverColorLiveData = new MutableLiveData<>(Color.WHITE);
    /**
     * Starts as an empty list and is replaced only by a non-empty recommendation result.
     */
    public MutableLiveData<List<RecommendEpub>> recommendEpubsLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Starts at 0 so reportReadNum can add to it before the server count arrives.
     */
    public MutableLiveData<Integer> readNumLiveData = new MutableLiveData<>(0);
    public MutableLiveData<String> publishInfoLiveData = new MutableLiveData<>("");
    public MutableLiveData<DownloadText> downloadTextLiveData = new MutableLiveData<>();
    /**
     * Visible until the first successful detail load hides it.
     */
    public MutableLiveData<Integer> loadingVisibleLiveData = new MutableLiveData<>(View.VISIBLE);
    public MutableLiveData<Integer> topBarVisibleLiveData = new MutableLiveData<>(View.GONE);
    /**
     * Buy and read bars start INVISIBLE, which keeps their layout space. showBuyBar and
     * showReadBar toggle them as a pair.
     */
    public MutableLiveData<Integer> buyBarVisibleLiveData = new MutableLiveData<>(View.INVISIBLE);
    public MutableLiveData<Integer> readBarVisibleLiveData = new MutableLiveData<>(View.INVISIBLE);
    public MutableLiveData<Integer> downloadBarVisibleLiveData = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> vipBarVisibleLiveData = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> payBarVisibleLiveData = new MutableLiveData<>(View.GONE);
    /**
     * Stays false until loadJoinStatus succeeds; its current value is posted when the bookshelf
     * button is tapped.
     */
    public MutableLiveData<Boolean> joinedLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loadingFlagLiveData = new MutableLiveData<>(false);

    //------------------Listener------------------
    public final NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollThreshold is set from outside. With a threshold of 300, scrollY 300 shows
                // the top bar and 299 hides it.
                topBarVisibleLiveData.setValue(scrollY >= scrollThreshold ? View.VISIBLE : View.GONE);
        }
    };
    public final View.OnClickListener bookRackClickListener = new View.OnClickListener() {
        @Override
        @NeedLogin
        @SingleClick
        public void onClick(View v) {
            // Posts the current join state and the book id so the receiver can add the book to the
            // shelf or remove it.
            if (joinedLiveData.getValue() != null) {
                AnalysisTrackingUtils.trackEbookDetailClick("加入书架");
                EventBus.getDefault().post(new BookRackOptionEvent(joinedLiveData.getValue(), bookId + "", "封面页"));
            }
        }
    };

    public final View.OnClickListener showBuyBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBuyBar();
        }
    };

    public final View.OnClickListener showReadBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showReadBar();
        }
    };

    public final View.OnClickListener hideDownloadBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downloadBarVisibleLiveData.setValue(View.GONE);
        }
    };
    public final View.OnClickListener trackingClickListener = view -> {
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    };

    public final Palette.PaletteAsyncListener paletteListener = new Palette.PaletteAsyncListener() {
        @Override
        public void onGenerated(@Nullable Palette palette) {
            if (palette == null) {
                return;
            }
            // Uses the dominant colour, falling back to the dark muted colour and then to white.
            int paletteColor = palette.getDominantColor(palette.getDarkMutedColor(Color.WHITE));
            coverColorLiveData.setValue(paletteColor);
        }
    };
    public final RequestListener<Bitmap> glideListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide continue with its default handling of the failure.
            return false;
        }

        @Override
        public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // The palette is built asynchronously from the loaded cover, with the same colour
            // choice as paletteListener. Returning false still lets Glide set the bitmap on the
            // target.
            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(@Nullable Palette palette) {
                    if (palette == null) {
                        return;
                    }
                    int paletteColor = palette.getDominantColor(palette.getDarkMutedColor(Color.WHITE));
                    coverColorLiveData.setValue(paletteColor);
                }
            });
            return false;
        }
    };


    public void loadApolloConfig() {
        // Reuses the stored config when present, otherwise fetches it. A fetch error leaves
        // apolloConfigLiveData unset.
        if (ApolloConfigStore.getConfig() == null) {
            HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                @Override
                public void onSuccess(ApolloConfigBean config) {
                    apolloConfigLiveData.setValue(config);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            apolloConfigLiveData.setValue(ApolloConfigStore.getConfig());
        }
    }

    public void loadEpubInfo() {
        ApiClient.getInstance().getEpubDetail(bookId).enqueue(new ApiCallback<ResponseResult<Epub>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Epub>> call, ApiResponse<ResponseResult<Epub>> response) {
                // An empty detail response shows the loading view again instead of hiding it.
                if (response.body() == null || response.body().getData() == null) {
                    showLoading();
                    return;
                }

                Epub epub = response.body().getData();
                // The tracking event marks the book as free when its price equals 0.
                AnalysisTrackingUtils.trackEbookDetailPv(epub.getName(), epub.getPrice().floatValue() == 0);
                // The first load also fills the publish info, fetches recommendations and may open
                // the reader. Later loads only replace the Epub.
                if (epubLiveData.getValue() == null) {
                    //第一次初始化
                    epubLiveData.setValue(epub);
                    updatePublishInfo(epub);
                    loadRecommendEpubs();

                    // Opens the reader at once when the page was reached with an ebookPath and the
                    // local file matches the current package version.
                    if (!TextUtils.isEmpty(ebookPath) && //跳转而来
                            EpubCache.isUpToDate(bookId, epub.getPackageVersion())) //且版本是最新的
                    {
                        readBook();
                    }
                } else {
                    epubLiveData.setValue(epub);
                }

                // Reached on every successful load, so the loading view hides and the buy bar is
                // recomputed from the new Epub.
                loadingVisibleLiveData.setValue(View.GONE); //收缩loading界面
                updateBuyBar();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Epub>> call, Throwable t) {
                showLoading();
            }
        });
    }

    public void loadJoinStatus() {
        ApiClient.getInstance().getJoinStatus("" + bookId).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // An empty reply leaves the join state unchanged.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                joinedLiveData.setValue(response.body().data.isJoin());
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {

            }
        });
    }

    public void loadReadNum() {
        ApiClient.getInstance().getReadNum(bookId).enqueue(new ApiCallback<ResponseResult<EpubReadNum>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EpubReadNum>> call, ApiResponse<ResponseResult<EpubReadNum>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    EpubReadNum readNum = response.body().getData();
                    readNumLiveData.setValue(readNum.read_num);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EpubReadNum>> call, Throwable t) {
            }
        });
    }

    public final void loadRecommendEpubs() {
        ApiClient.getInstance().getRecommendEpubs(bookId).enqueue(new ApiCallback<ResponseResult<List<RecommendEpub>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<RecommendEpub>>> call, ApiResponse<ResponseResult<List<RecommendEpub>>> response) {
                // An empty or failed result keeps the previous list.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    recommendEpubsLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<RecommendEpub>>> call, Throwable t) {
            }
        });
    }

    /**
     * The buy and read bars are kept mutually exclusive.
     */
    public void showBuyBar() {
        buyBarVisibleLiveData.setValue(View.VISIBLE);
        readBarVisibleLiveData.setValue(View.GONE);
    }

    /**
     * Besides showing the loading view, sets loadingFlagLiveData to true to mark that a detail
     * load came back empty or failed.
     */
    public final void showLoading() {
        loadingVisibleLiveData.setValue(View.VISIBLE);
        loadingFlagLiveData.setValue(true);
    }

    public void showReadBar() {
        buyBarVisibleLiveData.setValue(View.GONE);
        readBarVisibleLiveData.setValue(View.VISIBLE);
    }

    public final void showUpdateDialog() {
        // The first button reads the existing older copy. The second deletes the stored versions
        // and downloads again.
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "检测到电子书有最新版本\n是否更新？", new DialogCallback() {
            @Override
            public void onFirst() {
                readBook();
            }

            @Override
            public void onSecond() {
                //下载更新
                File file = new File(FileUtils.DOWNLOAD_DIR);
                File[] epubs = file.listFiles();
                // listFiles returns null when the folder is missing, so the loop then runs over an
                // empty array.
                for (File epub : epubs != null ? epubs : new File[0]) {
                    //删掉以前所有的版本
                    if (epub.getName().startsWith(bookId + "_") && epub.getName().endsWith(".epub")) {
                        epub.delete();
                    }
                }
                downloadEpub();
            }
        }).setButtonText("暂不更新，去阅读", "立即更新").show();
    }

    //------------------点击处理------------------
    public void cancelDownload() {
        // Pauses the task and drops the reference, so a later downloadEpub starts a new task.
        if (downloadTask != null) {
            downloadTask.pause();
            downloadTask = null;
        }
    }

    /**
     * 下载epub文件
     */
    public final void downloadEpub() {
        if (epubLiveData.getValue() == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.not_net_toast));
            return;
        }

        // needPay starts true and becomes false when any access condition holds. A book that needs
        // payment can only be fetched as a trial.
        boolean needPay = true;
        downloadTextLiveData.setValue(
                new DownloadText(CSDNApp.csdnApp.getString(R.string.epub_download, "0%"), false));

        // Same access conditions as updateBuyBar: bought, zero price, VIP-free for a VIP, or
        // ebook-VIP-free for an ebook VIP.
        if (epubLiveData.getValue().isUser_is_buy() ||
                epubLiveData.getValue().getPrice().floatValue() == 0 ||
                (epubLiveData.getValue().isUser_is_vip() && epubLiveData.getValue().getIs_vip_free() == 1) ||
                (epubLiveData.getValue().isUser_is_book_vip() && epubLiveData.getValue().getIs_ebook_vip_free() == 1)) {
            needPay = false;
        }

        String type;
        if (needPay) {
            //要钱 只能试读
            type = "try_read";
        } else {
            //不要钱 接口判断权限
            if (epubLiveData.getValue().isUser_is_buy()) {
                type = "buy";
            } else if (epubLiveData.getValue().isUser_is_book_vip()) {
                type = "ebook_vip";
            } else {
                type = "vip";
            }
        }

        ApiClient.getInstance().getEbookDownloadUrl(bookId, type).enqueue(new ApiCallback<ResponseResult<EBookDownload>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EBookDownload>> call, ApiResponse<ResponseResult<EBookDownload>> response) {
                if (response.body() == null || response.body().getData() == null || TextUtils.isEmpty(response.body().getData().getDownload_url())) {
                    onDownloadFailed();
                    return;
                }

                // Writes to the path built from bookId and package version, the same path the
                // reader and EpubCache check. allowResume lets a paused task continue.
                downloadTask = DownloadManager.getInstance()
                        .createTask(response.body().getData().getDownload_url())
                        .setTargetFile(FileUtils.getEpubPath(bookId, epubLiveData.getValue().getPackageVersion()))
                        .setAllowResume(true)
                        .setListener(new DownloadListener() {
                            @Override
                            public void onStart(DownloadEvents task, int total, int finished) {

                            }

                            @Override
                            public void onProgress(DownloadEvents task, int done, int total) {
                                // done 512 of total 2048 gives 0.25000, then 25, shown as "25%". A
                                // total of 0 makes divide throw ArithmeticException.
                                BigDecimal doneInt = BigDecimal.valueOf(done);
                                BigDecimal totalInt = BigDecimal.valueOf(total);
                                BigDecimal res = doneInt.divide(totalInt, 5, BigDecimal.ROUND_HALF_UP);
                                BigDecimal progressPer = res.multiply(BigDecimal.valueOf(100));
                                downloadTextLiveData.setValue(
                                        new DownloadText(CSDNApp.csdnApp.getString(R.string.epub_download, progressPer.intValue() + "%"), false));
                            }

                            @Override
                            public void onPause(DownloadEvents task, int done, int total) {

                            }

                            @Override
                            public void onComplete(DownloadEvents task) {
                                // Completion reports the download and opens the reader through
                                // readBook.
                                onDownloadFinished();
                            }

                            @Override
                            public void onError(DownloadEvents task, Throwable error) {
                                onDownloadFailed();
                            }

                            @Override
                            public void onSameTaskExists(DownloadEvents task) {
                            }
                        });
                downloadTask.start();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EBookDownload>> call, Throwable t) {
                onDownloadFailed();
            }
        });
    }

    /**
     * 开始阅读：请求电子书密钥，解密后打开阅读器。
     */
    @NeedLogin
    @NeedNet
    @SingleClick
    private void readBook() {
        //先请求电子书密钥，解密后再打开阅读器
        boolean isTry = "试读".equals(bookMode);
        // isTry is true only when bookMode is "试读". The same flag goes into the request and into
        // EbookKeyCallback so decryption uses the matching value.
        ApiClient.getInstance().getEbookEncrypt(bookId, isTry).enqueue(new EbookKeyCallback(this, isTry));
    }

    public void onAttemptReadClick() {
        // bookMode is set before the permission flow because readBook and the reader extras read
        // it later.
        bookMode = "试读";
        checkPermissionAndRead();
    }

    public void onReadClick() {
        bookMode = "立即阅读";
        checkPermissionAndRead();
    }

    public final void onDownloadFailed() {
        // Resets the button to the read-now text with its flag set to true, and clears the task
        // reference.
        downloadTextLiveData.setValue(new DownloadText(readNowText, true));
        ToastUtils.show("加载失败");
        downloadTask = null;
    }

    public final void onDownloadFinished() {
        //上报下载成功
        LogReportUtils.uploadBookDownload(bookId + "");
        downloadTextLiveData.setValue(new DownloadText(readNowText, true));
        // Reads right after the download, before downloadTask is cleared.
        readBook();
        downloadTask = null;
    }

    /**
     * 检查权限，有权限时检查图书：
     * 已有最新版，则打开阅读器；
     * 只有旧版，则提示更新；
     * 不存在，则下载，下载完后再打开阅读器。
     */
    public final void checkPermissionAndRead() {
        // The results arrive in the listener below. A request made before the detail has loaded is
        // ignored there.
        PermissionPicker.builder(CSDNApp.csdnApp.topActivity)
                .requestCode("1005100")
                .setResultListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent permissionResultEvent) {
                        if (epubLiveData.getValue() == null) {
                            return;
                        }

                        if (permissionResultEvent.isAllGranted) {
                            // Order matters: a current copy is read, an older local copy prompts
                            // an update, and a missing copy is downloaded.
                            if (EpubCache.isUpToDate(bookId, epubLiveData.getValue().getPackageVersion())) {
                                readBook();
                            } else if (EpubCache.hasLocalCopy(bookId)) {
                                showUpdateDialog();
                            } else {
                                downloadEpub();
                            }
                        } else {
                            //有权限不足
                            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.epub_load_fail));
                        }
                    }
                }).request();

    }

    /**
     * 更新出版信息
     *
     * @param epub epub
     */
    public final void updatePublishInfo(Epub epub) {
        if (epub == null) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (epub.getInfos() != null && !TextUtils.isEmpty(epub.getInfos().getPublishDate())) {
            stringBuilder.append(epub.getInfos().getPublishDate()).append(" ");
        }
        if (epub.getInfos() != null && !TextUtils.isEmpty(epub.getInfos().getCopyright())) {
            stringBuilder.append(epub.getInfos().getCopyright());
        }
        publishInfoLiveData.setValue(stringBuilder.toString());
    }

    public final void updateBuyBar() {
        // When the user already has access, both bars keep their earlier visibility, which starts
        // as GONE.
        if (epubLiveData.getValue() == null ||
                epubLiveData.getValue().isUser_is_buy() ||
                epubLiveData.getValue().getPrice().floatValue() == 0 ||
                (epubLiveData.getValue().isUser_is_vip() && epubLiveData.getValue().getIs_vip_free() == 1) ||
                (epubLiveData.getValue().isUser_is_book_vip() && epubLiveData.getValue().getIs_ebook_vip_free() == 1)
        ) {
            //不显示bar
            return;
        } else if (epubLiveData.getValue().getIs_vip_free() == 1 || epubLiveData.getValue().getIs_ebook_vip_free() == 1) {
            // A book that is VIP-free or ebook-VIP-free, opened by a user without that membership,
            // shows the VIP bar. Otherwise the pay bar is shown.
            vipBarVisibleLiveData.setValue(View.VISIBLE);
            payBarVisibleLiveData.setValue(View.GONE);
        } else {
            vipBarVisibleLiveData.setValue(View.GONE);
            payBarVisibleLiveData.setValue(View.VISIBLE);
        }
    }

    public void showDownloadBar() {
        AnalysisTrackingUtils.trackEbookTryOver();
        // Also records a trial-finished tracking event.
        downloadBarVisibleLiveData.setValue(View.VISIBLE);
    }

    public void reportReadNum(int count) {
        if (epubLiveData.getValue() == null ||
                readNumLiveData.getValue() == null) {
            return;
        }
        // The local count is raised first: 10 + 3 gives 13. The server reply is ignored, so the
        // count is not reconciled with the server.
        int newNum = readNumLiveData.getValue() + count;
        readNumLiveData.setValue(newNum);
        // isNeedRecharge is the negation of the same four access conditions used by updateBuyBar.
        boolean isNeedRecharge = !epubLiveData.getValue().isUser_is_buy() &&
                epubLiveData.getValue().getPrice().floatValue() != 0 &&
                !(epubLiveData.getValue().isUser_is_vip() && epubLiveData.getValue().getIs_vip_free() == 1) &&
                !(epubLiveData.getValue().isUser_is_book_vip() && epubLiveData.getValue().getIs_ebook_vip_free() == 1);
        EventBus.getDefault().post(new EpubReadNumEvent(readNumLiveData.getValue(), epubLiveData.getValue().getRead_words(), isNeedRecharge));
        ApiClient.getInstance().reportReadNum(new ReportReadedNumRequest(bookId, count)).enqueue(
                new ApiCallback<ResponseResult<EpubReadNum>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<EpubReadNum>> call, ApiResponse<ResponseResult<EpubReadNum>> response) {

                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<EpubReadNum>> call, Throwable t) {

                    }

                });
    }
}
