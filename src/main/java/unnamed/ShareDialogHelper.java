/*
 * Builds and shows a bottom share sheet, or a separate reward popup, for blog articles, blinks,
 * images and feed items, and passes the chosen target to the social share library. Callers chain
 * the fluent setters to fill the public fields, then call show or showShareDialog. That path
 * inflates the sheet in initShareDialog and, by type, binds article data, sets item visibility and
 * attaches one click listener built around this helper, so the listeners read the same fields.
 * showPopup takes its own path through initPopup. fetchShareUrl and buildShareUrl settle shareUrl
 * before a share, and closing either window restores the activity's window alpha and notifies
 * dismissListener.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.seelater.code.FlyBean;
import net.torrilor.roundview.RoundImageView;

public class ShareDialogHelper {

    /**
     * Written by setShareIndex, and also by setShareType, which routes its argument here rather
     * than to type.
     */
    public int shareIndex;
    public Activity activity;
    public PopupWindow popupWindow;
    /**
     * A new instance is created on every initShareDialog call; it stays null until then, which the
     * null checks in showShareDialog and shareWebLink cover.
     */
    public BottomSheetDialog2 shareDialog;
    public View contentView;
    /**
     * Picks the listener and item visibility in initShareDialog: 2, 3, 4, 5, 6, 10 and 13 have
     * their own cases, 7 and 12 share one, 9 and 11 share one, and any other value, such as 1 or
     * 8, falls to ShareMenuListener.
     */
    public int type;

    public BlogDetail blogDetail;
    public LayoutInflater inflater;

    public BlinkBean blinkBean;
    /**
     * Receives onDismiss(true) from the dismiss listeners installed by showShareDialog, showPopup
     * and shareWebLink.
     */
    public ShareCallback dismissListener;
    public String title;
    public String summary;

    public FeedVideoBean feedVideo;

    /**
     * Resolved through ImageLoader2 and loaded by Glide into imageView, for type 4 and in
     * showImageShare.
     */
    public String imagePath;
    public ShareActionCallback activeShareCallback;
    public BlogMenuListener callback;
    /**
     * Written by setShareUrl, buildShareUrl and the fetchShareUrl callbacks. Whichever runs last
     * wins, so an asynchronous fetch can replace a value set earlier.
     */
    public String shareUrl;
    /**
     * Read by showRewardLayouts to decide whether the report item is shown.
     */
    public boolean hideReport;
    public String shareChannel;
    public String extraTag;
    public String fromPage;
    public View.OnClickListener collectClickListener;
    public View.OnClickListener upClickListener;
    /**
     * When null, the save-image item is hidden and a type 4 build stops before any listener is
     * attached.
     */
    public Bitmap bitmap;

    public View anchorView;
    public String coverUrl;
    /**
     * thumbImage is built by bindBlogDetail and attached by shareMiniProgram and shareWebLink, so
     * it stays null in those shares until bindBlogDetail has run.
     */
    public UMImage shareImage;
    public UMImage thumbImage;
    public String shareTextWeixin;
    public String shareTextFloat;
    public String shareTextQq;
    public String shareTextWeibo;
    public String shareTextCopy;
    public String articleId;
    public String authorId;


    public String username;
    public String articleUrl;
    public String description;
    public String copyUrl;

    /**
     * Recomputed by bindBlogDetail from the stored "float" list and used to pick the float item's
     * label.
     */
    public boolean isFavorite;

    public String originUrl;

    /**
     * initShareDialog and initPopup assign these from whichever view they inflated last. Neither
     * method looks up topLayout or secondaryLayout, and their uses in the show methods check for
     * null.
     */
    public LinearLayout weixinLayout1, weixinLayout2, qqLayout, weiboLayout, dingLayout, floatLayout,
            spareLayout, textSizeLayout, copyLayout, secondaryLayout, reportLayout, unusedLayout, topLayout,
            rewardLayout, saveImageLayout, moreLayout, shareImageLayout;
    public RoundImageView imageView;
    public View cancelButton;
    public TextView floatText;
    public ImageView topImage;
    public ImageView closeButton;
    public RelativeLayout imageUrlLayout;

    /**
     * One static listener is shared by every share started here. It logs each stage and, on
     * result, error or cancel, also hides the keyboard, so outcomes never reach
     * activeShareCallback or dismissListener.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger5.log("onStart", "分享中……");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger5.log("onResult", "成功了……");
            KeyboardUtils.hide();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            KeyboardUtils.hide();
            Logger5.log("onError", "失败……");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            KeyboardUtils.hide();
            Logger5.log("onCancel", "取消了");
        }
    };

    /**
     * activity has to be live by the time of showShareDialog, since it is used for inflation,
     * Glide and the window alpha calls.
     */
    public ShareDialogHelper(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * An empty hook that showPopup calls between building the popup and wiring its clicks.
     */
    public final void onPrepare() {
    }

    public void showShareDialog() {
        // A missing, finishing or destroyed activity skips the whole build, so no dialog is
        // attached to a window that is going away.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Rebuilds the sheet on every call, so visibility follows the fields as they are now,
            // not as they were on an earlier show.
            initInflater();

            if (shareDialog != null) {
                // Replaced on every show. It notifies the caller and resets the window alpha to 1
                // (fully opaque).
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(true);
                        }
                        DensityConverter.setWindowAlpha(activity, 1f);
                    }
                });
                shareDialog.show();
            }
        }
    }

    /**
     * Does nothing without blogDetail, which leaves earlier fields, the float label and thumbImage
     * as they were. A null author keeps username, and a null article keeps the id, title,
     * description, URL and cover. The cover list is read directly, so it must be non-null, and
     * only its first entry is used.
     */
    public final void bindBlogDetail() {
        if (blogDetail == null) {
            return;
        }
        if (blogDetail.author != null) {
            username = blogDetail.author.username;
        }
        if (blogDetail.article != null) {
            articleId = blogDetail.article.getArticleId();
            title = blogDetail.article.getTitle();
            description = blogDetail.article.getDescription();
            articleUrl = blogDetail.article.getUrl();
            if (!blogDetail.article.getCover().isEmpty()) {
                coverUrl = blogDetail.article.getCover().get(0);
            }
        }

        isFavorite = false;
        // The "float" preference holds JSON strings. Each is parsed as a FlyBean and compared by
        // id with articleId, and the loop stops at the first match. An empty list leaves
        // isFavorite false, and every stored bean must have a non-null id.
        ArrayList<String> temp = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
        Gson gson = new Gson();
        for (int i = 0; i < temp.size(); i++) {
            FlyBean headBean = gson.fromJson(temp.get(i), FlyBean.class);
            if (headBean.getId().equals(articleId)) {
                isFavorite = true;
                break;
            }
        }

        // floatText must already be bound, which initShareDialog does before calling this for
        // types 2 and 13.
        if (isFavorite) {
            floatText.setText("删除浮窗");
        } else {
            floatText.setText("加入浮窗");
        }

        thumbImage = null;
        // Without a cover URL, the app's launcher drawable becomes the thumbnail, so thumbImage is
        // non-null whenever this point is reached.
        if (!TextUtils.isEmpty(coverUrl)) {
            thumbImage = new UMImage(activity, coverUrl);
        } else {
            thumbImage =
                    new UMImage(activity, net.torrilor.csdnplus.R.drawable.plus_launcher);//本地文件
        }
    }

    /**
     * Takes effect only on the next build, since initShareDialog reads type when it inflates.
     */
    public ShareDialogHelper setType(int type) {
        this.type = type;
        return this;
    }

    public ShareDialogHelper setContentView2(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public ShareDialogHelper setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShareDialogHelper setBlogDetail(BlogDetail blogDetail) {
        this.blogDetail = blogDetail;
        return this;
    }

    public ShareDialogHelper setDismissListener(ShareCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * initPopup must run first, because it inflates the popup and binds closeButton, topImage,
     * weiboLayout and both weixin layouts, all of which setExceptionalClick uses. The dismiss
     * listener set below replaces the one initPopup installed, so closing now both notifies
     * dismissListener and restores alpha. The popup sits at the bottom of the activity's decor
     * view.
     */
    public void showPopup() {
        initPopup();
        onPrepare();
        setExceptionalClick(new RewardShareClickListener(this));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss(true);
                }
                DensityConverter.setWindowAlpha(activity, 1f);
            }
        });

        if (popupWindow != null)
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void shareMiniProgram(Activity activity, SHARE_MEDIA share_media, String id, String webPageUrl, String title, String imageUrl, String username, View view, PopupWindow popup) {

        Bitmap mBitmap = ShareUtils2.captureView(activity, view);

        Logger5.log("mBitmap", mBitmap + "");
        UMMin umMin = new UMMin(webPageUrl);
        umMin.setThumb(thumbImage);

        umMin.setTitle(title);

        // The user name and id are concatenated without encoding: for example username "u1" and id
        // "42" give "/pages/blog/detail/detail?username=u1&blogId=42".
        String blogPath = "/pages/blog/detail/detail?username=" + username + "&blogId=" + id;
        Logger5.log("path", blogPath + "");
        umMin.setPath(blogPath);

        // A decryption failure is caught and printed, so the share still goes ahead without the
        // user name set.
        try {
            umMin.setUserName(new Encryptor().decrypt("00779cbaef871e455f49f94a8454fbf7"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // share() starts the share and returns; the popup is then closed without waiting for the
        // result.
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();

        if (popup != null) {
            popup.dismiss();
        }
    }

    public void shareWebLink(final Activity activity, SHARE_MEDIA share_media, String webPageUrl, String title, String description, String title1, ShareCallback listener2) {
        UMWeb umWeb = new UMWeb(webPageUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(thumbImage);
        // An empty or null description is replaced with a single space, so the web media never
        // carries an empty one.
        umWeb.setDescription(TextUtils.isEmpty(description) ? " " : description);
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(umWeb)
                .setCallback(shareListener)
                .share();

        // The dismiss listener is reinstalled before dismissing, so this close also notifies
        // dismissListener and resets alpha.
        if (shareDialog != null) {
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(true);
                    }
                    DensityConverter.setWindowAlpha(activity, 1f);
                }
            });
            shareDialog.dismiss();
        }
    }

    // 请求分享链接，失败或无数据时使用原链接
    public void fetchShareUrl(String url, String element, String type,String rType, ShareReadyCallback callback_) {
        // The request is enqueued, so shareUrl changes only later, on a callback. Both outcomes
        // set it before calling show(), which lets the ready callback read it. A null body or null
        // data takes the same fallback as a network failure.
        ApiClient.getService().getShareUrl(url, element, type,rType).enqueue(new ApiCallback<ResponseResult<String>>() {

            @Override
            public void onFailure(ApiCall<ResponseResult<String>> call, Throwable throwable) {
                shareUrl = url;
                if (callback_ != null) {
                    callback_.show();
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                if (response.body() != null && response.body().data != null) {
                    shareUrl = response.body().data;
                } else {
                    shareUrl = url;
                }
                if (callback_ != null) {
                    callback_.show();
                }
            }
        });
    }

    // The same steps under the names some callers use.
    public void prepareShare(String url, String element, String type, String rType, ShareReadyCallback callback) {
        fetchShareUrl(url, element, type, rType, callback);
    }

    public void loadShareInfo(String url, String element, String type, String rType, ShareReadyCallback callback) {
        fetchShareUrl(url, element, type, rType, callback);
    }

    public void shareLink(String url, String element, String type, String rType, ShareReadyCallback callback) {
        fetchShareUrl(url, element, type, rType, callback);
    }

    /**
     * Same as showShareDialog.
     */
    public void show() {
        showShareDialog();
    }

    /**
     * Writes shareIndex, not type, so it does not change which case initShareDialog picks.
     */
    public ShareDialogHelper setShareType(int type) {
        return setShareIndex(type);
    }

    public ShareDialogHelper setBlink(BlinkBean blinkBean) {
        return setBlinkBean(blinkBean);
    }

    public ShareDialogHelper title(String title) {
        return setTitle(title);
    }

    // Types 1, 7, 9, 11 and 12 read the link from summary and the description from extraTag.
    public ShareDialogHelper setDescription(String description) {
        this.description = description;
        this.extraTag = description;
        return this;
    }

    /**
     * summary is only set here. A later fetchShareUrl or buildShareUrl changes shareUrl alone, so
     * the two can diverge.
     */
    public ShareDialogHelper setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        this.summary = shareUrl;
        return this;
    }

    public ShareDialogHelper setUrl(String shareUrl) {
        return setShareUrl(shareUrl);
    }

    public ShareDialogHelper setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
        return this;
    }

    public ShareDialogHelper setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public ShareDialogHelper buildShareUrl(String element, String type, String rType) {

        Uri uri = Uri.parse(element);
        if (uri != null) {

            String query = uri.getQuery();
            boolean hasQuery = StringUtils2.isNotEmpty(query);
            StringBuilder url1 = new StringBuilder(element);
            if (!hasQuery) {
                url1.append("?");
            } else {
                url1.append("&");
            }
            url1.append("sharetype=").append(type)
                    .append("&shareId=").append(rType)
                    .append("&sharerefer=APP");
            if (UserSession.isLogin()) {
                url1.append("&sharesource=").append(UserSession.getUsername());
            }
            shareUrl = url1.toString();
        }
        return this;
    }


    /**
     * Needs initShareDialog to have bound textSizeLayout and floatLayout, then refreshes the
     * article fields and float label.
     */
    public void showTextSizeLayouts() {
        textSizeLayout.setVisibility(View.VISIBLE);
        if (topLayout != null)
            topLayout.setVisibility(View.VISIBLE);
        floatLayout.setVisibility(View.VISIBLE);
        bindBlogDetail();
    }

    /**
     * Does nothing without blinkBean. Otherwise it hides the ding, secondary, share-image and more
     * items, and shows the report item unless hideReport is set.
     */
    public final void showRewardLayouts() {
        if (blinkBean == null) {
            return;
        }
        if (topLayout != null)
            topLayout.setVisibility(View.VISIBLE);
        dingLayout.setVisibility(View.GONE);
        if (secondaryLayout != null)
            secondaryLayout.setVisibility(View.GONE);
        shareImageLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        if (hideReport) {
            reportLayout.setVisibility(View.GONE);
        } else {
            reportLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without bitmap. Otherwise it shows the reward row and the preview image, loaded
     * the same way as in the type 4 build.
     */
    public final void showImageShare() {
        if (bitmap == null) {
            return;
        }
        rewardLayout.setVisibility(View.VISIBLE);
        reportLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        shareImageLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageUrlLayout.setVisibility(View.VISIBLE);
        Glide.with(activity)
                .load(ImageLoader2.getInstance().getUrl(imagePath))
                .into(imageView);
    }

    public final void showFeedLayouts() {
        if (topLayout != null)
            topLayout.setVisibility(View.VISIBLE);
        dingLayout.setVisibility(View.GONE);
        if (secondaryLayout != null)
            secondaryLayout.setVisibility(View.GONE);
        shareImageLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);

        // Only the "FeedInteract" page hides the report item; any other value leaves its
        // visibility as it was.
        if ("FeedInteract".equals(fromPage)) {
            reportLayout.setVisibility(View.GONE);
        }
    }

    public final void hideReportAndImage() {
        reportLayout.setVisibility(View.GONE);
        shareImageLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the same two hides as hideReportAndImage.
     */
    public final void hideReportAndImageAfterShare() {
        reportLayout.setVisibility(View.GONE);
        shareImageLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the same two hides as hideReportAndImage.
     */
    public final void hideReportAndImageOnDismiss() {
        reportLayout.setVisibility(View.GONE);
        shareImageLayout.setVisibility(View.GONE);
    }

    public final void initInflater() {
        // The inflater must be set before initShareDialog, which inflates through it.
        inflater = LayoutInflater.from(activity);
        initShareDialog();
    }

    public final void initShareDialog() {
        //初始化弹起的Dialog
        View shareView = inflater.inflate(net.torrilor.csdnplus.R.layout.share_layout_b, null);
        // The dialog and its content view are set before any type case can return early, so
        // shareDialog is never null after this method.
        shareDialog = new BottomSheetDialog2(activity);
        shareDialog.setContentView(shareView);

        // Each show rebinds these fields to views of the new sheet, replacing references from any
        // earlier sheet or popup.
        weixinLayout1 = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_weixin_1);
        qqLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_qq_1);
        copyLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_copy);
        weixinLayout2 = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_weixin_2);
        dingLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_ding);
        weiboLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_weibo);
        saveImageLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_save_image);
        textSizeLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_text_size);
        floatLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_float);
        floatText = shareView.findViewById(net.torrilor.csdnplus.R.id.tv_float);
        reportLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_report);
        moreLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_more);
        shareImageLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_share_image);
        imageUrlLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.rl_image_url);
        imageView = shareView.findViewById(net.torrilor.csdnplus.R.id.image_url);
        rewardLayout = shareView.findViewById(net.torrilor.csdnplus.R.id.ll_2);
        cancelButton = shareView.findViewById(net.torrilor.csdnplus.R.id.btn_cancel);

        // Decided once at build time, so setCopyUrl and setBitmap must come before show.
        copyLayout.setVisibility(StringUtils2.isNotEmpty(copyUrl) ? View.VISIBLE : View.GONE);
        saveImageLayout.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        View.OnClickListener shareListener;
        // Types 3 and 10 need blinkBean and type 4 needs bitmap. When one is missing, the method
        // returns before the loop below, so no item gets a click handler. Type 13 uses the same
        // listener and blog binding as type 2, but hides the reward row and skips the extra items
        // type 2 shows.
        switch (type) {
            case 2:
                bindBlogDetail();
                shareListener = new ShareClickListener2(this);
                rewardLayout.setVisibility(View.VISIBLE);
                floatLayout.setVisibility(View.VISIBLE);
                textSizeLayout.setVisibility(View.VISIBLE);
                shareImageLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (blinkBean == null) {
                    return;
                }
                rewardLayout.setVisibility(View.VISIBLE);
                shareListener = new BlinkShareClickListener(this);
                break;
            case 4:
                if (bitmap == null) {
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
                imageUrlLayout.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(ImageLoader2.getInstance().getUrl(imagePath))
                        .into(imageView);
                shareListener = new ImageShareClickListener(this);
                break;
            case 5:
                shareListener = new ShareClickListener3(this);
                break;
            case 6:
                shareListener = new ShareClickListener(this);
                break;
            case 10:
                if (blinkBean == null) {
                    return;
                }
                shareListener = new BlinkShareClickListener(this);
                break;
            case 13:
                rewardLayout.setVisibility(View.GONE);
                bindBlogDetail();
                shareListener = new ShareClickListener2(this);
                break;
            case 7:
            case 12:
                shareListener = new ShareMenuClickListener(this);
                break;
            case 9:
            case 11:
                shareListener = new ShareDialogClickListener(this);
                break;
            default:
                shareListener = new ShareMenuListener(this);
        }
        // One listener instance is set on all thirteen sheet items, including cancel.
        weixinLayout1.setOnClickListener(shareListener);
        weixinLayout2.setOnClickListener(shareListener);
        qqLayout.setOnClickListener(shareListener);
        weiboLayout.setOnClickListener(shareListener);
        dingLayout.setOnClickListener(shareListener);
        textSizeLayout.setOnClickListener(shareListener);
        floatLayout.setOnClickListener(shareListener);
        copyLayout.setOnClickListener(shareListener);
        reportLayout.setOnClickListener(shareListener);
        moreLayout.setOnClickListener(shareListener);
        cancelButton.setOnClickListener(shareListener);
        shareImageLayout.setOnClickListener(shareListener);
        saveImageLayout.setOnClickListener(shareListener);
    }

    /**
     * Called by fetchShareUrl once shareUrl holds either the fetched link or the fallback.
     */
    public interface ShareReadyCallback {
        void show();
    }

    /**
     * Builds a full-width popup that wraps its content height. The transparent background,
     * together with the outside-touchable and focusable flags, lets a touch outside close it. The
     * window is dimmed to 0.6 here, before the popup is shown. Only five views are looked up, and
     * the close button's id comes from another package's R class.
     */
    public final void initPopup() {
        View contentView = LayoutInflater.from(activity).inflate(net.torrilor.csdnplus.R.layout.blog_reward_share_layout, null);
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(net.torrilor.csdnplus.R.style.BottomDialogAnim);
        popupWindow.update();
        DensityConverter.setWindowAlpha(activity, 0.6f);
        // showPopup replaces this listener with its own right after this method returns.
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());

        weiboLayout = contentView.findViewById(net.torrilor.csdnplus.R.id.ll_weibo);
        weixinLayout1 = contentView.findViewById(net.torrilor.csdnplus.R.id.ll_weixin_1);
        weixinLayout2 = contentView.findViewById(net.torrilor.csdnplus.R.id.ll_weixin_2);

        topImage = contentView.findViewById(net.torrilor.csdnplus.R.id.iv_live_dialog_top);
        closeButton = contentView.findViewById(cn.haorui.sdk.R.id.close);
    }

    /**
     * Covers the five popup views that initPopup binds.
     */
    private void setExceptionalClick(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        topImage.setOnClickListener(listener);
        weixinLayout1.setOnClickListener(listener);
        weiboLayout.setOnClickListener(listener);
        weixinLayout2.setOnClickListener(listener);
    }

    /**
     * Unlike the show methods, this does not check topLayout or secondaryLayout, so both must be
     * non-null when it runs.
     */
    private void setNormalClick(View.OnClickListener listener) {
        weixinLayout1.setOnClickListener(listener);
        weixinLayout2.setOnClickListener(listener);
        qqLayout.setOnClickListener(listener);
        secondaryLayout.setOnClickListener(listener);
        weiboLayout.setOnClickListener(listener);
        dingLayout.setOnClickListener(listener);
        topLayout.setOnClickListener(listener);
        textSizeLayout.setOnClickListener(listener);
        floatLayout.setOnClickListener(listener);
        copyLayout.setOnClickListener(listener);
        reportLayout.setOnClickListener(listener);
        moreLayout.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        shareImageLayout.setOnClickListener(listener);
    }

    /**
     * Undoes the 0.6 dimming applied in initPopup.
     */
    private void restoreWindowAlpha() {
        DensityConverter.setWindowAlpha(activity, 1f);
    }

    public ShareDialogHelper setExtraTag(String extraTag) {
        this.extraTag = extraTag;
        return this;
    }

    /**
     * Read by showRewardLayouts.
     */
    public ShareDialogHelper setHideReport(boolean hideReport) {
        this.hideReport = hideReport;
        return this;
    }

    public ShareDialogHelper setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public ShareDialogHelper setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * Must be set before show, since the copy item's visibility is fixed at build time.
     */
    public ShareDialogHelper setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
        return this;
    }

    public ShareDialogHelper setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareDialogHelper setBlinkBean(BlinkBean blinkBean) {
        this.blinkBean = blinkBean;
        return this;
    }

    public ShareDialogHelper setCallback2(ShareActionCallback callback2) {
        this.activeShareCallback = callback2;
        return this;
    }

    /**
     * Compared by showFeedLayouts against "FeedInteract".
     */
    public ShareDialogHelper setFromPage(String fromPage) {
        this.fromPage = fromPage;
        return this;
    }

    public ShareDialogHelper setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public ShareDialogHelper setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public ShareDialogHelper setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * setShareUrl also overwrites this field, so the later of the two calls wins.
     */
    public ShareDialogHelper setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public ShareDialogHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialogHelper setOnCollectClickListener(View.OnClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
        return this;
    }

    public ShareDialogHelper setOnUpClickListener(View.OnClickListener upClickListener) {
        this.upClickListener = upClickListener;
        return this;
    }

    public ShareDialogHelper setShareIndex(int shareIndex) {
        this.shareIndex = shareIndex;
        return this;
    }

    public ShareDialogHelper setShareTextCopy(String shareTextCopy) {
        this.shareTextCopy = shareTextCopy;
        return this;
    }

    public ShareDialogHelper setShareTextFloat(String shareTextFloat) {
        this.shareTextFloat = shareTextFloat;
        return this;
    }

    public ShareDialogHelper setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
        return this;
    }

    public ShareDialogHelper setShareTextWeixin(String shareTextWeixin) {
        this.shareTextWeixin = shareTextWeixin;
        return this;
    }

    public ShareDialogHelper setShareTextQq(String shareTextQq) {
        this.shareTextQq = shareTextQq;
        return this;
    }

    public ShareDialogHelper setShareTextWeibo(String shareTextWeibo) {
        this.shareTextWeibo = shareTextWeibo;
        return this;
    }

}
