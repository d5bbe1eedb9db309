/*
 * A RecyclerView row holder for a comment on a blin. bind fills in the avatar, name, time, like
 * state and comment text, and the first nested reply. Comment text can get a "回复" prefix and an
 * owner icon. bind also stores the BlinComment as the itemView tag. The click handlers (img_head,
 * tv_name, showReplyInput, doLike) read that tag back, so bind must run before any of them. Liking
 * updates the views and counter at once, then sends the request through HttpUtil.
 * LikeResponseListener records a praise statistic when the response arrives.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;

import java.util.Iterator;
import java.util.Locale;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.UserSpan;

import org.json.JSONObject;

import unnamed.ClickableMovementMethod;
import unnamed.DrawableSpan;
import unnamed.HttpUtil;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.OnTextLongClickListener;
import unnamed.StatisticsUtils;
import unnamed.SameIdInjector;

/**
 * 每个blin评论项的ViewHolder
 */


public class BlinCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Each view field marked with this annotation is handled by the SameIdInjector call that the
     * constructors run on itemView.
     */
    @InjectSameId(R.class)
    public CircleImageView img_head;

    @InjectSameId(R.class)
    public TextView tv_name;

    @InjectSameId(R.class)
    public TextView tv_time;


    @InjectSameId(R.class)
    public ImageView iv_blinkowner;

    @InjectSameId(R.class)
    public ImageView blink_comment_like;

    @InjectSameId(R.class)
    public TextView blink_comment_num;

    @InjectSameId(R.class)
    public LinearLayout bink_comment_like_ll;

    @InjectSameId(R.class)
    public CSDNTextView tv_comment;


    @InjectSameId(R.class)
    public LinearLayout ll_comment;

    /**
     * Container for the inflated first-reply row; bind shows or hides this container's parent, not
     * the container itself, so the whole nested block disappears together.
     */
    @InjectSameId(R.class)
    public ViewGroup layout_secondary;


    @InjectSameId(R.class)
    public TextView tv_secondary_count;


    /**
     * Replaced on every bind; doLike and LikeResponseListener read it to reach the parent Blin,
     * and both tolerate it being null.
     */
    private BlinProvider blinProvider;

    /**
     * Reply input target; when null, as with the two-argument constructor, showReplyInput returns
     * without doing anything.
     */
    private CommentView commentView;
    /**
     * 动态作者的用户名（小写），用于展示所有者标记
     */
    private String blinkUsername;

    /**
     * 回复的用户名，用于过滤
     */
    private String replyUserName;

    //对话组话题评论点赞
    private TeamTransData teamTransData;

    /**
     * For rows without a reply input or reply filter: delegating passes null for commentView and
     * replyUserName.
     */
    public BlinCommentHolder(final View itemView, TeamTransData teamTransData) {
        this(itemView, null, null, teamTransData);
        (new SameIdInjector()).inject(this, itemView);
    }

    public BlinCommentHolder(View itemView, CommentView commentView, String replyUserName, TeamTransData teamTransData) {
        super(itemView);
        this.commentView = commentView;
        this.replyUserName = replyUserName;
        this.teamTransData = teamTransData;
        (new SameIdInjector()).inject(this, itemView);
    }

    /**
     * Opens the author's personal center using the username from the tag set in bind, so it needs
     * a prior bind.
     */
    @OnClickSameId(R.class)
    public void img_head() {
        BlinComment blinComment = (BlinComment) itemView.getTag();
        Intent intent = new Intent(itemView.getContext(), PersonalCenterActivity.class);
        intent.putExtra("username", blinComment.username);
        itemView.getContext().startActivity(intent);
    }

    @OnClickSameId(R.class)
    @NeedLogin
    public void layout_content() {
        showReplyInput();
    }

    /**
     * bind registers this holder as the click listener of each inflated reply row, so those clicks
     * arrive here and are passed to layout_more.
     */
    @Override
    public void onClick(View v) {
        layout_more();
    }

    @OnClickSameId(R.class)
    public void layout_more() {
    }

    private OnTextLongClickListener longClickListener;

    /**
     * Used by the long-click handlers bind installs on the main comment and the reply row; when
     * null, long presses are still consumed but do nothing.
     */
    public void setOnTextLongClickListener(OnTextLongClickListener onTextLongClickListener) {
        this.longClickListener = onTextLongClickListener;
    }

    /**
     * Null or empty input keeps the previous value, which matters because holders are reused;
     * otherwise the name is stored lowercased, e.g. "Alice" becomes "alice".
     */
    public void setBlinkUsername(String blinkUsername) {
        if (!TextUtils.isEmpty(blinkUsername)) {
            this.blinkUsername = blinkUsername.toLowerCase();
        }
    }

    @OnClickSameId(R.class)
    public void tv_name() {
        BlinComment blinComment = (BlinComment) itemView.getTag();
        Intent intent = new Intent(itemView.getContext(), PersonalCenterActivity.class);
        intent.putExtra("username", blinComment.username);
        itemView.getContext().startActivity(intent);
    }

    @OnClickSameId(R.class)
    public void tv_see_origin_blin() {
    }

    /**
     * Must be called for every position before any click handler, because it sets the tag those
     * handlers read and the provider doLike uses.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bind(final BlinComment blinComment, BlinProvider blinProvider) {
        // blinkUsername is stored lowercased, so this comparison ignores case.
        if (!TextUtils.isEmpty(blinkUsername) && blinComment.getUsername().equalsIgnoreCase(blinkUsername)) {
            iv_blinkowner.setVisibility(View.VISIBLE);
        } else {
            iv_blinkowner.setVisibility(View.GONE);
        }
        this.blinProvider = blinProvider;
        ImageLoader.getInstance().loadImage(itemView.getContext(), img_head, blinComment.avatarUrl);
        // The tag is the only way the click and like handlers find the comment for this row.
        itemView.setTag(blinComment);
        tv_name.setText(blinComment.nickName);
        tv_time.setText(blinComment.compareTimeNow);
        //赞
        blink_comment_like.setSelected(blinComment.isDigComment);
        blink_comment_num.setSelected(blinComment.isDigComment);
        // A count of zero or less shows an empty label, e.g. 0 gives "" and 3 gives "3".
        blink_comment_num.setText(blinComment.digNumComment > 0 ? String.valueOf(blinComment.digNumComment) : "");
        //内容

        //此处需要判断是否简单的回复评论
        if (!TextUtils.isEmpty(replyUserName) && !TextUtils.isEmpty(blinComment.reply_username) && !replyUserName.equals(blinComment.reply_username)) {
            // The reply prefix is used only when a reply filter is set and this comment answers
            // someone else; e.g. filter "a", reply_username "b" gives "回复 <nick of b> : content".
            SpannableStringBuilder spannableContent = new SpannableStringBuilder("回复 ");
            appendUserSpan(spannableContent, blinComment.replyNickName, blinComment.reply_username);
            if (!TextUtils.isEmpty(blinkUsername) && blinComment.getReply_username().equalsIgnoreCase(blinkUsername)) {
                // Placeholder character that the owner icon span is laid over below.
                spannableContent.append("*");
            }
            spannableContent.append(" : ").append(blinComment.getContent());
            if (!TextUtils.isEmpty(blinkUsername) && blinComment.getReply_username().equalsIgnoreCase(blinkUsername)) {
                // index is always above zero here, because "回复 " and the nickname come before the
                // placeholder.
                int index = spannableContent.toString().lastIndexOf("*");
                if (index > 0) {
                    try {
                        // Any failure while loading or sizing the icon is swallowed, leaving the
                        // plain "*" visible.
                        Drawable drawable = itemView.getContext().getDrawable(R.drawable.blinkowner);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        DrawableSpan imageSpan = new DrawableSpan(drawable);
                        spannableContent.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } catch (Exception exception) {
                    }
                }
            }
            tv_comment.setContent(spannableContent);
            // Set so the clickable user spans in the prefix respond to touches.
            tv_comment.setMovementMethod(new ClickableMovementMethod());
        } else {
            tv_comment.setContent(blinComment.getContent());
        }

        ((ViewGroup) layout_secondary.getParent()).setVisibility((blinComment.reply_sum > 0 && blinComment.ReplyComments != null && blinComment.ReplyComments.size() > 0) ? View.VISIBLE : View.GONE);
        // The nested section needs both a positive reply_sum and a non-empty ReplyComments list;
        // either missing hides it.
        if (blinComment.reply_sum <= 0 || blinComment.ReplyComments == null || blinComment.ReplyComments.size() == 0) {
            ((ViewGroup) layout_secondary.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) layout_secondary.getParent()).setVisibility(View.VISIBLE);
            // The count link appears only when the server total exceeds what was loaded; e.g.
            // reply_sum 5 with 1 loaded reply shows "查看5条评论 >".
            if (blinComment.reply_sum > blinComment.ReplyComments.size()) {
                tv_secondary_count.setText(String.format(Locale.getDefault(), "查看%d条评论 >", blinComment.reply_sum));
                tv_secondary_count.setVisibility(View.VISIBLE);
            } else {
                tv_secondary_count.setVisibility(View.GONE);
            }
            // Cleared on each bind because a recycled holder still carries the reply row from its
            // previous item.
            layout_secondary.removeAllViews();
            // 只展示第一条回复
            Iterator<BlinComment> iterator = blinComment.ReplyComments.iterator();
            if (iterator.hasNext()) {
                BlinComment commentReply = iterator.next();
                // attachToRoot is false so the row gets its tag and listeners before it is added
                // at the end of this block.
                View view1 = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_comment_reply_second, layout_secondary, false);
                CSDNTextView replyContent = view1.findViewById(R.id.tv_text);
                SpannableStringBuilder spannableContent = new SpannableStringBuilder();
                // Reply text takes the form "nick [*] [回复 target [*]] : content", where each "*"
                // marks the blin owner.
                appendUserSpan(spannableContent, commentReply.nickName, commentReply.username);
                if (!TextUtils.isEmpty(blinkUsername) && commentReply.getUsername().equalsIgnoreCase(blinkUsername)) {
                    spannableContent.append("*");
                }
                // The " 回复 target" part is skipped when the reply answers the parent comment's own
                // author.
                if (!TextUtils.isEmpty(commentReply.getReply_username()) && !commentReply.reply_username.equals(blinComment.getUsername())) {
                    spannableContent.append(" 回复 ");
                    appendUserSpan(spannableContent, commentReply.replyNickName, commentReply.reply_username);
                    if (!TextUtils.isEmpty(blinkUsername) && commentReply.getReply_username().equalsIgnoreCase(blinkUsername)) {
                        spannableContent.append("*");
                    }
                }
                spannableContent.append(" : ").append(commentReply.getContent());
                if (!TextUtils.isEmpty(blinkUsername)) {
                    if (commentReply.getUsername().equalsIgnoreCase(blinkUsername) || blinkUsername.equalsIgnoreCase(commentReply.getReply_username())) {
                        // index is always at least 1, because appendUserSpan writes the nickname
                        // and a space before any placeholder.
                        int index = spannableContent.toString().lastIndexOf("*");
                        if (index > 0) {
                            try {
                                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.blinkowner);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                DrawableSpan imageSpan = new DrawableSpan(drawable);
                                spannableContent.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } catch (Exception exception) {
                            }
                        }
                    }
                }
                replyContent.setContent(spannableContent);
                view1.setTag(commentReply);
                // Clicks on the reply row go to onClick.
                view1.setOnClickListener(BlinCommentHolder.this);
                view1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Always returns true, so the long press is consumed even when no listener
                        // is set.
                        if (longClickListener != null) {
                            if (replyContent.getText() != null) {
                                longClickListener.onLongClick(v, replyContent.getCopyText());
                            }
                        }
                        return true;
                    }
                });
                layout_secondary.addView(view1);
            }
        }
        // Same comment as the itemView tag, so the long-click view passed to the listener carries
        // the comment.
        ll_comment.setTag(blinComment);
        ll_comment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    if (tv_comment.getText() != null) {
                        longClickListener.onLongClick(v, tv_comment.getCopyText());
                    }
                }
                return true;
            }
        });
    }

    @OnClickSameId(R.class)
    @NeedLogin
    public void ll_comment() {
        //点击回复
        showReplyInput();
    }

    /**
     * 显示回复
     */
    private void showReplyInput() {
        // Both guards return silently: there is no input when commentView is missing, and nothing
        // happens when the login check fails.
        if (commentView == null) {
            return;
        }
        if (!LoginNavigator.checkLogin(itemView.getContext())) {
            return;
        }
        BlinComment blinComment = (BlinComment) itemView.getTag();
        // The hint names the comment's author, and the comment is stored as commentView's tag once
        // the input is shown.
        commentView.setHint("回复" + blinComment.nickName);
        commentView.showCommentInput();
        commentView.setTag(blinComment);
    }

    /**
     * 增加用户span
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void appendUserSpan(SpannableStringBuilder spannableBuilder, String nickName, String userName) {
        // Adds "nick " and covers only the nickname, not the trailing space, with a UserSpan and a
        // blue color span. For example, on "回复 " (length 3) with "Bob", the length becomes 7, so
        // len is 3 and len2 is 6.
        spannableBuilder.append(nickName);
        spannableBuilder.append(" ");
        UserSpan userSpan = new UserSpan(userName);
        // An opaque ARGB color; both spans share the same exclusive range, so text appended later
        // stays unstyled.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF4788C7);
        int len = spannableBuilder.length() - nickName.length() - 1;
        int len2 = spannableBuilder.length() - 1;
        spannableBuilder.setSpan(userSpan, len, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(colorSpan, len, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @OnClickSameId(R.class)
    @NeedLogin
    @NeedNet
    @SingleClick
    public void bink_comment_like_ll() {
        //点赞
        doLike();
    }

    /**
     * The views and the counter change before the request is sent; e.g. an unliked comment with 4
     * likes becomes liked with 5, and un-liking then subtracts 1.
     */
    private void doLike() {
        BlinComment blinComment = (BlinComment) itemView.getTag();
        blink_comment_like.setSelected(!blink_comment_like.isSelected());
        blink_comment_num.setSelected(blink_comment_like.isSelected());
        blinComment.digNumComment += blink_comment_like.isSelected() ? 1 : -1;
        blinComment.isDigComment = blink_comment_like.isSelected();
        blink_comment_num.setText(blinComment.digNumComment > 0 ? String.valueOf(blinComment.digNumComment) : "");
        if (blinProvider != null && blinProvider.getBlin() != null) {
            blinProvider.getBlin();

            StringBuilder blinkPraiseCommentBuilder = new StringBuilder();
            if (!blink_comment_like.isSelected()) {
                blinkPraiseCommentBuilder.append("un_");
            }
            blinkPraiseCommentBuilder.append(blinComment.isSecond() ? "comment_reply_praise" : "comment_praise");
        }
        // Nested replies, which have comment_id > 0, send type "replyComment" with their own id as
        // article id; top-level comments send "comment" with item_id. For example, comment_id 12,
        // id 30 and item_id 7 give article id 30, while commentId is always id.
        String articleType = blinComment.comment_id > 0 ? "replyComment" : "comment";
        int articleId = blinComment.comment_id > 0 ? blinComment.id : blinComment.item_id;
        int commentId = blinComment.id;
        // The event is uploaded only when the new state is liked.
        if (blink_comment_like.isSelected()) {
            CSDNUtils.uploadEvent(itemView.getContext(), "blink_praise_comment");
        }
        //如果对话组话题评论点赞
        if (teamTransData == null) {
            // Standard path when there is no team context; the response goes to
            // LikeResponseListener.
            HttpUtil.likeComment(articleId, commentId, articleType, blink_comment_like.isSelected(), new LikeResponseListener(this));
        } else {
            // Team-topic path, which adds the team's groupId to the same arguments.
            HttpUtil.likeTeamComment(teamTransData.groupId, articleId, commentId, articleType, blink_comment_like.isSelected(),
                    (succ, response, jsObj) -> {
                        String ss = response + "  " + succ;
                    });
        }
    }

    /**
     * A static class with an explicit holder reference, so it reads the holder's current selected
     * state and provider when the response arrives.
     */
    private static class LikeResponseListener implements HttpUtil.HttpCallback {

        private final BlinCommentHolder holder;

        private LikeResponseListener(final BlinCommentHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResponse(boolean succ, String response, JSONObject jsObj) {
            // Records a praise only if the like button is still selected when the response comes
            // back and a parent Blin is available.
            if (holder.blink_comment_like.isSelected() && holder.blinProvider != null && holder.blinProvider.getBlin() != null) {
                StatisticsUtils.recordPraise("" + holder.blinProvider.getBlin().id);
            }
        }
    }

    /**
     * 获取Blin数据提供者
     */
    public interface BlinProvider {
        /**
         * Gives the parent Blin for the current row; it may return null, and doLike and
         * LikeResponseListener check for that.
         */
        Blin getBlin();
    }
}
