/*
 * Handles taps in a share dialog. bind copies text, links and a content-type label from a
 * ShareDialogHelper into fields. onClick picks the view's channel, records a tracking event and
 * then shares, copies or reports. A tapped private-message channel needs a login, and a tapped
 * WeChat Moments channel needs WeChat installed. In both cases onClick returns early and leaves
 * the dialog open. Every other path closes the dialog through the helper's shareDialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class ShareClickListener implements View.OnClickListener {
    public Activity activity;
    public ShareDialogHelper data;
    public String title;//到剪切板
    public String description;
    public String nickname;

    /**
     * Holds data.title, which is passed as the link argument when sharing to WeChat, Moments,
     * DingTalk, QQ and Weibo, and to the private-message share.
     */
    public String link;
    public String displayTitle;
    public String coverImage;//到剪切板
    public String typeLabel="其他";
    public String author;

    public ShareClickListener(ShareDialogHelper data) {
        this.bind(data);
    }


    /**
     * Returns "博文" only when the host is exactly blog.torrilor.net. Any other URL, or one that fails
     * to parse, comes back unchanged.
     */
    public static String classifyUrl(String url){
        try {
            Uri uri = Uri.parse(url);
            if(uri==null)return url;
            if(StringUtils2.isNotEmpty(uri.getHost())&&"blog.torrilor.net".equals(uri.getHost()))return "博文";
        }catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }


    public final void bind(ShareDialogHelper data) {
        this.data = data;
        activity=data.activity;
        author=data.fromPage;
        title = data.summary;
        // When shareUrl is empty, coverImage keeps its earlier value. That value is null on the
        // first bind, so onClick then falls back to title.
        if(StringUtils.isNotEmpty(data.shareUrl)){
            coverImage = data.shareUrl;
        }
        this.link = data.title;
        nickname = data.shareTextFloat;
        description = data.extraTag;

        // Index 1 maps to "动态", 2 to "博文", 3 to "视频" and 4 to "H5". Any other index leaves
        // typeLabel as it was, which is "其他" after construction.
        if (data.shareIndex == 2) {
            //博文
            typeLabel = "博文";
        } else if (data.shareIndex == 3) {
            //视频
            typeLabel = "视频";
        } else if (data.shareIndex == 1) {
            //动态
            typeLabel = "动态";
        } else if (data.shareIndex == 4) {
            typeLabel = "H5";
        }
        // For example, a summary whose host is exactly blog.torrilor.net gives "博文", and any other
        // summary is kept as-is.
        displayTitle=classifyUrl(title);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        //优先使用分享链接，否则使用标题
        String shareObject=StringUtils.isNotEmpty(coverImage)?coverImage:title;
        // Each matched branch records typeLabel, a channel name and shareObject before acting. A
        // view id with no matching case skips straight to the dismissal below.
        switch (v.getId()) {
            case R.id.ll_Im: {
                // Without a login the user is sent to the login screen. The click is still
                // recorded, but the dialog stays open because of the early return.
                if (!UserSession.isLogin()) {
                    LoginNavigator.toLogin(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                AnalysisTrackingUtils.trackShareClick(typeLabel, "私信", shareObject);
                CSDNUtils.shareToPrivateMessage(activity, link, nickname, title, null);
                break;
            }
            case R.id.ll_weixin_1: {
                AnalysisTrackingUtils.trackShareClick(typeLabel, "微信", shareObject);
                // shareObject is passed as the content, and description fills both trailing
                // arguments.
                ShareHelper3.shareWebPage(activity, SHARE_MEDIA.WEIXIN,shareObject,this.link,description,description);
                break;
            }
            case R.id. ll_weixin_2:{
                AnalysisTrackingUtils.trackShareClick(typeLabel, "朋友圈", shareObject);
                // The tracking event is recorded before the install check, so a tap without WeChat
                // is still counted.
                if (!AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.showToast("还没有安装微信客户端");
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                ShareHelper3.shareWebPage(activity, SHARE_MEDIA.WEIXIN_CIRCLE,shareObject,this.link,description,description);
                break;
            }
            // An exception from the DingTalk share is caught and shown as a toast, and the dialog
            // is still dismissed.
            case R.id.ll_ding:
                AnalysisTrackingUtils.trackShareClick(typeLabel, "钉钉", shareObject);
                try {
                    ShareHelper3.shareWebPage(activity, SHARE_MEDIA.DINGTALK,shareObject,this.link,description,description);
                } catch (Exception e) {
                    ToastUtils.showToast("还没有安装QQ客户端");
                    e.printStackTrace();
                }
                break;
            case R.id.ll_qq_1: {
                AnalysisTrackingUtils.trackShareClick(typeLabel, "QQ", shareObject);
                // A missing QQ app only triggers a toast. The share is still attempted, and if it
                // throws, the same toast appears again.
                if (!AppInfoUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtils.showToast("还没有安装QQ客户端");
                }
                try {
                    ShareHelper3.shareWebPage(activity, SHARE_MEDIA.QQ,shareObject,this.link,description,description);
                } catch (Exception e) {
                    ToastUtils.showToast("还没有安装QQ客户端");
                    e.printStackTrace();
                }
                break;
            }
            case R.id.ll_weibo: {
                AnalysisTrackingUtils.trackShareClick(typeLabel, "微博", shareObject);
                ShareHelper3.shareWebPage(activity, SHARE_MEDIA.SINA,shareObject,this.link,description,description);
                break;
            }
            //举报
            case R.id.ll_report:{
                // This branch only records the event and shows a confirmation toast, with no other
                // action in this code.
                AnalysisTrackingUtils.trackShareClick(typeLabel, "举报",shareObject);
                ToastUtils.showToast("举报成功");
                break;
            }
            case R.id.ll_copy: {
                try {
                    AnalysisTrackingUtils.trackShareClick(typeLabel, "复制链接",shareObject);
                    // This copies shareObject, which is the share URL when one was bound and
                    // otherwise the title. Any failure is only logged under "iv_copy", with no
                    // toast.
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", shareObject);
                    clipboardManager.setPrimaryClip(mClipData);
                    ToastUtils.showToast("已复制");
                } catch (Exception e) {
                    Logger5.log("iv_copy", e.getMessage());
                }
                break;
            }
        }

        // Both early returns above skip this step, so only they leave the dialog showing.
        if (null!= data.shareDialog){
            data.shareDialog.dismiss();
        }
        // Every exit path, including the two early returns, reports the click to the probe helper.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
