/*
 * Binds one video comment into a list row. bind stores the comment bean and extras, then fills the
 * commenter header, the praise control with the content and time, the reply preview row and the
 * tap-to-reply handler, in that order. Every bind step reads commentBean, so bind must run before
 * any of them. Where a step can hide a view, it also sets it visible on the other path, because a
 * reused holder would otherwise keep the last comment's state. Likes are toggled on screen by the
 * praise listener and then sent by requestPraise, while addReply merges a reply the user just
 * posted and advances the shared VideoCommentState.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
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
import unnamed.LoginNavigator;
import unnamed.LogReportUtils;
import unnamed.ReplyCallback;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.VideoCommentState;

public class FeedVideoCommentsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_feed_video_comment_author)
    ImageView authorImage;

    @BindView(R.id.iv_item_feed_video_comment_avatar)
    CircleImageView avatarImage;

    @BindView(R.id.layout_item_feed_video_comment_content)
    LinearLayout contentLayout;

    @BindView(R.id.tv_item_feed_video_comment_content)
    CSDNTextView contentText;
    /**
     * Set by bind and null until then; every bind step, click handler and request reads it.
     */
    public FeedVideoCommentBean commentBean;
    /**
     * Supplies the video's author, which ChatUserMatcher compares against commenter and reply
     * usernames to decide where the author badge appears.
     */
    public VideoDetailBean videoDetail;
    /**
     * Sent along with the praise event after a successful like.
     */
    public Map<String, Object> extras;
    /**
     * Receives the comment when the reply row is tapped; holders made by createWithoutReply get
     * null here.
     */
    public ReplyClickListener replyClickListener;
    /**
     * When false, updateReplyVisibility hides the reply row and skips the preview entirely.
     */
    public boolean replyEnabled;
    public ReplyCallback replyCallback;

    @BindView(R.id.tv_item_feed_video_comment_name)
    TextView nameText;

    @BindView(R.id.layout_item_feed_video_comment_power)
    LinearLayout powerLayout;

    @BindView(R.id.layout_item_feed_video_comment_praise)
    LinearLayout praiseLayout;

    @BindView(R.id.tv_item_feed_video_comment_praise)
    TextView praiseText;

    @BindView(R.id.layout_item_feed_video_comment_replys)
    LinearLayout replyLayout;

    @BindView(R.id.tv_item_feed_video_comment_reply)
    CSDNTextView replyText;

    @BindView(R.id.tv_item_feed_video_comment_replys)
    TextView replysButton;

    @BindView(R.id.tv_item_feed_video_comment_time)
    TextView tvTime;

    @BindView(R.id.iv_item_feed_video_comment_vip)
    ImageView vipImage;

    @BindView(R.id.tv_item_feed_video_comment_years)
    TextView yearsText;

    public Context context;
    /**
     * Shared reply input; tapping this row's content opens it for this comment.
     */
    public CommentView commentView;
    /**
     * Shared paging state; addReply moves its offset forward by one for each reply added locally.
     */
    public VideoCommentState commentCounter;

    /**
     * Receives the comment whose reply row was tapped.
     */
    public interface ReplyClickListener {
        void onClick(FeedVideoCommentBean commentBean);
    }

    /**
     * These static accessors let the praise listener class and the anonymous callbacks reach this
     * holder's comment, extras and private actions.
     */
    public static FeedVideoCommentBean commentBeanOf(FeedVideoCommentsHolder holder) {
        return holder.commentBean;
    }

    public static Map extrasOf(FeedVideoCommentsHolder holder) {
        return holder.extras;
    }

    public static void requestPraiseOf(FeedVideoCommentsHolder holder) {
        holder.requestPraise();
    }

    public static void startPersonalCenterOf(FeedVideoCommentsHolder holder, String username, String nickname, String avatar) {
        holder.startPersonalCenter(username, nickname, avatar);
    }

    public final void bindTime() {
        // The relative time and the region are joined by %s%s with nothing between them.
        String relativeTime = CSDNUtils.formatRelativeTime(new Date(this.commentBean.getCreateTime()));
        this.tvTime.setText(String.format("%s%s", relativeTime, this.commentBean.getRegion()));
    }

    public final void bindName() {
        this.nameText.setText(this.commentBean.getUserInfo().getNickName());
        // Themed text color by default. A VIP commenter whose VIP info carries a small image URL
        // gets a fixed color instead, using the same test as bindVip.
        int attrColor = CSDNUtils.getThemeColor(this.itemView.getContext(), R.attr.blin_text);
        if (this.commentBean.getUserInfo().isVip() && this.commentBean.getUserInfo() != null && this.commentBean.getUserInfo().getVipInfo() != null && !StringUtils.isEmpty(this.commentBean.getUserInfo().getVipInfo().getSmallImg())) {
            attrColor = Color.parseColor("#FFC79947");
        }
        this.nameText.setTextColor(attrColor);
    }

    public final void bindVip() {
        // The badge is shown and loaded only when there is a small image URL; otherwise it is
        // hidden, which also clears a badge left from a reused row.
        if (this.commentBean.getUserInfo().isVip() && this.commentBean.getUserInfo() != null && this.commentBean.getUserInfo().getVipInfo() != null && !StringUtils.isEmpty(this.commentBean.getUserInfo().getVipInfo().getSmallImg())) {
            this.vipImage.setVisibility(View.VISIBLE);
            ImageLoader2.get().load(this.context, this.commentBean.getUserInfo().getVipInfo().getSmallImg(), this.vipImage);
            return;
        }
        this.vipImage.setVisibility(View.GONE);
    }

    public final void bindAuthorBadge() {
        // Shows the author badge when the commenter matches the video's author.
        if (ChatUserMatcher.matches(this.commentBean.getUsername(), this.videoDetail.getAuthor())) {
            this.authorImage.setVisibility(View.VISIBLE);
        } else {
            this.authorImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the content text. If the comment replies to someone with a non-blank nickname, it
     * prefixes "回复 ", the clickable nickname, an optional author badge and a full-width colon,
     * then adds the content with one leading carriage return removed.
     */
    public final void bindContent() {
        String content = this.commentBean.getContent();
        if (!TextUtils.isEmpty(content) && content.startsWith("\r")) {
            content = content.replaceFirst("\r", "");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (this.commentBean.getReplyUserInfo() != null && !StringUtils2.isBlank(this.commentBean.getReplyUserInfo().getNickName())) {
            spannableStringBuilder.append("回复 ");
            spannableStringBuilder.append(this.commentBean.getReplyUserInfo().getNickName());
            // The nickname span starts at 3, the length of "回复 ", so nickname "Ann" gets span
            // 3..6. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does not extend
            // the span.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    startPersonalCenter(FeedVideoCommentsHolder.commentBeanOf(FeedVideoCommentsHolder.this).getReplyUsername(), FeedVideoCommentsHolder.commentBeanOf(FeedVideoCommentsHolder.this).getReplyUserInfo().getNickName(), FeedVideoCommentsHolder.commentBeanOf(FeedVideoCommentsHolder.this).getReplyUserInfo().getAvatar());
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint textPaint) {
                    textPaint.setColor(Color.parseColor("#4788C7"));
                    textPaint.setUnderlineText(false);
                }
            }, 3, this.commentBean.getReplyUserInfo().getNickName().length() + 3, 33);
            if (ChatUserMatcher.matches(this.commentBean.getReplyUsername(), this.videoDetail.getAuthor())) {
                spannableStringBuilder.append(" ");
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(this.context, 26.0f), DisplayUtils.dp2px(this.context, 17.0f));
                // The badge image covers the single space just appended, from nickname end plus 3
                // to plus 4, which is 6..7 for "Ann".
                spannableStringBuilder.setSpan(new ImageSpan(drawable), this.commentBean.getReplyUserInfo().getNickName().length() + 3, this.commentBean.getReplyUserInfo().getNickName().length() + 4, 33);
            }
            spannableStringBuilder.append("：");
        }
        spannableStringBuilder.append((CharSequence) content);
        // The time line is rebound here, so it refreshes whenever the content is bound.
        bindTime();
        this.contentText.setContent(spannableStringBuilder);
    }

    public final void updateReplyVisibility() {
        // The listener is set on every call, even when the row ends up hidden.
        this.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedVideoCommentsHolder.this.replyClickListener.onClick(FeedVideoCommentsHolder.this.commentBean);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        if (this.replyEnabled) {
            bindReplyPreview();
            // Two or more replies show the row and a "view N comments" button, for example 5 gives
            // "查看5条评论 >". Exactly one reply shows only the preview row, and none hides both.
            if (this.commentBean.getChildCount() > 1) {
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replysButton.setVisibility(View.VISIBLE);
                this.replysButton.setText(String.format(Locale.getDefault(), "查看%d条评论 >", Integer.valueOf(this.commentBean.getChildCount())));
                return;
            } else if (this.commentBean.getChildCount() > 0) {
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replysButton.setVisibility(View.GONE);
                return;
            } else {
                this.replyLayout.setVisibility(View.GONE);
                this.replysButton.setVisibility(View.GONE);
                return;
            }
        }
        this.replyLayout.setVisibility(View.GONE);
        this.replysButton.setVisibility(View.GONE);
    }

    public final void bindYears() {
        // Registration days rounded to whole years
        int years = (int) (this.commentBean.getUserInfo().getRegisterDay() / 366.0f + 0.5f);
        // The count divides by 366 and adds 0.5 before the int cast truncates it. So 549 days
        // gives 2 years, and 182 days gives 0, which hides the label like any value under 1.
        if (this.commentBean.getUserInfo() == null || years < 1) {
            this.yearsText.setVisibility(View.GONE);
            return;
        }
        String str = "码龄" + years + "年";
        this.yearsText.setText(str);
        this.yearsText.setVisibility(View.VISIBLE);
    }

    public final void bindPowerLevels() {
        // Clears icons from the previous bind first; a reused holder would otherwise pile up
        // icons.
        this.powerLayout.removeAllViews();
        List<CommonVipInfo> levelInfo = this.commentBean.getUserInfo().getLevelInfo();
        if (levelInfo != null && levelInfo.size() > 0) {
            this.powerLayout.setVisibility(View.VISIBLE);
            // Adds one 20dp icon with a 4dp left margin per entry; a null entry still adds an
            // empty ImageView, leaving a blank slot.
            for (CommonVipInfo info : levelInfo) {
                ImageView imageView = new ImageView(this.itemView.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils4.dp2px(20.0f), DensityUtils4.dp2px(20.0f));
                layoutParams.leftMargin = DensityUtils4.dp2px(4.0f);
                imageView.setLayoutParams(layoutParams);
                if (info != null) {
                    ImageLoader2.get().load(this.itemView.getContext(), info.getSmallImg(), imageView);
                }
                this.powerLayout.addView(imageView);
            }
            return;
        }
        this.powerLayout.setVisibility(View.GONE);
    }

    public final void bindCommenter() {
        // Without user info the whole header is skipped, and avatar, name, VIP and author views
        // keep whatever they last showed.
        if (this.commentBean.getUserInfo() != null) {
            bindAvatar();
            bindName();
            bindVip();
            bindAuthorBadge();
        }
    }

    private void initClickListener() {
        this.contentLayout.setFocusable(true);
        this.contentLayout.setClickable(true);
        // The shared comment view's business tag is set again on each bind.
        this.commentView.setBizBean(new BizBean("comment", "video_comment"));
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reply input only when a comment view exists and
                // LoginNavigator.canShowLogin allows it. The hint falls back to a bare "回复" when
                // user info is missing, and the comment view is tagged with this comment. The tap
                // is tracked on every path.
                if (FeedVideoCommentsHolder.this.commentView == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } else if (!LoginNavigator.canShowLogin(FeedVideoCommentsHolder.this.itemView.getContext())) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } else {
                    String nickName = FeedVideoCommentsHolder.this.commentBean.getUserInfo() == null ? "" : FeedVideoCommentsHolder.this.commentBean.getUserInfo().getNickName();
                    FeedVideoCommentsHolder.this.commentView.setHint("回复" + nickName);
                    FeedVideoCommentsHolder.this.commentView.showReplyInput(nickName, FeedVideoCommentsHolder.this.commentBean, false);
                    FeedVideoCommentsHolder.this.commentView.setTag(FeedVideoCommentsHolder.this.commentBean);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            }
        });
    }

    public static FeedVideoCommentsHolder create(Context context, ViewGroup viewGroup, CommentView viewView, VideoDetailBean videoDetailBean, ReplyClickListener replyClickListener, VideoCommentState commentCounter, ReplyCallback replyCallback) {
        // Inflates the row without attaching it to the parent, which RecyclerView requires, and
        // enables replies.
        return new FeedVideoCommentsHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_video_comments, viewGroup, false), context, true, viewView, videoDetailBean, commentCounter, replyClickListener, replyCallback);
    }

    public static FeedVideoCommentsHolder createWithoutReply(View view, Context context, VideoDetailBean videoDetailBean, CommentView viewView, VideoCommentState commentCounter, ReplyCallback replyCallback) {
        // Wraps an existing view with replies disabled and no reply listener. It hides the reply
        // views right away because no bind has run yet.
        FeedVideoCommentsHolder commentsHolder = new FeedVideoCommentsHolder(view, context, false, viewView, videoDetailBean, commentCounter, null, replyCallback);
        commentsHolder.replyLayout.setVisibility(View.GONE);
        commentsHolder.replysButton.setVisibility(View.GONE);
        return commentsHolder;
    }

    /**
     * Merges a reply the user just posted. It bumps the shared offset and the child count,
     * notifies the callback, copies the response into a child bean, puts that bean first in the
     * full list and makes it the only preview entry, then redraws the reply row. For example, a
     * comment with 1 reply goes to 2, so the "view 2 comments" button appears with the new reply
     * as preview.
     */
    public void addReply(SendCommentResponse sendCommentResponse) {
        // Creates the preview and full lists on first use so the adds below always have a list to
        // work on.
        if (this.commentBean.getChild() == null) {
            this.commentBean.setChild(new ArrayList());
        }
        if (this.commentBean.getAllChild() == null) {
            this.commentBean.setAllChild(new ArrayList());
        }
        VideoCommentState commentCounter = this.commentCounter;
        commentCounter.setOffset(commentCounter.getOffset() + 1);
        this.commentBean.setChildCount(this.commentBean.getChildCount() + 1);
        // The callback runs after the counts change but before the new reply is in either list.
        this.replyCallback.onReplyAdded();
        VideoChildCommentBean childCommentBean = new VideoChildCommentBean();
        childCommentBean.setUserInfo(sendCommentResponse.getUserInfo());
        childCommentBean.setUserLike(sendCommentResponse.isUserLike());
        childCommentBean.setBizNo(sendCommentResponse.getBizNo());
        childCommentBean.setContent(sendCommentResponse.getContent());
        childCommentBean.setCreateTime(sendCommentResponse.getCreateTime());
        childCommentBean.setId(sendCommentResponse.getId());
        childCommentBean.setParentId(sendCommentResponse.getParentId());
        childCommentBean.setResourceId(sendCommentResponse.getResourceId());
        childCommentBean.setUsername(sendCommentResponse.getUsername());
        childCommentBean.setReplyUsername(sendCommentResponse.getReplyUsername());
        childCommentBean.setReplyUserInfo(sendCommentResponse.getReplyUserInfo());
        childCommentBean.setRegion(sendCommentResponse.getRegion());
        this.commentBean.getAllChild().add(0, childCommentBean);
        // The preview list is cleared rather than added to, so it holds only the newest reply,
        // which bindReplyPreview then shows.
        this.commentBean.getChild().clear();
        this.commentBean.getChild().add(childCommentBean);
        updateReplyVisibility();
    }

    public FeedVideoCommentsHolder(@NonNull View view, Context context, boolean replyEnabled, CommentView viewView, VideoDetailBean videoDetailBean, VideoCommentState commentCounter, ReplyClickListener replyClickListener, ReplyCallback replyCallback) {
        super(view);
        this.context = context;
        this.replyEnabled = replyEnabled;
        this.commentView = viewView;
        this.videoDetail = videoDetailBean;
        this.replyClickListener = replyClickListener;
        this.replyCallback = replyCallback;
        this.commentCounter = commentCounter;
        // ButterKnife fills the @BindView fields from the row view; before this line they are
        // null.
        ButterKnife.bind(this, view);
    }

    public final void bindBody() {
        bindPraise();
        bindContent();
    }

    public final void bindAvatar() {
        ImageLoader2.get().load(this.context, this.commentBean.getUserInfo().getAvatar(), this.avatarImage);
        this.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedVideoCommentsHolder.this.startPersonalCenter(FeedVideoCommentsHolder.this.commentBean.getUsername(), FeedVideoCommentsHolder.this.commentBean.getUserInfo().getNickName(), FeedVideoCommentsHolder.this.commentBean.getUserInfo().getAvatar());
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public final void bindPraise() {
        // Reflects the stored like state and count. Each bind attaches a new praise listener bound
        // to this holder.
        this.praiseLayout.setSelected(this.commentBean.isUserLike());
        this.praiseText.setVisibility(this.commentBean.getLikeCount() <= 0 ? View.GONE : View.VISIBLE);
        this.praiseText.setText(String.valueOf(this.commentBean.getLikeCount()));
        this.praiseLayout.setOnClickListener(new FeedVideoCommentsHolder$1(this));
    }

    public final void bindReplyPreview() {
        // Shows only the first preview entry; nothing is drawn when the preview list is null,
        // empty or its first entry is null.
        if (this.commentBean.getChild() != null && this.commentBean.getChild().size() != 0) {
            final VideoChildCommentBean videoChildCommentBean = this.commentBean.getChild().get(0);
            if (videoChildCommentBean != null) {
                String nickName = videoChildCommentBean.getUserInfo().getNickName();
                String content = videoChildCommentBean.getContent();
                boolean matches = ChatUserMatcher.matches(videoChildCommentBean.getUsername(), this.videoDetail.getAuthor());
                // Layout: nickname, optional author badge, " 回复 " and the replied nickname with its badge, then the content
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append((CharSequence) nickName);
                // Span offsets follow the appended text: nickname at 0..n, an optional badge over
                // one space, then a space, gray "回复 ", the replied nickname and an optional second
                // badge. m below is 1 when the first badge is present.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        FeedVideoCommentsHolder.this.startPersonalCenter(videoChildCommentBean.getUsername(), videoChildCommentBean.getUserInfo().getNickName(), videoChildCommentBean.getUserInfo().getAvatar());
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setColor(Color.parseColor("#4788C7"));
                        textPaint.setUnderlineText(false);
                    }
                }, 0, nickName.length(), 33);
                if (matches) {
                    spannableStringBuilder.append(" ");
                    Drawable drawable = this.context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(this.context, 26.0f), DisplayUtils.dp2px(this.context, 17.0f));
                    spannableStringBuilder.setSpan(new ImageSpan(drawable), nickName.length(), nickName.length() + 1, 33);
                }
                if (videoChildCommentBean.getReplyUserInfo() != null) {
                    final String nickName2 = videoChildCommentBean.getReplyUserInfo().getNickName();
                    // length is where the replied nickname starts: n for the nickname, m for its
                    // badge space, 1 for the space and 3 for "回复 ".
                    int length = nickName.length() + 4 + (matches ? 1 : 0);
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.append("回复 ");
                    // The gray span covers exactly the three characters of "回复 ". With "Bob" (n=3)
                    // and a badge (m=1), the badge covers 3..4, the space sits at 4, and gray runs
                    // 5..8.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999AAA")), (matches ? 1 : 0) + nickName.length() + 1, length, 33);
                    spannableStringBuilder.append((CharSequence) nickName2);
                    // Continuing that example with the replied nickname "Al", it is clickable over
                    // 8..10.
                    int length2 = nickName.length() + 4 + nickName2.length() + (matches ? 1 : 0);
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            FeedVideoCommentsHolder.this.startPersonalCenter(videoChildCommentBean.getReplyUsername(), videoChildCommentBean.getReplyUserInfo().getNickName(), videoChildCommentBean.getReplyUserInfo().getAvatar());
                            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint textPaint) {
                            textPaint.setColor(Color.parseColor("#4788C7"));
                            textPaint.setUnderlineText(false);
                        }
                    }, length, length2, 33);
                    if (ChatUserMatcher.matches(videoChildCommentBean.getReplyUsername(), this.videoDetail.getAuthor())) {
                        spannableStringBuilder.append(" ");
                        Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                        drawable2.setBounds(0, 0, DisplayUtils.dp2px(this.context, 26.0f), DisplayUtils.dp2px(this.context, 17.0f));
                        // The second badge covers the space appended at length2, so 10..11 in the
                        // example.
                        spannableStringBuilder.setSpan(new ImageSpan(drawable2), length2, nickName.length() + 5 + nickName2.length() + (matches ? 1 : 0), 33);
                    }
                }
                spannableStringBuilder.append("：");
                spannableStringBuilder.append((CharSequence) content);
                this.replyText.setContent(spannableStringBuilder);
            }
        }
    }

    public FeedVideoCommentBean getCommentBean() {
        return this.commentBean;
    }

    public final void startPersonalCenter(String username, String nickname, String avatar) {
        // Rapid repeat taps are ignored through FastClickUtils. The intent is built from the
        // stored context but started from the item view's context.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        Intent intent = new Intent(this.context, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        this.itemView.getContext().startActivity(intent);
    }

    /**
     * Order matters: bindBody also binds the time through bindContent, and every later step reads
     * the commentBean set here.
     */
    public void bind(FeedVideoCommentBean feedVideoCommentBean, Map<String, Object> extras) {
        this.commentBean = feedVideoCommentBean;
        this.extras = extras;
        bindCommenter();
        bindBody();
        updateReplyVisibility();
        initClickListener();
    }

    public void refreshReplies() {
        // Redraws only the reply row, for instance after the comment's child list changes.
        updateReplyVisibility();
    }

    /**
     * Sends this comment's current like state: status 1 when now liked, 0 when unliked, with bizNo
     * "video" and the logged-in username.
     */
    public final void requestPraise() {
        final VideoCommentPraiseRequest videoCommentPraiseRequest = new VideoCommentPraiseRequest();
        videoCommentPraiseRequest.setBizNo("video");
        videoCommentPraiseRequest.setId(this.commentBean.getId());
        videoCommentPraiseRequest.setResourceId(this.commentBean.getResourceId());
        videoCommentPraiseRequest.setUsername(UserSession.getUsername());
        if (this.commentBean.isUserLike()) {
            videoCommentPraiseRequest.setStatus(1);
        } else {
            videoCommentPraiseRequest.setStatus(0);
        }
        ApiClient.getService().praiseComment(videoCommentPraiseRequest).enqueue(new ApiCallback<ResponseResult<Digg>>() {
            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<Digg>> apiCall, Throwable th) {
            }

            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<Digg>> apiCall, ApiResponse<ResponseResult<Digg>> apiResponse) {
                // A praise event is uploaded only for a like with a non-null body, never for an
                // unlike.
                if (apiResponse.body() != null && videoCommentPraiseRequest.getStatus() == 1) {
                    LogReportUtils.uploadEvent("live_video_detail_praise_comment", "" + FeedVideoCommentsHolder.commentBeanOf(FeedVideoCommentsHolder.this).getId(), FeedVideoCommentsHolder.extrasOf(FeedVideoCommentsHolder.this));
                }
            }
        });
    }
}
