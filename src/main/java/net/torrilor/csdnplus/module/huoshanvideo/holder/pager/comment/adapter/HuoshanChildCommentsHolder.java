/*
 * Shows one child comment in a list row: avatar and name, a like toggle with its count, and the
 * comment text with an optional reply-to prefix, author badge and grey creation time. bind stores
 * the comment and action map in fields and then redraws every part of the row. The click handlers
 * installed there read those fields at tap time, so after the row is recycled they act on
 * whichever comment was bound last. Tapping the text prepares the shared CommentView for a reply,
 * and tapping the avatar or the reply-to name opens the personal centre. The like control
 * delegates to PraiseClickListener, which toggles the comment locally and then calls back into
 * sendPraiseRequest to report it to the server.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import java.util.Date;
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
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiClient;
import unnamed.AccountUtils;
import unnamed.AnalyticsUtils;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CallbackThread;
import unnamed.ClickUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.NonNullParam;
import retrofit2.Response;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

public class HuoshanChildCommentsHolder extends RecyclerView.ViewHolder {
    /**
     * Used to load the avatar, build the personal-centre intent, and resolve the badge drawable
     * and pixel sizes.
     */
    private Context context;
    /**
     * Replaced on every bind; listeners read it through this field, and PraiseClickListener reads
     * it through getComment.
     */
    private HuoshanChildCommentBean comment;
    private Map<String, Object> actionMap;
    /**
     * 若为null，则不需要点击回复
     */
    private CommentView commentView;

    /**
     * Used here only to compare the reply target's username with the video author's name in
     * bindContent.
     */
    private HuoshanVideoDetailBean videoData;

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

    public HuoshanChildCommentBean getComment() {
        return comment;
    }

    private HuoshanChildCommentsHolder(@NonNull View itemView, Context context, CommentView commentView, HuoshanVideoDetailBean videoData) {
        super(itemView);
        this.context = context;
        this.commentView = commentView;
        this.videoData = videoData;
        ButterKnife.bind(this, itemView);
    }

    /**
     * attachToRoot is false so that inflate returns the row itself and leaves attaching to the
     * RecyclerView; with true, inflate would return parent instead.
     */
    public static HuoshanChildCommentsHolder create(Context context, ViewGroup parent, CommentView commentView, HuoshanVideoDetailBean videoData) {
        return new HuoshanChildCommentsHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_huoshan_video_comments, parent, false), context, commentView, videoData);
    }

    /**
     * The fields are set first because every later step and every listener reads comment and
     * actionMap from them. Replies are hidden on every bind for child rows.
     */
    public void bind(HuoshanChildCommentBean comment,Map<String,Object> actionMap) {
        this.comment = comment;
        this.actionMap = actionMap;
        bindUserInfo();
        bindBody();
        hideReplies();
        initClickListener();
    }

    private void initClickListener() {
        // The listener is reinstalled on each bind and reads the comment field when tapped. It
        // does nothing when the adapter was given no CommentView or when checkLogin fails;
        // otherwise it sets the reply hint, opens the input and tags the CommentView with the
        // comment.
        contentLayout.setFocusable(true);
        contentLayout.setClickable(true);
        //回复该评论
        contentLayout.setOnClickListener(view -> {
            if (commentView == null) {
                // Every exit path reports the click to both probe helpers. The second call is
                // wrapped so that any Throwable it throws is swallowed and the click still
                // completes.
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
                return;
            }
            if (!LoginNavigator.checkLogin(itemView.getContext())) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
                return;
            }
            // A null user info gives a hint without a nickname, as bindUserInfo skips it too.
            commentView.setHint("回复" + (comment.getUserInfo() == null ? "" : comment.getUserInfo().getNickName()));
            //弹出输入框
            commentView.showCommentInput();
            //记录被回复的评论
            commentView.setTag(comment);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });
    }

    private void bindUserInfo() {
        // Clears the avatar, its listener and the name, so a recycled row shows nothing stale when
        // this comment has no user info.
        if(comment.getUserInfo() == null) {
            avatarImage.setImageDrawable(null);
            avatarImage.setOnClickListener(null);
            nameText.setText("");
            return;
        }
        bindAvatar();
        bindName();
    }

    private void bindAvatar() {
        ImageLoader.getInstance().loadImage(context, comment.getUserInfo().getAvatar(), avatarImage);
        // The username comes from the comment, while the nickname and avatar come from its user
        // info; all three are read at tap time.
        avatarImage.setOnClickListener(view -> {
            openPersonalCenter(comment.getUsername(),
                    comment.getUserInfo().getNickName(),
                    comment.getUserInfo().getAvatar());
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
        });
    }

    private void bindName() {
        nameText.setText(comment.getUserInfo().getNickName());
        // The colour comes from the theme attribute blin_text, so it follows the current theme.
        int typeBluText = CSDNUtils.getAttrColor(itemView.getContext(), R.attr.blin_text);
        nameText.setTextColor(typeBluText);
    }

    private void openPersonalCenter(String username, String nickname, String avatar) {
        // Returns without navigating whenever ClickUtils.isFastClick reports a fast click.
        if (ClickUtils.isFastClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        // The intent is built with the holder's context but started from itemView's context. The
        // three extras are all that is passed to PersonalCenterActivity.
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        itemView.getContext().startActivity(intent);
    }

    private void bindBody() {
        bindPraise();
        bindContent();
    }

    private void bindContent() {
        String content = comment.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Removes one leading carriage return only; e.g. "\r\rabc" becomes "\rabc".
            // replaceFirst takes a regex, and "\r" matches just that character.
            if (content.startsWith("\r")) {
                content = content.replaceFirst("\r", "");
            }
        }
        // The spans below use absolute offsets, which hold only because the reply prefix is the
        // first text appended to this empty builder.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The prefix appears only when the replied-to user has a non-empty nickname.
        if(comment.getReplyUserInfo() != null && !StringUtils2.isEmpty(comment.getReplyUserInfo().getNickName())) {
            stringBuilder.append("回复 ");
            stringBuilder.append(comment.getReplyUserInfo().getNickName());
            // The clickable span covers just the nickname, from index 3 (after the three
            // characters of "回复 ") to 3 plus its length; e.g. nickname "Ann" gives "回复 Ann" with a
            // span of 3..6.
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNullParam View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    startPersonalCenter(HuoshanChildCommentsHolder.this,
                            comment.getReplyUsername(),
                            comment.getReplyUserInfo().getNickName(),
                            comment.getReplyUserInfo().getAvatar());
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    } catch (Throwable e) {
                    }
                }

                @Override
                public void updateDrawState(@NonNullParam TextPaint ds) {
                    // Draws the nickname in a fixed blue without an underline, replacing
                    // ClickableSpan's default link look.
                    ds.setColor(Color.parseColor("#4788C7"));
                    ds.setUnderlineText(false);
                }
            },3,comment.getReplyUserInfo().getNickName().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When the replied-to username equals the video author's name, a space is appended and
            // drawn as the author badge. With "Ann" the space sits at index 6 and the ImageSpan
            // covers 6..7, before the colon at 7.
            if(comment.getReplyUsername().equals(videoData.getDetail().user_info.name)) {
                //追加up主标识
                stringBuilder.append(" ");
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_item_feed_video_comment_author);
                // The badge is 26 by 17 converted through ScreenUtils.toPx. An ImageSpan sizes
                // itself from the drawable's bounds, so without setBounds it would take no space.
                drawable.setBounds(0,0, ScreenUtils.toPx(context,26),ScreenUtils.toPx(context,17));
                stringBuilder.setSpan(new ImageSpan(drawable),comment.getReplyUserInfo().getNickName().length() + 3,comment.getReplyUserInfo().getNickName().length() + 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stringBuilder.append("：");

        }

        // A null content leaves only the prefix, if any, before the time.
        if (content != null) {
            stringBuilder.append(content);
        }

        appendCreateTime(stringBuilder);
        contentText.setContent(stringBuilder);
    }

    private void appendCreateTime(SpannableStringBuilder stringBuilder) {
        String createTime = CSDNUtils.formatTime(new Date(comment.getCreateTime()));
        // Nothing is appended when formatTime yields an empty string.
        if (stringBuilder == null || StringUtils2.isEmpty(createTime)) return;
        stringBuilder.append("  ");
        stringBuilder.append(createTime);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999AAA"));
        // The spans start after the two spaces and cover only the time. E.g. a 10-character
        // builder plus two spaces and a 5-character time is 17 long, so both spans run 12..17.
        int startIndex = stringBuilder.length() - createTime.length();
        int endIndex = stringBuilder.length();
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.toPx(context, 12f));
        stringBuilder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    private void bindPraise() {
        // The selected state mirrors isUserLike. The count is hidden at zero or below, but its
        // text is still set.
        praiseLayout.setSelected(comment.isUserLike());
        praiseText.setVisibility(comment.getLikeCount() <= 0 ? View.GONE : View.VISIBLE);
        praiseText.setText(String.valueOf(comment.getLikeCount()));
        // A new PraiseClickListener is created on each bind; it holds this holder and reads the
        // comment through getComment when tapped.
        praiseLayout.setOnClickListener(new PraiseClickListener(this));
    }

    private void hideReplies() {
        replyLayout.setVisibility(View.GONE);
        replysButton.setVisibility(View.GONE);
    }

    private void sendPraiseRequest() {
        HuoshanCommentPraiseRequest request = new HuoshanCommentPraiseRequest();
        request.setBizNo("volcano_video");
        request.setId(comment.getId());
        request.setResourceId(comment.getResourceId());
        request.setUsername(AccountUtils.getUsername());
        // When reached through PraiseClickListener, isUserLike has already been toggled. Status
        // therefore carries the new state: 1 when the comment is now liked, 0 when the like was
        // removed.
        if(comment.isUserLike()) {
            request.setStatus(1);
        } else {
            request.setStatus(0);
        }
        final HuoshanChildCommentBean praisedComment = comment;
        final Map<String, Object> praisedActionMap = actionMap;
        ApiClient.getService().praiseComment(request).enqueue(new Callback<ResponseResult<Digg>>() {
            @CallbackThread
            @Override
            public void onResponse(Call<ResponseResult<Digg>> call, Response<ResponseResult<Digg>> response) {
                // Tracked only for a like that got a response body. It reports the comment and
                // action map captured when the request was built.
                if(response.body() != null && request.getStatus() == 1) {
                    AnalyticsUtils.uploadEvent("live_video_detail_praise_comment","" + praisedComment.getId(),praisedActionMap);
                }
            }

            @CallbackThread
            @Override
            public void onFailure(Call<ResponseResult<Digg>> call, Throwable t) {

            }
        });
    }

    /**
     * These static entry points let code outside the holder reach its private state and methods;
     * PraiseClickListener calls sendPraise after redrawing the row.
     */
    public static Map getActionMapOf(HuoshanChildCommentsHolder holder) {
        return holder.actionMap;
    }

    public static HuoshanChildCommentBean getCommentOf(HuoshanChildCommentsHolder holder) {
        return holder.comment;
    }

    /**
     * The reply-name span comes through here to openPersonalCenter, so the same fast-click guard
     * applies to it.
     */
    public static void startPersonalCenter(HuoshanChildCommentsHolder holder,String userName,String nickName,String avatar) {
        holder.openPersonalCenter(userName,nickName,avatar);
    }

    public interface OnCommentClickListener {
        void onClick(HuoshanChildCommentBean comment);
    }

    public static void sendPraise(HuoshanChildCommentsHolder holder) {
        holder.sendPraiseRequest();
    }

}
