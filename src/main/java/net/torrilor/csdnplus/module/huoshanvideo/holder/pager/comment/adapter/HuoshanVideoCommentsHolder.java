/*
 * Binds one video comment row in a RecyclerView. bind stores the comment and analytics map, then
 * fills in the user, the praise count and content, the reply preview and the content click
 * handler, in that order. Every handler and helper reads the stored comment, so bind must come
 * before any click or addChildReply. create builds a full row that can preview child replies.
 * createCompact wraps an existing view with the reply area hidden. The separate like listener
 * reaches private state through the static getComment and triggerPraise accessors, and
 * addChildReply bumps the counts and re-binds the reply area after a reply is posted.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.roundview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Digg;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail.HuoshanVideoDetailBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanChildCommentBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanCommentPraiseRequest;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.AccountUtils;
import unnamed.AnalyticsUtils;
import unnamed.ApiClient;
import unnamed.ClickUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.OnCommentUpdateListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.VideoDetailModel;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ze4;

/**
 * 视频评论
 */
public class HuoshanVideoCommentsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_huoshan_video_comment_avatar)
    public CircleImageView avatarImage;

    @BindView(R.id.tv_item_huoshan_video_comment_name)
    public TextView nameText;

    @BindView(R.id.layout_item_huoshan_video_comment_praise)
    public LinearLayout praiseLayout;

    @BindView(R.id.tv_item_huoshan_video_comment_praise)
    public TextView praiseText;

    @BindView(R.id.layout_item_huoshan_video_comment_content)
    public FrameLayout contentLayout;

    @BindView(R.id.tv_item_huoshan_video_comment_content)
    public CSDNTextView contentText;

    @BindView(R.id.layout_item_huoshan_video_comment_replys)
    public LinearLayout replyLayout;

    @BindView(R.id.tv_item_huoshan_video_comment_reply)
    public CSDNTextView replyText;

    @BindView(R.id.tv_item_huoshan_video_comment_replys)
    public TextView replysButton;

    /**
     * Null until bind runs; replaced on each bind as the holder is recycled.
     */
    private HuoshanVideoCommentBean comment;

    private Context context;
    private CommentView commentView;
    private HuoshanVideoDetailBean videoDetail;
    /**
     * Null for compact holders, whose reply layout bindReplys always keeps hidden because
     * showChild is false.
     */
    private ReplysClickListener replysClickListener;
    private VideoDetailModel repository;

    public interface ReplysClickListener {
        void onClick(HuoshanVideoCommentBean comment);
    }

    /**
     * Passed with the comment id to the analytics event fired when a like succeeds.
     */
    private Map<String, Object> actionMap;

    /**
     * True for holders from create and false for those from createCompact; it alone decides
     * whether the child preview and reply button can appear.
     */
    private boolean showChild;
    private OnCommentUpdateListener commentUpdateListener;

    private HuoshanVideoCommentsHolder(@NonNull View itemView, Context context, boolean showChild,
                                       CommentView commentView, HuoshanVideoDetailBean videoDetail,
                                       VideoDetailModel repository, ReplysClickListener
                                               replysClickListener, OnCommentUpdateListener commentUpdateListener) {
        super(itemView);
        this.context = context;
        this.showChild = showChild;
        this.commentView = commentView;
        this.videoDetail = videoDetail;
        this.replysClickListener = replysClickListener;
        this.commentUpdateListener = commentUpdateListener;
        this.repository = repository;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Static accessors let HuoshanVideoCommentsHolder$1 read and act on this holder's private
     * state.
     */
    public static HuoshanVideoCommentBean getComment(HuoshanVideoCommentsHolder holder) {
        return holder.comment;
    }

    public static void triggerPraise(HuoshanVideoCommentsHolder holder) {
        holder.triggerPraise();
    }

    public static void openPersonalCenter(HuoshanVideoCommentsHolder holder, String username, String nickname,
                                          String avatar) {
        holder.openPersonalCenter(username, nickname, avatar);
    }

    public static Map<String, Object> getActionMap(HuoshanVideoCommentsHolder holder) {
        return holder.actionMap;
    }

    public static HuoshanVideoCommentsHolder create(Context context, ViewGroup parent, CommentView commentView,
                                                    HuoshanVideoDetailBean videoDetail, ReplysClickListener replysClickListener,
                                                    VideoDetailModel repository, OnCommentUpdateListener commentUpdateListener) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself;
        // showChild is fixed to true.
        return new HuoshanVideoCommentsHolder(LayoutInflater.from(context).inflate(R.layout
                .item_huoshan_video_comments, parent, false), context, true, commentView,
                videoDetail, repository, replysClickListener, commentUpdateListener);
    }

    /**
     * Runs on every bind and replaces the previous listener, so the handler always uses the
     * current comment.
     */
    private void initClickListener() {
        //点击评论回复
        contentLayout.setFocusable(true);
        contentLayout.setClickable(true);
        contentLayout.setOnClickListener(view -> {
            // With no comment input view, or when checkLogin fails, only click tracking runs and
            // no reply input opens.
            if (commentView == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e1) {
                }
                return;
            }
            if (!LoginNavigator.checkLogin(itemView.getContext())) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e1) {
                }
                return;
            }
            // The comment may have no user info, as bindUser tolerates; the hint then has no name.
            commentView.setHint("回复" + (comment.getUserInfo() != null ? comment.getUserInfo().getNickName() : ""));
            commentView.showCommentInput();
            // Caches the comment on the input view, tying the next sent text to this comment as
            // its parent.
            commentView.setCacheObj(comment);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e1) {
            }
        });
    }

    /**
     * 小评论制作
     */
    public static HuoshanVideoCommentsHolder createCompact(View itemView, Context context,
                                                           HuoshanVideoDetailBean videoDetail,
                                                           CommentView commentView,
                                                           VideoDetailModel repository,
                                                           OnCommentUpdateListener commentUpdateListener) {
        // No reply listener is passed, and both reply views are hidden at once, before any bind.
        HuoshanVideoCommentsHolder holder = new HuoshanVideoCommentsHolder(itemView, context, false, commentView, videoDetail, repository, null, commentUpdateListener);
        holder.replyLayout.setVisibility(View.GONE);
        holder.replysButton.setVisibility(View.GONE);
        return holder;
    }

    private void openPersonalCenter(String username, String nickname, String avatar) {
        // A rapid second tap is ignored, which keeps a double tap from opening two profile
        // screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        // The intent is built with the stored context but started from the item view's context.
        itemView.getContext().startActivity(intent);
    }

    /**
     * 评论
     */
    private void bindContent() {
        // Strips one leading carriage return; the content is used as is when empty or when it
        // starts with anything else.
        String commentContent = comment.getContent();
        if (!TextUtils.isEmpty(commentContent) && commentContent.startsWith("\r")) {
            commentContent = commentContent.replaceFirst("\r", "");
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The "回复 name" prefix is added only when the reply target has a non-empty nickname.
        if (comment.getReplyUserInfo() != null && !StringUtils2.isEmpty(comment.getReplyUserInfo().getNickName())) {
            /* 构造要追加的文本块的 CharSequence 和范围。 */
            spannableStringBuilder.append("回复 ");
            spannableStringBuilder.append(comment.getReplyUserInfo().getNickName());

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@ze4 View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    openPersonalCenter(comment.getReplyUsername(), comment.getReplyUserInfo().getNickName(), comment.getReplyUserInfo().getAvatar());
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                    } catch (Throwable e1) {
                    }
                }

                @Override
                public void updateDrawState(@ze4 TextPaint ds) {
                    ds.setColor(Color.parseColor("#4788C7"));
                    ds.setUnderlineText(false);
                }
            }, 3, comment.getReplyUserInfo().getNickName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // When the reply target is the video's author, a space is added after the name and an
            // ImageSpan replaces it. For "Tom" the space sits at 6 and the badge spans 6 to 7.
            if (comment.getReplyUsername().equals(videoDetail.getDetail().user_info.name)) {
                //作者标识
                spannableStringBuilder.append(" ");
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                drawable.setBounds(0, 0, ScreenUtils.dp2px(context, 26), ScreenUtils.dp2px(context, 17));
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableStringBuilder.setSpan(imageSpan, comment.getReplyUserInfo().getNickName().length() + 3, comment.getReplyUserInfo().getNickName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannableStringBuilder.append("：");
        }
        // The content follows the prefix, or stands alone when there is no reply target; the time
        // is added last.
        spannableStringBuilder.append(commentContent);
        appendCreateTime(spannableStringBuilder);
        contentText.setContent(spannableStringBuilder);

    }

    private void appendCreateTime(SpannableStringBuilder spannableStringBuilder) {
        // The create time is read as milliseconds for Date. Nothing is appended when the formatted
        // string is empty.
        String timeStr = CSDNUtils.formatTime(new Date(comment.getCreateTime()));
        if (spannableStringBuilder == null || StringUtils2.isEmpty(timeStr)) {
            return;
        }
        //最后再写入创建时间
        spannableStringBuilder.append("  ");
        spannableStringBuilder.append(timeStr);

        int spanColor = Color.parseColor("#999AAA");
        ForegroundColorSpan foreGroundSpan = new ForegroundColorSpan(spanColor);
        // The span covers only the time string at the end. For a 30-character builder ending in a
        // 5-character time it covers 25 to 30, leaving the two separating spaces unstyled.
        int fromIndex = spannableStringBuilder.length() - timeStr.length();
        int toIndex = spannableStringBuilder.length();

        // 12sp is converted to pixels because AbsoluteSizeSpan given a single int takes pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 12.0F));
        spannableStringBuilder.setSpan(foreGroundSpan, fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span, fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void bindBody() {
        // The praise views are set before the content text.
        bindPraise();
        bindContent();
    }

    //点赞
    private void bindPraise() {
        praiseLayout.setSelected(comment.isUserLike());
        // The count text is hidden at zero, matching the rule the like listener applies after each
        // toggle.
        praiseText.setVisibility(comment.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        praiseText.setText(String.valueOf(comment.getLikeCount()));

        //评论点赞
        praiseLayout.setOnClickListener(new HuoshanVideoCommentsHolder$1(this));
    }

    /**
     * Must run after the like state is toggled: status 1 is sent when the comment is now liked and
     * 0 otherwise. onFailure does nothing, so the toggled local state and count stay as they are.
     */
    private void triggerPraise() {
        HuoshanCommentPraiseRequest request = new HuoshanCommentPraiseRequest();
        request.setBizNo("volcano_video");
        request.setId(comment.getId());
        request.setResourceId(comment.getResourceId());
        request.setUsername(AccountUtils.getUsername());
        if (comment.isUserLike()) {
            request.setStatus(1);
        } else {
            request.setStatus(0);
        }

        ApiClient.getService().praiseComment(request).enqueue(new Callback<ResponseResult<Digg>>() {
            @Override
            @Subscribe
            public void onResponse(Call<ResponseResult<Digg>> call, Response<ResponseResult<Digg>> response) {
                if (response.body() != null) {
                    // The analytics event fires only for a like, never for an unlike, and only
                    // when response.body() is non-null.
                    if (request.getStatus() == 1) {
                        AnalyticsUtils.uploadEvent("live_video_detail_praise_comment", comment.getId() + "", actionMap);
                    }
                }
            }

            @Override
            @Subscribe
            public void onFailure(Call<ResponseResult<Digg>> call, Throwable t) {

            }
        });
    }

    private void bindAvatar() {
        // Reached only through bindUser, after it has checked that user info is present.
        ImageLoader.getInstance().loadImage(context, comment.getUserInfo().getAvatar(), avatarImage);
        avatarImage.setOnClickListener(v -> {
            openPersonalCenter(comment.getUsername(), comment.getUserInfo().getNickName(), comment.getUserInfo().getAvatar());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e1) {
            }
        });
    }

    private void bindUser() {
        // Without user info, the avatar and name are cleared and the avatar is not clickable.
        if (comment.getUserInfo() == null) {
            avatarImage.setImageDrawable(null);
            avatarImage.setOnClickListener(null);
            nameText.setText("");
            return;
        }
        // The avatar is bound before the name; both read the same user info.
        bindAvatar();
        bindName();
    }

    private void bindName() {
        nameText.setText(comment.getUserInfo().getNickName());

        // The name color comes from the current theme's blin_text attribute on each bind.
        int textColor = CSDNUtils.getAttrColor(itemView.getContext(), R.attr.blin_text);
        nameText.setTextColor(textColor);
    }

    /**
     * Previews only the first shown child. When the list is null or empty, or its first entry is
     * null, replyText is left unchanged.
     */
    private void bindChildComment() {
        if (!(comment.getChild() != null && comment.getChild().size() != 0)) {
            return;
        }

        HuoshanChildCommentBean childComment = comment.getChild().get(0);
        if (childComment == null) {
            return;
        }
        // The preview reads "name[ badge] 回复 reply[ badge]：content", and each span offset below
        // depends on this exact sequence.
        String userName = childComment.getUserInfo().getNickName();
        String commentContent = childComment.getContent();
        //作者标识
        boolean isAuthor = false;
        if (childComment.getUsername().equals(videoDetail.getDetail().user_info.name)) {
            isAuthor = true;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(userName);
        final HuoshanChildCommentBean sChild = childComment;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@ze4 View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                openPersonalCenter(sChild.getUsername(), sChild.getUserInfo().getNickName(), sChild.getUserInfo().getAvatar());
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                } catch (Throwable e1) {
                }
            }

            @Override
            public void updateDrawState(@ze4 TextPaint ds) {
                ds.setColor(Color.parseColor("#4788C7"));
                ds.setUnderlineText(false);
            }
        }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isAuthor) {
            //作者标识
            spannableStringBuilder.append(" ");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
            drawable.setBounds(0, 0, ScreenUtils.dp2px(context, 26), ScreenUtils.dp2px(context, 17));
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableStringBuilder.setSpan(imageSpan, userName.length(), userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (childComment.getReplyUserInfo() != null) {
            String replyUserName = childComment.getReplyUserInfo().getNickName();
            // 作者标识占用的一个字符
            int authorOffset = isAuthor ? 1 : 0;
            // For userName "Ann" with no badge, index 3 is a space and "回复 " fills 4 to 6. The
            // grey span covers 4 to 7, and the reply name starts at 7. With a badge, each of these
            // moves up by one.
            int replysStart = userName.length() + 4 + authorOffset;
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append("回复 ");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999AAA")),
                    userName.length() + 1 + authorOffset, replysStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(replyUserName);
            // For a reply name "Bo" after "Ann" with no badge, the link covers 7 to 9.
            int replysEnd = userName.length() + 4 + replyUserName.length() + authorOffset;

            final HuoshanChildCommentBean sChildReply = childComment;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@ze4 View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    openPersonalCenter(sChildReply.getReplyUsername(), sChildReply.getReplyUserInfo().getNickName(), sChildReply.getReplyUserInfo().getAvatar());
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                    } catch (Throwable e1) {
                    }
                }

                @Override
                public void updateDrawState(@ze4 TextPaint ds) {
                    ds.setColor(Color.parseColor("#4788C7"));
                    ds.setUnderlineText(false);
                }
            }, replysStart, replysEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (childComment.getReplyUsername().equals(videoDetail.getDetail().user_info.name)) {
                //作者标识
                spannableStringBuilder.append(" ");
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                drawable.setBounds(0, 0, ScreenUtils.dp2px(context, 26), ScreenUtils.dp2px(context, 17));
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The end, userName length plus 5 plus reply name length plus offset, equals
                // replysEnd plus one, so the badge covers exactly the space just appended.
                spannableStringBuilder.setSpan(imageSpan, replysEnd, userName.length() + 5 + replyUserName.length() + authorOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        // The full-width colon and the content are added whether or not a reply target exists.
        spannableStringBuilder.append("：");

        spannableStringBuilder.append(commentContent);
        replyText.setContent(spannableStringBuilder);
    }

    private void bindReplys() {

        // The listener is set even when the layout is then hidden; this works only while showChild
        // holders have a replysClickListener.
        replyLayout.setOnClickListener(v -> {
            replysClickListener.onClick(comment);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e1) {
            }
        });

        if (showChild) {
            bindChildComment();

            // Example: with childCount 3, the layout shows together with "查看3条评论 >". With 1, only
            // the preview shows. With 0, or when showChild is false, both views are hidden.
            if (comment.getChildCount() > 1) {
                replyLayout.setVisibility(View.VISIBLE);
                replysButton.setVisibility(View.VISIBLE);
                //展开回复
                replysButton.setText(String.format(Locale.getDefault(), "查看%d条评论 >", comment.getChildCount()));
            } else if (comment.getChildCount() > 0) {

                replyLayout.setVisibility(View.VISIBLE);
                replysButton.setVisibility(View.GONE);
            } else {
                replyLayout.setVisibility(View.GONE);
                replysButton.setVisibility(View.GONE);
            }
        } else {
            replyLayout.setVisibility(View.GONE);
            replysButton.setVisibility(View.GONE);
        }
    }

    public HuoshanVideoCommentBean getCurrentComment() {
        return comment;
    }

    /**
     * The comment and map are stored first because every bind step and click handler reads them.
     */
    public void bind(HuoshanVideoCommentBean entry, Map<String, Object> map) {
        comment = entry;
        actionMap = map;
        bindUser();
        bindBody();
        bindReplys();

        initClickListener();
    }

    /**
     * Re-runs only the reply area, such as after the comment's child data has changed elsewhere.
     */
    public void refreshReplys() {
        bindReplys();
    }

    /**
     * The shown and full child lists are created when missing.
     */
    public void addChildReply(HuoshanSendCommentResponse response) {
        if (comment.getChild() == null) {
            comment.setChild(new ArrayList<>());
        }
        if (comment.getAllChild() == null) {
            comment.setAllChild(new ArrayList<>());
        }
        // The video-wide and per-comment counts rise, and the listener is notified, before the
        // child object is built.
        repository.setCommentCount(repository.getCommentCount() + 1);
        comment.setChildCount(comment.getChildCount() + 1);
        commentUpdateListener.onCommentUpdate();

        HuoshanChildCommentBean child = new HuoshanChildCommentBean();
        child.setUserInfo(response.getUserInfo());
        child.setUserLike(response.isUserLike());
        child.setBizNo(response.getBizNo());
        child.setContent(response.getContent());
        child.setCreateTime(response.getCreateTime());
        child.setId(response.getId());
        child.setParentId(response.getParentId());
        child.setResourceId(response.getResourceId());
        child.setUsername(response.getUsername());
        child.setReplyUsername(response.getReplyUsername());
        child.setReplyUserInfo(response.getReplyUserInfo());

        // The new reply goes to the front of the full list and becomes the only shown child, so
        // the preview shows the newest reply. For example, childCount 1 becomes 2 and the reply
        // button appears on the re-bind.
        comment.getAllChild().add(0, child);
        comment.getChild().clear();
        comment.getChild().add(child);
        //刷新回复
        bindReplys();
    }
}
