/*
 * Renders one post (a blink) as a feed card and handles its taps. bindBlinkFull copies a BlinkBean
 * into the view and uses the source string to choose the header text, body, media and footer; the
 * click handlers and update methods later read the stored blink, source and cacheIndex, so a bind
 * must come first. Media follows one priority: a video with a cover, else pictures, else vote and
 * link. A forwarded post nests a second BlinkView2 bound in reprint mode. Like and follow requests
 * report back through callbacks into applyLikeState and onFollowResult, which change the bean in
 * place and then redraw the icons.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkLikeParams;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.LikeInfoBean;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.BlinkLinkView2;
import net.torrilor.csdnplus.dataviews.BlinkMoreAlter;
import net.torrilor.csdnplus.dataviews.BlinkVideoView;
import net.torrilor.csdnplus.dataviews.BlinkVoteViewV2;
import net.torrilor.csdnplus.dataviews.CardTopView3;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.NineImagesView;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BlinkLikeHelper;
import unnamed.BlinkNotifier;
import unnamed.BlinkTrackParams;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ExposureTracker;
import unnamed.FeedExposureTracker;
import unnamed.LogReportUtils;
import unnamed.LoginBindChecker;
import unnamed.NegativeClickListener;
import unnamed.ShareBuilder;
import unnamed.ShareDialogHelper;
import unnamed.StateChangeListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserLeadHelper;
import unnamed.UserSession;
import unnamed.VideoPreloadManager;

/**
 * 动态（Blink）卡片视图
 */

@SuppressLint("InflateParams")
public class BlinkView2 extends LinearLayout implements View.OnClickListener {
    /**
     * The bean from the last bind. Like, follow and red-packet updates write into it directly, so
     * every holder of the same object sees those changes.
     */
    public BlinkBean blink;
    public String blinkId;
    /**
     * Compared against fixed strings such as "blink_from_detail" or "feed_recommend" to pick the
     * layout, tracking and click behaviour. The red-packet check calls equals on it, so it must be
     * non-null whenever content is present.
     */
    public String source;      // 来源页面
    public Activity activity;
    /**
     * bindBlink(blink, source) passes this field back in unchanged, so a fresh view keeps -1 until
     * a caller supplies an index. The value is then copied into every BlinkNotifyBean and click
     * event.
     */
    public int cacheIndex = -1; // 缓存blink的索引
    public ImageView negativeImage; // 负反馈,举报图标
    public String city;
    public String channel;
    /**
     * Replaced with a new Rect on each visibility check and filled by getLocalVisibleRect.
     */
    public Rect visibleRect;
    public NegativeClickListener actionListener;
    /**
     * The BlinkNotifier singleton, taken in init. Before navigating away it receives a
     * BlinkNotifyBean carrying this card's blink, index and source.
     */
    public BlinkNotifier notifier;

    /**
     * When a view is passed to the two-argument constructor, initView looks up its children there
     * instead of inflating item_blink_v2 into this layout.
     */
    public View rootView;
    public LinearLayout itemLayout;
    public TextView reprintHintText;
    public ImageView reprintHintImage;
    public LinearLayout textLayout;
    public CSDNTextView contentView;
    public LinearLayout locationInfoLayout;
    public TextView locationText;
    public RoundLinearLayout locationTagLayout;
    public TextView locationTagText;
    public RoundLinearLayout topicTagLayout; // 话题
    public TextView topicTagText;
    public NineImagesView nineImages;
    public BlinkVoteViewV2 voteView;
    public FrameLayout reprintLayout;
    public RoundLinearLayout reprintDeletedLayout;
    public BlinkLinkView2 linkView;
    public BlinkVideoView videoView;
    public RoundTextView auditTag; // 审核中
    public View feedLine;

    public CardTopView3 cardTop;
    public LinearLayout bottomMenu;
    public LinearLayout praiseLayout;
    public ImageView praiseIcon;
    public TextView praiseCount;
    public TextView shareText;
    public LinearLayout commentLayout;
    public TextView commentText;
    public LinearLayout shareLayout;
    public LinearLayout hotLocationTopicLayout;
    public RoundLinearLayout hotListLayout;
    public TextView hotListText;
    public RedPacketView redPacketView;
    /**
     * True only for the nested card that shows a forwarded original. It changes text size,
     * background and link style, and suppresses the header, menu and further nesting.
     */
    public boolean reprint = false;

    /**
     * Used only when source is "blink_from_detail", where the comment button opens this view's
     * reply input instead of navigating.
     */
    public CommentView commentView;

    public void setCommentView(CommentView commentView) {
        this.commentView = commentView;
    }

    /**
     * Sends the notify bean first, then builds the video-detail deep link from blink.blinkId,
     * reports a video_click event and opens the link.
     */
    private void openVideoDetail() {
        if (notifier != null) {
            BlinkNotifyBean notifyBean = new BlinkNotifyBean();
            notifyBean.cacheBlink = blink;
            notifyBean.cacheIndex = cacheIndex;
            notifyBean.cacheFrom = source;
            notifier.notifyBlink(notifyBean);
        }
        // The link is assembled as scheme, "://", host, path and an id query parameter. With id
        // "42" it ends in "/blink/video/detail?id=42".
        StringBuilder sb = new StringBuilder();
        sb.append("exampleapp")
                .append("://")
                .append("app.portal.example")
                .append("/blink/video/detail")
                .append("?id=")
                .append(blink.blinkId);

        if (StringUtils2.isNotEmpty(sb.toString()) && blink != null) {
            Map<String, Object> paramsCount = new HashMap<>();
            paramsCount.put("blinkId", blinkId);
            paramsCount.put("page", LogReportUtils.getBlinkFromLabel(source));
            // Tracking fields from the blink are merged over blinkId and the page label; a null
            // map from BlinkTrackParams simply adds nothing.
            Map<String, Object> blinkTrackParams = BlinkTrackParams.buildFromBlink(blink);
            if (blinkTrackParams != null) {
                paramsCount.putAll(blinkTrackParams);
            }
            LogReportUtils.uploadEvent("video_click", blinkId, paramsCount);
            DeepLinkRouter.openUrl(activity, sb.toString(), null);
        }

        // 释放除当前视频外的预加载视频
        if (blink != null && blink.videoInfo != null && !StringUtils.isEmpty(blink.videoInfo.url)) {
            // Clears every preloaded video except this post's URL. The exposure reset runs only
            // when that URL is present.
            VideoPreloadManager.getInstance().releaseAllExcept(blink.videoInfo.url);
            // 重置曝光记录
            ExposureTracker.getInstance().reset();
        }
    }


    /**
     * 处理红包拆开状态的更新
     */
    private void updateRedPacketStatus(final String status, boolean recover) {
        // After binding, redPacketByBlink and a non-comment checkRedPacket are the same object, so
        // both writes land on the bean the red packet view holds. updateAlpha then restyles the
        // view for the new status. The recover flag is not read.
        if (blink.redPacketByBlink != null) blink.redPacketByBlink.setStatus(status);
        if (blink.checkRedPacket != null && !blink.checkRedPacket.isFromComment())
            blink.checkRedPacket.setStatus(status);
        redPacketView.updateAlpha(status);
    }

    private boolean copyContent(View view) {
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        CSDNUtils.copyToClipboard(activity, blink.content);
        return true;
    }


    public BlinkView2(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Sets rootView before init, so initView binds to this existing view tree instead of inflating
     * a new one.
     */
    public BlinkView2(@NonNull Context context, View view) {
        super(context);
        this.rootView = view;
        init(context);
    }

    public BlinkView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlinkView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        activity = (Activity) context;
        notifier = BlinkNotifier.getInstance();
        // initView must run first, because initListeners attaches handlers to the views it finds.
        initView();
        initListeners();
    }

    public void updateCommentCount() {
        // A count above zero is shown as a number; zero or less shows the "评论" label.
        commentText.setText(blink.commentCount > 0 ? String.valueOf(blink.commentCount) : "评论");
    }

    public void bindBlink(BlinkBean blink, String source) {
        // Binds with this view's current cacheIndex, which is -1 if no index was ever given.
        bindBlink(blink, source, cacheIndex);
    }

    public void bindBlink(BlinkBean blink, String source, int cacheIndex) {
        bindBlinkFull(blink, source, cacheIndex, false);
    }

    /**
     * A null blink returns at once and leaves the previous binding in place. Otherwise every
     * section's visibility is set explicitly, so rebinding a used view does not keep the previous
     * post's state.
     */
    public void bindBlinkFull(BlinkBean blink, String source, int cacheIndex, boolean reprint) {
        if (blink == null) {
            return;
        }
        this.blink = blink;
        this.blinkId = blink.blinkId;
        this.source = source;
        this.cacheIndex = cacheIndex;
        this.reprint = reprint;

        // header
        cardTop.setUsername(blink.username);
        cardTop.setNickname(this.blink.nickname);
        cardTop.updateNameColor(this.blink.vipUserInfo, "Blink详情");

        // The own-posts list shows the post status and hides the negative icon. The read count
        // appears only for status 1. The date is joined to the certification text with "·", so
        // date "05-01" and certification "X" give "05-01·X".
        if ("blink_from_my_sns".equals(this.source)) {
            cardTop.setState(this.blink.status);
            negativeImage.setVisibility(GONE);
            // 文案  发布时间 · 认证信息（认证了才有）
            String authInfoDp = blink.certificateInfo;

            // 读取
            // 1 展示读取 其他都隐藏
            if (blink.status == 1) cardTop.setRead(blink.readCount);
            else cardTop.hideReadView();

            // 设置认证信息
            if (StringUtils2.isNotEmpty(authInfoDp))
                cardTop.setAuthDesc(blink.publishDate + "·" + authInfoDp);
            else cardTop.setAuthDesc(blink.publishDate);

        } else if ("blink_from_other".equals(this.source) || "blink_from_my".equals(this.source)) {
            negativeImage.setVisibility(GONE);
        } else {
            negativeImage.setVisibility(VISIBLE);
        }

        shareText.setText(shareText.getResources().getString(R.string.share));
        // The post counts as certified when certificateInfo is non-empty; this flag drives both
        // the badge and the certificate picture.
        boolean authed = StringUtils2.isNotEmpty(blink.certificateInfo);

        cardTop.setIsCert(authed);

        //设置动态自身的红包数据（排除来自评论的红包）
        if (blink.checkRedPacket != null && !blink.checkRedPacket.isFromComment()) {
            blink.redPacketByBlink = blink.checkRedPacket;
        } else {
            blink.redPacketByBlink = null;
        }


        // Header text by source: feed_pc, blink_from_other and blink_from_my get the date plus
        // "·发布了动态". The detail source gets the date, state and read count for the user's own post,
        // a hidden bottom menu and the red packet. blink_from_my_sns keeps the text set above.
        // Every other source shows the certificate text.
        if (!"feed_pc".equals(source) && !"blink_from_other".equals(source) && !"blink_from_my".equals(source)) {
            //头部右侧差异化部分
            if ("blink_from_detail".equals(this.source)) {
                cardTop.setAuthDesc(blink.publishDate);

                if (UserSession.isSelf(blink.username)) {
                    cardTop.setState(blink.status);
                    // 1 展示读取 其他都隐藏
                    if (blink.status == 1) cardTop.setRead(blink.readCount);
                }

                bottomMenu.setVisibility(GONE);
                // 三个标签都展示时限制话题标签的最大宽度
                if (StringUtils2.isNotEmpty(blink.publishDate) && StringUtils2.isNotEmpty(blink.location)
                        && StringUtils2.isNotEmpty(blink.activityName)) {
                    int dim = DensityUtils4.getScreenWidth(activity);
                    // Splits the screen width, minus 26 dp, into three tags and subtracts 28 dp
                    // each. For example, on a 1080 px screen at density 3: (1080 - 78) / 3 - 84 =
                    // 334 - 84 = 250 px for the topic text.
                    int endWidth = (dim - DensityUtils4.dp2px(26)) / 3 - DensityUtils4.dp2px(28);
                    topicTagText.setMaxWidth(endWidth);
                }
                updateRedPacketView();
            } else if (!"blink_from_my_sns".equals(this.source)) {
                cardTop.setAuthDesc(blink.certificateInfo); // 文案 认证
            }
        } else {
            // 文案差异化
            cardTop.setAuthDesc(blink.publishDate + "·发布了动态");
        }

        //设置认证标志图标
        if (authed) {
            cardTop.setCertPic(blink.certificatePic);
        }
        //设置关注标志
        updateFocusState();

        //设置头像
        if (activity != null && StringUtils2.isNotEmpty(blink.avatar)) {
            cardTop.setAvatar(blink.avatar);
        }
        // The header's follow tap reaches follow() through FollowClickHandler.
        cardTop.setOnFeedFollowClickListener(new net.torrilor.csdnplus.dataviews.feed.adapter.FollowClickHandler(this));

        contentView.setShowLinkIcon(false);
        // 文案  若是转载为13sp
        contentView.setTextSize(reprint ? 13 : 15);

        if (StringUtils2.isNotEmpty(blink.content)) {
            // feed流等来源中且有红包金额时展示红包
            boolean showRedPacket = (source.equals("feed_recommend") || source.equals("feed_focus")
                    || source.equals("feed_user_focus") || source.equals("blink_from_my_sns")
                    || source.equals("blink_from_hot") || source.equals("blink_from_fresh")
                    || source.equals("blink_from_vote") || source.equals("blink_from_area"));
            // This reads checkRedPacket, not redPacketByBlink, so a comment-sourced packet with a
            // non-empty amount also qualifies here.
            boolean hasRedPacket = showRedPacket && blink.checkRedPacket != null && StringUtils2.isNotEmpty(blink.checkRedPacket.getCredPacketAmount());

            textLayout.setVisibility(View.VISIBLE);
            // 文案   默认展开 5行
            contentView.setExpandableLineCount(5);

            String content;
            if (reprint) {
                // A reprint body is prefixed with an [at] tag holding the author as JSON. Username
                // "u1" and nickname "N" give [at]{"u":"u1","n":"N"}[/at]: followed by the text.
                content = String.format("[at]{\"u\":\"%s\",\"n\":\"%s\"}[/at]", this.blink.username, this.blink.nickname) + ":" + blink.content;
            } else {
                content = blink.content;
            }
            if (hasRedPacket) {
                // The packet is serialized with fastjson into a tag placed before everything else.
                // For a reprint, the red-packet tag therefore comes ahead of the [at] tag.
                content = "[blink_comment_red_packet]" + JSON.toJSONString(blink.checkRedPacket) + "[/blink_comment_red_packet]" + "  " + content;
            }
            contentView.setContent(content);
            if ("blink_from_detail".equals(source)) {
                // On the detail page the full text is shown, without the 5-line collapse.
                contentView.setNeedExpend(false);
            }

            textLayout.setOnLongClickListener(v -> copyContent(v));
        } else {
            textLayout.setVisibility(View.GONE);
        }


        // 位置
        if ("blink_from_near".equals(source) && StringUtils2.isNotEmpty(blink.getDistance())) {
            locationInfoLayout.setVisibility(View.VISIBLE);
            locationText.setText(blink.getDistance());
        } else {
            locationInfoLayout.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(blink.location)) {
            locationTagLayout.setVisibility(View.VISIBLE);
            locationTagText.setText(blink.location);
        } else {
            locationTagLayout.setVisibility(View.GONE);
        }

        // All four media views start hidden, so exactly the branch chosen below decides what
        // shows.
        videoView.setVisibility(View.GONE);
        nineImages.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        voteView.setVisibility(View.GONE);

        // 1 优先处理是否审核中
        if (blink.type == 11 && blink.videoInfo == null) {
            auditTag.setVisibility(View.VISIBLE);
        } else {
            // 优先级 视频 > 图片 > 投票、链接
            auditTag.setVisibility(View.GONE);
            // A video needs both videoInfo and coverInfo. videoInfo without a cover falls through
            // to the pictures and vote/link branch.
            if (blink != null && blink.videoInfo != null && blink.videoInfo.coverInfo != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoData(this.blink);
                videoView.setOnBlinkVideoClickListener(() -> {
                    openVideoDetail();
                });
            } else {
                videoView.setVisibility(View.GONE);
                if (blink.pictures != null && blink.pictures.size() > 0) {
                    // 图片
                    nineImages.setVisibility(View.VISIBLE);
                    nineImages.bindPictures(reprint, blink.pictures, blink, this.source);
                } else {
                    nineImages.setVisibility(View.GONE);
                    // 投票
                    updateVoteView();
                    // 链接
                    if (blink.linkInfo == null) {
                        linkView.setVisibility(GONE);
                    } else {
                        linkView.setVisibility(VISIBLE);
                        linkView.setLinkData(blink.linkInfo);
                        linkView.setLinkBackground(reprint);
                    }
                }
            }
        }

        // 点赞、评论
        updateLikeView();
        updateCommentCount();

        if (!reprint) {
            // For a normal card, the divider is hidden only on the detail page. The
            // hot/location/topic row starts hidden and reappears below only if a hot rank or a
            // topic shows.
            feedLine.setVisibility("blink_from_detail".equals(source) ? GONE : VISIBLE);
            hotLocationTopicLayout.setVisibility(View.GONE);
            int color = CSDNUtils.getAttrColor(activity, R.attr.bgColor);
            itemLayout.setBackgroundColor(color);


            if (TextUtils.isEmpty(blink.getArticleHotRank())) {
                this.hotListLayout.setVisibility(View.GONE);
            } else {
                //热榜
                if (Integer.parseInt(blink.getArticleHotRank()) == 0) {
                    // 热榜排名是0不展示
                    this.hotListLayout.setVisibility(View.GONE);
                } else {
                    this.hotListLayout.setVisibility(View.VISIBLE);
                    hotLocationTopicLayout.setVisibility(View.VISIBLE);
                    // A rank of "3" gives the text "热榜TOP.3".
                    String splannText = "热榜TOP." + blink.getArticleHotRank();
                    hotListText.setText(splannText);
                    hotListLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeepLinkRouter.openPath(activity, "/blog/hotlist", null);
                            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        }
                    });
                }
            }
            //话题
            if (StringUtils2.isNotEmpty(blink.activityName)) {
                topicTagLayout.setVisibility(View.VISIBLE);
                hotLocationTopicLayout.setVisibility(View.VISIBLE);
                topicTagText.setText(blink.activityName);
            } else {
                topicTagLayout.setVisibility(View.GONE);
            }
        } else {
            // A reprint card drops its divider, header, bottom menu and tag row, and uses the
            // reprint background colour.
            feedLine.setVisibility(GONE);
            int color = CSDNUtils.getAttrColor(activity, R.attr.blinkReprintBackground);
            itemLayout.setBackgroundColor(color);
            cardTop.setVisibility(GONE);
            bottomMenu.setVisibility(GONE);
            hotLocationTopicLayout.setVisibility(View.GONE);
        }

        // 转载
        reprintLayout.removeAllViews();
        // 非转载视图才展示转发的原动态
        if (!reprint && blink.forwardBlink) {
            if (blink.masterBlink == null) {

                reprintDeletedLayout.setVisibility(VISIBLE);
                reprintLayout.setVisibility(GONE);
                // 原动态不可见时按状态提示
                int state = blink.forwardBlinkStatus;
                // -8 shows the not-passed hint, 2 the in-review hint, and any other value the
                // deleted hint.
                if (state == -8) {
                    reprintHintImage.setImageResource(R.drawable.icon_blink_forward_not_pass);
                    reprintHintText.setText("该内容审核未通过...");
                } else if (state == 2) {
                    reprintHintImage.setImageResource(R.drawable.icon_blink_forward_in_review);
                    reprintHintText.setText("该内容正在审核...");
                } else {
                    reprintHintImage.setImageResource(R.drawable.icon_blink_forward_delete);
                    reprintHintText.setText("该内容已删除...");
                }
            } else {
                reprintDeletedLayout.setVisibility(GONE);
                // The nested card gets the same source, but its own cacheIndex stays -1, because
                // bindBlinkReprint passes the nested view's field.
                BlinkView2 blinkView = new BlinkView2(activity);
                blinkView.bindBlinkReprint(blink.masterBlink, source, true);
                reprintLayout.addView(blinkView);
                reprintLayout.setVisibility(VISIBLE);
            }
        } else {
            reprintLayout.setVisibility(GONE);
            reprintDeletedLayout.setVisibility(GONE);
        }


    }


    /**
     * 以转载样式绑定动态
     */
    public void bindBlinkReprint(BlinkBean blink, String source, boolean reprint) {
        // Forwards this view's own cacheIndex, not one from the caller.
        bindBlinkFull(blink, source, cacheIndex, reprint);
    }

    /**
     * 刷新关注图标状态
     */
    public void refreshFocusState(boolean hideFocus) {
        // The follow control state comes from shouldHideFollow, recomputed here from the current
        // blink and source.
        cardTop.setFocusState(shouldHideFollow());
    }

    /**
     * 更新关注
     */
    public void updateFocusState() {
        refreshFocusState(shouldHideFollow());
    }

    /**
     * 更新点赞view
     */
    public void updateLikeView() {
        // When liked, the icon is selected and the count turns red. A missing likeInfo or a count
        // of zero or less shows the "点赞" label.
        praiseIcon.setSelected(blink.userlikeBlink);
        int textColor = !blink.userlikeBlink ? CSDNUtils.getAttrColor(activity, R.attr.firstTitleColor) : activity.getResources().getColor(R.color.live_red);
        praiseCount.setTextColor(textColor);
        praiseCount.setText(blink.likeInfo != null && blink.likeInfo.likeCount > 0 ? String.valueOf(blink.likeInfo.likeCount) : "点赞");
    }

    public final void initListeners() {
        // These three taps go through onClick's id switch; the other handlers use lambdas.
        praiseLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        topicTagLayout.setOnClickListener(this);
        textLayout.setOnClickListener((v) -> {
            openBlinkDetail();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        rootView.setOnClickListener((v) -> {
            openBlinkDetail();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        commentLayout.setOnClickListener((view) -> {
            // On the detail page the comment button opens the reply input of the attached
            // CommentView. Elsewhere, a post with no comments goes to comment input and one with
            // comments opens the detail page.
            if ("blink_from_detail".equals(source)) {
                if (commentView != null) {
                    commentView.setHint("写评论....");
                    commentView.checkAndReply(null, null, true);
                }
            } else {
                if (blink.commentCount <= 0) {
                    goCommentInput();
                } else {
                    openBlinkDetail();
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        negativeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) actionListener.onNegativeClick();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        // State changes from the red packet view are written back into the bean through
        // updateRedPacketStatus.
        redPacketView.setOnRedPacketStateCallbackListener((status, recover) -> {
            updateRedPacketStatus(status, recover);
        });
    }

    /**
     * 打开动态详情
     */
    public final void openBlinkDetail() {
        // Does nothing on the detail page unless this is the nested reprint card. A reprint card
        // also skips the notify bean.
        if ((!"blink_from_detail".equals(source) || reprint) && blink != null) {
            if (notifier != null && !reprint) {
                BlinkNotifyBean notifyBean = new BlinkNotifyBean();
                notifyBean.cacheBlink = blink;
                notifyBean.cacheIndex = cacheIndex;
                notifyBean.cacheFrom = source;
                notifier.notifyBlink(notifyBean);
            }
            // The click is tracked before any navigation, including the lead-page diversion below.
            FeedExposureTracker.buildBlinkClick(blink, cacheIndex, source);
            if (blink != null && blink.videoInfo != null && !StringUtils.isEmpty(blink.videoInfo.url)) {
                VideoPreloadManager.getInstance().releaseAllExcept(blink.videoInfo.url);
                ExposureTracker.getInstance().reset();
            }
            Map<String, Object> params = null;
            if ("feed_focus".equals(source)) {
                AnalysisTrackingUtils.trackFeedTab("关注", null);
            } else if ("feed_recommend".equals(source)) {
                AnalysisTrackingUtils.trackFeedTab("全部", null);
                // In the recommend feed, a lead state other than -1 opens /user/lead with that
                // state and returns without opening the post.
                int leadState = UserLeadHelper.getLeadState();
                // 需要引导时先进入引导页
                if (leadState != -1) {
                    Map<String, Object> leadParams = new HashMap<>();
                    leadParams.put("state", leadState);
                    DeepLinkRouter.openPath(activity, "/user/lead", leadParams);
                    return;
                }
            }
            ReportDataBean reportData = blink.reportData;
            // utm_params is added only when reportData carries a non-empty URL parameter JSON;
            // otherwise params stays null.
            if (reportData != null && StringUtils2.isNotEmpty(reportData.getUrlParamJson())) {
                params = new HashMap<>();
                params.put("utm_params", blink.reportData.getUrlParamJson());
            }
            // A non-empty jumpUrl takes precedence over the built /blink/detail path.
            if (StringUtils2.isNotEmpty(blink.jumpUrl)) {
                DeepLinkRouter.openUrl(activity, blink.jumpUrl, params);
            } else {
                DeepLinkRouter.openPath(activity, "/blink/detail?id=" + blink.blinkId, params);
            }
        }
    }

    @NeedLogin
    private void goCommentInput() {
        // Not on the detail page. The actual opening of comment input happens in CommentCallback
        // after the bind check answers.
        if (!"blink_from_detail".equals(source) && blink != null) {
            LoginBindChecker.checkBindPermission(activity, "comment", "blink", new CommentCallback(this));
        }
    }


    /**
     * 更新红包视图
     */
    public void updateRedPacketView() {
        // Fills the packet with the post's avatar, names and id before handing it to the view. A
        // missing, hidden or comment-sourced packet resets the view instead.
        final RedPacketBean redPacketByBlink = blink.redPacketByBlink;
        if (redPacketByBlink != null && !redPacketByBlink.isHideRedPacket() && !redPacketByBlink.isFromComment()) {
            //领取红包状态
            redPacketByBlink.setUserAvatar(blink.avatar);
            redPacketByBlink.setUserName(blink.username);
            redPacketByBlink.setNickName(blink.nickname);
            redPacketByBlink.setResId(blink.blinkId);
            redPacketView.setRedPacketInfo(redPacketByBlink);
            redPacketView.setVisibility(VISIBLE);
        } else {
            redPacketView.reset();
        }
    }


    public final boolean shouldHideFollow() {
        // Hides follow when nothing is bound, the post is the user's own, the author is already
        // followed, or the source is one of the hot, fresh, area or vote lists.
        return blink == null || UserSession.isSelf(blink.username) || blink.userAttention || "blink_from_hot".equals(source) || "blink_from_fresh".equals(source)
                || "blink_from_area".equals(source) || "blink_from_vote".equals(source);
    }

    public final void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (rootView == null)
            rootView = LayoutInflater.from(activity).inflate(R.layout.item_blink_v2, this);
        itemLayout = rootView.findViewById(R.id.layout_item_blink);
        reprintHintText = rootView.findViewById(R.id.tv_reprint_hint);
        reprintHintImage = rootView.findViewById(R.id.img_reprint_hint);
        textLayout = rootView.findViewById(R.id.ll_text);
        contentView = rootView.findViewById(R.id.tv_blink_title);
        locationInfoLayout = rootView.findViewById(R.id.ll_blink_location_info);
        locationText = rootView.findViewById(R.id.tv_blink_location);
        locationTagLayout = rootView.findViewById(R.id.rl_blink_tag_location);
        locationTagText = rootView.findViewById(R.id.tv_tag_location);
        topicTagLayout = rootView.findViewById(R.id.rl_blink_tag_topic);
        topicTagText = rootView.findViewById(R.id.tv_tag_topic);
        nineImages = rootView.findViewById(R.id.view_blink_nine_images);
        voteView = rootView.findViewById(R.id.view_blink_vote);
        linkView = rootView.findViewById(R.id.view_blink_link);
        reprintLayout = rootView.findViewById(R.id.layout_item_blink_reprint);
        reprintDeletedLayout = rootView.findViewById(R.id.layout_item_blink_reprint_deleted);
        videoView = rootView.findViewById(R.id.view_blink_video);
        auditTag = rootView.findViewById(R.id.tv_audit);
        feedLine = rootView.findViewById(R.id.view_card_feed_line);

        // bottom
        praiseLayout = rootView.findViewById(R.id.ll_blink_praise);
        praiseIcon = rootView.findViewById(R.id.img_blink_praise);
        praiseCount = rootView.findViewById(R.id.tv_blink_praise);
        shareText = rootView.findViewById(R.id.tv_blink_share);
        commentLayout = rootView.findViewById(R.id.ll_blink_comment);
        commentText = rootView.findViewById(R.id.tv_blink_comment);
        shareLayout = rootView.findViewById(R.id.ll_blink_share);
        hotLocationTopicLayout = rootView.findViewById(R.id.layout_hot_location_topic);
        hotListLayout = rootView.findViewById(R.id.ll_gohotlist);
        hotListText = rootView.findViewById(R.id.ll_gohotlist_tv);
        bottomMenu = rootView.findViewById(R.id.ll_blink_bottom_menu);
        negativeImage = rootView.findViewById(R.id.img_bottom_negative);
        redPacketView = rootView.findViewById(R.id.view_blink_red_packet);

        // card top
        cardTop = rootView.findViewById(R.id.view_card_top);
        cardTop.setAvatarSize(32);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void updateVoteView() {
        // Copies the post id into voteInfo before binding, so the vote view has it.
        if (blink.voteInfo == null) {

            voteView.setVisibility(GONE);
        } else {
            voteView.setVisibility(VISIBLE);
            blink.voteInfo.blinkId = blink.blinkId;
            voteView.bindVote(reprint, blink.voteInfo, this.source);
        }
    }


    /**
     * 根据可视区域rect判断，当前播放的视频是否完全显示在屏幕上
     */
    public boolean isVideoFullyVisible() {
        // The video is fully visible when the local visible rect touches both edges. With height
        // 600, a rect of 0..600 is true, while 50..600 is false because the top is clipped.
        visibleRect = new Rect();
        boolean visible = videoView.getLocalVisibleRect(visibleRect);
        boolean fullVisible = visibleRect.top == 0;
        boolean fullBottom = visibleRect.bottom == videoView.getHeight();
        return visible && fullVisible && fullBottom;
    }

    /**
     * 视频可见区域是否跨过视频的中线
     */
    public boolean isVideoHalfVisible() {
        // Checks whether the visible part straddles the midline. With height 600 the midline is
        // 300: rect 250..600 is true, while 320..600 is false because its top is past the middle.
        visibleRect = new Rect();
        boolean visible = videoView.getLocalVisibleRect(visibleRect);
        int halftopDy = videoView.getHeight() / 2;
        boolean fullVisible = visibleRect.top < halftopDy;
        boolean fullBottom = visibleRect.bottom > halftopDy;
        return visible && fullVisible && fullBottom;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_blink_praise:
                praise();
                break;
            case R.id.ll_blink_share:
                shareBlink();
                break;
            case R.id.rl_blink_tag_topic:
                if (blink != null) {
                    // Already on this topic's list, so the tap is tracked and the method returns
                    // early; that return also skips the second tracking call at the end.
                    if ("blink_from_topic".equals(source)) {
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        // 话题列表过来的
                        return;
                    }
                    // The activity name is URI-encoded because it is free text in a query string.
                    // The id is appended as it is.
                    DeepLinkRouter.openPath(activity, "/blink/activity_blinklist" + "?id=" + blink.activityId + "&activityName=" + Uri.encode(blink.activityName), null);
                }
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    public void praise() {
        if (blink == null) {
            return;
        }
        // The direction follows the current userlikeBlink flag, and LikeCallback remembers which
        // direction was requested.
        if (!blink.userlikeBlink) {
            BlinkLikeHelper.like(new BlinkLikeParams(blink), new LikeCallback(true));
        } else {
            BlinkLikeHelper.unlike(new BlinkLikeParams(blink), new LikeCallback(false));
        }
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    public void follow() {
        if (blink == null) {
            return;
        }
        if (!blink.userAttention) {
            // The recommend feed follows with type USER_RECOMMEND and label "推荐流关注"; other sources
            // use BLINK and an empty label. Unfollow always uses BLINK.
            String followType = "feed_recommend".equals(source) ? "USER_RECOMMEND" : "BLINK";
            FollowHelper.follow(blink.username, followType, "", "", "",
                    "feed_recommend".equals(source) ? "推荐流关注" : "", new FollowAddCallback(this));
        } else {
            FollowHelper.unfollow(blink.username, "BLINK", "", "", "", false, new FollowRemoveCallback(this));
        }
    }

    public final void applyLikeResult(boolean success, boolean like) {
        // Supplies the default "点赞失败" message for failures that carry no server message.
        applyLikeState(success, like, "点赞失败");
    }


    public final void applyLikeState(boolean success, boolean like, String errMsg) {
        if (success) {
            // 点赞成功


            blink.userlikeBlink = like;
            if (blink.likeInfo == null) {
                blink.likeInfo = new LikeInfoBean();
            }
            // Adjusts the count locally instead of refetching it. For example, 5 becomes 6 on
            // like. An unlike from 0 gives -1, which shows the "点赞" label because only positive
            // counts are printed.
            blink.likeInfo.likeCount += like ? 1 : -1;
            praiseIcon.setSelected(blink.userlikeBlink);

            int textColor = !blink.userlikeBlink ? CSDNUtils.getAttrColor(activity, R.attr.firstTitleColor) : activity.getResources().getColor(R.color.live_red);
            praiseCount.setTextColor(textColor);
            praiseCount.setText(blink.likeInfo != null && blink.likeInfo.likeCount > 0 ? String.valueOf(blink.likeInfo.likeCount) : "点赞");
            // The praise listener is told only after a successful change.
            if (praiseListener != null) {
                praiseListener.onBlinkPraised(blink);
            }
        } else {
            // A failure shows a toast and leaves the flag and count untouched.
            ToastUtils.showToast(errMsg);
        }
    }

    public void setVipInfo(VipUserInfo info, String app) {
        cardTop.updateNameColor(info, app);
    }

    public final void shareBlink() {
        if (blink == null) return;
        // The share button passes true into setHideReport.
        showShareDialog(true);
    }

    public void showShareDialog(boolean isReport) {
        if (blink == null) return;
        String shareUrl = "https://blink.example/details/" + blink.blinkId;
        int from = "blink_from_detail".equals(source) ? 3 : 10;
        final ShareDialogHelper shareDialog = ShareBuilder.create(from, activity);
        // The dialog is shown only once prepareShare calls back through ShareReadyCallback.show.
        shareDialog
                .setBlinkBean(blink)
                .setContentView2(rootView)
                .setFromPage(source)
                .setHideReport(isReport)
                .setSummary(shareUrl)
                .prepareShare(shareUrl, "blink", "blink", blink.blinkId, new ShareDialogHelper.ShareReadyCallback() {
                    @Override
                    public void show() {
                        shareDialog.showShareDialog();
                    }
                });

    }

    public void setActionListener(NegativeClickListener antionListener) {
        this.actionListener = antionListener;
    }

    public void attachVideoActivity(Activity activity, boolean shouldAutoPlayVideo) {
        if (videoView != null) videoView.play(activity, shouldAutoPlayVideo);
    }

    public void stopVideo() {
        if (videoView != null) videoView.stopPlayback();
    }

    /**
     * 根据参数判断关注
     *
     * @param attention true关注，false取关
     */
    public void onFollowResult(boolean success, boolean attention) {
        // The bean and the icon change only on success; the follow listener is called in either
        // case with both flags. The follow callbacks in this package call this only on success.
        if (success) {
            blink.userAttention = attention;
            refreshFocusState(attention);
        }
        if (followListener != null) {
            followListener.onStateChanged(success, attention);
        }
    }

    // ---------- inner classes ----------

    public class LikeCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {
        /**
         * The direction that was requested, so the result is applied as a like or an unlike.
         */
        public final boolean like;

        public LikeCallback(boolean like) {
            this.like = like;
        }

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
            applyLikeResult(false, like);
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
            // Code 200 counts as success. Any other body with a message shows that message, and
            // everything else, including a null body, uses the default error.
            if (response.body() != null && response.body().code == 200) {
                applyLikeResult(true, like);
            } else if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                applyLikeState(false, like, response.body().msg);
            } else {
                applyLikeResult(false, like);
            }
        }
    }

    // ---------- blink listeners ----------

    public BlinkMoreAlter.DeleteListener deleteListener;
    public StateChangeListener followListener;
    public BlinkPraiseListener praiseListener;

    public interface BlinkPraiseListener {
        void onBlinkPraised(BlinkBean blink);
    }

    public void setOnBlinkDeleteListener(BlinkMoreAlter.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnBlinkFollowListener(StateChangeListener followListener) {
        this.followListener = followListener;
    }

    public void setOnBlinkPraiseListener(BlinkPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }
}
