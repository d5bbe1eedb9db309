/*
 * Binds one BlinkBean post into a feed item layout and routes the item's taps. bindBlink fills the
 * header, text, images, vote, video, link, counters and tag row, and chooses what to show from the
 * from key and from whether it is drawing a reprint. For a forwarded post it inflates a second
 * item layout and binds the master post into it as a reprint. Like, follow and emoji comments pass
 * through static advice methods that check the network, drop repeat taps within 500 ms and require
 * login before the body runs. Results come back through callback classes that update the bean and
 * redraw the counters.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkLikeParams;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.LikeInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SendCommentRequest;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.BlinkLinkView;
import net.torrilor.csdnplus.dataviews.BlinkMoreAlter;
import net.torrilor.csdnplus.dataviews.BlinkVideoView;
import net.torrilor.csdnplus.dataviews.BlinkVoteView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.NineImagesView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.ActivityStack;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkLikeHelper;
import unnamed.BlinkNotifier;
import unnamed.BlinkTrackParams;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ExposureTracker;
import unnamed.FeedExposureTracker;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.LoginBindChecker;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.NegativeClickListener;
import androidx.annotation.NonNull;
import unnamed.ShareBuilder;
import unnamed.ShareDialogHelper;
import unnamed.SingleClickAspect;
import unnamed.StateChangeListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VideoPreloadManager;

@SuppressLint("InflateParams")
public class BlinkView implements View.OnClickListener {
    /**
     * Root of the item layout, and every child view is looked up inside it. Its context must be an
     * Activity, because the constructor casts it.
     */
    public final View itemView;

    /*内容层*/
    public LinearLayout itemLayout;//items view root_layout

    /**
     * Scratch rectangle, replaced on each visibility check. It holds the visible part of the video
     * view in the view's own coordinates.
     */
    public Rect visibleRect;
    public BlinkVideoView videoView;
    /*动态的内容层*/
    public RoundLinearLayout hotCommentLayout;
    public CSDNTextView hotCommentText;
    /*点赞*/
    public ImageView praiseIcon;
    public TextView praiseText;
    public LinearLayout commentLayout;

    public TextView hotListText;
    public TextView reprintHintText;
    public ImageView reprintHintIcon;
    public RoundTextView auditTag;
    public CardTopView cardTop;
    public LinearLayout bottomMenuLayout;
    public View feedLine;
    public ImageView negativeIcon;
    public LinearLayout textLayout;
    public CSDNTextView titleText;
    public LinearLayout locationInfoLayout;
    public TextView locationText;
    public RoundLinearLayout locationTagLayout;
    public TextView locationTagText;
    public RoundLinearLayout topicTagLayout;
    public TextView topicTagText;
    public NineImagesView imagesView;
    public FrameLayout reprintContainer;
    public RoundLinearLayout reprintDeletedLayout;
    public BlinkLinkView linkView;
    public LinearLayout praiseLayout;
    public TextView shareText;
    public TextView commentText;
    public LinearLayout shareLayout;
    public RoundLinearLayout hotListLayout;
    public LinearLayout hotLocationTopicLayout;

    public BlinkMoreAlter.DeleteListener moreAlterListener;
    /**
     * Told about every follow result passed to onFollowResult, whether it succeeded or not, after
     * the header has been updated.
     */
    public StateChangeListener followChangeListener;
    /**
     * Told only after a successful like or unlike has changed the bean.
     */
    public OnPraiseChangeListener praiseChangeListener;

    /**
     * Host activity taken from the item view's context. It is used to start screens, resolve theme
     * colors, show the loading dialog and build share dialogs.
     */
    public final Activity activity;
    /**
     * Post currently bound. It stays null until the first bindBlink call with non-null data, and a
     * later null bind leaves the old post in place.
     */
    public BlinkBean blink;
    /**
     * Copy of blink.blinkId taken at bind time. sendCommentBody and the video click log read this
     * copy.
     */
    public String blinkId;
    /**
     * Source page key. Many branches compare it with fixed strings such as blink_from_detail to
     * decide visibility, navigation and tracking.
     */
    public String from;
    /**
     * Passed to the personal-homepage click tracking in openDetail.
     */
    public String trackingSource;
    /**
     * Adapter position, -1 until a bind sets it. bind() passes the current value back in, so it
     * keeps whatever was last stored.
     */
    public int position = -1;
    public NegativeClickListener onNegativeClickListener;
    public String pageTag;

    /**
     * Singleton notifier. Before the view leaves for the detail, video or comment input screen, it
     * posts the post, position and source through this notifier.
     */
    public final BlinkNotifier notify;
    /**
     * Static parts of the join points for sendComment, goCommentInput, praise and follow, in that
     * order, built once in ajc$preClinit.
     */
    public static JoinPoint.JoinPointSignature ajc$tjp_0;
    public static JoinPoint.JoinPointSignature ajc$tjp_1;
    public static JoinPoint.JoinPointSignature ajc$tjp_2;
    public static JoinPoint.JoinPointSignature ajc$tjp_3;
    /**
     * Optional comment input used on the detail page. It is null when the single-argument
     * constructor is used, and it is shared with any nested reprint view.
     */
    public final CommentView commentView;

    static {
        ajc$preClinit();
    }

    /**
     * Builds a view without a comment input, so on the detail page the comment button does
     * nothing.
     */
    public BlinkView(View view) {
        this(view, null);
    }

    /**
     * findViews must run before initListeners, because the listeners are set on the fields that
     * findViews fills.
     */
    public BlinkView(View itemView, CommentView commentView) {
        this.itemView = itemView;
        this.commentView = commentView;
        this.activity = (Activity) itemView.getContext();
        this.notify = BlinkNotifier.getInstance();
        findViews();
        initListeners();
    }

    /**
     * Runs from the static initializer, so all four signatures exist before any advised method can
     * be called.
     */
    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("BlinkView.java", BlinkView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendComment", "net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView",
                        "java.lang.String", "content", "", "void"), 194);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goCommentInput", "net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView",
                        "", "", "", "void"), 269);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "praise", "net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView",
                        "", "", "", "void"), 734);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "follow", "net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView",
                        "", "", "", "void"), 800);
    }

    /**
     * Static accessors and result hooks used by the callback classes in this package.
     */
    public static BlinkNotifier getNotifier(BlinkView blinkView) {
        return blinkView.notify;
    }

    public static Activity getActivity(BlinkView blinkView) {
        return blinkView.activity;
    }

    public static BlinkBean getBlink(BlinkView blinkView) {
        return blinkView.blink;
    }

    public static String getFrom(BlinkView blinkView) {
        return blinkView.from;
    }

    public static int getPosition(BlinkView blinkView) {
        return blinkView.position;
    }

    public static NegativeClickListener getNegativeClickListener(BlinkView blinkView) {
        return blinkView.onNegativeClickListener;
    }

    /**
     * Entry points for PraiseCallback. Both end in updatePraiseWithMessage.
     */
    public static void handlePraiseResult(BlinkView blinkView, boolean success, boolean isLike) {
        blinkView.updatePraise(success, isLike);
    }

    public static void handlePraiseResultWithMessage(BlinkView blinkView, boolean success, boolean isLike, String message) {
        blinkView.updatePraiseWithMessage(success, isLike, message);
    }

    public void setTrackingSource(String trackingSource) {
        this.trackingSource = trackingSource;
    }


    /**
     * Shows the count when it is positive and the fixed label otherwise. It reads blink, so a post
     * must already be bound.
     */
    public void updateCommentCount() {
        commentText.setText(blink.commentCount > 0 ? String.valueOf(blink.commentCount) : "评论");
    }


    /**
     * Keeps the previously stored position and always binds the post as a non-reprint.
     */
    public void bind(BlinkBean blink, String from) {
        bindBlink(blink, from, position, false);
    }

    public void bindWithPosition(BlinkBean blink, String from, int position) {
        bindBlink(blink, from, position, false);
    }


    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setMoreAlterListener(BlinkMoreAlter.DeleteListener moreAlterListener) {
        this.moreAlterListener = moreAlterListener;
    }

    public void setFollowChangeListener(StateChangeListener followChangeListener) {
        this.followChangeListener = followChangeListener;
    }

    public void setOnPraiseChangeListener(OnPraiseChangeListener praiseChangeListener) {
        this.praiseChangeListener = praiseChangeListener;
    }

    public void setOnNegativeClickListener(NegativeClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
    }

    /**
     * Replaces the VIP data that bindBlink set from the bean, using a page tag chosen by the
     * caller.
     */
    public void setVipInfo(VipUserInfo userInfo, String pageTag) {
        cardTop.setVipUser(userInfo, pageTag);
    }

    /**
     * Long-click handler on the text block. Returning true consumes the long press, so no click
     * follows it.
     */
    private boolean copyBlinkContent(View v) {
        CSDNUtils.copyToClipboard(activity, blink.content);
        return true;
    }


    /**
     * Opens the video detail screen for the bound post. It caches the post through the notifier,
     * builds a feedapp deep link from the post id, logs a video_click event with tracking params
     * and routes to the link. Then it releases every preloaded video except this post's and clears
     * exposure tracking.
     */
    private void openVideoDetail() {
        if (notify != null) {
            BlinkNotifyBean blinkNotifyBean = new BlinkNotifyBean();
            blinkNotifyBean.cacheBlink = blink;
            blinkNotifyBean.cacheIndex = position;
            blinkNotifyBean.cacheFrom = from;
            notify.post(blinkNotifyBean);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("feedapp");
        stringBuilder.append("://");
        stringBuilder.append("app.example");
        stringBuilder.append("/blink/video/detail");
        stringBuilder.append("?");
        stringBuilder.append("id=");
        stringBuilder.append(blink.blinkId);
        String data = stringBuilder.toString();

        if (StringUtils2.isNotEmpty(data) && blink != null) {
            // The log starts with the id and the page label for from. BlinkTrackParams may add
            // entries or return null, and null adds nothing.
            Map<String, Object> logParams = new HashMap<>();
            logParams.put("blinkId", blinkId);
            logParams.put("page", LogReportUtils.getBlinkFromLabel(from));
            Map<String, Object> params = BlinkTrackParams.build(blink);
            if (params != null) {
                logParams.putAll(params);
            }
            LogReportUtils.uploadEvent("video_click", blinkId, logParams);
            DeepLinkRouter.openUrl(activity, data, null);
        }

        // Releases every preloaded video except the one at this post's URL, and resets exposure
        // tracking.
        if (blink != null && blink.videoInfo != null && !StringUtils.isEmpty(blink.videoInfo.url)) {
            VideoPreloadManager.getInstance().releaseAllExcept(blink.videoInfo.url);
            ExposureTracker.getInstance().clear();
        }
    }

    /**
     * Opens the detail screen for the bound post. On the detail page a top-level post does not
     * reopen itself, but a reprint still opens its master post.
     */
    public final void openDetail() {
        if ("blink_from_detail".equals(from) && !reprint) {
            return;
        }
        if (blink == null) {
            return;
        }
        // Only a non-reprint view posts the cache bean, with its own position and source.
        if (notify != null && !reprint) {
            BlinkNotifyBean blinkNotifyBean = new BlinkNotifyBean();
            blinkNotifyBean.cacheBlink = blink;
            blinkNotifyBean.cacheIndex = position;
            blinkNotifyBean.cacheFrom = from;
            notify.post(blinkNotifyBean);
        }
        FeedExposureTracker.buildBlinkClick(blink, position, from);
        // Profile-style sources also record a homepage click, using trackingSource and the
        // author's username.
        if ("feed_pc".equals(from) || "blink_from_my".equals(from)
                || "blink_from_other".equals(from) || "blink_from_my_sns".equals(from)) {
            AnalysisTrackingUtils.trackPersonalHomepageClick(this.trackingSource, "blink", blink.username);
        }
        // utm_params is passed only when the report data has a non-empty JSON string. Otherwise
        // params stays null.
        Map<String, Object> params = null;
        if (blink.reportData != null && StringUtils2.isNotEmpty(blink.reportData.getUrlParamJson())) {
            params = new HashMap<>();
            params.put("utm_params", blink.reportData.getUrlParamJson());
        }
        // A non-empty jumpUrl takes priority. Otherwise the in-app path is built from the id, e.g.
        // id 42 gives /blink/detail?id=42.
        if (StringUtils2.isNotEmpty(blink.jumpUrl)) {
            DeepLinkRouter.openUrl(activity, blink.jumpUrl, params);
        } else {
            DeepLinkRouter.openPath(activity, "/blink/detail" + "?id=" + blink.blinkId, params);
        }
        if (blink != null && blink.videoInfo != null && !StringUtils.isEmpty(blink.videoInfo.url)) {
            VideoPreloadManager.getInstance().releaseAllExcept(blink.videoInfo.url);
            ExposureTracker.getInstance().clear();
        }
    }


    /**
     * 当前是否是转发
     */
    public boolean reprint = false;

    /**
     * Rebinds every part of the item for data, and null data returns early, leaving the old
     * content showing. Item views are reused, so each branch sets both the shown and the hidden
     * state. from chooses the header text, the negative icon, the detail-only layout and the tag
     * row. isReprint shrinks the text, prefixes the author, and hides the header, bottom menu, tag
     * row and hot comment.
     */
    public void bindBlink(BlinkBean data, final String from, int position, boolean isReprint) {
        if (data == null) {
            return;
        }
        this.blink = data;
        this.blinkId = data.blinkId;
        this.from = from;
        this.position = position;
        this.reprint = isReprint;
        cardTop.setUsername(blink.username);
        cardTop.setNickname(blink.nickname);
        cardTop.setVipUser(data.vipUserInfo, "Blink详情");

        // On blink_from_my_sns the header shows the post status, shows the read count only for
        // status 1, and shows the date joined to the certificate text with a dot, or the bare date
        // when there is no certificate.
        if ("blink_from_my_sns".equals(this.from)) {
            cardTop.setState(data.status);
            negativeIcon.setVisibility(View.GONE);
            String certText = data.certificateInfo;
            if (data.status == 1) {
                cardTop.setRead(data.readCount);
            } else {
                cardTop.hideRead();
            }
            if (StringUtils2.isNotEmpty(certText)) {
                certText = data.publishDate + "·" + certText;
                cardTop.setAuthDesc(certText);
            } else {
                cardTop.setAuthDesc(data.publishDate);
            }
        } else {
            if ("blink_from_other".equals(this.from) || "blink_from_my".equals(this.from)) {
                negativeIcon.setVisibility(View.GONE);
            } else {
                negativeIcon.setVisibility(View.VISIBLE);
            }
        }
        shareText.setText(shareText.getContext().getResources().getString(R.string.share));
        boolean hasCert = StringUtils2.isNotEmpty(data.certificateInfo);
        cardTop.setIsCert(hasCert);

        // The author line is the date plus a fixed suffix on profile lists, the bare date on the
        // detail page, and the certificate text otherwise, except on "blink_from_my_sns", which set it above.
        if ("feed_pc".equals(from)
                || "blink_from_other".equals(from)
                || "blink_from_my".equals(from)) {
            cardTop.setAuthDesc(data.publishDate + "·发布了动态");
        } else if ("blink_from_detail".equals(this.from)) {
            cardTop.setAuthDesc(data.publishDate);
            if (UserSession.isSelf(blink.username)) {
                cardTop.setState(data.status);
                if (data.status == 1) {
                    cardTop.setRead(data.readCount);
                }
            }
        } else if (!"blink_from_my_sns".equals(this.from)) {
            cardTop.setAuthDesc(data.certificateInfo);
        }
        if (hasCert) {
            cardTop.setCertPic(blink.certificatePic);
        }
        // Follow-control state depends on the new blink and from, so it is refreshed only after
        // both are stored.
        refreshFocusState();
        if (activity != null && StringUtils2.isNotEmpty(data.avatar)) {
            cardTop.setAvatar(data.avatar);
        }

        // A new listener is created on each bind and tied to this view. Its tap passes through the
        // login advice before follow() runs.
        cardTop.setOnFeedFollowClickListener(new BlinkView$4(this));

        titleText.setShowLinkIcon(false);
        titleText.setTextSize(isReprint ? 13 : 15);
        if (StringUtils2.isNotEmpty(blink.content)) {
            textLayout.setVisibility(View.VISIBLE);
            titleText.setExpandableLineCount(5);
            // A reprint puts the author in front as an [at] markup tag, e.g. username a and
            // nickname B give [at]{"u":"a","n":"B"}[/at]:content.
            if (isReprint) {
                String t = String.format("[at]{\"u\":\"%s\",\"n\":\"%s\"}[/at]", blink.username, blink.nickname) + ":" + blink.content;
                titleText.setContent(t);
            } else {
                titleText.setContent(blink.content);
            }
            if ("blink_from_detail".equals(from)) {
                titleText.setNeedExpend(false);
            }
            textLayout.setOnLongClickListener(this::copyBlinkContent);
        } else {
            textLayout.setVisibility(View.GONE);
        }

        // Distance appears only on blink_from_near, and only when the bean gives a non-empty
        // distance.
        if ("blink_from_near".equals(from) && StringUtils2.isNotEmpty(blink.getDistance())) {
            locationInfoLayout.setVisibility(View.VISIBLE);
            locationText.setText(blink.getDistance());
        } else {
            locationInfoLayout.setVisibility(View.GONE);
        }

        // The hot comment shows only for a top-level post outside the detail page. A tag view is
        // inflated on each bind, and the text gets a [tag] prefix.
        if (!isReprint && !"blink_from_detail".equals(from) && StringUtils2.isNotEmpty(blink.hotComment)) {
            hotCommentLayout.setVisibility(View.VISIBLE);
            View hotTagView = LayoutInflater.from(activity).inflate(R.layout.view_blink_hot_comment_tag, null);
            hotCommentText.setTagLayout(hotTagView);
            String content = String.format("[tag]热评[/tag]") + blink.hotComment;
            hotCommentText.setContent(content);
        } else {
            hotCommentLayout.setVisibility(View.GONE);
        }

        // A null or empty pictures list hides the image grid.
        if (blink.pictures != null && blink.pictures.size() > 0) {
            imagesView.setVisibility(View.VISIBLE);
            imagesView.bindPictures(isReprint, blink.pictures, blink, this.from);
        } else {
            imagesView.setVisibility(View.GONE);
        }

        refreshVote();

        if ("blink_from_detail".equals(this.from)) {
            bottomMenuLayout.setVisibility(View.GONE);
            // On the detail page, when date, location and topic are all present, the topic text is
            // capped near a third of the screen width. e.g. with a width of 1080 and dp2px
            // returning 78 and 84, the cap is (1080-78)/3-84 = 334-84 = 250 px, using integer
            // division.
            if (StringUtils2.isNotEmpty(blink.publishDate)
                    && StringUtils2.isNotEmpty(blink.location)
                    && StringUtils2.isNotEmpty(blink.activityName)) {
                //计算
                int autoWidth = (DensityUtils4.getScreenWidth(activity) - DensityUtils4.dp2px(26)) / 3-DensityUtils4.dp2px(28);
                topicTagText.setMaxWidth(autoWidth);
            }
        }

        if (blink.type == 11 && blink.videoInfo == null) {
            auditTag.setVisibility(View.VISIBLE);
        } else {
            auditTag.setVisibility(View.GONE);
        }

        // The video view needs both videoInfo and a cover. Tapping it goes to openVideoDetail, not
        // openDetail.
        if (blink == null || blink.videoInfo == null || blink.videoInfo.coverInfo == null) {
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoData(blink);
            videoView.setOnBlinkVideoClickListener(this::openVideoDetail);
        }

        if (blink.linkInfo == null) {
            linkView.setVisibility(View.GONE);
        } else {
            linkView.setVisibility(View.VISIBLE);
            linkView.setLinkData(blink.linkInfo);
            // The link background uses the reprint background color inside a reprint and the
            // card-line color otherwise.
            linkView.setLinkBackground(CSDNUtils.getThemeColor(activity, isReprint ? R.attr.bgColor : R.attr.cardLine));
        }

        // Like, comment and quick-comment state are refreshed from the bean after the content is
        // bound.
        refreshLikeState();

        updateCommentCount();

        refreshFastComment();

        // Top-level layout. The separator is hidden only on the detail page. The
        // hot/location/topic row starts hidden, and whichever tag below appears shows it again.
        if (!isReprint) {
            feedLine.setVisibility("blink_from_detail".equals(from) ? View.GONE : View.VISIBLE);
            hotLocationTopicLayout.setVisibility(View.GONE);
            int iColor = CSDNUtils.getThemeColor(activity, R.attr.bgColor);
            itemLayout.setBackgroundColor(iColor);

            // The hot rank takes the row over location. An empty rank or rank "0" hides the hot-list
            // entry and shows the location if there is one. Any other value shows "热榜TOP." plus the
            // rank and hides location. A non-empty rank must parse as an int.
            if (TextUtils.isEmpty(data.getArticleHotRank()) || Integer.parseInt(data.getArticleHotRank()) == 0) {
                hotListLayout.setVisibility(View.GONE);
                if (StringUtils2.isNotEmpty(blink.location)) {
                    locationTagLayout.setVisibility(View.VISIBLE);
                    hotLocationTopicLayout.setVisibility(View.VISIBLE);
                    locationTagText.setText(blink.location);
                } else {
                    locationTagLayout.setVisibility(View.GONE);
                }
            } else {
                hotListLayout.setVisibility(View.VISIBLE);
                hotLocationTopicLayout.setVisibility(View.VISIBLE);
                locationTagLayout.setVisibility(View.GONE);
                hotListText.setText("热榜TOP.".concat(data.getArticleHotRank()));
                // The listener is set again on each bind that shows a rank. It always opens the
                // hot-list path, whatever the post.
                hotListLayout.setOnClickListener(v -> {
                    DeepLinkRouter.openPath(activity, "/blog/hotlist", null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                });
            }
            // The topic tag is decided apart from the hot-rank branch, and it can show the row
            // even when rank and location are both absent.
            if (StringUtils2.isNotEmpty(blink.activityName)) {
                hotLocationTopicLayout.setVisibility(View.VISIBLE);
                topicTagLayout.setVisibility(View.VISIBLE);
                topicTagText.setText(blink.activityName);
            } else {
                topicTagLayout.setVisibility(View.GONE);
            }
        } else {
            // Reprint layout: no separator, header, bottom menu, tag row or hot comment, drawn on
            // the reprint background color.
            feedLine.setVisibility(View.GONE);
            int mColor = CSDNUtils.getThemeColor(activity, R.attr.blinkReprintBackground);
            itemLayout.setBackgroundColor(mColor);
            cardTop.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.GONE);
            hotLocationTopicLayout.setVisibility(View.GONE);
            hotCommentLayout.setVisibility(View.GONE);
        }

        // Clears any nested reprint from an earlier bind before deciding again, because the
        // container is reused.
        reprintContainer.removeAllViews();
        // A forwarded post without a master post shows a placeholder chosen by forwardBlinkStatus.
        // -8 and 2 each have their own icon and text, and any other value shows the deleted one.
        if (data.forwardBlink) {
            if (data.masterBlink == null) {
                reprintDeletedLayout.setVisibility(View.VISIBLE);
                reprintContainer.setVisibility(View.GONE);
                if (blink.forwardBlinkStatus == -8) {
                    reprintHintIcon.setImageResource(R.drawable.icon_blink_forward_not_pass);
                    reprintHintText.setText("该内容审核未通过...");
                } else if (blink.forwardBlinkStatus == 2) {
                    reprintHintIcon.setImageResource(R.drawable.icon_blink_forward_in_review);
                    reprintHintText.setText("该内容正在审核...");
                } else {
                    reprintHintIcon.setImageResource(R.drawable.icon_blink_forward_delete);
                    reprintHintText.setText("该内容已删除...");
                }
            } else {
                reprintDeletedLayout.setVisibility(View.GONE);
                // A nested BlinkView on a new item_blink layout binds the master post as a
                // reprint. It shares this view's commentView, receives the same from, and keeps
                // position -1.
                View reprintView = LayoutInflater.from(activity).inflate(R.layout.item_blink, null, false);
                new BlinkView(reprintView, commentView).bindReprint(blink.masterBlink, from, true);
                reprintContainer.addView(reprintView);
                reprintContainer.setVisibility(View.VISIBLE);
            }
        } else {
            reprintContainer.setVisibility(View.GONE);
            reprintDeletedLayout.setVisibility(View.GONE);
        }
    }

    public void bindReprint(BlinkBean blink, String from, boolean isReprint) {
        bindBlink(blink, from, this.position, isReprint);
    }

    /**
     * Passes the isFollowHidden result to the header's focus state. onFollowResult later passes
     * the attention flag through the same setter.
     */
    public void refreshFocusState() {
        cardTop.setFocusState(isFollowHidden());
    }

    /**
     * A liked post gets a selected icon and red text; otherwise the text uses the theme title
     * color. The count shows when it is positive and the fixed label otherwise. A post must be
     * bound.
     */
    public void refreshLikeState() {
        //点赞
        praiseIcon.setSelected(blink.userlikeBlink);
        int praiseColor = !blink.userlikeBlink ?
                CSDNUtils.getThemeColor(activity, R.attr.firstTitleColor)
                : activity.getResources().getColor(R.color.live_red);
        praiseText.setTextColor(praiseColor);
        praiseText.setText(blink.likeInfo != null && blink.likeInfo.likeCount > 0 ? String.valueOf(blink.likeInfo.likeCount) : "点赞");
    }


    /**
     * Quick-comment row with three emoji buttons. Each button sends a fixed [face] markup string
     * through sendComment.
     */
    public LinearLayout fastCommentLayout;
    public ImageView emojiOneView;
    public ImageView emojiTwoView;
    public ImageView emojiThreeView;
    private static final String FACE_LAUGH = "[face]emoji:009.png[/face]";
    private static final String FACE_CRY = "[face]emoji:010.png[/face]";
    private static final String FACE_CHUFALIG = "[face]emoji:042.png[/face]";

    /**
     * Praise, share and topic taps go to onClick, and the other views get their own lambdas. Each
     * handler acts first and then reports the tap to ASMProbeHelp.
     */
    public final void initListeners() {
        this.praiseLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.topicTagLayout.setOnClickListener(this);
        this.textLayout.setOnClickListener(v -> {
            openDetail();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        this.itemView.setOnClickListener(v -> {
            openDetail();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // On the detail page this opens the attached comment input with a hint. Elsewhere,
        // commentCount 0 opens the login-checked input and a count of 3 opens the detail page.
        this.commentLayout.setOnClickListener(v -> {
            if ("blink_from_detail".equals(from)) {
                if (commentView != null) {
                    commentView.setHint("写评论....");
                    commentView.showCommentInput();
                }
            } else {
                if (blink.commentCount <= 0) {
                    goCommentInput();
                } else {
                    openDetail();
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Hands the tap to the host's listener, and does nothing when no listener is set.
        this.negativeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onNegativeClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The quick-comment row opens the full input through goCommentInput, which first checks
        // login.
        this.fastCommentLayout.setOnClickListener(v -> {
            goCommentInput();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        this.emojiOneView.setOnClickListener(v -> {
            sendComment(FACE_LAUGH);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        this.emojiTwoView.setOnClickListener(v -> {
            sendComment(FACE_CRY);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        this.emojiThreeView.setOnClickListener(v -> {
            sendComment(FACE_CHUFALIG);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Looks up each child view once. bindBlink and the listeners read these fields without
     * checking them for null.
     */
    public final void findViews() {
        /*目标层*/
        itemLayout = itemView.findViewById(R.id.layout_item_blink);/*状态相关*/
        //reprint
        reprintHintText = itemView.findViewById(R.id.tv_reprint_hint);
        reprintHintIcon = itemView.findViewById(R.id.img_reprint_hint);
        /*内容相关*/
        textLayout = itemView.findViewById(R.id.ll_text);
        titleText = itemView.findViewById(R.id.tv_blink_title);
        locationInfoLayout = itemView.findViewById(R.id.ll_blink_location_info);
        locationText = itemView.findViewById(R.id.tv_blink_location);
        locationTagLayout = itemView.findViewById(R.id.rl_blink_tag_location);
        locationTagText = itemView.findViewById(R.id.tv_tag_location);
        topicTagLayout = itemView.findViewById(R.id.rl_blink_tag_topic);
        topicTagText = itemView.findViewById(R.id.tv_tag_topic);
        hotCommentLayout = itemView.findViewById(R.id.ll_blink_hot_comment_content);
        hotCommentText = itemView.findViewById(R.id.tv_blink_hot_comment);
        imagesView = itemView.findViewById(R.id.view_blink_nine_images);
        voteView = itemView.findViewById(R.id.view_blink_vote);
        linkView = itemView.findViewById(R.id.view_blink_link);
        reprintContainer = itemView.findViewById(R.id.layout_item_blink_reprint);
        reprintDeletedLayout = itemView.findViewById(R.id.layout_item_blink_reprint_deleted);
        videoView = itemView.findViewById(R.id.view_blink_video);
        auditTag = itemView.findViewById(R.id.tv_audit);
        /*其他*/
        feedLine = itemView.findViewById(R.id.view_card_feed_line);

        /*点赞与评论相关*/
        praiseLayout = itemView.findViewById(R.id.ll_blink_praise);
        praiseIcon = itemView.findViewById(R.id.img_blink_praise);
        praiseText = itemView.findViewById(R.id.tv_blink_praise);
        shareText = itemView.findViewById(R.id.tv_blink_share);
        commentLayout = itemView.findViewById(R.id.ll_blink_comment);
        commentText = itemView.findViewById(R.id.tv_blink_comment);
        shareLayout = itemView.findViewById(R.id.ll_blink_share);
        hotLocationTopicLayout = itemView.findViewById(R.id.layout_hot_location_topic);
        hotListLayout = itemView.findViewById(R.id.ll_gohotlist);
        hotListText = itemView.findViewById(R.id.ll_gohotlist_tv);
        bottomMenuLayout = itemView.findViewById(R.id.ll_blink_bottom_menu);
        //fast comment
        fastCommentLayout = itemView.findViewById(R.id.ll_blink_fast_comment);
        emojiOneView = itemView.findViewById(R.id.img_emoji_1);
        emojiTwoView = itemView.findViewById(R.id.img_emoji_2);
        emojiThreeView = itemView.findViewById(R.id.img_emoji_3);

        negativeIcon = itemView.findViewById(R.id.img_bottom_negative);
        //card top view
        cardTop = itemView.findViewById(R.id.view_card_top);
    }

    public BlinkVoteView voteView;

    /**
     * Copies the post id into the vote info before binding, so the vote view gets the id together
     * with the vote data.
     */
    public void refreshVote() {
        if (blink.voteInfo != null) {
            voteView.setVisibility(View.VISIBLE);
            blink.voteInfo.blinkId = blink.blinkId;
            voteView.bindVote(this.reprint, blink.voteInfo, from);
        } else {
            voteView.setVisibility(View.GONE);
        }
    }

    /**
     * 自己的和关注的人不显示
     */
    public final boolean isFollowHidden() {
        // True when no post is bound, when the author is the current user, when the user already
        // follows, or when the source is hot, fresh, area or vote. e.g. an already-followed author
        // on blink_from_near gives true.
        return (blink == null
                || UserSession.isSelf(blink.username)
                || (blink != null && blink.userAttention))
                || "blink_from_hot".equals(from) || "blink_from_fresh".equals(from)
                || "blink_from_area".equals(from) || "blink_from_vote".equals(from);
    }

    /**
     * True only when the video view is at least partly on screen and its visible rect runs from
     * top 0 to its full height, so neither edge is clipped.
     */
    public boolean isFullyVisible() {
        visibleRect = new Rect();
        boolean localVisibleRect = videoView.getLocalVisibleRect(visibleRect);
        boolean topEdge = visibleRect.top == 0;
        boolean bottomEdge = visibleRect.bottom == videoView.getHeight();
        return localVisibleRect && topEdge && bottomEdge;
    }

    /**
     * True when the view is on screen and its visible part crosses the midline. e.g. height 400
     * gives half 200; a visible span of 150..400 passes and 250..400 fails.
     */
    public boolean isHalfVisible() {
        visibleRect = new Rect();
        boolean localVisibleRect = videoView.getLocalVisibleRect(visibleRect);
        int half = videoView.getHeight() / 2;
        boolean topEdge = visibleRect.top < half;
        boolean bottomEdge = visibleRect.bottom > half;
        return localVisibleRect && topEdge && bottomEdge;
    }

    /**
     * Uses the default failure label as the toast message.
     */
    public final void updatePraise(boolean success, boolean isLike) {
        updatePraiseWithMessage(success, isLike, "点赞失败");
    }

    /**
     * On success it stores the new like flag, creates likeInfo if it is missing, and moves the
     * count by one, e.g. 5 becomes 6 on a like and 4 on an unlike. Then it redraws and notifies
     * the listener. On failure only the toast shows, and the bean stays as it was.
     */
    public final void updatePraiseWithMessage(boolean success, boolean isLike, String message) {
        if (success) {
            blink.userlikeBlink = isLike;
            if (blink.likeInfo == null) {
                blink.likeInfo = new LikeInfoBean();
            }
            blink.likeInfo.likeCount += isLike ? 1 : -1;
            refreshLikeState();
            if (praiseChangeListener != null) {
                praiseChangeListener.onPraiseChange(blink);
            }
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * The quick-comment row appears only outside the detail and my_sns pages, and only when the
     * bean enables it. With no post bound it stays hidden.
     */
    public void refreshFastComment() {
        if (blink != null && !"blink_from_detail".equals(from) && !"blink_from_my_sns".equals(from)) {
            fastCommentLayout.setVisibility(blink.isShowFastComment ? View.VISIBLE : View.GONE);
        } else {
            fastCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the public detail URL from the post id, then shows the share dialog once the helper
     * calls back ready. It passes 3 to ShareBuilder.create on the detail page and 10 elsewhere.
     */
    public void share(boolean hideReport) {
        if (blink == null) return;
        final String shareUrl = "https://blink.example/details/" + blink.blinkId;
        final ShareDialogHelper helper = ShareBuilder.create(
                "blink_from_detail".equals(from) ? 3 : 10,
                activity);
        helper.setBlinkBean(blink)
                .setContentView2(itemView)
                .setFromPage(from)
                .setHideReport(hideReport)
                .setSummary(shareUrl)
                .prepareShare(shareUrl, "blink", "blink", blink.blinkId, new ShareDialogHelper.ShareReadyCallback() {
                    @Override
                    public void show() {
                        helper.showShareDialog();
                    }
                });
    }

    /**
     * The share button always hides the report option.
     */
    public final void onShareClick() {
        if (blink == null) return;
        share(true);
    }

    /**
     * Dispatches by view id. The topic tap opens the topic list with the activity id and the
     * URL-encoded activity name, except with no post bound or on the topic page itself. Every path
     * reports the tap exactly once.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_blink_praise) {
            praise();
        } else if (id == R.id.ll_blink_share) {
            onShareClick();
        } else if (id == R.id.rl_blink_tag_topic) {
            if (blink == null || "blink_from_topic".equals(from)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            DeepLinkRouter.openPath(activity, "/blink/activity_blinklist?id=" + blink.activityId
                    + "&activityName=" + Uri.encode(blink.activityName), null);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * A null check covers a layout without a video view.
     */
    public void startVideo(Activity activity, boolean autoPlay) {
        BlinkVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.play(activity, autoPlay);
        }
    }

    public void stopVideo() {
        BlinkVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Success updates the header and the bean, and the listener hears both outcomes.
     * FollowUserCallback and UnfollowCallback call this only on success.
     */
    public void onFollowResult(boolean success, boolean userAttention) {
        if (success) {
            cardTop.setFocusState(userAttention);
            blink.userAttention = userAttention;
        }
        if (followChangeListener != null) {
            followChangeListener.onStateChange(success, userAttention);
        }
    }

    // Woven advice for goCommentInput: login check only.
    @NeedLogin
    private void goCommentInput() {
        // Builds the join point from ajc$tjp_1 and sends it straight to the login advice, with no
        // network check and no repeat-tap guard.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_1, this, this);
        loginAspectOnGoCommentInput(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs after login. Outside the detail page and with a post bound, it checks the bind
     * permission for commenting and continues in CommentInputCallback.
     */
    public static final void goCommentInputBody(BlinkView blinkView, JoinPoint joinPoint) {
        if (!"blink_from_detail".equals(blinkView.from) && blinkView.blink != null) {
            LoginBindChecker.checkBindPermission(blinkView.activity, "comment", "blink", new CommentInputCallback(blinkView));
        }
    }

    /**
     * Login advice: logged-in users reach the body, and any throwable it raises is printed and
     * swallowed. Other users are sent to the login page on the top activity, or on the application
     * context when there is no usable activity.
     */
    public static final void loginAspectOnGoCommentInput(BlinkView blinkView, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                goCommentInputBody(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Woven advice chain for sendComment: network check, then single-click guard, then login check.
    @NeedLogin
    @NeedNet
    @SingleClick
    private void sendComment(String content) {
        // The content travels both as a direct argument and inside the join point. The chain runs
        // the network advice, then the single-click advice, then the login advice.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPointWithArg(ajc$tjp_0, this, this, content);
        netAspectOnSendComment(this, content, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shows a loading dialog before sending the request. SendCommentCallback dismisses it on both
     * failure and response.
     */
    public static final void sendCommentBody(BlinkView blinkView, String content, JoinPoint joinPoint) {
        KeyboardUtils.showLoading(blinkView.activity, "评论提交中");
        SendCommentRequest request = new SendCommentRequest();
        request.blinkId = blinkView.blinkId;
        request.content = content;
        ApiClient.getInstance().sendComment(request).enqueue(new SendCommentCallback(blinkView));
    }

    public static final void loginAspectOnSendComment(BlinkView blinkView, String content, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                sendCommentBody(blinkView, content, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void sendCommentAfterSingleClick(BlinkView blinkView, String content, JoinPoint joinPoint) {
        loginAspectOnSendComment(blinkView, content, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The aspect's map holds the last tap time for each key. A tap more than 500 ms after the
     * stored time proceeds, e.g. taps at 1000 and 1400 ms let only the first through. The time is
     * written after every tap, allowed or not, so rapid tapping keeps extending the block.
     */
    public static final void singleClickAspectOnSendComment(BlinkView blinkView, String content, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        String key = invocation.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                sendCommentAfterSingleClick(blinkView, content, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    public static final void sendCommentAfterNetCheck(BlinkView blinkView, String content, JoinPoint joinPoint) {
        singleClickAspectOnSendComment(blinkView, content, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Outermost advice. When offline it shows the offline string as a toast and nothing else runs.
     */
    public static final void netAspectOnSendComment(BlinkView blinkView, String content, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                sendCommentAfterNetCheck(blinkView, content, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    // Woven advice chain for praise: network check, then single-click guard, then login check.
    @NeedLogin
    @NeedNet
    @SingleClick
    public void praise() {
        // Same chain as sendComment, without an argument.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_2, this, this);
        netAspectOnPraise(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Toggles the like. An unliked post is liked and a liked one is unliked, and PraiseCallback
     * records which action was sent so the count moves the right way.
     */
    public static final void praiseBody(BlinkView blinkView, JoinPoint joinPoint) {
        BlinkBean blink = blinkView.blink;
        if (blink == null) {
            return;
        }
        if (!blink.userlikeBlink) {
            BlinkLikeHelper.like(new BlinkLikeParams(blink), blinkView.new PraiseCallback(true));
        } else {
            BlinkLikeHelper.unlike(new BlinkLikeParams(blink), blinkView.new PraiseCallback(false));
        }
    }

    /**
     * Same login advice as for comments, wrapped around praiseBody.
     */
    public static final void loginAspectOnPraise(BlinkView blinkView, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                praiseBody(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void praiseAfterSingleClick(BlinkView blinkView, JoinPoint joinPoint) {
        loginAspectOnPraise(blinkView, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same 500 ms gate as sendComment, keyed by the key taken from this join point.
     */
    public static final void singleClickAspectOnPraise(BlinkView blinkView, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        String key = invocation.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                praiseAfterSingleClick(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    public static final void praiseAfterNetCheck(BlinkView blinkView, JoinPoint joinPoint) {
        singleClickAspectOnPraise(blinkView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Offline taps end here with a toast, so no like request is made.
     */
    public static final void netAspectOnPraise(BlinkView blinkView, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                praiseAfterNetCheck(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    // Woven advice chain for follow: network check, then single-click guard, then login check.
    @NeedLogin
    @NeedNet
    @SingleClick
    public void follow() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_3, this, this);
        netAspectOnFollow(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Follows when the user is not yet following, with source USER_RECOMMEND for feed_recommend
     * and BLINK otherwise. Unfollow always uses BLINK. The remaining string arguments are passed
     * empty.
     */
    public static final void followBody(BlinkView blinkView, JoinPoint joinPoint) {
        BlinkBean blink = blinkView.blink;
        if (blink == null) {
            return;
        }
        if (!blink.userAttention) {
            String source = "feed_recommend".equals(blinkView.from) ? "USER_RECOMMEND" : "BLINK";
            FollowHelper.follow(blinkView.blink.username, source, "", "", "", new FollowUserCallback(blinkView));
        } else {
            FollowHelper.unfollow(blink.username, "BLINK", "", "", "", false, new UnfollowCallback(blinkView));
        }
    }

    public static final void loginAspectOnFollow(BlinkView blinkView, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                followBody(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void followAfterSingleClick(BlinkView blinkView, JoinPoint joinPoint) {
        loginAspectOnFollow(blinkView, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same 500 ms gate for follow. Taps that are blocked still refresh the stored time.
     */
    public static final void singleClickAspectOnFollow(BlinkView blinkView, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        String key = invocation.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                followAfterSingleClick(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    public static final void followAfterNetCheck(BlinkView blinkView, JoinPoint joinPoint) {
        singleClickAspectOnFollow(blinkView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Outermost follow advice. When offline it shows a toast and skips the whole chain.
     */
    public static final void netAspectOnFollow(BlinkView blinkView, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                followAfterNetCheck(blinkView, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * Inner callback tied to its BlinkView. isLike records whether a like or an unlike was
     * requested.
     */
    public class PraiseCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {
        public final boolean isLike;

        public PraiseCallback(boolean isLike) {
            this.isLike = isLike;
        }

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable throwable) {
            BlinkView.handlePraiseResult(BlinkView.this, false, isLike);
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
            // Code 200 counts as success. Otherwise a non-empty server msg becomes the toast, and
            // if there is none the default failure label is used, the same as on a network
            // failure.
            if (response.body() != null && response.body().code == 200) {
                BlinkView.handlePraiseResult(BlinkView.this, true, isLike);
            } else if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                BlinkView.handlePraiseResultWithMessage(BlinkView.this, false, isLike, response.body().msg);
            } else {
                BlinkView.handlePraiseResult(BlinkView.this, false, isLike);
            }
        }
    }

    public interface OnPraiseChangeListener {
        void onPraiseChange(BlinkBean blink);
    }
}
