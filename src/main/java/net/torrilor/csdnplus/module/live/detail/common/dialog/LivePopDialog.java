/*
 * Shows web pages in a dialog that rises from the bottom in portrait mode or sits at the end edge
 * in landscape mode; it serves reward, red-envelope, lucky-bag, report and content pages. Each
 * static entry point builds a URL and gets a dialog from obtainInstance (showRewardBlog instead
 * creates its own). It then loads the page with loadWebPage, which also sizes the window, and
 * calls showDialog. showDialog posts a watcher-stop event, shows the window and registers with
 * EventBus. Closing through closeDialog, cancel or dismiss posts the watcher-start event, destroys
 * the web view and clears the shared instance, so the next request builds a new dialog.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseUrlPrefs;
import unnamed.CsdnWebLauncher;
import unnamed.DensityUtils;
import unnamed.DialogEvent;
import unnamed.DisplayUtils;
import unnamed.LandscapeSwitcher;
import unnamed.LiveCloseEvent;
import unnamed.StringEvent;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 直播弹框
 */
public class LivePopDialog extends Dialog {

    /**
     * The one dialog shared by the static entry points; it holds an Activity context, so it must
     * be set back to null whenever the dialog closes, or the next obtainInstance call would return
     * a dismissed dialog whose web view was destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static LivePopDialog instance;

    /**
     * The context passed at construction; closeDialog and showDialog do nothing while it is null,
     * and adjustHeight reads the current orientation from it.
     */
    public Context context;
    public X5WebView webView;
    public RelativeLayout rootLayout;
    public CSDNEmptyView emptyView;
    public static final String baseUrl;

    public LiveMediaContent mediaContent;
    /**
     * Set to true by closeDialog and the close-event handler, and reset to false by showDialog;
     * onDialogDismiss reads it to tell an explicit close from a touch-outside or back dismissal.
     */
    public boolean closed;
    /**
     * Set only by setMediaContent; the "remoe.media" event is ignored unless it is true, which
     * keeps mediaContent from being read while null.
     */
    public boolean hasMediaContent = false;
    /**
     * Fixed at construction; it picks the theme, the layout, the gravity and the sizing branch of
     * adjustHeight, so a reused instance keeps its first orientation.
     */
    public boolean landscape;  //是否横屏
    public boolean topImageVisible;
    public ImageView topImage;

    static {
        // Read once at class load, so changing the preference later does not change baseUrl;
        // showRewardBlog reads the preference on every call instead.
        baseUrl = BaseUrlPrefs.getWebUrl() == 1 ? "https://app-live.torrilor.net" : "https://test-app-live.torrilor.net";
    }


    public LivePopDialog(@NonNull Context context, boolean landscape, boolean topImageVisible) {
        // The theme follows the landscape flag, so the window style matches the layout that init
        // picks below.
        this(context, landscape, topImageVisible, landscape ? R.style.ActionSheetLandDialogStyle : R.style.ActionSheetDialogStyle);
    }

    /**
     * When an instance already exists it is returned unchanged and both flags are ignored; for
     * example, asking for landscape while a portrait dialog is open gives back the portrait one.
     */
    public static LivePopDialog obtainInstance(Activity activity, boolean landscape, boolean topImageVisible) {
        if (instance == null) {
            instance = new LivePopDialog(activity, landscape, topImageVisible);
        }
        return instance;
    }

    public LivePopDialog(@NonNull Context context, boolean landscape, boolean topImageVisible, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.landscape = landscape;
        this.topImageVisible = topImageVisible;
        // Runs in the constructor so that webView, topImage and the other views exist before any
        // entry point calls loadWebPage.
        init();
    }

    @Override
    public void dismiss() {
        // The web view is torn down on every dismiss, including the dismiss that cancel()
        // performs, so a dialog is not loaded again once it has been dismissed.
        webView.destroy();
        super.dismiss();
    }

    /**
     * 关闭弹框
     */
    public void closeDialog() {
        try {
            if (context != null) {
                // The watcher-start post is the counterpart of the watcher-stop post in
                // showDialog.
                EventBus.getDefault().post(new StringEvent("live.start.watcher"));
                dismiss();
                // instance and closed are set after dismiss() returns; onDialogDismiss checks
                // closed so it does not touch a newer instance.
                instance = null;
                closed = true;
                webView.destroy();
                if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void init() {
        Window window = getWindow();
        if (null != window) {
            // Clearing translucent status and asking to draw the system bar backgrounds lets the
            // transparent status bar colour below take effect while content is laid out behind it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (landscape) {
            //横屏
            setContentView(R.layout.dig_live_layout_land);
        } else {
            //竖屏
            setContentView(R.layout.dig_live_layout);
        }
        webView = this.findViewById(R.id.msg_webview);
        rootLayout = this.findViewById(R.id.rl_root_dialog);
        emptyView = this.findViewById(R.id.empty_view);
        topImage = this.findViewById(R.id.iv_live_dialog_top);
        // Landscape windows stick to the end edge and portrait windows to the bottom, which fits
        // the size rules in adjustHeight: full height in landscape, full width in portrait.
        if (landscape) {
            //横屏
            getWindow().setGravity(Gravity.END);
        } else {
            //竖屏
            getWindow().setGravity(Gravity.BOTTOM);
        }
        if (topImage != null) {
            if (topImageVisible) {
                topImage.setVisibility(View.VISIBLE);
            } else {
                //占位
                topImage.setVisibility(View.INVISIBLE);
            }
        }
        // These sizes are only a starting point; every entry point calls loadWebPage or
        // adjustHeight afterwards, and that replaces them.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (landscape) {
            //横屏
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            //竖屏
            attrs.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getWindow().setAttributes(attrs);
        setCanceledOnTouchOutside(true);
        if (null != rootLayout) {
            // Tapping the root layout outside the page content closes the dialog through
            // closeDialog, so the shared state is reset, and then reports the click to the
            // tracking helper.
            rootLayout.setOnClickListener(view -> {
                closeDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
        if (null != emptyView) {
            // The empty view only covers the page while it loads: shown on start, hidden on
            // finish; on an error it is left as it was.
            emptyView.showLoading(false);
        }
        webView.setWebViewLoadCallback(new X5WebView.WebLoadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
                if (LivePopDialog.this.emptyView != null) LivePopDialog.this.emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                if (LivePopDialog.this.emptyView != null) LivePopDialog.this.emptyView.setVisibility(View.GONE);
            }
        });

        // The listener runs on every kind of dismissal, including touch outside and back, which
        // skip closeDialog.
        this.setOnDismissListener(this::onDialogDismiss);
    }


    private void onDialogDismiss(DialogInterface dialogInterface) {
        EventBus.getDefault().post(new StringEvent("live.start.watcher"));
        // Only clears the shared reference when no explicit close already did so and it still
        // points at this dialog; for example, a dialog from showRewardBlog never becomes instance,
        // so it leaves instance alone.
        if (!closed && instance == this) {
            instance = null;
        }
    }

    /**
     * 直播礼物弹框
     */
    public static void showRewardDialog(Activity activity, boolean landscape, String liveId, String anchor) {
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, landscape, true);
        // The "L" type gives the short height; the true passed to obtainInstance shows the top
        // image, and false leaves page links to the web view.
        livePopDialog.showWebPage(activity, baseUrl + "/reward?liveId=" + liveId + "&anchor=" +
                anchor, "L", false, true);
        livePopDialog.showDialog();
    }

    /**
     * 跳转到固定内容弹框
     */
    public static void showContentDialog(Activity activity, LiveMediaContent content) {
        // The dialog is made in portrait form (landscape false) after the activity switch, and its
        // size is set by the content's own window-height rate.
        LandscapeSwitcher.switchToLandscape(activity);
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, content.getBody().getWebUrl(), "H", true, true);
        // Must follow showWebPage, because loadWebPage applies the "H" rate first and this call
        // replaces it with the content's rate.
        livePopDialog.adjustHeight(content.getBody().getWindowHeight());
        // Marks the dialog so the "remoe.media" event closes it when the message id matches this
        // content.
        livePopDialog.setMediaContent(content);
        livePopDialog.showDialog();
    }

    /**
     * 博客文章打赏弹框
     */
    public static void showRewardBlog(Activity activity, String articleId, String anchor) {
        // An empty anchor means no dialog is shown at all.
        if (TextUtils.isEmpty(anchor)) {
            return;
        }
        String url = (BaseUrlPrefs.getWebUrl() == 1 ?
                "https://app-blog.torrilor.net" :
                "https://test-app-blog.torrilor.net") + "/reward?articleId=" + articleId + "&anchor=" + anchor + "&giver=" + UserSession.getUserId() + (CSDNApp.isDayMode ? "" : "&skin=night");

        // A fresh dialog rather than the shared instance, so it can coexist with a live dialog and
        // is never cleared through instance.
        LivePopDialog livePopDialog = new LivePopDialog(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", true, true);
        // Replaces the "H" rate; with a portrait app height of 2000 px the height becomes
        // (int)(2000*0.66)=1320 plus dp2px(70).
        livePopDialog.adjustHeight(0.66f);
        livePopDialog.showDialog();
    }

    /**
     * 直播间红包
     */
    public static void showRedEnvelopeDialog(Activity activity, boolean landscape, String liveId, String anchorName) {
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, landscape, true);
        livePopDialog.showWebPage(activity, baseUrl + "/sendredenvelope?liveId=" + liveId + "&anchorName=" + anchorName, "H", false, true);
        livePopDialog.showDialog();
    }

    /**
     * 直播间发送福袋
     */
    public static void showSendLuckyDialog(Activity activity, boolean landscape, String liveId) {
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, landscape, true);
        livePopDialog.showWebPage(activity, baseUrl + "/sendlucky?liveId=" + liveId, "H", false, true);
        livePopDialog.showDialog();
    }

    /**
     * 直播间举报弹框
     */
    public static void showTicklingReportDialog(Activity activity, boolean landscape, String tickingId) {
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, landscape, false);
        livePopDialog.showWebPage(activity, baseUrl + "/reportTickling/" + tickingId, "H", false, true);
        livePopDialog.showDialog();
    }

    /**
     * 以 H 样式加载指定页面
     */
    public static void showLiveUrl(Activity activity, boolean landscape, String url) {
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, landscape, true);
        // Unlike showWebPage this passes true for notShowCommentWebRootView, which reaches
        // X5WebView.setNotBigImage.
        livePopDialog.loadWebPage(activity, url, "H", false, true, true);
        livePopDialog.showDialog();
    }

    /**
     * 普通跳转
     */
    public static void showUrlDialog(Activity activity, String url) {
        LandscapeSwitcher.switchToLandscape(activity);
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", false, true);
        livePopDialog.adjustHeight(0.66f);
        livePopDialog.showDialog();
    }

    /**
     * Delivered on the main thread, which the cancel() and isShowing() calls on the window need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCloseEvent event) {
        switch (event.getType()) {
            // Both types close a dialog that is showing; cancel() fires onDialogCancel, which
            // unregisters, and then dismisses, which destroys the web view.
            case "live.close.dialog":
            case "new.dialog":
                if (isShowing()) {
                    this.cancel();
                    instance = null;
                    closed = true;
                }
                break;
            case "remoe.media":
                // Closes only the dialog whose media content carries the given message id; other
                // live dialogs stay open.
                if (hasMediaContent && event.getMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
                    if (isShowing()) {
                        this.cancel();
                        instance = null;
                        closed = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callers load the page before this call, so the window already has its final size when it
     * appears.
     */
    public void showDialog() {
        try {
            if (context != null) {
                EventBus.getDefault().post(new StringEvent("live.stop.watcher"));
                // Reset so that a later touch-outside dismissal of this reused instance clears the
                // shared reference.
                closed = false;
                // Posted before show() and before this dialog registers, so other listeners hear
                // about the new dialog first.
                EventBus.getDefault().post(new DialogEvent("new.dialog"));
                show();
                registEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // show() can throw, for example when the activity is finishing; dropping the shared
            // reference makes the next request build a new dialog.
            if (instance == this) instance = null;
        }
    }

    private void registEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cancel listener is set here rather than in init, so a dialog that was never shown
        // has none.
        setOnCancelListener(this::onDialogCancel);
    }

    private void onDialogCancel(DialogInterface dialog) {
        // Cancel paths (touch outside, back, the close event) unregister here, because they do not
        // pass through closeDialog.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }


    public LivePopDialog showWebPage(Activity activity, String url, String type, boolean overrideUrl, boolean onlyInterceptLogin) {
        return loadWebPage(activity, url, type, overrideUrl, onlyInterceptLogin, false);
    }

    /**
     * 以 CH 样式加载页面，并使用居中样式的顶部背景；type、overrideUrl、onlyInterceptLogin、notShowCommentWebRootView 不参与加载
     *
     * @param activity 页面上下文
     * @param url      页面链接
     * @return 当前弹框
     */
    public LivePopDialog showCenterHeaderDialog(Activity activity, String url, String type, boolean overrideUrl, boolean onlyInterceptLogin, boolean notShowCommentWebRootView) {
        // Both booleans that matter are fixed here to false, false and true, whatever the caller
        // passed.
        loadWebPage(activity, url, "CH", false, false, true);
        // Must run after loadWebPage, which always sets the plain top background; this replaces it
        // with the centred one.
        topImage.setBackground(context.getDrawable(R.drawable.live_dialog_top_c));
        return this;
    }


    /**
     * @param activity                  页面上下文
     * @param url                       页面链接
     * @param type                      H、L、CH 展示样式，其他或为空时使用默认高度
     * @param overrideUrl               是否由 CSDNUtils 接管页面内的 url 跳转
     * @param onlyInterceptLogin        仅拦截登陆事件，其他的外面去处理
     * @param notShowCommentWebRootView 传给 X5WebView.setNotBigImage
     * @return 当前弹框
     */
    public LivePopDialog loadWebPage(Activity activity, String url, String type, boolean overrideUrl, boolean onlyInterceptLogin, boolean notShowCommentWebRootView) {
        // When false no callback is installed here, so one set by an earlier load on the reused
        // instance stays in place.
        if (overrideUrl) {
            webView.setOnWebViewClientCallback(new X5WebView.WebViewClientCallback() {
                @Override
                public void onNetError() {
                }

                @Override
                public boolean shouldOverrideUrl(WebView view, String url) {
                    // The web view follows this return value, so a link that CSDNUtils.handleUrl
                    // takes over is not loaded in the dialog.
                    return CSDNUtils.handleUrl(activity, url, null, null);
                }
            });
        }
        // Each known type maps to a fraction of the app's long side. With 2000 px: H gives
        // (int)(2000*0.7241379)=1448, L gives 788 and CH gives 1753, each plus dp2px(70). A null,
        // empty or unknown type gives the fixed 470 dp height.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "H":
                    adjustHeight(0.7241379f);
                    break;
                case "L":
                    adjustHeight(0.39408866f);
                    break;
                case "CH":
                    adjustHeight(0.87684727f);
                    break;
                default:
                    adjustHeight(-1);
                    break;
            }
        } else {
            adjustHeight(-1);
        }
        webView.setOnlyInterceptLogin(onlyInterceptLogin);
        webView.setActivity(activity);
        // The refer path is the current analysis page's path, or an empty string when none is
        // recorded.
        webView.setReferApp(AnalysisConstants.getCurrent() != null ? AnalysisConstants.getCurrent().path : "");
        webView.setNotBigImage(notShowCommentWebRootView);
        webView.loadUrl(url);
        topImage.setBackground(context.getDrawable(R.drawable.live_dialog_top));
        return this;
    }

    public void setMediaContent(LiveMediaContent content) {
        this.hasMediaContent = true;
        this.mediaContent = content;
    }

    /**
     * Only the portrait branch uses rate. A landscape dialog is always full height, and its width
     * is the app width when the configuration is portrait and the app height otherwise, so rate is
     * ignored there.
     */
    public final void adjustHeight(float rate) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (null != getWindow()) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (landscape) {
                //横屏
                int width;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    width = DisplayUtils.getAppWidth(context);
                } else {
                    width = DisplayUtils.getAppHeight(context);
                }
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.width = width;
            } else {
                //竖屏
                int height;
                // The base is the app height in a portrait configuration and the app width
                // otherwise; a portrait dialog shown while the device is landscape is sized from
                // the width.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = DisplayUtils.getAppHeight(context);
                } else {
                    height = DisplayUtils.getAppWidth(context);

                }
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                // -1 is the only value that selects the fixed 470 dp height; any other value, even
                // 0, uses the formula below, so 0 gives just dp2px(70).
                if (rate == -1) {
                    attrs.height = DensityUtils.dp2px(470);
                } else {
                    attrs.height = (int) (height * rate) + DensityUtils.dp2px(70);
                }
            }
            getWindow().setAttributes(attrs);
        }
    }

    /**
     * 显示举报弹框
     */
    @NeedLogin
    public static void showBlogReportDialog(Activity activity, String type, String rType, String reportedName, String rid, String title, String contentUrl) {
        // Builds a feedback URL and shows it in the shared portrait dialog at "H" height.
        openBlogReport(activity, type, rType, reportedName, rid, title, contentUrl);
    }

    /**
     * 显示举报弹框
     */
    @NeedLogin
    public static void showBlogCommentsReportDialog(Activity activity, String rid, String reportedName, String contentUrl) {
        openBlogCommentReport(activity, rid, reportedName, contentUrl);
    }

    /**
     * 显示举报弹框
     */
    @NeedLogin
    public static void showBlinkReportDialog(Activity activity, String comment, String reportedName, String rid, String binkid) {
        openBlinkReport(activity, comment, reportedName, rid, binkid);
    }

    /**
     * 显示举报弹框
     */
    @NeedLogin
    public static void showBlinkReplyReportDialog(Activity activity, String reportedName, String rid, String binkid) {
        openBlinkCommentReport(activity, reportedName, rid, binkid);
    }

    /**
     * 显示举报弹框
     */
    @NeedLogin
    public static void showIMReportDialog(Activity activity, String type, String rType, String reportedName, String rid) {
        openIMReportDialog(activity, type, rType, reportedName, rid);
    }

    private static void openIMReportDialog(Activity activity, String type, String rType, String reportedName, String rid) {
        // The parameters are concatenated as given, with no URL encoding.
        String url = CsdnWebLauncher.feedbackUrl + "?type=" + type + "&rtype=" + rType + "&reportedName=" + reportedName + "&rid=" + rid;
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", false, true);
        livePopDialog.showDialog();
    }

    private static void openBlogCommentReport(Activity activity, String rid, String reportedName, String contentUrl) {
        String url = null;
        try {
            // Only contentUrl is URL-encoded; UTF-8 support is required on every Java platform, so
            // the catch does not run in practice and url is never left null.
            url = CsdnWebLauncher.feedbackUrl + "?type=blog&rtype=comment&rid=" + rid + "&reportedName=" + reportedName + "&contentUrl=" + URLEncoder.encode(contentUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", false, true);
        livePopDialog.showDialog();
    }

    private static void openBlinkCommentReport(Activity activity, String reportedName, String rid, String binkid) {
        // The blink id is passed as the contentUrl parameter, without encoding.
        String url = CsdnWebLauncher.feedbackUrl + "?type=blink&rtype=comment&reportedName=" + reportedName + "&rid=" + rid + "&contentUrl=" + binkid;
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", false, true);
        livePopDialog.showDialog();
    }

    private static void openBlogReport(Activity activity, String type, String rType, String reportedName, String rid, String title, String contentUrl) {
        String url = null;
        try {
            // Only the title is URL-encoded in UTF-8; contentUrl and the other values are appended
            // as given.
            url = CsdnWebLauncher.feedbackUrl + "?type=" + type + "&rtype=" + rType + "&reportedName=" + reportedName + "&rid=" + rid + "&title=" + URLEncoder.encode(title, "UTF-8") + "&contentUrl=" + contentUrl;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", false, true);
        livePopDialog.showDialog();
    }

    private static void openBlinkReport(Activity activity, String comment, String reportedName, String rid, String binkid) {
        // The comment argument becomes the rtype value, and the blink id becomes contentUrl.
        String url = CsdnWebLauncher.feedbackUrl + "?type=blink&rtype=" + comment + "&reportedName=" + reportedName + "&rid=" + rid + "&contentUrl=" + binkid;
        LivePopDialog livePopDialog = LivePopDialog.obtainInstance(activity, false, false);
        livePopDialog.showWebPage(activity, url, "H", false, true);
        livePopDialog.showDialog();
    }
}
