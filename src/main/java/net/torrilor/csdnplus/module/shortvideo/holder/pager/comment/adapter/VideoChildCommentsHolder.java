/*
 * Shows one child comment in a short-video comment list: avatar, name, VIP and author badges, a
 * years-since-registration label, the like count, the comment text with an optional clickable
 * reply target, and the time. bind stores the comment and params, fills the user section, then the
 * praise and content section, hides the reply area and attaches the reply click. Rebinding a
 * recycled holder repeats all of this and replaces every listener. The like click is handled by
 * VideoChildCommentsHolder$1, which reads and edits the same comment field through the static
 * accessors and calls back into sendPraise. Tapping the avatar or a reply name opens the personal
 * center screen.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BizBean;
import net.torrilor.csdnplus.bean.Digg;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.common.entity.CommonVipInfo;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoChildCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentPraiseRequest;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CallbackMarker;
import unnamed.ChatUserMatcher;
import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class VideoChildCommentsHolder extends RecyclerView.ViewHolder {

    public Context context;
    @BindView(R.id.iv_item_feed_video_comment_avatar)
    CircleImageView avatarImage;
    @BindView(R.id.tv_item_feed_video_comment_name)
    TextView nameText;
    @BindView(R.id.iv_item_feed_video_comment_vip)
    ImageView vipImage;
    @BindView(R.id.layout_item_feed_video_comment_power)
    LinearLayout powerLayout;
    @BindView(R.id.tv_item_feed_video_comment_years)
    TextView yearsText;
    @BindView(R.id.layout_item_feed_video_comment_praise)
    LinearLayout praiseLayout;
    @BindView(R.id.tv_item_feed_video_comment_praise)
    TextView praiseText;
    @BindView(R.id.layout_item_feed_video_comment_content)
    LinearLayout contentLayout;
    @BindView(R.id.tv_item_feed_video_comment_content)
    CSDNTextView contentText;
    @BindView(R.id.layout_item_feed_video_comment_replys)
    LinearLayout replyLayout;
    @BindView(R.id.tv_item_feed_video_comment_reply)
    CSDNTextView replyText;
    @BindView(R.id.tv_item_feed_video_comment_replys)
    TextView replysButton;
    @BindView(R.id.tv_item_feed_video_comment_time)
    TextView tvTime;
    @BindView(R.id.iv_item_feed_video_comment_author)
    ImageView authorImage;
    /**
     * Comment currently shown; it is replaced on every bind, and the click handlers read this
     * field when tapped, so they always act on the latest comment.
     */
    public VideoChildCommentBean comment;
    /**
     * Same map the adapter passes to every row; it is sent with the praise analytics event.
     */
    public Map<String, Object> params;

    /**
     * Reply input shared by all holders of one adapter; tapping a comment's content prepares it
     * for a reply to that comment.
     */
    public CommentView commentView;
    public VideoDetailBean videoDetail;

    public VideoChildCommentsHolder(@NonNull View itemView, Context context, CommentView commentView, VideoDetailBean videoDetail) {
        super(itemView);
        this.context = context;
        this.commentView = commentView;
        this.videoDetail = videoDetail;
        // ButterKnife fills the @BindView fields here, so those fields can only be used after the
        // constructor returns.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Static accessors let the praise click handler reach this holder's state and methods.
     */
    public static VideoChildCommentBean commentOf(VideoChildCommentsHolder holder) {
        return holder.comment;
    }

    public static Map paramsOf(VideoChildCommentsHolder holder) {
        return holder.params;
    }

    /**
     * Called by the praise handler after it has already toggled the like state locally.
     */
    public static void triggerPraise(VideoChildCommentsHolder holder) {
        holder.sendPraise();
    }

    public static void openPersonalCenterOf(VideoChildCommentsHolder holder, String username, String nickname, String avatar) {
        holder.openPersonalCenter(username, nickname, avatar);
    }

    private void initClickListener() {
        contentLayout.setFocusable(true);
        contentLayout.setClickable(true);
        // Each bind tags the shared CommentView with the video-comment business type.
        commentView.setBizBean(new BizBean("comment", "video_comment"));
        contentLayout.setOnClickListener(v -> {
            if (commentView == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Returns early when LoginNavigator.canShowLogin rejects the item's context.
            if (!LoginNavigator.canShowLogin(itemView.getContext())) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Missing user info gives an empty name, so the hint is just the reply prefix.
            String nickName = comment.getUserInfo() == null ? "" : comment.getUserInfo().getNickName();
            commentView.setHint("回复" + nickName);
            commentView.checkAndReply(nickName, comment, false);
            // Stores the target comment on the shared view for later use.
            commentView.setTag(comment);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public static VideoChildCommentsHolder create(Context context, ViewGroup parent, CommentView commentView, VideoDetailBean videoDetail) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new VideoChildCommentsHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_video_comments, parent, false), context, commentView, videoDetail);
    }

    public final void bindName() {
        nameText.setText(comment.getUserInfo().getNickName());
        int blueColor = CSDNUtils.getThemeColor(itemView.getContext(), R.attr.blin_text);
        // The name is drawn in the fixed gold color only when the user is a VIP and has a
        // non-empty small VIP image; every other case uses the theme text color. bindVip uses the
        // same test, so the colored name and the VIP icon appear together.
        if (!comment.getUserInfo().isVip() || comment.getUserInfo() == null || comment.getUserInfo().getVipInfo() == null || StringUtils.isEmpty(comment.getUserInfo().getVipInfo().getSmallImg())) {
            nameText.setTextColor(blueColor);
        } else {
            nameText.setTextColor(Color.parseColor("#FFC79947"));
        }
    }

    public final void bindYears() {
        // Register days are divided by 366 and rounded half up. Example: 550 days gives 1.50 +
        // 0.5, truncated to 2. 182 days gives about 0.997, truncated to 0, so the label is hidden.
        int years = (int) (((comment.getUserInfo().getRegisterDay() / 366f) + 0.5f));
        if (comment.getUserInfo() != null && years >= 1) {
            String desc = "码龄" + years + "年";
            yearsText.setText(desc);
            yearsText.setVisibility(View.VISIBLE);
        } else {
            yearsText.setVisibility(View.GONE);
        }

    }

    public final void bindTime() {
        String time = CSDNUtils.formatRelativeTime(new Date(comment.getCreateTime()));
        // Relative time and region are joined with no separator between them.
        tvTime.setText(String.format("%s%s", time, comment.getRegion()));
    }

    public void bind(VideoChildCommentBean comment, Map<String, Object> params) {
        this.comment = comment;
        this.params = params;
        bindUser();
        bindBody();
        // Child comments never show the nested reply area or its button.
        hideReplies();
        initClickListener();
    }

    public final void bindBody() {
        bindPraise();
        bindContent();
    }

    public final void hideReplies() {
        replyLayout.setVisibility(View.GONE);
        replysButton.setVisibility(View.GONE);
    }

    public final void bindUser() {
        // Without user info, the whole user section is skipped.
        if (comment.getUserInfo() == null) {
            return;
        }
        bindAvatar();
        bindName();
        bindVip();
        updateAuthorBadge();
    }

    public final void updateAuthorBadge() {
        // The badge shows when the commenter matches the video author, as judged by
        // ChatUserMatcher.
        if (ChatUserMatcher.matches(comment.getUsername(), videoDetail.getAuthor())) {
            authorImage.setVisibility(View.VISIBLE);
        } else {
            authorImage.setVisibility(View.GONE);
        }
    }

    public final void bindPowerLevels() {
        // Old icons are removed first; otherwise a recycled holder would keep the previous
        // comment's icons.
        powerLayout.removeAllViews();
        List<CommonVipInfo> levelInfo = comment.getUserInfo().getLevelInfo();
        if (levelInfo == null || levelInfo.size() <= 0) {
            powerLayout.setVisibility(View.GONE);
        } else {
            powerLayout.setVisibility(View.VISIBLE);
            for (CommonVipInfo level : levelInfo) {
                ImageView childView = new ImageView(itemView.getContext());
                // Each level icon is a 20 dp square with a 4 dp left gap. A null level still adds
                // an empty placeholder view.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils4.dp2px(20), DensityUtils4.dp2px(20));
                layoutParams.leftMargin = DensityUtils4.dp2px(4);
                childView.setLayoutParams(layoutParams);
                if (level != null) {
                    ImageLoader2.getInstance().load(itemView.getContext(), level.getSmallImg(), childView);
                }
                powerLayout.addView(childView);
            }
        }
    }

    public final void bindAvatar() {
        ImageLoader2.getInstance().load(context, comment.getUserInfo().getAvatar(), avatarImage);
        // The listener is replaced on each bind and reads the comment field at tap time.
        avatarImage.setOnClickListener(v -> {
            openPersonalCenter(comment.getUsername(), comment.getUserInfo().getNickName(), comment.getUserInfo().getAvatar());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void bindVip() {
        if (!comment.getUserInfo().isVip() || comment.getUserInfo() == null || comment.getUserInfo().getVipInfo() == null || StringUtils.isEmpty(comment.getUserInfo().getVipInfo().getSmallImg())) {
            vipImage.setVisibility(View.GONE);
            return;
        }
        vipImage.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().load(context, comment.getUserInfo().getVipInfo().getSmallImg(), vipImage);
    }

    public final void sendPraise() {
        VideoCommentPraiseRequest request = new VideoCommentPraiseRequest();
        request.setBizNo("video");
        request.setId(comment.getId());
        request.setResourceId(comment.getResourceId());
        request.setUsername(UserSession.getUsername());
        // Status mirrors the already-toggled like: 1 after liking, 0 after unliking.
        if (comment.isUserLike()) {
            request.setStatus(1);
        } else {
            request.setStatus(0);
        }
        ApiClient.getInstance().praiseComment(request).enqueue(new ApiCallback<ResponseResult<Digg>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<Digg>> call, ApiResponse<ResponseResult<Digg>> response) {

                // Only likes that got a response body are reported; unlikes send no event. The
                // comment id becomes the event's tracking parameter.
                if (response.body() != null && request.getStatus() == 1) {
                    String track_param = comment.getId() + "";
                    LogReportUtils.uploadEvent("live_video_detail_praise_comment", track_param, params);
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<Digg>> call, Throwable t) {

            }
        });
    }


    public VideoChildCommentBean getComment() {
        return comment;
    }

    public final void openPersonalCenter(String username, String nickname, String avatar) {
        // Rapid repeat taps are dropped, so the profile screen is not opened twice.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        // The intent is built with the holder's context but started from the item view's context.
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        itemView.getContext().startActivity(intent);
    }

    public final void bindPraise() {
        praiseLayout.setSelected(comment.isUserLike());
        praiseText.setVisibility(comment.getLikeCount() <= 0 ? View.GONE : View.VISIBLE);
        praiseText.setText(String.valueOf(comment.getLikeCount()));
        // A new click handler is attached on each bind, and it toggles the like on the current
        // comment.
        praiseLayout.setOnClickListener(new VideoChildCommentsHolder$1(this));
    }

    public final void bindContent() {
        String originContent = comment.getContent();
        // Only one leading carriage return is removed; any later ones stay.
        if (!TextUtils.isEmpty(originContent) && originContent.startsWith("\r")) {
            originContent = originContent.replaceFirst("\r", "");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // With a reply target, the text becomes the reply prefix, the nickname, an optional author
        // icon and a full-width colon, followed by the content.
        if (comment.getReplyUserInfo() != null && !StringUtils2.isEmpty(comment.getReplyUserInfo().getNickName())) {
            spannableStringBuilder.append("回复 ");
            spannableStringBuilder.append(comment.getReplyUserInfo().getNickName());
            // The prefix "回复 " is 3 characters, so the nickname span runs from 3 to 3 + its
            // length; a 4-character name covers 3 to 7. Tapping it opens the reply user's profile,
            // drawn in a fixed color with no underline.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openPersonalCenter(comment.getReplyUsername(), comment.getReplyUserInfo().getNickName(), comment.getReplyUserInfo().getAvatar());
                    ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#4788C7"));
                    ds.setUnderlineText(false);
                }
            }, 3, 3 + comment.getReplyUserInfo().getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When the replied-to user is the video author, a space is appended and replaced by a
            // 26 by 17 dp author icon; with a 4-character name it covers index 7 to 8.
            if (ChatUserMatcher.matches(comment.getReplyUsername(), videoDetail.getAuthor())) {
                spannableStringBuilder.append(" ");
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(context, 26), DisplayUtils.dp2px(context, 17));
                spannableStringBuilder.setSpan(new ImageSpan(drawable), 3 + comment.getReplyUserInfo().getNickName().length(), 3 + comment.getReplyUserInfo().getNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.append("：");
        }
        spannableStringBuilder.append(originContent);
        // The time is bound here, so it is refreshed on every bind as part of the body.
        bindTime();
        contentText.setContent(spannableStringBuilder);
    }

    /**
     * Callback shape for reacting to a tapped child comment; it receives the comment itself.
     */
    public interface OnCommentClickListener {
        void onClick(VideoChildCommentBean comment);
    }

}
