/*
 * Binds one blink from a BlinkBean into a RecyclerView row: author header, text, images, video,
 * vote, link, follow button, counts and divider lines. The constructor finds every child view and
 * installs the click listeners once. bindData then stores the bean, source and position in fields,
 * and the listeners read those fields back through the static accessors when clicked, so a
 * recycled row acts on the item bound most recently. Follow clicks go through FollowHelper, whose
 * success callbacks call updateFollowState. Feedback clicks open a NegativeFeedbackDialog, whose
 * choice goes to the HomeActionListener set by setFeedListener.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.ExposureTracker;
import unnamed.FeedExposureTracker;
import unnamed.HomeActionListener;
import unnamed.ImageLoader2;
import unnamed.SharedHelper;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.VideoPreloadManager;

/**
 * @Description Blink动态View
 */
public class BlinkDynamicView extends RecyclerView.ViewHolder {

    private View itemView;
    //头像
    private CircleImageView avatarView;
    private ImageView authIcon;
    private TextView nameView;
    /**
     * Text colors captured from the layout before any bind, so a non-VIP item can restore them
     * after a recycled row was tinted for a VIP author.
     */
    private ColorStateList nameDefaultColors;
    private TextView descView;
    private ImageView designIcon;
    private ImageView vipIcon;
    private FrameLayout menuLayout;
    private RoundTextView followButton;

    //正文
    private CSDNTextView titleView;




    //图片
    private BlinkFeedImagesView imagesView;
    private BlinkFeedVideoVIew videoView;

    //投票
    private BlinkFeedVoteView voteView;

    //外链
    private BlinkLinkView linkView;


    //正文底部
    private TextView commentView;
    private TextView likeView;
    private ImageView feedbackIcon;

    private LinearLayout bottomLayout;

    //文章底边线
    private View feedLine;
    private View groupLine;

    private Activity activity;
    private Context context;
    /**
     * Item from the last bindData call, kept even when null; in that case the avatar and row click
     * handlers skip their work and follow() returns early.
     */
    private BlinkBean blinkBean;
    private String feedSource;
    /**
     * Adapter position given to bindData; it is reported with clicks and negative feedback instead
     * of being read from the adapter at click time.
     */
    private int position;
    /**
     * Receives negative-feedback choices; while it is null, a chosen feedback is dropped.
     */
    private HomeActionListener feedListener;

    private SharedHelper sharedHelper;

    public BlinkDynamicView(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();
        // Requires the row's context to be an Activity, otherwise the cast throws
        // ClassCastException; the activity is used for resources, Glide and deep links.
        this.activity = (Activity) context;
        this.sharedHelper = SharedHelper.getInstance();
        initViews();
    }

    private void initViews() {
        avatarView = itemView.findViewById(R.id.img_blink_avatar);
        authIcon = itemView.findViewById(R.id.img_blink_auth);
        nameView = itemView.findViewById(R.id.tv_blink_name);
        nameDefaultColors = nameView.getTextColors();
        descView = itemView.findViewById(R.id.tv_blink_desc);
        designIcon = itemView.findViewById(R.id.img_blink_design);
        vipIcon = itemView.findViewById(R.id.iv_user_vip);
        menuLayout = itemView.findViewById(R.id.frag_blink_menu);
        followButton = itemView.findViewById(R.id.tv_blink_item_follow_list);

        titleView = itemView.findViewById(R.id.tv_blink_title);

        imagesView = itemView.findViewById(R.id.view_blink_feed_images);
        videoView = itemView.findViewById(R.id.view_blink_feed_video);
        voteView = itemView.findViewById(R.id.view_blink_feed_vote);

        commentView = itemView.findViewById(R.id.tv_feed_blink_comment);
        likeView = itemView.findViewById(R.id.tv_feed_blink_like);
        feedbackIcon = itemView.findViewById(R.id.img_feed_blink_feedback);
        bottomLayout = itemView.findViewById(R.id.ll_blink_feed_bottom);

        linkView = itemView.findViewById(R.id.view_blink_feed_link);

        feedLine = itemView.findViewById(R.id.view_card_feed_line);
        groupLine = itemView.findViewById(R.id.view_card_group_line);
        // Listeners are installed once, after every view lookup, because they reference the found
        // views; they read per-item data only when clicked.
        setClickListeners();
    }

    /**
     * Fields are stored before the null check, so a null bean still replaces the previous item for
     * the click handlers while the views themselves are left untouched.
     */
    public void bindData(BlinkBean blinkBean, String followSource, int position) {
        this.blinkBean = blinkBean;
        this.feedSource = followSource;
        this.position = position;
        if (blinkBean == null) return;
        // Header and text are bound inside this try block; an exception here is printed and
        // binding continues with the media, counts and lines below.
        try {
            nameView.setText(blinkBean.nickname);
            //VIP
            if (blinkBean != null && blinkBean.vipUserInfo != null && blinkBean.vipUserInfo.isVipUser()) {
                vipIcon.setVisibility(View.VISIBLE);
                //名字颜色
                nameView.setTextColor(activity.getResources().getColor(R.color.color_B87100));
                Glide.with(activity).load(blinkBean.vipUserInfo.getPic()).into(vipIcon);
                // The listener is set on each bind and reads the bean at click time, so it opens
                // the VIP url of whichever item is bound then.
                vipIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkRouter.openUrl(getActivity(BlinkDynamicView.this), getBlinkBean(BlinkDynamicView.this).vipUserInfo.getUrl(), null);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            } else {
                vipIcon.setVisibility(View.GONE);
                nameView.setTextColor(nameDefaultColors);
            }

            // An empty description falls back to a fixed label, and its color below switches from
            // the theme's itemDescColor to indicator_sel_night.
            descView.setText(StringUtils2.isNotEmpty(blinkBean.getDesc()) ? blinkBean.getDesc() : "CSDN用户");
            if (activity != null) {
                if (StringUtils2.isNotEmpty(blinkBean.avatar)) {
                    ImageLoader2.getInstance().loadAvatar(activity, avatarView, blinkBean.avatar);
                }
                int descColor = StringUtils2.isNotEmpty(blinkBean.getDesc()) ? CSDNUtils.getThemeColor(activity, R.attr.itemDescColor) : activity.getResources().getColor(R.color.indicator_sel_night);
                descView.setTextColor(descColor);
            }
            authIcon.setVisibility(blinkBean.isCert() ? View.VISIBLE : View.GONE);

            // Text is hidden when content is empty, or when a vote exists that is not
            // picture-text; for a picture-text vote the vote title is shown instead of content,
            // e.g. content "abc" plus a vote with isPictureText true shows voteInfo.title.
            if (StringUtils2.isEmpty(blinkBean.content) || (blinkBean != null && blinkBean.voteInfo != null && !blinkBean.voteInfo.isPictureText)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                if (blinkBean != null && blinkBean.voteInfo != null) {
                    titleView.setContent(blinkBean.voteInfo.title);
                } else {
                    titleView.setContent(blinkBean.content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (blinkBean.pictures != null && blinkBean.pictures.size() > 0) {
            imagesView.setVisibility(View.VISIBLE);
            imagesView.bindImages(blinkBean.pictures, blinkBean, followSource);
        } else {
            imagesView.setVisibility(View.GONE);
        }

        // A vote replaces the comment/like bottom bar; the blink id is copied into the vote info
        // first so the vote view receives it with the vote.
        if (blinkBean.voteInfo != null) {
            bottomLayout.setVisibility(View.GONE);
            voteView.setVisibility(View.VISIBLE);
            blinkBean.voteInfo.blinkId = blinkBean.blinkId;
            voteView.bind(blinkBean.voteInfo, followSource);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            voteView.setVisibility(View.GONE);
        }

        if (blinkBean != null && blinkBean.videoInfo != null && blinkBean.videoInfo.coverInfo != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.bind(blinkBean, followSource);
        } else {
            videoView.setVisibility(View.GONE);
        }

        if (blinkBean.linkInfo == null){
            linkView.setVisibility(View.GONE);
        } else {
            linkView.setVisibility(View.VISIBLE);
            linkView.setLinkData(blinkBean.linkInfo);
        }

        // The button is hidden for the signed-in user's own post and for authors already followed,
        // so when it is shown it reads 关注 and is unselected; updateFollowState later flips it to
        // 已关注 without hiding it.
        if (UserSession.isCurrentUser(blinkBean.username)) {
            followButton.setVisibility(View.GONE);
        } else {
            if (blinkBean.userAttention) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setText(blinkBean.userAttention ? "已关注" : "关注");
                followButton.setSelected(blinkBean.userAttention);
                followButton.setVisibility(View.VISIBLE);
            }
        }

        // Counts are appended to fixed labels, e.g. commentCount 12 gives 评论12; without likeInfo
        // only the like label is shown.
        commentView.setText("评论" + blinkBean.commentCount);
        if (blinkBean.likeInfo != null) {
            likeView.setText("点赞" + blinkBean.likeInfo.likeCount);
        } else {
            likeView.setText("点赞");
        }

        // The recommend feed shows the feed divider and the feedback icon; every other source
        // shows the group divider and hides the icon.
        if ("feed_recommend".equals(followSource)) {
            feedLine.setVisibility(View.VISIBLE);
            groupLine.setVisibility(View.GONE);
            feedbackIcon.setVisibility(View.VISIBLE);
        } else {
            feedLine.setVisibility(View.GONE);
            groupLine.setVisibility(View.VISIBLE);
            feedbackIcon.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBlinkBean(BlinkDynamicView.this) != null) {
                    // Opens the author's profile through a deep link keyed by username.
                    String url = "csdnapp://app.torrilor.net/me?username=" + getBlinkBean(BlinkDynamicView.this).username;
                    DeepLinkRouter.openUrl(getActivity(BlinkDynamicView.this), url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBlinkBean(BlinkDynamicView.this) != null) {
                    // The click is reported with the bound position and source before navigating.
                    FeedExposureTracker.buildBlinkClick(getBlinkBean(BlinkDynamicView.this), getPosition(BlinkDynamicView.this), getFeedSource(BlinkDynamicView.this));
                    // utm_params is passed only when reportData carries a non-empty url-param
                    // JSON; otherwise params stays null.
                    Map<String, Object> params = null;
                    if (getBlinkBean(BlinkDynamicView.this).reportData != null && StringUtils2.isNotEmpty(getBlinkBean(BlinkDynamicView.this).reportData.getUrlParamJson())) {
                        params = new HashMap<>();
                        params.put("utm_params", getBlinkBean(BlinkDynamicView.this).reportData.getUrlParamJson());
                    }

                    // jumpUrl takes priority; without it the detail path is built from blinkId,
                    // e.g. blinkId 42 gives /blink/detail?id=42.
                    if (StringUtils2.isNotEmpty(getBlinkBean(BlinkDynamicView.this).jumpUrl)) {
                        DeepLinkRouter.openUrl(getActivity(BlinkDynamicView.this), getBlinkBean(BlinkDynamicView.this).jumpUrl, params);
                    } else {
                        DeepLinkRouter.openPath(getActivity(BlinkDynamicView.this), "/blink/detail?id=" + getBlinkBean(BlinkDynamicView.this).blinkId, params);
                    }
                    // For items with a video url, every preload except this video's is released
                    // and exposure tracking is reset after navigation starts.
                    if (getBlinkBean(BlinkDynamicView.this).videoInfo != null && !StringUtils.isEmpty(getBlinkBean(BlinkDynamicView.this).videoInfo.url)) {
                        VideoPreloadManager.getInstance().releaseAllExcept(getBlinkBean(BlinkDynamicView.this).videoInfo.url);
                        //重置一下曝光监测
                        ExposureTracker.getInstance().reset();
                    }

                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Feedback from inside a vote card opens the same menu as the feedback icon.
        voteView.setOnBlinkVoteFeedbackListener(new BlinkFeedVoteView.BlinkVoteFeedbackListener() {
            @Override
            public void onFeedbackClick() {
                showBlinkMenu();
            }
        });

        feedbackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlinkMenu();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    /**
     * Static accessors let the anonymous listeners read the holder's current fields at click time.
     */
    public static Activity getActivity(BlinkDynamicView view) {
        return view.activity;
    }

    public static BlinkBean getBlinkBean(BlinkDynamicView view) {
        return view.blinkBean;
    }

    public static String getFeedSource(BlinkDynamicView view) {
        return view.feedSource;
    }

    public static int getPosition(BlinkDynamicView view) {
        return view.position;
    }

    public static HomeActionListener getFeedListener(BlinkDynamicView view) {
        return view.feedListener;
    }

    /**
     * Negative feedback reaches the host only once this is set.
     */
    public void setFeedListener(HomeActionListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * 更新关注状态
     */
    public void updateFollowState(boolean needUpdate, boolean isFollow) {
        // Acts only when needUpdate is true and requires a bound bean, since blinkBean is
        // dereferenced; it updates text and selection but not visibility.
        if (needUpdate) {
            blinkBean.userAttention = isFollow;
            followButton.setText(blinkBean.userAttention ? "已关注" : "关注");
            followButton.setSelected(blinkBean.userAttention);
        }
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    private void follow() {
        // Direction comes from the stored userAttention: not following calls follow, following
        // calls unfollow; the callbacks update the row only on success, so a failure leaves both
        // bean and button unchanged.
        if (blinkBean == null) return;
        if (!blinkBean.userAttention) {
            FollowHelper.follow(blinkBean.username, "BLINK", "", "", "", new FollowSuccessCallback(this));
        } else {
            FollowHelper.unfollow(blinkBean.username, "BLINK", "", "", "", false, new UnfollowSuccessCallback(this));
        }
    }

    private void showBlinkMenu() {
        // A new dialog is created on each click, and its choice is forwarded with this row's
        // position as read when the choice is made.
        NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(context);
        dialog.setListener(new NegativeFeedbackDialog.FeedbackListener() {
            @Override
            public void onFeedbackSelected(int feedbackType) {
                if (getFeedListener(BlinkDynamicView.this) != null) {
                    getFeedListener(BlinkDynamicView.this).onNegativeFeedback(feedbackType, getPosition(BlinkDynamicView.this));
                }
            }
        });
        dialog.showSafely();
    }
}
