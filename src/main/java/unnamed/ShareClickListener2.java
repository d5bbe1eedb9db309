/*
 * Handles taps in a blog article's share and action panel. bind copies the data it needs from a
 * ShareDialogHelper into fields. onClick picks the link (customUrl over url), then switches on the
 * tapped view's id to share through a social channel, copy the link, open the system share sheet,
 * change text size, toggle the floating window, send a private message, report, or build a poster,
 * logging analytics along the way. After a completed branch the helper's dialog is dismissed and
 * the click is reported to ASMProbeHelp; the early-return branches report the click but leave the
 * dialog open.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogDetailArticle;
import net.torrilor.csdnplus.bean.BlogDetailAuthor;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.seelater.code.FlyBean;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class ShareClickListener2 implements View.OnClickListener {

    public BlogDetail blogDetail;
    public Activity activity;
    public String title;
    public String blogUrl;
    public String url;
    public String summary;
    public String articleIdValue;
    public String reportType;
    public String articleId;
    public String customUrl;
    public View shareView;
    public PopupWindow popupWindow;
    public BlogMenuListener toolbarListener;
    public boolean floated;
    public String articleTitleCache;
    /**
     * Stays 2 until bind copies the helper's type; a value of 13 makes each share channel also
     * send a trackShareChannel event.
     */
    public int blogType = 2;

    public ShareDialogHelper shareHelper;

    /**
     * The constructor just runs bind; with a null helper every field but shareHelper keeps its
     * default.
     */
    public ShareClickListener2(ShareDialogHelper shareHelper) {
        bind(shareHelper);
    }

    public final void bind(ShareDialogHelper shareHelper) {
        this.shareHelper = shareHelper;
        if (shareHelper == null) return;
        this.blogType = shareHelper.type;
        this.blogDetail = shareHelper.blogDetail;
        this.activity = shareHelper.activity;
        this.title = shareHelper.title;
        // Several fields take differently named helper fields: blogUrl gets authorId, url gets
        // summary, summary gets description, reportType gets username and articleId gets
        // articleUrl.
        this.blogUrl = shareHelper.authorId;
        // customUrl is only overwritten by a non-empty shareUrl, so on a later bind with an empty
        // one the earlier customUrl remains.
        if (StringUtils.isNotEmpty(shareHelper.shareUrl)) this.customUrl = shareHelper.shareUrl;
        this.url = shareHelper.summary;
        this.summary = shareHelper.description;
        this.articleIdValue = shareHelper.articleId;
        this.reportType = shareHelper.username;
        this.shareView = shareHelper.anchorView;
        this.floated = shareHelper.isFavorite;
        this.articleId = shareHelper.articleUrl;
        this.toolbarListener = shareHelper.callback;
        this.popupWindow = shareHelper.popupWindow;
    }

    /**
     * Chooses '&' when the link already has a query and '?' otherwise: '/a?b=1' with 'qq' becomes
     * '/a?b=1&sharefrom=qq', while '/a' becomes '/a?sharefrom=qq'. If parsing or building throws,
     * the link comes back unchanged.
     */
    public String appendShareFrom(String shareLink, String shareFrom) {
        try {
            boolean hasParams = StringUtils2.isNotEmpty(Uri.parse(shareLink).getQuery());
            shareLink = new StringBuilder(shareLink).append(hasParams ? "&" : "?").append("sharefrom=").append(shareFrom).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareLink;
    }


    /**
     * The switch branches depend on view ids from the panel's layout; a view with any other id
     * falls to the default branch and is only dismissed and reported.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // shareLink starts from url and is replaced by customUrl when that is set; most channels
        // then append their own sharefrom value.
        String shareLink = this.url;
        if (StringUtils.isNotEmpty(this.customUrl)) {
            shareLink = this.customUrl;
        }
        switch (v.getId()) {
            // QQ tracks the click and uploads the share event before checking that the QQ package
            // is installed, so these records are made even when the share is refused.
            case R.id.ll_qq_1: // qq
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "QQ", this.url);
                shareLink = appendShareFrom(shareLink, "qq");
                ShareUtils2.uploadEvent(activity, SHARE_MEDIA.QQ);
                if (blogType == 13)
                    AnalysisTrackingUtils.trackShareChannel("QQ");
                if (!AppInfoUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtils.show("还没有安装QQ客户端");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                try {
                    shareHelper.shareWebLink(activity, SHARE_MEDIA.QQ, shareLink, title, summary, summary, null);
                } catch (Exception e) {
                    ToastUtils.show("还没有安装QQ客户端");
                    e.printStackTrace();
                }
                break;
            // Qzone checks for the QQ package first, so nothing is tracked when it is missing.
            case R.id.ll_qq_2: // qq空间
                if (!AppInfoUtils.isAppInstalled("com.tencent.mobileqq")) {
                    ToastUtils.show("还没有安装QQ客户端");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "QQ空间", this.url);
                ShareUtils2.uploadEvent(activity, SHARE_MEDIA.QZONE);
                shareLink = appendShareFrom(shareLink, "qzone");
                if (blogType == 13)
                    AnalysisTrackingUtils.trackShareChannel("QQ空间");
                try {
                    shareHelper.shareWebLink(activity, SHARE_MEDIA.QZONE, shareLink, title, summary, summary, null);
                } catch (Exception e) {
                    ToastUtils.show("还没有安装QQ客户端");
                    e.printStackTrace();
                }
                break;
            case R.id.ll_weixin_1: // 微信好友
                if (!AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信客户端");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "微信", this.url);
                shareLink = appendShareFrom(shareLink, "weixin");
                if (blogType == 13) {
                    AnalysisTrackingUtils.trackShareChannel("微信");
                }
                ShareUtils2.uploadEvent(activity, SHARE_MEDIA.WEIXIN);
                // WeChat friends get a mini program share built from articleIdValue and url rather
                // than shareLink, together with reportType, the anchor view and the popup window.
                shareHelper.shareMiniProgram(activity, SHARE_MEDIA.WEIXIN, articleIdValue, url, title, summary, reportType, shareView, popupWindow);
                break;
            case R.id.ll_weixin_2: // 微信朋友圈
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "朋友圈", this.url);
                shareLink = appendShareFrom(shareLink, "WeChat"); // 微信朋友圈
                if (blogType == 13)
                    AnalysisTrackingUtils.trackShareChannel("朋友圈");
                ShareUtils2.uploadEvent(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                // Moments, like QQ, records analytics before the WeChat install check, and its
                // share call is not wrapped in a try block.
                if (!AppInfoUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信客户端");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                shareHelper.shareWebLink(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareLink, title, summary, summary, null);
                break;
            case R.id.ll_copy: // 复制
                try {
                    AnalysisTrackingUtils.trackBlogMenuClick("博文", "复制链接", this.url);
                    shareLink = appendShareFrom(shareLink, "link");
                    if (blogType == 13)
                        AnalysisTrackingUtils.trackShareChannel("复制链接");
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text has the form 【title - CSDN App】 followed by the link
                    // carrying sharefrom=link.
                    String t = new StringBuilder().append("【").append(title).append(" - CSDN App】").append(shareLink).toString();
                    cm.setPrimaryClip(ClipData.newPlainText("Label", t));
                    ToastUtils.show("已复制");
                } catch (Exception e) {
                    // Failures here, including a missing clipboard service, are only logged; no
                    // toast is shown.
                    Logger5.error("iv_copy", e.getMessage());
                }

                break;
            // Weibo shares without checking whether any app is installed.
            case R.id.ll_weibo: // 新浪微博
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "微博", this.url);
                ShareUtils2.uploadEvent(activity, SHARE_MEDIA.SINA);
                shareLink = appendShareFrom(shareLink, "weibo");
                if (blogType == 13)
                    AnalysisTrackingUtils.trackShareChannel("微博");
                shareHelper.shareWebLink(activity, SHARE_MEDIA.SINA, shareLink, title, summary, summary, null);
                break;
            case R.id.ll_ding: // 钉钉
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "钉钉", this.url);
                ShareUtils2.uploadEvent(activity, SHARE_MEDIA.DINGTALK);
                shareLink = appendShareFrom(shareLink, "dingding");
                if (blogType == 13)
                    AnalysisTrackingUtils.trackShareChannel("钉钉");
                // Unlike the other channels, a missing DingTalk app shows a toast without
                // returning early, so the dialog is still dismissed below.
                boolean flag = AppInfoUtils.isAppInstalled("com.alibaba.android.rimet");
                if (flag) {
                    shareHelper.shareWebLink(activity, SHARE_MEDIA.DINGTALK, shareLink, title, summary, summary, null);
                } else {
                    ToastUtils.show("还没有安装钉钉客户端");
                }
                break;
            case R.id.ll_more: // 更多
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "更多", this.url);

                // The system share text uses shareLink without a sharefrom suffix, since this
                // branch never calls appendShareFrom.
                String s = new StringBuilder().append("【").append(title).append(" - CSDN App】").append(shareLink).toString();
                ShareUtils2.shareText(activity, title, s);
                // The extra shared/more report only runs when the panel belongs to a
                // BlogDetailActivity.
                if (activity instanceof BlogDetailActivity)
                    LogReportUtils.uploadEvent(((BlogDetailActivity) activity).getBlogDetail(), "shared", "more");
                break;
            case R.id.ll_text_size: // 字号
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "字体", this.url);
                if (toolbarListener != null) {
                    toolbarListener.onTextSizeClick();
                }
                break;
            case R.id.ll_float: // 浮窗
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "加入浮窗", this.url);
                // Scans the JSON FlyBean entries saved under the 'float' key for one whose id
                // equals articleIdValue; the listener then gets true when the article is not yet
                // in that list.
                floated = false;
                ArrayList<String> list = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
                Gson gson = new Gson();
                for (int i = 0; i < list.size(); i++) {
                    FlyBean bean = gson.fromJson(list.get(i), FlyBean.class);
                    if (bean.getId().equals(articleIdValue)) {
                        floated = true;
                        break;
                    }
                }
                if (toolbarListener != null) {
                    toolbarListener.onFloatClick(!floated);
                }
                break;
            case R.id.ll_Im: //  私信 IM
                // A signed-out user is sent to the login page and the click ends there, leaving
                // the dialog open.
                if (!UserSession.isLogin()) {
                    LoginNavigator.openLoginPage(activity);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "私信", this.url);
                CSDNUtils.showImShareListPage(activity, title, "", url);
                break;
            case R.id.ll_report: // 举报
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "举报", this.url);
                // The report dialog opens on the app's top activity, not on the bound activity,
                // and gets reportType, articleIdValue, title and articleId.
                LivePopDialog.showBlogReportDialog(CSDNApp.csdnApp.topActivity, "blog", "article", reportType, articleIdValue, this.title, this.articleId);
                break;
            case R.id.ll_share_image:
                // A poster needs the blog detail, its article and the activity; a missing author
                // only empties the avatar.
                if (blogDetail == null || activity == null || blogDetail.article == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                BlogDetailArticle article = blogDetail.article;
                BlogDetailAuthor author = blogDetail.author;
                String authorAvatar = author != null ? author.avatar : "";
                Map<String, Object> map = new HashMap<>();
                map.put("id", article.getArticleId());
                map.put("title", article.getTitle());
                map.put("desc", article.getDescription());
                map.put("avatar", authorAvatar);
                map.put("url", article.getUrl());
                // The poster route receives the article's id, title, description and url, plus the
                // avatar, as a map.
                DeepLinkRouter.openPath(activity, "/blog/create/poster", map);
                AnalysisTrackingUtils.trackBlogMenuClick("博文", "海报", this.url);
                break;
            default:
                break;
        }
        // Dismissal happens only after branches that reach the end of the switch.
        if (this.shareHelper.shareDialog != null) {
            shareHelper.shareDialog.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
