/*
 * Builds the app's bottom share sheets and carries out the shares they offer. Each show method
 * inflates a share layout into a PopupWindow or ShareBottomDialog and hides the rows its caller
 * should not see. Each remaining row gets a lambda or listener class that logs analytics, checks
 * the target app with PackageUtils.isInstalled and calls shareToPlatform, shareWebPage,
 * shareBitmapToPlatform or a mini-program builder, and these end in a socialize ShareAction. Blog
 * sheets first pass through showBlogShareWithChecks and checkShopAndShowBlogShare, which read the
 * Apollo config cache and a shop request before showBlogShareDialog runs. State shared across
 * calls includes the static sharePopupWindow and the CSDNApp flags isShareWebBlink and
 * isShareWebBlog, which choose web cards over mini-program cards.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import net.torrilor.roundview.RoundImageView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.activity.BlogImageShareActivity;
import net.torrilor.csdnplus.activity.ReportActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ArticleInfo;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.CheckPersonalShop;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.ShowWindowOptions;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.seelater.code.FlyBean;

import org.apache.commons.lang3.StringUtils;

import unnamed.CurrentUser;
import unnamed.ShareWebWeiboClickListener;
import unnamed.ShareBlinkWeiboClickListener;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.ShareWeChatBlogClickListener;
import unnamed.LoginNavigator;
import unnamed.InviteCodeDialog;
import retrofit2.Call;
import unnamed.ShareSimpleWeiboClickListener;
import unnamed.HttpUtil;
import unnamed.AnalyticsUtils;
import retrofit2.Callback;
import unnamed.MiniAppShareHelper;
import unnamed.ToastUtils;
import unnamed.ShareBottomDialog;
import unnamed.ApolloConfigLoader;
import unnamed.DeviceUtils;
import unnamed.PackageUtils;
import unnamed.StatisticsUtils;
import unnamed.ArticleShareHelper;
import unnamed.ImageFileUtils;
import unnamed.KeyboardUtils;
import unnamed.ApolloConfigCache;
import unnamed.ShareTeamWeiboClickListener;
import unnamed.ShareWeChatClickListener;
import unnamed.ViewBitmapCapturer;
import unnamed.ShareEnterpriseWeChatClickListener;
import unnamed.SharedPrefsHelper;
import unnamed.ShareWeiboBlogClickListener;
import unnamed.AccountUtils;
import retrofit2.Response;
import unnamed.DeepLinkRouter;

@NBSInstrumented
public class ShareUtils {
    /**
     * Only showLinkShareDialog and showMiniAppShareDialog store their window in this field. Every
     * other dialog builds a local of the same name that hides it. dismissShareDialog,
     * shareToWeibo, shareBlinkToWeChat, shareBlinkToWeibo and the web and blink sheets read this
     * field, so they see whichever of those two windows was created last while it is still
     * attached, or null otherwise.
     */
    private static PopupWindow sharePopupWindow;
    /**
     * Toast texts shown when PackageUtils.isInstalled reports a missing client. The WeChat text
     * also serves the WEIXIN_CIRCLE rows. The QQ text also serves the QZONE rows, which show it
     * only when the share call throws. They are public static final, so code outside this class
     * can read them as well.
     */
    public static final String notInstalledWeChatMessage = "还没有安装微信客户端";
    public static final String notInstalledWorkWeChatMessage = "还没有安装企业微信客户端";
    public static final String notInstalledQqMessage = "还没有安装QQ客户端";
    public static final String notInstalledDingTalkMessage = "还没有安装钉钉客户端";
    /**
     * Takes two arguments in this order: the nickname from CurrentUser.getNickName(), then the
     * team title, as the WEIXIN, QQ, DINGTALK, copy and invite-code handlers of
     * showTeamInviteDialog pass them. It is public and not final, so any code can replace it at
     * run time and later format calls use the new text. A replacement with more than two
     * placeholders would make String.format throw MissingFormatArgumentException.
     */
    public static String inviteMessageFormat = "%s邀请你加入%s大本营";
    /**
     * Takes one argument, the team title. shareToEnterpriseWeChat and the SINA, WEIXIN_CIRCLE and
     * QZONE rows of showTeamInviteDialog use it, so for a team titled T the shared title is this
     * text with T in place of %s. Like the invite format it is mutable at run time.
     */
    public static String groupChatMessageFormat = "我在%s大本营聊嗨了，你还不来？";
    public static String groupPayUrl = "https://www.devhub.example/apps/grouppay";
    /**
     * Only shareWebLink and the four mini-program builders attach this listener with setCallback;
     * shareWebPage and shareBitmapToPlatform share without it. Its methods only log and close the
     * KeyboardUtils indicator. The ShareCallback of each sheet is fired by those builders before
     * ShareAction starts, not from here.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel, error and success each call KeyboardUtils.dismiss, the same call that closes
            // what KeyboardUtils.show opened in the invite-code flow, so a share that ends in any
            // of these three ways runs that dismiss.
            KeyboardUtils.dismiss();
            Logger.info("onCancel", "取消了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            KeyboardUtils.dismiss();
            Logger.info("onError", "失败……");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.info("onResult", "成功了……");
            KeyboardUtils.dismiss();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // onStart only logs. It does not call KeyboardUtils.dismiss, since the share has only
            // begun at this point.
            Logger.info("onStart", "分享中……");
        }
    };

    /**
     * Receives the outcome of a sheet interaction. Every call made in this class passes true,
     * including the cancel buttons and, in showMiniAppShareDialog, every dismissal. shareWebLink
     * fires it before ShareAction starts, so true marks an attempt or a closed sheet, not a
     * confirmed share.
     */
    public interface ShareCallback {
        void onShareResult(boolean result);
    }

    /**
     * Hands the blog sheet's non-share rows back to the caller. onTextSizeClick serves the
     * text-size row. shopClick receives the ShowWindowOptions and the showShop flag the sheet was
     * built with. onShareStateChanged receives whether the article id was already in the saved
     * float list. showBlogShareDialog null-checks the listener before each call and closes the
     * sheet afterwards.
     */
    public interface ShareMenuListener {

        void onTextSizeClick();

        void shopClick(ShowWindowOptions options, boolean showShop);

        /**
         * The argument is floatAdded, the membership found once when the sheet was built, not a
         * fresh lookup at click time.
         */
        void onShareStateChanged(boolean isCollected);
    }

    //分享页面的方法
    public static void showArticleShareDialog(final Activity activity, final ArticleInfo info, final String id, final LiveRoomBean roomBean, final String articleTitle, final String finalDescription, final String articleUrl, final String type, final String userName, final String channelName, final WebView view, final ShareCallback callback) {
        // Forwards with an empty description and no dismiss listener. The empty string reaches
        // shareWebLink as the card text, where it is replaced by a single space. finalDescription
        // travels as saveDesc into HttpUtil.saveShareRecord. For example, a finalDescription D
        // shares a card whose description is " " and records D.
        showArticleShareDialogWithListener(activity, info, id, roomBean, articleTitle, "", finalDescription,
                articleUrl, type, userName, channelName, view, callback, null);
    }

    /**
     * Builds the article sheet in a local PopupWindow that shadows the static field, so
     * dismissShareDialog cannot close it. Every row lambda captures this local window. For every
     * web share row, description is the card text and finalDescription the saved text. The report,
     * poster and private-message rows depend on the host activity's type, tested with instanceof.
     */
    public static void showArticleShareDialogWithListener(final Activity activity, final ArticleInfo info, final String id, final LiveRoomBean roomBean, final String articleTitle, final String description, final String finalDescription, final String articleUrl, final String type, final String userName, final String channelName, final WebView view, final ShareCallback callback, PopupWindow.OnDismissListener onDismissListener) {
        // When the activity is null, finishing or destroyed, nothing is built and callback is
        // never called, because showAtLocation needs a live decor view to anchor to.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Inflated with a null parent; the PopupWindow constructor below supplies the width and
        // height instead of a parent's layout params.
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the screen width and is
        // only as tall as the rows left visible.
        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        // Outside-touchable together with focusable lets a tap outside the sheet or the back key
        // dismiss it. Each of these paths runs the dismiss listener set at the end of the method.
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        // A background drawable, here fully transparent, is set so that outside touches and the
        // back key reach the popup even on platform versions that ignore them without one.
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        // Dims the host activity to 0.6 alpha while the sheet is open; the listener set at the end
        // of this method resets it to 1.0 on any dismissal.
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);

        // share_layout is the common layout for most sheets in this class. Each show method looks
        // up the rows it needs and hides the ones its caller should not see.
        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        // The private-message row is looked up here but made visible and wired only in the
        // live-room case below.
        LinearLayout llIm = shareContentView.findViewById(R.id.ll_Im);//私信发送
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消

        // Nothing but this instanceof test gates these two rows. On any other host, the report and
        // poster listeners set below stay attached to GONE views and cannot fire.
        if (!(activity instanceof BlogDetailActivity)) {//只有文章详情页才有举报不喜欢
            ll_report.setVisibility(View.GONE);
            llShareImage.setVisibility(View.GONE);
        }

        // All three conditions must hold: roomBean non-null, a non-empty head image, and a
        // LiveDetailActivity host. Otherwise the row keeps its inflated visibility and gets no
        // listener.
        if (roomBean != null && !TextUtils.isEmpty(roomBean.getHeadImg()) && activity instanceof LiveDetailActivity) {
            llIm.setVisibility(View.VISIBLE);
            llIm.setOnClickListener(v -> {
                // When the user is not logged in, the login page opens, the click is still
                // recorded, and the handler returns without dismissing, so the sheet stays on
                // screen.
                if (!AccountUtils.isLogin()) {
                    LoginNavigator.openLoginPage(activity);
                    // Clicks are reported twice: first to the project's ASMProbeHelp, then to the
                    // com.analysys.allgro.plugin class. The second call sits in a try that
                    // swallows any Throwable, so a failure there never escapes the click handler.
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    } catch (Throwable e) {
                    }
                    return;
                }
                // The sheet closes first; shareToImChat then receives the title, the room head
                // image as the picture, and the URL.
                sharePopupWindow.dismiss();
                CSDNUtils.shareToImChat(activity, articleTitle, roomBean.getHeadImg(), articleUrl);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            });
        }

        // The enterprise row is handled by ShareEnterpriseWeChatClickListener, which receives both
        // descriptions, the callback and this local window; what it shares is decided in that
        // class.
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        //企业微信
        ll_weixin.setOnClickListener(new ShareEnterpriseWeChatClickListener(activity, articleTitle, channelName, articleUrl,
                description, finalDescription, callback, sharePopupWindow));

        // The SINA row has no install check, unlike the WEIXIN_CIRCLE and DINGTALK rows, so
        // shareToPlatform always runs on a click.
        ll_weibo.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "微博", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.SINA;
            // uploadEvent runs before the share, so its event is sent even if the share later
            // throws. It sends only for SetActivity and BlogDetailActivity hosts.
            uploadEvent(activity, platform);
            // Through shareWebLink this fires callback with true, starts ShareAction and then
            // closes this local window at once.
            shareToPlatform(activity, platform, articleUrl, articleTitle, description, finalDescription, callback, sharePopupWindow);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // WEIXIN is delegated to ShareWeChatClickListener, which also gets the article id, type,
        // user name and the WebView, the same inputs shareArticleToWeChat accepts.
        ll_weixin_1.setOnClickListener(new ShareWeChatClickListener(activity, articleTitle, channelName, articleUrl, id, description, finalDescription, type, userName, view, callback, sharePopupWindow));
        ll_weixin_2.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "朋友圈", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            // With the client missing, only a toast appears; the sheet stays open and callback is
            // not called.
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, articleUrl, articleTitle, description, finalDescription, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "QQ", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            uploadEvent(activity, platform);
            // The QQ row toasts when the client is missing but still attempts the share. If
            // shareToPlatform then throws, the catch shows the same toast, so both toasts can
            // appear for one click.
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                shareToPlatform(activity, platform, articleUrl, articleTitle, description, finalDescription, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // QZONE has no install check at all; the catch is its only fallback, and it reuses the QQ
        // message.
        ll_qq_2.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "QQ空间", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QZONE;
            uploadEvent(activity, platform);
            try {
                shareToPlatform(activity, platform, articleUrl, articleTitle, description, finalDescription, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "钉钉", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.DINGTALK;
            uploadEvent(activity, platform);
            // A missing DINGTALK client gives a toast and leaves the sheet open; uploadEvent has
            // already run by then.
            if (PackageUtils.isInstalled("com.alibaba.android.rimet")) {
                shareToPlatform(activity, platform, articleUrl, articleTitle, description, finalDescription, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledDingTalkMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // The copy event name depends on the host: SetActivity and BlogDetailActivity each get
        // their own event name, and any other host sends none.
        ll_copy.setOnClickListener(view1 -> {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_copy_the_link");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_copy_the_link");
            }
            try {
                // callback and dismiss come first inside the try, so even when a clipboard step
                // fails the sheet is already closed and the callback already fired; the exception
                // is only logged.
                callback.onShareResult(true);
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                String text = StringUtils.isEmpty(articleTitle) ? "" : articleTitle;
                // The text is share_text_options with the URL alone when the title is null, empty
                // or contains the recommend marker, and share_text with title and URL otherwise.
                // For example, a null title becomes "" in text, isEmpty(articleTitle) is true, and
                // only the URL is formatted in.
                String str = text.contains("CSDN好友推荐") || StringUtils.isEmpty(articleTitle)
                        ? activity.getResources().getString(R.string.share_text_options, articleUrl) : activity.getResources().getString(R.string.share_text, articleTitle, articleUrl);
                // "Label" is only metadata on the clip; what gets pasted is str.
                ClipData clipData = ClipData.newPlainText("Label", str);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                // Errors are logged under the tag iv_copy and no toast is shown, so a failed copy
                // gives the user no feedback.
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Report requires login, like the private-message row. The not-logged-in path records the
        // click and keeps the sheet open.
        ll_report.setOnClickListener(view1 -> {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            //跳转到举报页面
            Bundle bundle = new Bundle();
            // ReportActivity is handed these three keys; the article title travels under
            // reportDescription.
            bundle.putString("articleId", id);//文章id
            bundle.putString("blogUser", userName);//作者用户名
            bundle.putString("reportDescription", articleTitle);//文章标题
            Intent intent = new Intent(activity, ReportActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // callback fires after startActivity returns, then the sheet closes and its dismiss
            // listener restores the alpha.
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // This row builds its text like the copy row but without the recommend-marker test, so a
        // title containing the marker still gets share_text here.
        ll_more.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "更多", articleUrl);
            }
            CSDNUtils.uploadEvent(activity, "click_share_all");
            String str = StringUtils.isEmpty(articleTitle)
                    ? activity.getResources().getString(R.string.share_text_options, articleUrl) : activity.getResources().getString(R.string.share_text, articleTitle, articleUrl);
            // shareTextViaIntent opens the system chooser. The title also becomes the subject when
            // it is non-empty.
            shareTextViaIntent(activity, articleTitle, str);
            if (activity instanceof BlogDetailActivity) {
                // The extra AnalyticsUtils event needs the host's BlogDetail, so it is sent only
                // from a BlogDetailActivity.
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // With info null the handler only records the click; the sheet stays open and no poster
        // screen starts.
        llShareImage.setOnClickListener(view1 -> {
            if (info == null || activity == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            Intent intent = new Intent(activity, BlogImageShareActivity.class);
            // info goes into the Intent under blogShareImage, so ArticleInfo must be Serializable
            // or Parcelable for this putExtra overload to apply.
            intent.putExtra("blogShareImage", info);
            activity.startActivity(intent);
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Cancel also reports true to callback before closing.
        btn_cancel.setOnClickListener(view1 -> {
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Set after all the rows so that every dismissal path, whether a row, an outside tap or
        // the back key, restores the alpha and then calls the optional listener passed to this
        // method.
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        // Anchored to the decor view at the bottom with zero offsets; BottomDialogAnim animates
        // the entry.
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Unlike the article sheet, this one stores its window in the static sharePopupWindow, so
     * dismissShareDialog can close it. The row lambdas read that field when they run rather than a
     * captured local. desc is both the card text and the saved text, and the copy and more rows
     * use copyString exactly as passed.
     */
    public static void showLinkShareDialog(Activity activity, String title, String desc, String shareUrl, String copyString,
                                           boolean isShowBink, ShareCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);

        // Assigning the field replaces any window an earlier link or mini-app sheet stored there.
        // That earlier window keeps running but can no longer be reached through the field.
        sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        // Registered before the window is shown. When this content view leaves its window the
        // field is cleared, but only if it still holds this window.
        clearSharePopupOnDetach(shareContentView, sharePopupWindow);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        // The listener only restores the alpha; this sheet takes no extra dismiss listener.
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        // Report and poster rows are hidden outright here, whatever the host activity is.
        ll_report.setVisibility(View.GONE);//不显示举报不喜欢
        llShareImage.setVisibility(View.GONE);//不显示打开图片分享

        // SINA here skips uploadEvent as well as the install check and goes straight to
        // shareToPlatform.
        ll_weibo.setOnClickListener(view1 -> {
            SHARE_MEDIA platform = SHARE_MEDIA.SINA;
            shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        //企业微信
        ll_weixin.setOnClickListener(view1 -> {
            // WXWORK is checked against its own client package and uses the enterprise
            // not-installed text. uploadEvent has no branch for WXWORK, so the call sends nothing.
            SHARE_MEDIA platform = SHARE_MEDIA.WXWORK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.wework")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWorkWeChatMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // WEIXIN in this sheet is always a plain web card through shareToPlatform; no mini-program
        // path exists here.
        ll_weixin_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            uploadEvent(activity, platform);
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QZONE;
            uploadEvent(activity, platform);
            try {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.DINGTALK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.alibaba.android.rimet")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledDingTalkMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_copy.setOnClickListener(view1 -> {
            try {
                // The copy row reports true and closes the window held in the field, then copies
                // copyString verbatim, not the URL or a formatted text.
                callback.onShareResult(true);
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", copyString);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_more.setOnClickListener(view1 -> {
            CSDNUtils.uploadEvent(activity, "click_share_all");
            // copyString becomes EXTRA_TEXT for the chooser, and title becomes the subject when
            // non-empty.
            shareTextViaIntent(activity, title, copyString);
            if (activity instanceof BlogDetailActivity) {
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        btn_cancel.setOnClickListener(view1 -> {
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // From here until the content view detaches, the static field points at this window.
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same flow as the link sheet, but on simple_share_layout and with a local window that
     * dismissDialog-style calls through the static field do not reach. Only the platform, copy,
     * more and cancel rows are looked up, and the SINA row is delegated to
     * ShareSimpleWeiboClickListener.
     */
    public static void showSimpleShareDialog(Activity activity, String title, String desc, String shareUrl, String copyString, ShareCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // simple_share_layout must contain every id looked up below; otherwise findViewById
        // returns null and the setOnClickListener call on it throws.
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.simple_share_layout, null);

        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        // ShareSimpleWeiboClickListener receives the URL, title, desc, callback and this window;
        // its behaviour is defined in that class.
        ll_weibo.setOnClickListener(new ShareSimpleWeiboClickListener(activity, shareUrl, title, desc, callback, sharePopupWindow));
        // WEIXIN and the rows after it match the link sheet, except that they close this local
        // window instead of the one in the static field.
        ll_weixin_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // QQ toasts on a missing client, still attempts the share, and catches any exception from
        // it with the same toast.
        ll_qq_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            uploadEvent(activity, platform);
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QZONE;
            uploadEvent(activity, platform);
            try {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.DINGTALK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.alibaba.android.rimet")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledDingTalkMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Copy reports true, closes the sheet, then copies copyString; a failure after the close
        // is only logged.
        ll_copy.setOnClickListener(view1 -> {
            try {
                callback.onShareResult(true);
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", copyString);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // More fires the chooser before the callback and close, so the chooser is already starting
        // when the sheet goes away.
        ll_more.setOnClickListener(view1 -> {
            CSDNUtils.uploadEvent(activity, "click_share_all");
            shareTextViaIntent(activity, title, copyString);
            if (activity instanceof BlogDetailActivity) {
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        btn_cancel.setOnClickListener(view1 -> {
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends copyString as plain text through the system chooser. The subject extra is added only
     * for a non-empty title, and a null copyString puts a null EXTRA_TEXT into the intent.
     */
    public static void shareTextViaIntent(Activity activity, String title, String copyString) {
        // ACTION_SEND with text/plain lets any app that accepts shared text appear in the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, copyString);
        // createChooser shows the picker even when the user has set a default handler for text;
        // its title is the fixed caption given here.
        activity.startActivity(Intent.createChooser(intent, "分享一下"));
    }

    /**
     * Shares one in-memory bitmap as an image. Only the platform rows and cancel are wired; copy,
     * report, more and poster are never looked up, so they keep their inflated visibility and have
     * no listener. Platform rows neither close the sheet nor fire a callback, because
     * shareBitmapToPlatform does neither.
     */
    public static void showBitmapShareDialog(final Activity activity, Bitmap bitmap) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout llShareImage2 = shareContentView.findViewById(R.id.ll_2);//图片
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        // ll_2, the image row, is hidden here; showImageShareDialog is the sheet that shows it.
        llShareImage2.setVisibility(View.GONE);

        // No row here calls uploadEvent or checks installation, so a missing target client is left
        // for ShareAction to handle.
        ll_weibo.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.SINA, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_1.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.WEIXIN, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.QQ, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_2.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.QZONE, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.DINGTALK, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // WXWORK goes through the same bitmap path as the other rows, with no enterprise-specific
        // handling.
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        ll_weixin.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.WXWORK, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Cancel only closes the sheet, since this method takes no callback to notify.
        btn_cancel.setOnClickListener(view1 -> {
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shares a bitmap while previewing the image at url. A null bitmap only triggers a toast here;
     * the sheet still opens, and each platform row then runs into shareBitmapToPlatform's own null
     * check. Copy puts copyString on the clipboard and closes the sheet, and no callback exists to
     * notify.
     */
    public static void showImageShareDialog(final Activity activity, Bitmap bitmap, String url, String copyString) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (bitmap == null) {
            ToastUtils.showMessage("分享失败");
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });


        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        // The preview container and the rounded image are made visible only in this sheet.
        RelativeLayout rlImageUrl = shareContentView.findViewById(R.id.rl_image_url);
        RoundImageView ivImageUrl = shareContentView.findViewById(R.id.image_url);
        ivImageUrl.setVisibility(View.VISIBLE);
        rlImageUrl.setVisibility(View.VISIBLE);
        // Glide loads url asynchronously into the rounded view, so the sheet can appear before the
        // image does. Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity).load(url).into(ivImageUrl);

        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        LinearLayout llShareImage2 = shareContentView.findViewById(R.id.ll_2);//图片
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消

        // With ll_2 shown and report, more and poster hidden, this sheet offers only the platform
        // rows, copy and cancel beside the preview.
        llShareImage2.setVisibility(View.VISIBLE);
        ll_report.setVisibility(View.GONE);//不显示举报不喜欢
        ll_more.setVisibility(View.GONE);
        llShareImage.setVisibility(View.GONE);

        ll_weibo.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.SINA, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Tapping the container around the preview closes the sheet and runs the alpha reset.
        rlImageUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickEventEnter and onClickEventExit bracket the body of every anonymous-class
                // listener in this class; the lambda listeners carry only the ASMProbeHelp calls.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        // The image has its own listener that only records the click. Because it consumes the tap,
        // touching the image itself does not reach the container's closing listener.
        ivImageUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            }
        });
        ll_weixin_1.setOnClickListener(view1 -> {
            //设置分享内容
            shareBitmapToPlatform(activity, SHARE_MEDIA.WEIXIN, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            //设置分享内容
            shareBitmapToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            //设置分享内容
            shareBitmapToPlatform(activity, SHARE_MEDIA.QQ, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_2.setOnClickListener(view1 -> {
            //设置分享内容
            shareBitmapToPlatform(activity, SHARE_MEDIA.QZONE, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            //设置分享内容
            shareBitmapToPlatform(activity, SHARE_MEDIA.DINGTALK, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_copy.setOnClickListener(view1 -> {
            try {
                // Copy closes the sheet first, then copies copyString; an error after the close is
                // only logged.
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", copyString);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        //企业微信
        ll_weixin.setOnClickListener(view1 -> {
            shareBitmapToPlatform(activity, SHARE_MEDIA.WXWORK, bitmap);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }

        });

        // Cancel closes the local window; its dismiss listener resets the alpha.
        btn_cancel.setOnClickListener(view1 -> {
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Thin wrapper that shares through shareWebLink with a null thumb, so the launcher drawable
     * becomes the card image. Most web rows in the sheets use it, and it adds no checks of its
     * own.
     */
    private static void shareToPlatform(Activity activity, SHARE_MEDIA platform, String url, String title, String desc, String saveDesc, ShareCallback callback, PopupWindow popupWindow) {
        shareWebLink(activity, platform, url, title, desc, saveDesc, null, callback, popupWindow);
    }

    /**
     * The same wrapper around shareWebPage; only showMiniAppShareDialog calls it.
     */
    private static void shareWebPageDefault(Activity activity, SHARE_MEDIA platform, String url, String title, String desc, String saveDesc, ShareCallback callback, PopupWindow popupWindow) {
        shareWebPage(activity, platform, url, title, desc, saveDesc, null, callback, popupWindow);
    }

    /**
     * Differs from shareWebLink in several ways. It does nothing for a dead activity, never calls
     * callback, and sets a description only when desc is non-empty. It also shares without
     * shareListener and closes the window one second later from a background thread instead of at
     * once.
     */
    private static void shareWebPage(Activity activity, SHARE_MEDIA platform, String url, String title, String desc, String saveDesc, UMImage thumb, ShareCallback callback, PopupWindow popupWindow) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The share record is sent only for a non-empty url. Its result callback is empty, so
            // a failed save is ignored.
            if (!StringUtils.isEmpty(url)) {//保存文章详情的分享统计
                HttpUtil.saveShareRecord(url, title, saveDesc, platform, (succ, response, jsObj) -> {
                });
            }
            // A null thumb falls back to the plus_launcher drawable as the card image.
            if (thumb == null) {
                thumb = new UMImage(activity, R.drawable.plus_launcher);//资源文件
            }
            // UMWeb wraps the target URL; the title, thumb and optional description complete the
            // card.
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(thumb);  //缩略图
            if (!TextUtils.isEmpty(desc)) {
                web.setDescription(desc);//描述
            }
            // With no callback attached, the outcome of this share is not reported back to this
            // class.
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(web)
                    .share();
            // 延迟一秒后在主线程关闭分享窗口
            new Thread(() -> {
                // The sleep runs on a new thread so the UI thread stays free during the one-second
                // wait. An InterruptedException is only printed, and the dismiss still follows.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // runOnUiThread moves the dismiss back onto the UI thread, where PopupWindow calls
                // belong. The window used is the popupWindow parameter captured by the lambda.
                activity.runOnUiThread(popupWindow::dismiss);
            }).start();
        }
    }

    /**
     * Builds the blog detail sheet in a local window. Besides the share rows it carries text-size,
     * float, shop and Blink rows, which report back through ShareMenuListener. options and
     * showShop come from checkShopAndShowBlogShare or from the fallbacks in
     * showBlogShareWithChecks. Web share rows use shareDescription as the card text and
     * description as the saved text.
     */
    public static void showBlogShareDialog(final Activity activity, final BlogDetail info, final String id, final String articleTitle, final String description, final String articleUrl, final String weViewUrl, final String type, final String userName, final String channelName, final com.tencent.smtt.sdk.WebView view, final ShareCallback callback, final ShareMenuListener mTextcallback, final ShowWindowOptions options, final boolean showShop) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);

        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_blink = shareContentView.findViewById(R.id.ll_blink);//发布至blink
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        LinearLayout ll_zoomText = shareContentView.findViewById(R.id.ll_text_size);//缩放文字
        LinearLayout ll_float = shareContentView.findViewById(R.id.ll_float);//加入悬浮窗
        TextView tv_float = shareContentView.findViewById(R.id.tv_float);//加入悬浮窗
        LinearLayout ll_shop = shareContentView.findViewById(R.id.ll_shop);//店铺
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        LinearLayout llIm = shareContentView.findViewById(R.id.ll_Im);//私信发送
        // The float, shop, private-message and text-size rows start visible. The shop row is set
        // again from showShop on the next line, so that second call alone decides it. The float
        // row is hidden again below for non-blog hosts.
        ll_float.setVisibility(View.VISIBLE);
        ll_shop.setVisibility(View.VISIBLE);
        ll_shop.setVisibility(showShop ? View.VISIBLE : View.GONE);//用户开启了店铺入口 且已经开通了IM个人店铺
        llIm.setVisibility(View.VISIBLE);
        ll_zoomText.setVisibility(View.VISIBLE);
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        // isAdd is computed only for BlogDetailActivity hosts; elsewhere it stays false.
        boolean isAdd = false;
        if (activity instanceof BlogDetailActivity) {
            ll_blink.setVisibility(View.VISIBLE);
            // The "float" list from SharedPrefsHelper holds JSON strings, each decoded into a
            // FlyBean below. The cast assumes getList returns an ArrayList.
            ArrayList<String> list = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
            Gson gson = new Gson();
            // A linear scan that stops at the first FlyBean whose id equals this article id. For
            // example, with stored ids 7, 42, 9 and id 42, the loop stops at the second entry and
            // isAdd becomes true.
            for (int i = 0; i < list.size(); i++) {
                // NBSGsonInstrumentation.fromJson wraps gson.fromJson; one Gson instance serves
                // the whole scan.
                FlyBean bean = NBSGsonInstrumentation.fromJson(gson, list.get(i), FlyBean.class);
                if (bean.getId().equals(id)) {
                    isAdd = true;
                    break;
                }
            }
            // The float row's caption reflects the membership found above: the remove caption when
            // the id is present, the add caption when it is absent.
            if (isAdd) {
                tv_float.setText("删除浮窗");
            } else {
                tv_float.setText("加入浮窗");
            }

        } else {
            // For non-blog hosts the report, poster and float rows are hidden, while the Blink row
            // keeps its inflated visibility.
            ll_report.setVisibility(View.GONE);//不显示举报不喜欢
            llShareImage.setVisibility(View.GONE);
            ll_float.setVisibility(View.GONE);//不显示打开悬浮窗
        }
        // Copied into a final local because the anonymous float listener must capture an
        // effectively final value, and isAdd is reassigned inside the loop.
        final boolean floatAdded = isAdd;
        String articleDescription = "";
        if (!TextUtils.isEmpty(description)) {
            articleDescription = description;
        }
        // shareDescription is description with null replaced by "". A null description therefore
        // becomes "", which shareWebLink then sends as " ".
        final String shareDescription = articleDescription;
        //微博
        ll_weibo.setOnClickListener(new ShareWeiboBlogClickListener(activity, articleTitle, channelName, articleUrl, shareDescription,
                description, callback, sharePopupWindow));
        // The Blink row acts only on a BlogDetailActivity host; elsewhere a click only records
        // itself.
        ll_blink.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "Blink", articleUrl);
                Map<String, Object> params = new HashMap<>();
                params.put("linkTitle", articleTitle);
                // Article and web links are posted with linkType "2"; showBlinkShareDialog passes
                // "3" for a Blink link.
                params.put("linkType", "2");
                params.put("linkUrl", articleUrl);
                // DeepLinkRouter opens the /blink/post route with the title, type and URL as
                // parameters, and the sheet closes only after that call returns.
                DeepLinkRouter.navigate(activity, "/blink/post", params);
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });//发布至blink
        // WEIXIN goes to ShareWeChatBlogClickListener with the id, type, user name and the smtt
        // WebView, the same inputs shareToWeChat takes.
        ll_weixin_1.setOnClickListener(new ShareWeChatBlogClickListener(activity, articleTitle, channelName, articleUrl, shareDescription,
                description, callback, sharePopupWindow, id, type, userName, view));
        //修改文章字体
        ll_zoomText.setOnClickListener(view1 -> {
            // The null checks let a caller pass no ShareMenuListener; the text-size, float and
            // shop rows then just close the sheet.
            if (mTextcallback != null) {
                mTextcallback.onTextSizeClick();
            }
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        //加入浮窗
        ll_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mTextcallback != null) {
                    // floatAdded is the value computed when the sheet was built; the listener
                    // decides whether that means adding or removing.
                    mTextcallback.onShareStateChanged(floatAdded);
                }
                if (sharePopupWindow != null) {
                    sharePopupWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        //进入店铺
        ll_shop.setOnClickListener(view1 -> {
            // shopClick receives the options and showShop values this sheet was built with, even
            // if the user has since changed something.
            if (mTextcallback != null) {
                mTextcallback.shopClick(options, showShop);
            }
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        //企业微信
        ll_weixin.setVisibility(View.GONE);
        // The enterprise row is hidden just above but still wired, so this handler runs only if
        // the view becomes visible again.
        ll_weixin.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "企业微信", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WXWORK;
            uploadEvent(activity, platform);
            // WXWORK is checked against its own client package; uploadEvent sends nothing for this
            // platform.
            if (PackageUtils.isInstalled("com.tencent.wework")) {
                shareToPlatform(activity, platform, articleUrl, articleTitle, shareDescription, description, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWorkWeChatMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // WEIXIN_CIRCLE needs the WeChat client installed; a missing client leaves the sheet open
        // after the toast.
        ll_weixin_2.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "朋友圈", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, articleUrl, articleTitle, shareDescription, description, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "QQ", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            uploadEvent(activity, platform);
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                shareToPlatform(activity, platform, articleUrl, articleTitle, shareDescription, description, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_2.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "QQ空间", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QZONE;
            uploadEvent(activity, platform);
            try {
                shareToPlatform(activity, platform, articleUrl, articleTitle, shareDescription, description, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "钉钉", articleUrl);
            }
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.DINGTALK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.alibaba.android.rimet")) {
                shareToPlatform(activity, platform, articleUrl, articleTitle, shareDescription, description, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledDingTalkMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Copy text follows the same rule as the article sheet: the URL alone for an empty title
        // or one containing the recommend marker.
        ll_copy.setOnClickListener(view1 -> {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_copy_the_link");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_copy_the_link");
            }
            try {
                callback.onShareResult(true);
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                String text = StringUtils.isEmpty(articleTitle) ? "" : articleTitle;
                String str = text.contains("CSDN好友推荐") || StringUtils.isEmpty(articleTitle)
                        ? activity.getResources().getString(R.string.share_text_options, articleUrl) : activity.getResources().getString(R.string.share_text, articleTitle, articleUrl);
                ClipData clipData = ClipData.newPlainText("Label", str);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // The private-message row is visible for every host here, unlike the article sheet where
        // it needs a live room.
        llIm.setOnClickListener(view1 -> {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            sharePopupWindow.dismiss();
            String text = StringUtils.isEmpty(articleTitle) ? "" : articleTitle;
            String str = text.contains("CSDN好友推荐") || StringUtils.isEmpty(articleTitle)
                    ? activity.getResources().getString(R.string.share_text_options, articleUrl) : activity.getResources().getString(R.string.share_text, articleTitle, articleUrl);
            // shareToImChat receives an empty picture here, unlike the live-room case, which
            // passes the room head image.
            CSDNUtils.shareToImChat(activity, articleTitle, "", articleUrl);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_report.setOnClickListener(view1 -> {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            // Report opens through ArticleShareHelper on CSDNApp.csdnApp.topActivity rather than
            // on activity, with the "blog" and "article" kinds and weViewUrl. Unlike the article
            // sheet, this report row does not call callback.
            ArticleShareHelper.openReport(CSDNApp.csdnApp.topActivity, "blog", "article", id, userName, articleTitle, weViewUrl);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // More opens the chooser with the share_text or share_text_options text, then reports true
        // and closes.
        ll_more.setOnClickListener(view1 -> {
            if (activity instanceof BlogDetailActivity) {
                //文章分享的统计
                StatisticsUtils.trackArticleShare(articleTitle, channelName, "更多", articleUrl);
            }
            CSDNUtils.uploadEvent(activity, "click_share_all");
            String str = StringUtils.isEmpty(articleTitle)
                    ? activity.getResources().getString(R.string.share_text_options, articleUrl) : activity.getResources().getString(R.string.share_text, articleTitle, articleUrl);
            shareTextViaIntent(activity, articleTitle, str);
            if (activity instanceof BlogDetailActivity) {
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // info is a BlogDetail here and goes under the same blogShareImage key the article sheet
        // uses for an ArticleInfo.
        llShareImage.setOnClickListener(view1 -> {
            if (info == null || activity == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            Intent intent = new Intent(activity, BlogImageShareActivity.class);
            intent.putExtra("blogShareImage", info);
            activity.startActivity(intent);
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        btn_cancel.setOnClickListener(view1 -> {
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Shown at the bottom; the local window is not stored anywhere, so only its own rows and
        // dismiss paths can close it.
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shares with an optional mini-program card. When uniappId is set, the WEIXIN row hands off to
     * MiniAppShareHelper; otherwise it shares a web page. The window goes into the static field
     * like the link sheet, but this sheet does not dim the background, and its dismiss listener
     * reports true to callback on every close.
     */
    public static void showMiniAppShareDialog(Activity activity, String title, String desc, String shareUrl, String miniAppImageUrl,
                                              String copyString, String uniappId, String uniappPath, ShareCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);

        sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        // The same detach guard as the link sheet, so a later sheet's window in the field is never
        // cleared by this one.
        clearSharePopupOnDetach(shareContentView, sharePopupWindow);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        sharePopupWindow.setOnDismissListener(() -> {
            // Because dismissal itself fires callback, the copy and more rows, which also call it,
            // reach the callback through both this listener and their own call.
            callback.onShareResult(true);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        ll_report.setVisibility(View.GONE);//不显示举报不喜欢
        llShareImage.setVisibility(View.GONE);//不显示打开图片分享

        ll_weibo.setOnClickListener(view1 -> {
            // SINA and the WEIXIN_CIRCLE, QQ, QZONE and DINGTALK rows use shareWebPageDefault,
            // which closes the window one second after sharing. WXWORK uses shareToPlatform, which
            // closes it at once.
            shareWebPageDefault(activity, SHARE_MEDIA.SINA, shareUrl, title, desc, desc, callback, sharePopupWindow);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        //企业微信
        ll_weixin.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WXWORK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.wework")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWorkWeChatMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                // StringUtils2.isEmpty picks between the two WEIXIN paths. For example, uniappId
                // "" shares a web page with desc as both the card and the saved text.
                if (StringUtils2.isEmpty(uniappId)) {
                    shareWebPageDefault(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
                } else {
                    // MiniAppShareHelper receives the id, path, title, image URL and the static
                    // window; shareUrl and desc are not passed to it.
                    MiniAppShareHelper.shareMiniProgram(activity, uniappId, uniappPath, title, miniAppImageUrl, sharePopupWindow);
                }
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareWebPageDefault(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            uploadEvent(activity, platform);
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                shareWebPageDefault(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QZONE;
            uploadEvent(activity, platform);
            try {
                shareWebPageDefault(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.DINGTALK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.alibaba.android.rimet")) {
                shareWebPageDefault(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledDingTalkMessage);
            }

            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_copy.setOnClickListener(view1 -> {
            try {
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", copyString);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
                // Copy closes the window first, which already fires callback through the dismiss
                // listener, and then calls it again here after the toast.
                callback.onShareResult(true);
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_more.setOnClickListener(view1 -> {
            CSDNUtils.uploadEvent(activity, "click_share_all");
            shareTextViaIntent(activity, title, copyString);
            if (activity instanceof BlogDetailActivity) {
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
            }
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Cancel only closes the window; the dismiss listener supplies the callback call.
        btn_cancel.setOnClickListener(view1 -> {
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The core web-link share behind shareToPlatform and the team and Blink paths. It records the
     * share when url is non-empty, defaults the thumb, reports true to callback, builds the UMWeb
     * card, starts ShareAction with shareListener, and then closes popupWindow if one was given.
     * Unlike shareWebPage, it does not check the activity's state.
     */
    private static void shareWebLink(Activity activity, SHARE_MEDIA platform, String url, String title, String desc, String saveDesc, UMImage thumb, ShareCallback callback, PopupWindow popupWindow) {
        if (!StringUtils.isEmpty(url)) {//保存文章详情的分享统计
            HttpUtil.saveShareRecord(url, title, saveDesc, platform, (succ, response, jsObj) -> {
            });
        }
        if (thumb == null) {
            thumb = new UMImage(activity, R.drawable.plus_launcher);//资源文件
        }
        // callback fires before ShareAction starts, so true means the share was attempted, not
        // that it succeeded.
        if (callback != null) {
            callback.onShareResult(true);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        // An empty or null desc becomes a single space, so setDescription always receives
        // non-empty text. For example, "" becomes " ", while "abc" stays "abc".
        desc = TextUtils.isEmpty(desc) ? " " : desc;
        web.setDescription(desc);//描述
        // The card goes to the chosen platform; shareListener only logs and closes the
        // KeyboardUtils indicator.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
        // The window closes right after share() rather than after a delay as in shareWebPage. A
        // null window is allowed because the Blink and web-sheet paths pass the static field,
        // which may be null.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shares a team to WXWORK without an install check. The title is groupChatMessageFormat filled
     * with title, saveDesc is empty, and the passed image becomes the card thumb. view is used
     * only for click tracking.
     */
    public static void shareToEnterpriseWeChat(final Activity activity, final String title, final String description, final String
            articleUrl, final UMImage image, final ShareCallback callback, final PopupWindow sharePopupWindow, View view) {
        // trackTeamShare records the destination label for team statistics before anything is
        // shared.
        StatisticsUtils.trackTeamShare("企业微信");
        //设置分享内容
        SHARE_MEDIA platform = SHARE_MEDIA.WXWORK;
        uploadEvent(activity, platform);
        shareWebLink(activity, platform, articleUrl, String.format(groupChatMessageFormat, title), description, "", image, callback, sharePopupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Shares to SINA with finalDescription as both the card and the saved text. Unlike
     * shareWeiboWithDescription, it sends no uploadEvent and no article statistics.
     */
    public static void shareWeiboSimple(final Activity activity, final String articleUrl, final String articleTitle, final String
            finalDescription, final ShareCallback callback, final PopupWindow sharePopupWindow, View view) {
        shareToPlatform(activity, SHARE_MEDIA.SINA, articleUrl, articleTitle, finalDescription, finalDescription, callback, sharePopupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Shares to SINA, with article statistics only for blog hosts. finalDescription is the card
     * text and description the saved text.
     */
    public static void shareWeiboWithDescription(final Activity activity, final String articleTitle, final String channelName,
                                                 final String articleUrl, final String finalDescription, final String description
            , final ShareCallback callback, final PopupWindow sharePopupWindow, View view) {
        if (activity instanceof BlogDetailActivity) {
            //文章分享的统计
            StatisticsUtils.trackArticleShare(articleTitle, channelName, "微博", articleUrl);
        }
        //设置分享内容
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        uploadEvent(activity, platform);
        // The argument order swaps the two descriptions relative to this method's parameter list,
        // so finalDescription reaches the card and description the record.
        shareToPlatform(activity, platform, articleUrl, articleTitle, finalDescription, description, callback, sharePopupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Always shares a WEIXIN web card through shareToPlatform, using the URL, title and the two
     * descriptions.
     */
    private static void shareWeChatDirect(final Activity activity, final String id, final String articleUrl, final String
            articleTitle, final String finalDescription, final String description, String type, final String
                                                 userName, final WebView view, final ShareCallback callback, final PopupWindow sharePopupWindow) {
        shareToPlatform(activity, SHARE_MEDIA.WEIXIN, articleUrl, articleTitle, finalDescription, description, callback, sharePopupWindow);
    }

    /**
     * type picks the card kind: "app" and "bbs" share a web card, and any other value shares a
     * mini-program card. For example, type "blog" goes to shareMiniProgramBlogDetail. type must be
     * non-null, since equals is called on it.
     */
    private static void shareWeChatByType(final Activity activity, final String id, final String articleUrl, final String
            articleTitle, final String finalDescription, final String description, String type, final String
                                                  userName, final com.tencent.smtt.sdk.WebView view, final ShareCallback callback, final PopupWindow sharePopupWindow) {
        // app 和 bbs 类型以网页形式分享，其余以小程序形式分享
        if (!type.equals("app") && !type.equals("bbs")) {
            shareMiniProgramBlogDetail(activity, SHARE_MEDIA.WEIXIN, id, articleUrl, articleTitle, finalDescription, description, userName,
                    view, callback, sharePopupWindow);
        } else {
            shareToPlatform(activity, SHARE_MEDIA.WEIXIN, articleUrl, articleTitle, finalDescription, description, callback,
                    sharePopupWindow);
        }
    }

    /**
     * Shares a Blink to WEIXIN. An empty content becomes the default text, which is then used as
     * title, card text and saved text. isShareWebBlink chooses a web card over a mini-program
     * card. Both branches pass the static window, which may be null.
     */
    public static void shareBlinkToWeChat(Activity activity, Bitmap bitmap, String id, String content, String articleUrl, final ShareCallback
            callback) {
        if (TextUtils.isEmpty(content)) {
            content = "分享来自DevHub Blink小程序";
        }
        if (PackageUtils.isInstalled("com.tencent.mm")) {
            // CSDNApp.csdnApp.isShareWebBlink is read at call time, so changing it switches later
            // shares without rebuilding any sheet.
            if (CSDNApp.csdnApp.isShareWebBlink) {
                UMImage image = null;
                // A null bitmap leaves image null, and shareWebLink then falls back to the
                // launcher drawable as the thumb.
                if (bitmap != null) {
                    image = new UMImage(activity, bitmap);
                }
                //微信网页分享
                shareWebLink(activity, SHARE_MEDIA.WEIXIN, articleUrl, content, content, content, image, callback, sharePopupWindow);
            } else {
                // The mini-program branch passes the same content and id; the bitmap, or the Blink
                // logo when it is null, becomes the card cover.
                shareBlinkMiniAppBitmap(activity, bitmap, id, content, callback, sharePopupWindow);
            }
        } else {
            ToastUtils.show(notInstalledWeChatMessage);
        }
    }

    /**
     * Same as shareBlinkToWeChat, except that the web branch targets WXWORK and a missing client
     * shows the enterprise text; the other branch goes through shareBlinkMiniAppBitmap.
     */
    public static void shareBlinkToEnterpriseWeChat(Activity activity, Bitmap bitmap, String id, String content, String articleUrl, final ShareCallback callback) {
        if (TextUtils.isEmpty(content)) {
            content = "分享来自DevHub Blink小程序";
        }
        if (PackageUtils.isInstalled("com.tencent.mm")) {
            if (CSDNApp.csdnApp.isShareWebBlink) {
                UMImage image = null;
                if (bitmap != null) {
                    image = new UMImage(activity, bitmap);
                }
                //企业微信网页分享
                shareWebLink(activity, SHARE_MEDIA.WXWORK, articleUrl, content, content, content, image, callback, sharePopupWindow);
            } else {
                shareBlinkMiniAppBitmap(activity, bitmap, id, content, callback, sharePopupWindow);
            }
        } else {
            ToastUtils.show(notInstalledWorkWeChatMessage);
        }
    }

    /**
     * Like shareBlinkToWeChat, but always a mini-program card, with the thumb read from a file
     * path instead of a bitmap.
     */
    public static void shareBlinkPathToWeChat(final Activity activity, String path, String id, String content, final ShareCallback callback) {
        if (TextUtils.isEmpty(content)) {
            content = "分享来自DevHub Blink小程序";
        }
        if (PackageUtils.isInstalled("com.tencent.mm")) {
            shareBlinkMiniAppPath(activity, path, id, content, callback, sharePopupWindow);
        } else {
            ToastUtils.show(notInstalledWeChatMessage);
        }
    }

    /**
     * Fires callback with true first, then builds the card and shares it to WEIXIN with
     * shareListener, and closes popupWindow if one was given. The thumb is the bitmap or, when it
     * is null, the Blink logo drawable.
     */
    private static void shareBlinkMiniAppBitmap(Activity activity, Bitmap bitmap, String id, String content, ShareCallback callback, PopupWindow
            popupWindow) {
        callback.onShareResult(true);
        UMImage image = null;
        if (bitmap == null) {
            image = new UMImage(activity, R.drawable.drawable_blink_miniapp_logo);
        } else {
            image = new UMImage(activity, bitmap);
        }
        UMMin umMin = new UMMin("https://blink.devhub.example");//兼容低版本的网页链接
        umMin.setThumb(image);//小程序消息封面图片
        umMin.setTitle(content);//小程序消息title
        // The page path carries the Blink id as a query parameter, appended unescaped; for
        // example, id 123 gives /pages/detail/detail-page?blinkId=123.
        umMin.setPath("/pages/detail/detail-page?blinkId=" + id);//小程序页面路径
        umMin.setUserName("YOUR_BLINK_MINIPROGRAM_ID");//小程序原始id
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private static void shareBlinkMiniAppPath(Activity activity, String path, String id, String content, ShareCallback callback, PopupWindow
            popupWindow) {
        callback.onShareResult(true);
        UMImage image = null;
        // An empty or null path falls back to the Blink logo; otherwise DeviceUtils.loadImage
        // supplies the image read from path.
        if (TextUtils.isEmpty(path)) {
            image = new UMImage(activity, R.drawable.drawable_blink_miniapp_logo);
        } else {
            // The card is built the same way as the bitmap variant; only the source of the cover
            // image differs.
            image = new UMImage(activity, DeviceUtils.loadImage(path));
        }
        UMMin umMin = new UMMin("https://blink.devhub.example");//兼容低版本的网页链接
        umMin.setThumb(image);//小程序消息封面图片
        umMin.setTitle(content);//小程序消息title
        umMin.setPath("/pages/detail/detail-page?blinkId=" + id);//小程序页面路径
        umMin.setUserName("YOUR_BLINK_MINIPROGRAM_ID");//小程序原始id
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    //微博的分享
    public static void shareToWeibo(final Activity activity, final String articleUrl, final String articleTitle, final String
            finalDescription, final ShareCallback callback, final ShareBottomDialog mv, View v) {
        // Passes the static sharePopupWindow, which is null unless a link or mini-app sheet is
        // attached, in which case shareWebLink skips the close. The dialog mv is closed separately
        // afterwards.
        shareToPlatform(activity, SHARE_MEDIA.SINA, articleUrl, articleTitle, finalDescription, finalDescription, callback, sharePopupWindow);
        if (mv != null) {
            mv.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends blog-host statistics and uploadEvent, checks installation, then always shares a WEIXIN
     * web card through shareWeChatDirect. description fills the card-text slot and
     * saveUseShareDescription the saved-text slot.
     */
    public static void shareArticleToWeChat(final Activity activity, final String articleTitle, final String channelName, final String
            articleUrl, final String id, final String description, final String saveUseShareDescription, final String type,
                                            final String userName, final WebView view, final ShareCallback callback,
                                            final PopupWindow sharePopupWindow, View v) {
        if (activity instanceof BlogDetailActivity) {
            //文章分享的统计
            StatisticsUtils.trackArticleShare(articleTitle, channelName, "微信", articleUrl);
        }
        // The event is sent before the install check, so it is recorded even when the client is
        // missing.
        uploadEvent(activity, SHARE_MEDIA.WEIXIN);
        if (PackageUtils.isInstalled("com.tencent.mm")) {
            shareWeChatDirect(activity, id, articleUrl, articleTitle, description, saveUseShareDescription, type, userName, view, callback,
                    sharePopupWindow);
        } else {
            ToastUtils.show(notInstalledWeChatMessage);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    //微信的分享
    public static void shareToWeChat(final Activity activity, final String articleTitle, final String channelName, final String
            articleUrl, final String finalDescription, final String description, final ShareCallback callback, final PopupWindow
                                             sharePopupWindow, final String id, final String type, final String userName, final com.tencent.smtt.sdk.WebView view, View v) {
        // Blog-host statistics come first, then uploadEvent, then the install check that gates any
        // share.
        if (activity instanceof BlogDetailActivity) {
            //文章分享的统计
            StatisticsUtils.trackArticleShare(articleTitle, channelName, "微信", articleUrl);
        }
        //设置分享内容
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        uploadEvent(activity, platform);
        if (PackageUtils.isInstalled("com.tencent.mm")) {
            // isShareWebBlog true forces a web card; false lets shareWeChatByType decide by type.
            // The flag is read at click time.
            if (CSDNApp.csdnApp.isShareWebBlog) {
                shareToPlatform(activity, platform, articleUrl, articleTitle, finalDescription, description, callback, sharePopupWindow);
            } else {
                shareWeChatByType(activity, id, articleUrl, articleTitle, finalDescription, description, type, userName, view, callback, sharePopupWindow);
            }
        } else {
            ToastUtils.show(notInstalledWeChatMessage);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    /**
     * A reward share sheet on its own layout, with only SINA, WEIXIN and WEIXIN_CIRCLE rows and a
     * close view. All three rows share a web card with desc as both the card and the saved text.
     */
    public static void showRewardShareDialog(Activity activity, String title, String desc, String shareUrl, ShareCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.blog_reward_share_layout, null);

        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        ImageView iv_share_cancle = shareContentView.findViewById(R.id.iv_live_dialog_top);//header文案
        // The header image is a local drawable loaded through Glide into the top image view.
        Glide.with(activity).load(R.drawable.share_reward_top).into(iv_share_cancle);
        // The close view is looked up inline and dismisses the local window, which runs the alpha
        // reset.
        shareContentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sharePopupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        // SINA here skips uploadEvent and the install check, unlike the two WeChat rows below.
        ll_weibo.setOnClickListener(view1 -> {
            SHARE_MEDIA platform = SHARE_MEDIA.SINA;
            shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // WEIXIN sends uploadEvent before the install check, so the event goes out even when the
        // toast follows.
        ll_weixin_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                shareToPlatform(activity, platform, shareUrl, title, desc, desc, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });

        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shares to WXWORK with blog-host statistics but no install check; uploadEvent sends nothing
     * for WXWORK.
     */
    public static void shareEnterpriseWeChat(final Activity activity, final String articleTitle, final String channelName, final String
            articleUrl, final String finalDescription, final String description, final ShareCallback callback, final PopupWindow
                                                     sharePopupWindow, View view) {
        if (activity instanceof BlogDetailActivity) {
            //文章分享的统计
            StatisticsUtils.trackArticleShare(articleTitle, channelName, "企业微信", articleUrl);
        }
        //设置分享内容
        SHARE_MEDIA platform = SHARE_MEDIA.WXWORK;
        uploadEvent(activity, platform);
        shareToPlatform(activity, platform, articleUrl, articleTitle, finalDescription, description, callback, sharePopupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Maps a platform to analytics events by host type. A SetActivity sends a recommend event; a
     * BlogDetailActivity sends a blog-share event plus an AnalyticsUtils event built from its
     * BlogDetail. Any other host sends nothing, and so does WXWORK: for example, WXWORK from a
     * BlogDetailActivity matches no branch.
     */
    private static void uploadEvent(Activity activity, SHARE_MEDIA platform) {
        // == works here because SHARE_MEDIA values are enum constants.
        if (platform == SHARE_MEDIA.SINA) {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_weibo");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_weibo");
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "weibo");
            }
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_weixin");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_weixin");
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "weixin");
            }
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_pengyouquan");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_pengyouquan");
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "pengyouquan");
            }
        } else if (platform == SHARE_MEDIA.QQ) {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_qq");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_qq");
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "qq");
            }
        } else if (platform == SHARE_MEDIA.QZONE) {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_qqzone");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_qqzone");
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "qqzone");
            }
        } else if (platform == SHARE_MEDIA.DINGTALK) {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_dingding");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_dingding");
                AnalyticsUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "dingding");
            }
        }
    }

    /**
     * A web page sheet in a ShareBottomDialog rather than a PopupWindow, so row handlers close mv
     * while the shares still receive the static sharePopupWindow. It shows nothing when url is
     * empty. DINGTALK, QZONE, poster and more rows are hidden; the Blink and private-message rows
     * are shown.
     */
    public static void showWebShareDialog(Activity activity, String from, String url, String articleTitle, String imageUrl, String description, Map<String, Object> params, ShareCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An empty url returns without building anything, and callback is not called.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);

        // ShareBottomDialog takes the inflated view as its content; row handlers call mv.dismiss
        // to close it.
        ShareBottomDialog mv = new ShareBottomDialog(activity);
        mv.setContentView(shareContentView);

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_blink = shareContentView.findViewById(R.id.ll_blink);//发布至blink
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        LinearLayout llIm = shareContentView.findViewById(R.id.ll_Im);//私信发送
        llIm.setVisibility(View.VISIBLE);
        ll_ding.setVisibility(View.GONE);//不显示钉钉
        ll_blink.setVisibility(View.VISIBLE);//显示blink
        ll_qq_2.setVisibility(View.GONE);//不显示QQ空间
        llShareImage.setVisibility(View.GONE);
        ll_more.setVisibility(View.GONE);

        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        // A from value of "FeedInteract" hides the report row; any other value, including null,
        // keeps it.
        if ("FeedInteract".equals(from)) {
            ll_report.setVisibility(View.GONE);
        }
        //微博
        ll_weibo.setOnClickListener(new ShareWebWeiboClickListener(activity, url, articleTitle, description,
                callback, mv));
        // WEIXIN here has no install check and no uploadEvent; it shares and then closes mv.
        ll_weixin_1.setOnClickListener(view1 -> {
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            // The window passed here belongs to another sheet, if any; shareWebLink closes it when
            // it is non-null.
            shareToPlatform(activity, platform, url, articleTitle, description, description, callback, sharePopupWindow);
            if (mv != null) {
                mv.dismiss();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // WEIXIN_CIRCLE closes mv only after a share; a missing client shows the toast and keeps
        // the dialog open.
        ll_weixin_2.setOnClickListener(view1 -> {
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareToPlatform(activity, platform, url, articleTitle, description, description, callback, sharePopupWindow);
                if (mv != null) {
                    mv.dismiss();
                }
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // QQ closes mv only when shareToPlatform returns without throwing; a throw shows the toast
        // and leaves the dialog open.
        ll_qq_1.setOnClickListener(view1 -> {
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                shareToPlatform(activity, platform, url, articleTitle, description, description, callback, sharePopupWindow);
                if (mv != null) {
                    mv.dismiss();
                }
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Copy reports true, closes the dialog, and copies the bare url.
        ll_copy.setOnClickListener(view1 -> {
            try {
                callback.onShareResult(true);
                mv.dismiss();

                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", url);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Private message requires login; the not-logged-in path records the click and keeps the
        // dialog open.
        llIm.setOnClickListener(view1 -> {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            if (mv != null) {
                mv.dismiss();
            }

            // shareLinkToImChat receives the title, imageUrl, url and null as its last argument.
            CSDNUtils.shareLinkToImChat(activity, articleTitle, imageUrl, url, null);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // The Blink row also requires login, then posts the page with linkType "2" and closes the
        // dialog.
        ll_blink.setOnClickListener(view1 -> {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            Map<String, Object> params1 = new HashMap<>();
            params1.put("linkTitle", articleTitle);
            params1.put("linkType", "2");
            params1.put("linkUrl", url);
            DeepLinkRouter.navigate(activity, "/blink/post", params1);
            if (mv != null) {
                mv.dismiss();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });//发布至blink
        ll_report.setOnClickListener(view1 -> {
            ToastUtils.show("举报成功");
            mv.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });

        // Cancel reports true and closes the dialog.
        btn_cancel.setOnClickListener(view1 -> {
            callback.onShareResult(true);
            mv.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });

        // show() displays the dialog; nothing in this method keeps a reference to mv after it
        // returns.
        mv.show();
    }

    /**
     * A team invite sheet. The avatar becomes one UMImage thumb shared by every share row. WEIXIN,
     * QQ, DINGTALK and copy use inviteMessageFormat with the user's nickname, while SINA,
     * WEIXIN_CIRCLE and QZONE use groupChatMessageFormat, and all pass an empty saveDesc. The
     * report row is turned into a free-invite row that requests an invite code for groupId.
     */
    public static void showTeamInviteDialog(final Activity activity, String teamAvatar, int groupId, final String
            teamTitle, String description, final String articleUrl, final boolean isInvite, final ShareCallback callback) {
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        final PopupWindow sharePopupWindow = new PopupWindow(shareContentView, -1, -2);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //修改为动画文件
        sharePopupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        //刷新状态
        sharePopupWindow.update();
        ViewBitmapCapturer.setBackgroundAlpha(activity, 0.6f);
        sharePopupWindow.setOnDismissListener(() -> {
            ViewBitmapCapturer.setBackgroundAlpha(activity, 1.0f);
        });

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        TextView tv_report = shareContentView.findViewById(R.id.tv_report);
        ImageView img_report = shareContentView.findViewById(R.id.img_report);
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消
        // Built once from teamAvatar, so every row sends the same thumb object.
        UMImage image = new UMImage(activity, teamAvatar);

        ll_more.setVisibility(View.GONE);
        llShareImage.setVisibility(View.GONE);
        // The invite icon follows CSDNApp.isDayMode at the moment the sheet is built.
        if (CSDNApp.isDayMode) {
            img_report.setImageResource(R.drawable.drawable_share_invite);
        } else {
            img_report.setImageResource(R.drawable.drawable_share_invite_night);
        }
        // When isInvite is false the free-invite row is hidden; when true it is shown with its
        // caption changed from report to free invite.
        if (!isInvite) {
            ll_report.setVisibility(View.GONE);//不显示释放邀请码
        } else {
            ll_report.setVisibility(View.VISIBLE);
            tv_report.setText("免费邀请");
        }

        // WXWORK is delegated to ShareTeamWeiboClickListener with the title, description, URL,
        // image, callback and this window.
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        //企业微信
        ll_weixin.setOnClickListener(new ShareTeamWeiboClickListener(activity, teamTitle, description, articleUrl, image, callback, sharePopupWindow));

        //微博
        ll_weibo.setOnClickListener(view1 -> {
            StatisticsUtils.trackTeamShare("微博");
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.SINA;
            uploadEvent(activity, platform);
            // For a team titled T, the shared title is groupChatMessageFormat with T in its
            // placeholder.
            String articleTitle = String.format(groupChatMessageFormat, teamTitle);
            shareWebLink(activity, platform, articleUrl, articleTitle, description, "", image, callback, sharePopupWindow);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                StatisticsUtils.trackTeamShare("微信");
                // For nickname N and team T, the title is inviteMessageFormat with N then T.
                String articleTitle = String.format(inviteMessageFormat, CurrentUser.getNickName(), teamTitle);
                // The URL is logged under the tag DEVHUB_SHARE before the share starts.
                Logger.info("DEVHUB_SHARE", articleUrl);
                shareWebLink(activity, platform, articleUrl, articleTitle, description, "", image, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_2.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                StatisticsUtils.trackTeamShare("朋友圈");
                String articleTitle = String.format(groupChatMessageFormat, teamTitle);
                shareWebLink(activity, platform, articleUrl, articleTitle, description, "", image, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            uploadEvent(activity, platform);
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                StatisticsUtils.trackTeamShare("QQ");
                // The QQ title uses the invite wording with the nickname, unlike the QZONE row
                // below, which uses the group-chat wording.
                String articleTitle = String.format(inviteMessageFormat, CurrentUser.getNickName(), teamTitle);
                shareWebLink(activity, platform, articleUrl, articleTitle, description, "", image, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // QZONE has neither uploadEvent nor an install check; only the catch handles failure.
        ll_qq_2.setOnClickListener(view1 -> {
            try {
                StatisticsUtils.trackTeamShare("QQ空间");
                String articleTitle = String.format(groupChatMessageFormat, teamTitle);
                shareWebLink(activity, SHARE_MEDIA.QZONE, articleUrl, articleTitle, description, "", image, callback, sharePopupWindow);
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_ding.setOnClickListener(view1 -> {
            //设置分享内容
            SHARE_MEDIA platform = SHARE_MEDIA.DINGTALK;
            uploadEvent(activity, platform);
            if (PackageUtils.isInstalled("com.alibaba.android.rimet")) {
                StatisticsUtils.trackTeamShare("钉钉");
                // DINGTALK uses the invite wording, and statistics are tracked only once the
                // install check passes.
                String articleTitle = String.format(inviteMessageFormat, CurrentUser.getNickName(), teamTitle);
                shareWebLink(activity, platform, articleUrl, articleTitle, description, "", image, callback, sharePopupWindow);
            } else {
                ToastUtils.show(notInstalledDingTalkMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // The copy event name follows the same host-type rule as the article sheet's copy row.
        ll_copy.setOnClickListener(view1 -> {
            if (activity instanceof SetActivity) {
                CSDNUtils.uploadEvent(activity, "Recommend_to_friends_by_copy_the_link");
            } else if (activity instanceof BlogDetailActivity) {
                CSDNUtils.uploadEvent(activity, "share_blog_by_copy_the_link");
            }
            try {
                // The team statistic is tracked inside the try before the callback and the close.
                StatisticsUtils.trackTeamShare("复制链接");
                callback.onShareResult(true);
                sharePopupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                String str = String.format(inviteMessageFormat, CurrentUser.getNickName(), teamTitle) + articleUrl;
                // The clip is the invite text followed directly by articleUrl with no separator
                // between them.
                ClipData clipData = ClipData.newPlainText("Label", str);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // The free-invite row does not close the sheet; it shows the KeyboardUtils indicator and
        // waits for the request.
        ll_report.setOnClickListener(view -> {
            KeyboardUtils.show(activity, "正在生成邀请码..");
            // enqueue runs the request asynchronously, and Retrofit on Android delivers these
            // callbacks on the main thread, so the toasts and dialog below can touch the UI
            // directly.
            ApiClient
                    .getGroupService()
                    .createInviteCode(groupId)
                    .enqueue(new Callback<ResponseResult<String>>() {
                        @Override
                        public void onFailure(Call<ResponseResult<String>> call, Throwable t) {
                            KeyboardUtils.dismiss();
                            ToastUtils.show("生成失败");
                        }

                        @Override
                        public void onResponse(Call<ResponseResult<String>> call, Response<ResponseResult<String>> response) {
                            // Only code 200 counts. Any other response closes the indicator with
                            // no toast, while a network failure shows the failure toast.
                            if (response != null && response.body() != null && response.body().getCode() == 200) {
                                ResponseResult<String> result = response.body();
                                KeyboardUtils.dismiss();
                                // A 200 response with empty data shows the failure toast after the
                                // indicator is closed.
                                if (StringUtils.isNotEmpty(result.getData())) {
                                    String inviteCode = result.getData();
                                    //增加统计
                                    StatisticsUtils.trackTeamShare("免费邀请");
                                    // The clip is the invite text, then articleUrl, then
                                    // "&inviteCode=" and the code, so articleUrl is expected to
                                    // already carry a query string. For example, a URL ending ?g=5
                                    // and code ab give ?g=5&inviteCode=ab.
                                    try {
                                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        //创建ClipData对象
                                        ClipData clipData = ClipData.newPlainText("Label", String.format(inviteMessageFormat, CurrentUser.getNickName(), teamTitle) + (StringUtils.isNotEmpty(inviteCode) ?
                                                articleUrl + "&inviteCode=" + inviteCode : articleUrl));
                                        // A clipboard failure is only printed; the dialog below
                                        // still opens and says the link was copied.
                                        cm.setPrimaryClip(clipData);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // InviteCodeDialog tells the user the single-use link is on
                                    // the clipboard; its confirm action only closes it.
                                    InviteCodeDialog dialog = new InviteCodeDialog(activity, false, true);
                                    dialog.setMessage("免费链接已复制到剪贴板,该链接仅供1人在3小时内使用,链接访问后失效");
                                    dialog.setAffirmClickListener(() -> {
                                        dialog.dismiss();
                                    });
                                    dialog.showDialog();
                                } else {
                                    ToastUtils.show("生成失败");
                                }
                            } else {
                                KeyboardUtils.dismiss();
                            }
                        }
                    });
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });
        // More and poster are hidden above, so these handlers only record clicks.
        ll_more.setOnClickListener(view -> {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });
        llShareImage.setOnClickListener(view1 -> {
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Cancel reports true and closes the local window, which resets the alpha.
        btn_cancel.setOnClickListener(view -> {
            callback.onShareResult(true);
            sharePopupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });
        // Shown at the bottom; the local window is not stored in the static field.
        sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A Blink sheet in a ShareBottomDialog that returns early for a null blinkBean. The URL is
     * built from the blink id. The WEIXIN and WXWORK rows capture shareView into a bitmap and send
     * their analytics from their own result lambda, while the WEIXIN_CIRCLE, QQ and
     * private-message rows upload analytics before sharing.
     */
    public static void showBlinkShareDialog(Activity activity, BlinkBean blinkBean, String from, View shareView, final ShareCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A null blinkBean returns without showing anything, and callback is not called.
        if (blinkBean == null) {
            return;
        }
        View shareContentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);

        // The dialog wraps the inflated share layout; every row closes mv rather than a
        // PopupWindow.
        ShareBottomDialog mv = new ShareBottomDialog(activity);
        mv.setContentView(shareContentView);

        LinearLayout ll_weibo = shareContentView.findViewById(R.id.ll_weibo);//微博
        LinearLayout ll_blink = shareContentView.findViewById(R.id.ll_blink);//发布至blink
        LinearLayout ll_weixin_1 = shareContentView.findViewById(R.id.ll_weixin_1);//微信
        LinearLayout ll_weixin_2 = shareContentView.findViewById(R.id.ll_weixin_2);//朋友圈
        LinearLayout ll_qq_1 = shareContentView.findViewById(R.id.ll_qq_1);//QQ
        LinearLayout ll_qq_2 = shareContentView.findViewById(R.id.ll_qq_2);//QQ 空间
        LinearLayout ll_ding = shareContentView.findViewById(R.id.ll_ding);//钉钉
        LinearLayout ll_copy = shareContentView.findViewById(R.id.ll_copy);//复制
        LinearLayout ll_report = shareContentView.findViewById(R.id.ll_report);//举报
        LinearLayout ll_more = shareContentView.findViewById(R.id.ll_more);//更多
        LinearLayout llShareImage = shareContentView.findViewById(R.id.ll_share_image);
        LinearLayout llIm = shareContentView.findViewById(R.id.ll_Im);//私信发送
        llIm.setVisibility(View.VISIBLE);
        ll_blink.setVisibility(View.VISIBLE);//显示blink
        ll_ding.setVisibility(View.GONE);//不显示钉钉
        ll_qq_2.setVisibility(View.GONE);//不显示QQ空间
        llShareImage.setVisibility(View.GONE);//不显示海报
        ll_more.setVisibility(View.GONE);//不显示更多
        Button btn_cancel = shareContentView.findViewById(R.id.btn_cancel);//取消


        // The URL uses the Blink's own id, so for blinkId 5 it ends in /details/5. The Blink-post
        // row builds its own URL from the master id for forwards.
        String blinkUrl = "https://blink.devhub.example/details/" + blinkBean.blinkId;
        //微博
        String finalBlinkUrl1 = blinkUrl;
        // SINA is delegated to ShareBlinkWeiboClickListener with the bean, URL, from, activity,
        // callback and mv.
        ll_weibo.setOnClickListener(new ShareBlinkWeiboClickListener(blinkBean, finalBlinkUrl1, from, activity, callback, mv));
        //发布至blink
        ll_blink.setOnClickListener(view1 -> {
            // blogId and title default to empty, so a forward whose master has an empty id gives a
            // linkUrl ending in /details/.
            String blogId = "";
            String title = "";
            String linkUrl = "";

            // A forward points to the master Blink's id, and, in the check below, its content; an
            // original points to its own id and content.
            if (blinkBean.forwardBlink) {
                if (blinkBean.masterBlink != null && StringUtils2.isNotEmpty(blinkBean.masterBlink.blinkId)) {
                    blogId = blinkBean.masterBlink.blinkId;
                }
            } else {
                blogId = blinkBean.blinkId;
            }

            if (blinkBean.forwardBlink) {
                if (blinkBean.masterBlink != null && StringUtils2.isNotEmpty(blinkBean.masterBlink.content)) {
                    title = blinkBean.masterBlink.content;
                }
            } else {
                title = blinkBean.content;
            }

            linkUrl = "https://blink.devhub.example/details/" + blogId;

            boolean isDeleteForward = false;
            String originTitle = "";
            // A forward whose masterBlink is null is treated as a forward of a deleted Blink.
            if (blinkBean.forwardBlink && blinkBean.masterBlink == null) {
                //是否是转发一条被删除的Blink
                isDeleteForward = true;
            }

            if (blinkBean.forwardBlink && blinkBean.masterBlink != null) {
                // The at tag embeds the forwarder's username and nickname as JSON. For example,
                // username u1, nickname N and content hi give //[at]{"u":"u1","n":"N"}[/at]:hi as
                // originalContent.
                String at = String.format("[at]{\"u\":\"%s\",\"n\":\"%s\"}[/at]",
                        blinkBean.username, blinkBean.nickname);
                originTitle = "//" + at + ":" + blinkBean.content;
            }

            // A deleted forward only shows a toast and closes the dialog; no post screen opens.
            if (isDeleteForward) {
                ToastUtils.showMessage("该内容已被删除，无法分享。");
                mv.dismiss();
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("linkTitle", title);
                // linkType "3" marks a Blink link. The author nickname, master id and
                // originalContent travel with it.
                params.put("linkType", "3");
                params.put("linkUrl", linkUrl);
                params.put("blinkauthor", blinkBean.nickname);
                params.put("masterId", blogId);
                params.put("originalContent", originTitle);
                DeepLinkRouter.navigate(activity, "/blink/post", params);
                mv.dismiss();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });

        //企业微信
        LinearLayout ll_weixin = shareContentView.findViewById(R.id.ll_enterprise_wx);//企业微信
        String finalBlinkUrl = blinkUrl;
        ll_weixin.setOnClickListener(view1 -> {
            // Without a shareView the click is only recorded and the dialog stays open, since
            // there is nothing to capture as the thumb.
            if (shareView == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            // The dialog closes before shareView is captured into a bitmap by
            // ImageFileUtils.captureView.
            mv.dismiss();
            Bitmap bitmap = ImageFileUtils.captureView(shareView);
            // This lambda, not the caller's callback, receives the result. It tracks and uploads
            // only for true, which is what shareBlinkToEnterpriseWeChat reports whenever it
            // attempts a share.
            shareBlinkToEnterpriseWeChat(activity, bitmap, blinkBean.blinkId, blinkBean.content, finalBlinkUrl, response -> {
                if (response) {
                    StatisticsUtils.trackBlinkShare(blinkBean.blinkId, "微信");
                    Map<String, Object> params = new HashMap<>();
                    params.put("blinkId", blinkBean.blinkId);
                    params.put("mode", "企业微信");
                    params.put("shared_to", "WXWORK");
                    params.put("page", StatisticsUtils.getPageName(from));
                    // getBlinkReportData is called twice, once for the null test and once to merge
                    // its entries into params.
                    if (AnalyticsUtils.getBlinkReportData(blinkBean) != null) {
                        params.putAll(AnalyticsUtils.getBlinkReportData(blinkBean));
                    }
                    AnalyticsUtils.uploadEvent("shared", blinkBean.blinkId, params);
                }
            });
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_weixin_1.setOnClickListener(view1 -> {
            if (shareView == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            mv.dismiss();
            Bitmap bitmap = ImageFileUtils.captureView(shareView);
            // The WEIXIN row mirrors the enterprise row but goes through shareBlinkToWeChat with
            // the weixin analytics labels.
            shareBlinkToWeChat(activity, bitmap, blinkBean.blinkId, blinkBean.content, finalBlinkUrl, response -> {
                if (response) {
                    StatisticsUtils.trackBlinkShare(blinkBean.blinkId, "微信");
                    Map<String, Object> params = new HashMap<>();
                    params.put("blinkId", blinkBean.blinkId);
                    params.put("mode", "微信");
                    params.put("shared_to", "weixin");
                    params.put("page", StatisticsUtils.getPageName(from));
                    if (AnalyticsUtils.getBlinkReportData(blinkBean) != null) {
                        params.putAll(AnalyticsUtils.getBlinkReportData(blinkBean));
                    }
                    AnalyticsUtils.uploadEvent("shared", blinkBean.blinkId, params);
                }
            });
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        String finalBlinkUrl3 = finalBlinkUrl;
        ll_weixin_2.setOnClickListener(view1 -> {
            // The analytics map is built and uploaded before the install check, so it is sent even
            // when the client is missing.
            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", blinkBean.blinkId);
            params.put("mode", "朋友圈");
            params.put("shared_to", "pengyouquan");
            params.put("page", StatisticsUtils.getPageName(from));
            if (AnalyticsUtils.getBlinkReportData(blinkBean) != null) {
                params.putAll(AnalyticsUtils.getBlinkReportData(blinkBean));
            }
            AnalyticsUtils.uploadEvent("shared", blinkBean.blinkId, params);
            if (PackageUtils.isInstalled("com.tencent.mm")) {
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                // The Blink content is the title, card text and saved text, and the static window
                // is passed for closing.
                shareToPlatform(activity, platform, finalBlinkUrl3, blinkBean.content, blinkBean.content, blinkBean.content, callback, sharePopupWindow);
                mv.dismiss();
            } else {
                ToastUtils.show(notInstalledWeChatMessage);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        ll_qq_1.setOnClickListener(view -> {
            //分享统计
            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", blinkBean.blinkId);
            params.put("mode", "QQ");
            params.put("shared_to", "qq");
            params.put("page", StatisticsUtils.getPageName(from));
            if (AnalyticsUtils.getBlinkReportData(blinkBean) != null) {
                params.putAll(AnalyticsUtils.getBlinkReportData(blinkBean));
            }
            AnalyticsUtils.uploadEvent("shared", blinkBean.blinkId, params);
            if (!PackageUtils.isInstalled("com.tencent.mobileqq")) {
                ToastUtils.show(notInstalledQqMessage);
            }
            try {
                SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                // QQ uses a fixed title with the Blink content as the description; the dialog
                // closes only if the share does not throw.
                shareToPlatform(activity, platform, finalBlinkUrl3, "这是一条很赞的Blink, 快来围观", blinkBean.content, blinkBean.content, callback, sharePopupWindow);
                mv.dismiss();
            } catch (Exception e) {
                ToastUtils.show(notInstalledQqMessage);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });
        String finalBlinkUrl2 = finalBlinkUrl;
        // Copy reports true, closes the dialog and copies only the Blink URL.
        ll_copy.setOnClickListener(view1 -> {
            try {
                callback.onShareResult(true);
                mv.dismiss();

                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label", finalBlinkUrl2);
                cm.setPrimaryClip(clipData);
                ToastUtils.show("已复制");
            } catch (Exception e) {
                Logger.error("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Private message requires login; the not-logged-in path records the click and keeps the
        // dialog open.
        llIm.setOnClickListener(view1 -> {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
                } catch (Throwable e) {
                }
                return;
            }
            mv.dismiss();

            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", blinkBean.blinkId);
            params.put("mode", "私信");
            params.put("shared_to", "private");
            params.put("page", StatisticsUtils.getPageName(from));
            if (AnalyticsUtils.getBlinkReportData(blinkBean) != null) {
                params.putAll(AnalyticsUtils.getBlinkReportData(blinkBean));
            }
            AnalyticsUtils.uploadEvent("shared", blinkBean.blinkId, params);

            // shareLinkToImChat receives the content, an empty image, the URL and the Blink's
            // avatar.
            CSDNUtils.shareLinkToImChat(activity, blinkBean.content, "", finalBlinkUrl2, blinkBean.avatar);
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });
        // Report closes the dialog first, then sends the request; the user learns the outcome only
        // from a toast.
        ll_report.setOnClickListener(view1 -> {
            mv.dismiss();
            // BlinkIdRequest wraps the blink id as the request body for reportBlink.
            BlinkIdRequest blinkIdBody = new BlinkIdRequest(blinkBean.blinkId);
            ApiClient
                    .getBlinkService()
                    .reportBlink(blinkIdBody)
                    .enqueue(new Callback<ResponseResult<SimpleDataBean>>() {
                        @Override
                        public void onFailure(Call<ResponseResult<SimpleDataBean>> call, Throwable t) {
                            ToastUtils.show("举报失败");
                        }

                        @Override
                        public void onResponse(Call<ResponseResult<SimpleDataBean>> call, Response<ResponseResult<SimpleDataBean>> response) {
                            // Only a response whose body carries code 200 counts as success; every
                            // other response and any network failure show the failure toast.
                            if (response != null && response.body() != null && response.body().getCode() == 200) {
                                ToastUtils.show("举报成功");
                            } else {
                                ToastUtils.show("举报失败");
                            }
                        }
                    });
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
            } catch (Throwable e) {
            }
        });

        // Cancel reports true and closes the dialog.
        btn_cancel.setOnClickListener(view -> {
            callback.onShareResult(true);
            mv.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });

        mv.show();
    }

    /**
     * Builds one text and uses it as the SINA title, card text and saved text, after uploading
     * analytics. mv is closed unconditionally, so callers must pass a non-null dialog.
     */
    public static void shareBlinkToWeibo(final BlinkBean blinkBean, final String articleUrl, final String from, final Activity activity,
                                         final ShareCallback callback, final ShareBottomDialog
                                                 mv, View view) {
        // The text is the content, the author's nickname, the URL, and then a fixed download tail.
        String articleTitle = blinkBean.content + " - 作者：" + blinkBean.nickname + "，" + articleUrl
                + "(想看更多？下载@DevHub APP：https://www.devhub.example/apps/download/?code=blink_1611643274)";
        //分享统计
        Map<String, Object> params = new HashMap<>();
        params.put("blinkId", blinkBean.blinkId);
        params.put("mode", "微博");
        params.put("shared_to", "weibo");
        params.put("page", StatisticsUtils.getPageName(from));
        if (AnalyticsUtils.getBlinkReportData(blinkBean) != null) {
            params.putAll(AnalyticsUtils.getBlinkReportData(blinkBean));
        }
        // The analytics event is sent before the share starts, so it is recorded even if the share
        // fails.
        AnalyticsUtils.uploadEvent("shared", blinkBean.blinkId, params);
        // The static window is passed; shareWebLink closes it only when it is non-null.
        shareToPlatform(activity, SHARE_MEDIA.SINA, articleUrl, articleTitle, articleTitle, articleTitle, callback, sharePopupWindow);

        // mv closes after the share call has returned.
        mv.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }

    /**
     * The entry point for the blog sheet that consults the Apollo config. It checks the activity
     * and delegates to showBlogShareWithChecks, which checks again.
     */
    public static void showBlogShareWithConfig(final Activity activity, final BlogDetail info, final String id, final String articleTitle, final
    String description, final String articleUrl, final String weViewUrl, final String type, final String userName,
                                               final String channelName, final com.tencent.smtt.sdk.WebView view, final ShareCallback callback, final ShareUtils.ShareMenuListener mTextcallback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showBlogShareWithChecks(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                userName, channelName, view, callback, mTextcallback);
    }

    /**
     * The entry point that skips the config lookup and uses the caller's options directly. It has
     * no guard of its own; checkShopAndShowBlogShare performs it.
     */
    public static void showBlogShare(Activity activity, BlogDetail info, String id, String articleTitle, String description,
                                     String articleUrl, String weViewUrl, String type, String
                                             userName, String channelName, com.tencent.smtt.sdk.WebView view, ShareCallback callback, ShareMenuListener mTextcallback, ShowWindowOptions options) {
        checkShopAndShowBlogShare(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                userName, channelName, view, callback, mTextcallback, options);
    }

    /**
     * Chooses where the shop options come from: the cached Apollo config when present, otherwise a
     * fetch. A fetch failure or a null config opens the sheet without the shop row; a successful
     * fetch goes through showBlogShare with the fetched options.
     */
    private static void showBlogShareWithChecks(final Activity activity, final BlogDetail info, final String id, final String
            articleTitle, final String description, final String articleUrl, final String
                                                        weViewUrl, final String type, final String userName, final String channelName,
                                                final com.tencent.smtt.sdk.WebView view, final ShareCallback
                                                        callback, final ShareMenuListener mTextcallback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // ApolloConfigCache.get() is read here and again in the else branch, so both reads see
        // whatever the cache holds at that moment.
        if (ApolloConfigCache.get() == null) {
            //本地没有缓存时从接口获取配置
            ApolloConfigLoader.fetchConfig(new ApolloConfigLoader.ApolloConfigCallback() {
                @Override
                public void onFailure(Throwable t) {
                    // The fetch callback may run after the activity is gone; showBlogShareDialog
                    // repeats the activity check, so nothing is shown then.
                    showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                            userName, channelName, view, callback, mTextcallback, null, false);
                }

                @Override
                public void onSuccess(ApolloConfigBean config) {
                    // A successful fetch with no config body is treated like a failure: the sheet
                    // opens with null options and showShop false.
                    if (config == null) {
                        showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                                userName, channelName, view, callback, mTextcallback, null, false);
                        return;
                    }
                    // The fetched options pass through showBlogShare into the shop check, like
                    // cached ones do.
                    showBlogShare(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                            userName, channelName, view, callback, mTextcallback, config.getShowWindowOptions());
                }
            });
        } else {
            // The cache is read again here; if it has become null since the first read, the sheet
            // opens without the shop row.
            if (ApolloConfigCache.get() == null) {
                showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                        userName, channelName, view, callback, mTextcallback, null, false);
                return;
            }
            // A third read supplies the options. It relies on the cache staying non-null between
            // this read and the one just above.
            checkShopAndShowBlogShare(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                    userName, channelName, view, callback, mTextcallback, ApolloConfigCache.get().getShowWindowOptions());
        }
    }

    /**
     * The shop row appears only when options is non-null, open and has a non-empty url, and the
     * server reports status 1 for userName. Every other outcome, including a request failure,
     * opens the sheet with null options and showShop false. For example, isOpen true with url ""
     * skips the request entirely.
     */
    private static void checkShopAndShowBlogShare
            (final Activity activity, final BlogDetail info, final String id, final String articleTitle, final String description,
             final String articleUrl, final String weViewUrl, final String type, final String
                     userName, final String channelName, final com.tencent.smtt.sdk.WebView view, final ShareCallback callback, final ShareMenuListener
                     mTextcallback, ShowWindowOptions options) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (options != null && options.isOpen && !TextUtils.isEmpty(options.url)) {
            // The request is asynchronous; the sheet appears only when one of its callbacks runs.
            ApiClient.getShopService().checkPersonalShop(userName).enqueue(new Callback<ResponseResult<CheckPersonalShop>>() {
                @Override
                public void onFailure(Call<ResponseResult<CheckPersonalShop>> call, Throwable t) {
                    showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                            userName, channelName, view, callback, mTextcallback, null, false);
                }

                @Override
                public void onResponse(Call<ResponseResult<CheckPersonalShop>> call, Response<ResponseResult<CheckPersonalShop>> response) {
                    // A null body, null data or any status other than 1 falls through to the sheet
                    // without the shop row.
                    if (response.body() != null && response.body().data != null && response.body().data.status == 1) {//首先监测后台用户有无开通店铺,有开通则直接显示
                        StatisticsUtils.trackShopShow(userName);
                        // trackShopShow is recorded only on this path, where the shop row will be
                        // shown with the original options.
                        ShowWindowOptions newOption = options;
                        showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                                userName, channelName, view, callback, mTextcallback, newOption, true);
                        return;
                    }
                    showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                            userName, channelName, view, callback, mTextcallback, null, false);
                }
            });
            return;
        }
        // Without usable options no request is made, and the sheet opens at once without the shop
        // row.
        showBlogShareDialog(activity, info, id, articleTitle, description, articleUrl, weViewUrl, type,
                userName, channelName, view, callback, mTextcallback, null, false);
    }

    /**
     * Decodes share_detail through NBSBitmapFactoryInstrumentation, which wraps
     * BitmapFactory.decodeResource; each call decodes a new bitmap.
     */
    private static Bitmap loadShareDetailBitmap(Activity activity) {
        return NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.share_detail);
    }

    /**
     * Shares one bitmap as an image. A null bitmap gives a toast and returns; otherwise the image
     * is shared with no callback, no shareListener and no window to close.
     */
    private static void shareBitmapToPlatform(Activity activity, SHARE_MEDIA platform, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }
        // UMImage wraps the in-memory bitmap as the shared media.
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .share();
    }


    /**
     * Records the share, reports true, captures the platform WebView as the thumbnail, builds a
     * mini-program card with the article-detail path, shares it with shareListener and closes
     * sharePopupWindow, which must be non-null.
     */
    private static void shareMiniProgramArticle(Activity activity, SHARE_MEDIA platform, String id, String articleUrl, String
            articleTitle, String finalDescription, String description, String userName, final WebView webView, final ShareCallback callback,
                                                final PopupWindow sharePopupWindow) {
        if (!StringUtils.isEmpty(articleUrl)) {//保存文章详情的分享统计
            HttpUtil.saveShareRecord(articleUrl, articleTitle, description, platform, (succ, response, jsObj) -> {
            });
        }
        // callback fires before the capture and the share, so a capture failure still counts as
        // reported.
        callback.onShareResult(true);
        // captureWebView returns null on failure, and that null then goes into the UMImage thumb.
        Bitmap mBitmap = captureWebView(activity, webView);
        Logger.info("mBitmap", mBitmap + "");
        UMMin umMin = new UMMin(articleUrl);
        UMImage image = new UMImage(activity, mBitmap);
        umMin.setThumb(image);//小程序消息封面图片
        umMin.setTitle(articleTitle);//小程序消息title
        // For userName u1 and id 42 the path is
        // /pages/blog/article-detail?userName=u1&articleId=42; the values are appended unescaped.
        StringBuffer path = new StringBuffer();
        path.append("/pages/blog/article-detail?");
        path.append("userName=").append(userName).append("&");
        path.append("articleId=").append(id);
        Logger.info("path", path.toString());
        umMin.setPath(path.toString());//小程序页面路径
        umMin.setUserName("YOUR_BLOG_MINIPROGRAM_ID");//小程序原始id
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();

        sharePopupWindow.dismiss();
    }

    /**
     * The same flow for the smtt WebView, with the blog-detail path; it is the mini-program branch
     * of shareWeChatByType.
     */
    private static void shareMiniProgramBlogDetail(Activity activity, SHARE_MEDIA platform, String id, String articleUrl, String
            articleTitle, String finalDescription, String description, String userName, final com.tencent.smtt.sdk.WebView webView, final ShareCallback
                                                           callback, final PopupWindow sharePopupWindow) {
        if (!StringUtils.isEmpty(articleUrl)) {//保存文章详情的分享统计
            HttpUtil.saveShareRecord(articleUrl, articleTitle, description, platform, (succ, response, jsObj) -> {
            });
        }
        callback.onShareResult(true);
        // The thumbnail is captured through captureTbsWebView, which also returns null on failure.
        Bitmap mBitmap = captureTbsWebView(activity, webView);
        Logger.info("mBitmap", mBitmap + "");
        UMMin umMin = new UMMin(articleUrl);
        UMImage image = new UMImage(activity, mBitmap);
        umMin.setThumb(image);//小程序消息封面图片
        umMin.setTitle(articleTitle);//小程序消息title
        // For userName u1 and id 42 the path is /pages/blog/detail/detail?username=u1&blogId=42,
        // with a lowercase username key unlike the article variant.
        StringBuffer path = new StringBuffer();
        path.append("/pages/blog/detail/detail?");
        path.append("username=").append(userName).append("&");
        path.append("blogId=").append(id);
        Logger.info("path", path.toString());
        umMin.setPath(path.toString());//小程序页面路径
        umMin.setUserName("YOUR_BLOG_MINIPROGRAM_ID");//小程序原始id
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();

        sharePopupWindow.dismiss();
    }

    /**
     * Draws the WebView into a new screen-sized ARGB_8888 bitmap and returns it, or null on any
     * exception. At 4 bytes per pixel a 1080 by 2340 screen needs 1080 × 2340 × 4 = 10,108,800
     * bytes, about 10 MB per call.
     */
    public static Bitmap captureWebView(Activity activity, final WebView webView) {
        try {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            // The size comes from the default display's metrics in pixels, not from the WebView's
            // own size.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);    //获取屏幕宽高
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // ARGB_8888 keeps full colour and alpha; the bitmap starts fully transparent.
            Bitmap bitmap = Bitmap.createBitmap(screenWidth,
                    screenHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, screenWidth,
                    screenHeight, new Paint());
            // webView.draw renders the view's current content at the canvas origin, so any area
            // the WebView does not cover stays transparent.
            webView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // Any exception is logged under the tag captureWebView and the method falls through to
            // return null.
            Logger.error("captureWebView", e.getMessage());
        }
        return null;
    }

    /**
     * The same capture for the smtt WebView; failures are logged under the same captureWebView
     * tag.
     */
    public static Bitmap captureTbsWebView(Activity activity, final com.tencent.smtt.sdk.WebView webView) {
        try {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);    //获取屏幕宽高
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            Bitmap bitmap = Bitmap.createBitmap(screenWidth,
                    screenHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, screenWidth,
                    screenHeight, new Paint());
            webView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Logger.error("captureWebView", e.getMessage());
        }
        return null;
    }

    /**
     * Closes only the window held in the static field, which is a link or mini-app sheet. Sheets
     * with local windows and ShareBottomDialog sheets are unaffected.
     */
    public static void dismissShareDialog() {
        // The isShowing check makes repeated calls, or a call after the window has closed, do
        // nothing.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * Watches contentView and clears the static field when that view leaves its window, but only
     * if the field still refers to popupWindow. For example, if sheet A is stored and sheet B then
     * replaces it, the field stays B when A's view detaches.
     */
    private static void clearSharePopupOnDetach(View contentView, final PopupWindow popupWindow) {
        // The listener stays on contentView for the view's lifetime; this class never removes it.
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check keeps an older window's detach from wiping a newer window
                // stored in the field.
                if (sharePopupWindow == popupWindow) {
                    sharePopupWindow = null;
                }
            }
        });
    }

}
