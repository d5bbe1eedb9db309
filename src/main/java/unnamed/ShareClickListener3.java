/*
 * Click handler for a share panel. bindInfo copies the activity, share texts and popup from a
 * ShareDialogHelper into fields, and onClick picks the share target by view id. Each branch tracks
 * the click through AnalysisTrackingUtils; most also report an event through
 * ShareHelper3.uploadEvent and check that the target app is installed before sharing. After any
 * click, including unknown ids, the helper's shareDialog is dismissed if present and the click is
 * passed to ASMProbeHelp.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

public class ShareClickListener3 implements View.OnClickListener {


    public ShareDialogHelper bindInfo;
    public Activity activity;
    public String shareUrl;
    public String miniProgramUrl;
    public String articleUrl;
    public String shareLink;
    public String miniProgramId;
    public String miniProgramPath;
    public String shareTitle;
    public PopupWindow popupWindow;


    public ShareClickListener3(ShareDialogHelper bindInfo) {
        bindInfo(bindInfo);
    }

    /**
     * Fields take helper values under other names: shareUrl from title, miniProgramUrl from
     * shareTextWeibo, articleUrl from summary, shareLink from shareTextWeixin, miniProgramId from
     * shareTextQq, miniProgramPath from shareTextCopy and shareTitle from extraTag. They are
     * copied once, so later changes to the helper's fields are not seen, while shareDialog is read
     * from the helper at click time.
     */
    public final void bindInfo(ShareDialogHelper bindInfo) {
        this.bindInfo = bindInfo;
        activity = bindInfo.activity;
        shareUrl = bindInfo.title;
        miniProgramUrl = bindInfo.shareTextWeibo;
        articleUrl = bindInfo.summary;
        shareLink = bindInfo.shareTextWeixin;
        miniProgramId = bindInfo.shareTextQq;
        miniProgramPath = bindInfo.shareTextCopy;
        shareTitle = bindInfo.extraTag;
        popupWindow = bindInfo.popupWindow;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin_1:
                // 微信好友
                AnalysisTrackingUtils.trackShareClick("小程序","微信",articleUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.WEIXIN);
                // The WeChat install check guards both paths: an empty miniProgramId shares a web
                // page, otherwise WeChatShareHelper gets the id, path, shareUrl and
                // miniProgramUrl.
                if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    if (StringUtils.isEmpty(miniProgramId)) {
                        // shareTitle fills both of the last two parameters.
                        ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.WEIXIN, articleUrl, shareUrl, shareTitle, shareTitle);
                    } else {
                        WeChatShareHelper.shareWeChatLink(activity, miniProgramId, miniProgramPath, shareUrl, miniProgramUrl);
                    }
                } else {
                    ToastUtils.show("还没有安装微信客户端");
                }
                break;
            case R.id.ll_weixin_2:
                // 微信朋友圈
                AnalysisTrackingUtils.trackShareClick("小程序","朋友圈",articleUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.WEIXIN_CIRCLE, articleUrl, shareUrl, shareTitle, shareTitle);
                } else {
                    ToastUtils.show("还没有安装微信客户端");
                }
                break;
            case R.id.ll_qq_1:
                // QQ好友
                AnalysisTrackingUtils.trackShareClick("小程序","QQ",articleUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.QQ);
                // Unlike the WeChat branches, a missing QQ only shows a toast and the share is
                // still attempted; an exception from it shows the same toast.
                if (!AppInfoUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtils.show("还没有安装QQ客户端");
                }
                try {
                    ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.QQ, articleUrl, shareUrl, shareTitle, shareTitle);

                } catch (Exception ex) {
                    ToastUtils.show("还没有安装QQ客户端");
                    ex.printStackTrace();
                }

                break;
            case R.id.ll_qq_2:
                // QQ空间
                AnalysisTrackingUtils.trackShareClick("小程序","QQ空间",articleUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.QZONE);
                // QZone has no install check; only an exception from the share shows the
                // not-installed toast.
                try {
                    ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.QZONE, articleUrl, shareUrl, shareTitle, shareTitle);
                } catch (Exception ex) {
                    ToastUtils.show("还没有安装QQ客户端");
                    ex.printStackTrace();

                }
                break;
            case R.id.ll_weibo:
                // 微博
                AnalysisTrackingUtils.trackShareClick("小程序","微博",articleUrl);
                // Weibo neither uploads an event nor checks for an installed app.
                ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.SINA, articleUrl, shareUrl, shareTitle, shareTitle);
                break;
            case R.id.ll_ding:
                // 钉钉
                AnalysisTrackingUtils.trackShareClick("小程序","钉钉",articleUrl);
                ShareHelper3.uploadEvent(activity, SHARE_MEDIA.DINGTALK);
                if (AppInfoUtils.isAppInstalled("com.alibaba.android.rimet")) {
                    ShareHelper3.shareWebPageIfActive(activity, SHARE_MEDIA.DINGTALK, articleUrl, shareUrl, shareTitle, shareTitle);
                } else {
                    ToastUtils.show("还没有安装钉钉客户端");
                }
                break;
            case R.id.ll_more:
                AnalysisTrackingUtils.trackShareClick("小程序","更多",articleUrl);
                //更多
                ShareHelper3.shareText(activity, shareUrl, shareLink);
                if (activity instanceof BlogDetailActivity) {
                    BlogDetailActivity blogDetailActivity = (BlogDetailActivity) activity;
                    LogReportUtils.uploadEvent(blogDetailActivity.getBlogDetail(), "shared", "more");
                }
                break;
            case R.id.ll_copy:
                // 复制链接
                try {
                    AnalysisTrackingUtils.trackShareClick("小程序","复制链接",articleUrl);
                    // Copies shareLink under the label "Label"; any failure in this step is logged
                    // under "iv_copy" and no toast is shown.
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", shareLink);
                    //将ClipData内容放到系统剪贴板里。
                    cmb.setPrimaryClip(mClipData);
                    ToastUtils.show("已复制");
                } catch (Exception ex) {
                    Logger5.error("iv_copy", ex.getMessage());
                }
                break;
            default:
                break;
        }

        //弹窗的销毁

        if (bindInfo.shareDialog != null) {
            // The dialog comes from the helper at click time, not from the fields copied in
            // bindInfo.
            bindInfo.shareDialog.dismiss();
        }

        // Runs after the dismissal for every view id, the default case included.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }
}
