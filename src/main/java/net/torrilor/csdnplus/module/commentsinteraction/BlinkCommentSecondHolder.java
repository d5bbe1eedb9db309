/*
 * Renders one second-level reply under a micro-post comment in a RecyclerView row and wires up its
 * interactions. bind builds one styled line from the replier's name, a fixed reply marker, an
 * optional @-mention and the content, then sets the like state and the time. Taps on the row or on
 * the comment area go through ItemClickListener and CommentClickListener to reply(). A long press
 * builds a CommentActionDialog whose CommentMenuListener acts back on this holder. The like button
 * changes the BlinkComment in place before sending the request with LikeCallback, and the helper
 * classes all read this holder's public fields.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ApiClient;
import unnamed.DeepLinkRouter;
import unnamed.OnLongClickListener;
import unnamed.StringUtils2;
import unnamed.UserSession;

/**
 * 微头条评论 二级评论view holder
 */
public class BlinkCommentSecondHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_comment)
    LinearLayout rlComment;
    @BindView(R.id.tv_comment)
    CSDNTextView tvComment;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    /**
     * label takes the pageSource argument of bind, which can differ from the constructor's
     * pageSource field that the like and report requests use; text starts as "文本" and is replaced
     * by bind or setText.
     */
    public String label,text = "文本";
    /**
     * Rebuilt on every long press by showPopupMenu; CommentMenuListener.onReply dismisses it only
     * when it is not null.
     */
    public CommentActionDialog popupMenu;
    public OnLongClickListener textLongClickListener;

    /**
     * Set only by bind, and only to a non-null value, so once a row is bound it stays non-null for
     * the listeners that read it.
     */
    public BlinkComment comment;

    public CommentView commentView;
    public String pageSource;
    public Activity activity;
    /**
     * Fixed at construction and not updated by bind; DeleteCommentCallback sends these two values
     * in its DelBlinkComment event.
     */
    public int position,groupPosition;

    /**
     * The itemView's context is cast to Activity, so creating the holder with a non-Activity
     * context throws ClassCastException.
     */
    public BlinkCommentSecondHolder(View itemView, CommentView commentView, String pageSource, int position, int groupPosition) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.groupPosition = groupPosition;
        this.position = position;
        this.commentView = commentView;
        this.pageSource = pageSource;
        this.activity = (Activity) itemView.getContext();
    }

    /**
     * A 2000 ms debounce shared by both name spans; because it starts at construction time, taps
     * on a name within two seconds of the holder being created are tracked but do not navigate.
     */
    public long lastClickTime = System.currentTimeMillis();

    /**
     * Report and delete are made visible only when the current session user wrote the comment; the
     * caller shows the dialog after this returns.
     */
    public final void showPopupMenu() {
        popupMenu = new CommentActionDialog(activity);
        popupMenu.setContent(comment.content);
        popupMenu.setReportDelVisible(UserSession.isCurrentUser(comment.username));
        popupMenu.setListener(new CommentMenuListener(this));
    }


    public void setText(String text){
        this.text = text;
    }

    public void bind(BlinkComment comments,String text, String pageSource) {
        if (comments == null){
            return;
        }
        this.comment = comments;
        this.label = pageSource;

        this.text = text;

        SpannableStringBuilder spannableString  = new SpannableStringBuilder();

        // String concatenation turns a null nickname into the text "null" instead of throwing.
        String second_one = "" + comments.nickname;
        SpannableString comment_one = new SpannableString(second_one);
        comment_one.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                // deeplink 打开用户主页
                if (StringUtils2.isNotEmpty(comments.username)){
                    // Example: a tap 1500 ms after the last navigation is tracked and dropped,
                    // while a tap at 2500 ms opens the profile and restarts the window.
                    if (System.currentTimeMillis() - lastClickTime < 2000){
                        ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    DeepLinkRouter.openPath((Activity) itemView.getContext(),"/me?username="+comments.username,null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            /**
             * 去掉下划线，更改字体颜色
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#7887b5"));
                ds.setUnderlineText(false);
            }
        },0,second_one.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(comment_one);

        SpannableString comment_two = new SpannableString("回复 : ");
        comment_two.setSpan(new ForegroundColorSpan(Color.parseColor("#8f8fa6")),0,comment_two.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(comment_two);

        String commentedName = comments.replyNickname;
        // The @-mention and its clickable span are added only when a reply target name exists;
        // otherwise the content follows the marker directly.
        if (!TextUtils.isEmpty(commentedName)){
            String third_one_text = "@"+commentedName+" ";
            SpannableString comment_three = new SpannableString(third_one_text);
            comment_three.setSpan(new ClickableSpan(){

                @Override
                public void onClick( @NonNull  View widget) {
                    // Reads the holder's comment field rather than the bind argument, so it sees
                    // whichever comment the latest bind set.
                    if (StringUtils2.isNotEmpty(comment.replyUsername)){
                        if (System.currentTimeMillis() - lastClickTime < 2000){
                            ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        DeepLinkRouter.openPath((Activity) itemView.getContext(),"/me?username="+comment.replyUsername,null);

                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                }

                /**
                 * 去掉下划线，更改字体颜色
                 */
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#7887b5"));
                    ds.setUnderlineText(false);
                }
            },0,third_one_text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.append(comment_three);
        }
        spannableString.append(comments.content);
        spannableString.append("  ");
        tvComment.setContent(spannableString);

        // Each long press creates a fresh dialog before showing it, so the menu content and owner
        // check match the comment bound at that moment.
        rlComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu();
                popupMenu.show();
                return true;
            }
        });

        ivLike.setSelected(comments.userLike);
        tvLikeNum.setSelected(comments.userLike);
        tvLikeNum.setVisibility(View.VISIBLE);
        int likeCount = comments.likeCount;
        // A zero or negative count shows the word "赞" instead of a number, and the label stays
        // visible here, unlike after onLikeClick.
        if (likeCount > 0){
            tvLikeNum.setText(String.valueOf(likeCount));
        }else {
            tvLikeNum.setText("赞");
        }
        itemView.setOnClickListener(new ItemClickListener(this));
        rlComment.setOnClickListener(new CommentClickListener(this));

        // 创建时间后接 IP 属地
        String timeZoon = comments.createTime;
        tv_time.setText(String.format("%s%s", timeZoon, comments.getIP()));
    }


    @NeedLogin @NeedNet
    @SingleClick
    @OnClick({R.id.ll_like})
    public void onLikeClick(View view) {
        // The model and views change at once, before the request. Example: liked with 5 toggles to
        // unliked with 4; unliking at 0 stays at 0 through Math.max, and a count of 0 hides the
        // number.
        if (comment == null) return;
        comment.userLike = !comment.userLike;
        if (comment.userLike) {
            comment.likeCount = comment.likeCount + 1;
        } else {
            int likeNum = comment.likeCount - 1;
            comment.likeCount = Math.max(likeNum, 0);
        }
        ivLike.setSelected(comment.userLike);
        tvLikeNum.setSelected(comment.userLike);
        tvLikeNum.setText(String.valueOf(comment.likeCount));

        tvLikeNum.setVisibility(comment.likeCount <= 0 ? View.GONE : View.VISIBLE);

        // The third argument is 1 for the new liked state and 0 for unliked, and pageSource is the
        // constructor value, not label.
        ApiClient.getInstance().likeBlinkComment(
                pageSource, String.valueOf(comment.id),
                comment.userLike ? 1 : 0
        ).enqueue(new LikeCallback(this));
    }

    /**
     * Does nothing until bind has set a comment.
     */
    public final void reply() {
        if (comment == null){
            return;
        }
        commentView.checkAndReply(comment.getUserName(),comment,false);
    }

    public void setOnTextLongClickListener(OnLongClickListener onTextLongClickListener) {
        this.textLongClickListener = onTextLongClickListener;
    }
}
