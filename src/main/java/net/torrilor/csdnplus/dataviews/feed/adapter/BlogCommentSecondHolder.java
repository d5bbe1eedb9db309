/*
 * Shows one second-level blog comment in a RecyclerView row and handles its clicks and likes. The
 * constructor finds the row's views and attaches a long-click listener and the
 * BlogCommentSecondHolder$2 and $3 click handlers. bindData then stores the comment in
 * commentInfo, which all of these read, and draws the reply line, time and like count. A praise
 * click reaches requestDigg, which on a 200 reply flips the like state, posts a CommentDiggEvent
 * and calls updateDiggView.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.csdnplus.bean.BlogCommentLongClickEvent;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CommentDiggEvent;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlogCommentListener;
import unnamed.CodeBlockRenderer;
import unnamed.EventDispatcher;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.Router;

/**
 * 博客评论-二级评论ViewHolder
 */
public class BlogCommentSecondHolder extends RecyclerView.ViewHolder {

    public Context context;
    public RelativeLayout commentContentLayout;
    public LinearLayout praiseLayout;
    public ImageView praiseIcon;
    public TextView praiseText;
    public LinearLayout contentLayout;
    public TextView timeText;

    public long lastClickTime = System.currentTimeMillis();

    /**
     * position and depth are fixed when the holder is created and are sent with each long-click
     * event; bindData does not change them.
     */
    public int position;
    public int depth;
    public View.OnLongClickListener longClickListener;
    /**
     * requestDigg, updateDiggView and the long-click listener need a non-null comment from
     * bindData, while the body click handler skips when this is null.
     */
    public BlogCommentInfo commentInfo;
    public BlogCommentListener listener;

    public BlogCommentSecondHolder(@NonNull View itemView, int position, int depth) {
        super(itemView);
        this.context = itemView.getContext();
        commentContentLayout = itemView.findViewById(R.id.rl_comment_content);
        praiseLayout = itemView.findViewById(R.id.ll_praise);
        praiseIcon = itemView.findViewById(R.id.iv_praise);
        praiseText = itemView.findViewById(R.id.tv_praise);
        contentLayout = itemView.findViewById(R.id.ll_content);
        timeText = itemView.findViewById(R.id.tv_time);
        this.position = position;
        this.depth = depth;
        // Marks the comment as a sub comment, stamps it with this holder's position and posts a
        // BlogCommentLongClickEvent. Returning true consumes the long press, so no click follows
        // it.
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                commentInfo.isSub = true;
                commentInfo.position = position;
                EventDispatcher.getDefault().post(new BlogCommentLongClickEvent(commentInfo,position,depth,view));
                return true;
            }
        };
        commentContentLayout.setOnClickListener(new BlogCommentSecondHolder$2(this));
        commentContentLayout.setOnLongClickListener(longClickListener);
        praiseLayout.setOnClickListener(new BlogCommentSecondHolder$3(this));
    }

    /**
     * 访问接口
     */
    public final void requestDigg() {
        // The like flag asks for the opposite of the current state: if isLoginUserDigg() is false,
        // the request carries like=true, and the reverse. The local state changes only after the
        // server replies.
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", commentInfo.getArticleId());
        map.put("commentId", commentInfo.getCommentId());
        map.put("like", !commentInfo.isLoginUserDigg());
        ApiClient.getService().diggComment(map).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null) {
                    // Only code 200 counts as success. isLiked is recomputed from commentInfo as
                    // it stands when the reply arrives, then stored, posted with the article id
                    // and drawn.
                    if (response.body().code == 200) {
                        if (commentInfo != null) {
                            boolean isLiked = !commentInfo.isLoginUserDigg();
                            commentInfo.setLoginUserDigg(isLiked);
                            EventDispatcher.getDefault().post(new CommentDiggEvent(commentInfo.getArticleId(), isLiked));
                            updateDiggView(isLiked);
                        }
                    } else {
                        // A failed reply shows the server's msg when it has one. An empty body, a
                        // missing msg and a transport failure all show the same fallback toast.
                        if (StringUtils2.isNotEmpty(response.body().msg)) {
                            ToastUtils.showMessage(response.body().msg);
                        } else {
                            ToastUtils.showMessage("点赞失败");
                        }
                    }
                } else {
                    ToastUtils.showMessage("点赞失败");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.showMessage("点赞失败");
            }
        });
    }

    /**
     * 点赞更新UI
     */
    public final void updateDiggView(boolean isLiked) {
        // Adjusts the count locally by one and never lets it go below zero. For example, digg 4
        // and a like gives 5 and shows "5"; digg 0 and an unlike stays 0 and shows the label
        // instead.
        praiseIcon.setSelected(isLiked);
        praiseText.setSelected(isLiked);
        if (isLiked) {
            commentInfo.setDigg(commentInfo.getDigg() + 1);
        } else {
            if (commentInfo.getDigg() > 0) {
                commentInfo.setDigg(commentInfo.getDigg() - 1);
            }
        }
        praiseText.setText(commentInfo.getDigg() > 0 ? String.valueOf(commentInfo.getDigg()) : "赞");
    }

    public void bindData(final BlogCommentInfo commentInfo, BlogCommentInfo parentInfo, String articleId, boolean hideSignature) {
        // The comment is stored even when null, but a null comment leaves the row's views showing
        // their previous content.
        this.commentInfo = commentInfo;
        if (commentInfo != null) {
            String parentNickName;
            if (StringUtils2.isNotEmpty(commentInfo.getParentNickName())) {
                parentNickName = commentInfo.getParentNickName();
            } else {
                parentNickName = commentInfo.getParentUserName();
            }
            String nickName;
            if (StringUtils2.isNotEmpty(commentInfo.getNickName())) {
                nickName = commentInfo.getNickName();
            } else {
                nickName = commentInfo.getUserName();
            }
            // The reply line is built from the replier's name as a link, a grey "回复 : " separator,
            // an optional "@parent " link and then the content.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString(nickName + " ");
            SpannableString spannableString1 = new SpannableString(str1);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (StringUtils2.isNotEmpty(commentInfo.getUserName())) {
                        // Clicks inside the 2000 ms window are reported to ASMProbeHelp but open
                        // nothing. The cast requires the item view's context to be an Activity.
                        if (System.currentTimeMillis() - lastClickTime < 2000) {
                            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        Router.openPath((Activity) itemView.getContext(), "/me?username=" + commentInfo.getUserName(), null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#7887b5"));
                    ds.setUnderlineText(false);
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from spreading onto text appended after it;
            // the span covers the name and its trailing space.
            spannableString1.setSpan(clickableSpan1, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString1);
            SpannableString str2 = new SpannableString("回复 : ");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8F8FA6"));
            str2.setSpan(foregroundColorSpan, 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(str2);
            String content = commentInfo.getContent();
            boolean startContainCode = content.contains("[code=");
            boolean endContainCode = content.contains("[/code]");
            // Content counts as code only if it contains both "[code=" and "[/code]": "a
            // [code=java]x[/code]" does, and "a [code=java]x" does not.
            boolean isCodeType = !TextUtils.isEmpty(content) && startContainCode && endContainCode;
            // The @parent link needs a non-empty parent name, a parentInfo, and a parentId that
            // differs from parentInfo's commentId. With parentInfo id 10, a reply with parentId 10
            // gets no prefix, and one with parentId 12 gets "@name ".
            if (StringUtils2.isNotEmpty(parentNickName)&&parentInfo!=null&&!commentInfo.getParentId().equals(parentInfo.getCommentId())) {
                String parentName = "@" + parentNickName + " ";
                SpannableString str3 = new SpannableString(parentName);
                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (StringUtils2.isNotEmpty(commentInfo.getParentUserName())) {
                            if (System.currentTimeMillis() - lastClickTime < 2000) {
                                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            Router.openPath((Activity) itemView.getContext(), "/me?username=" + commentInfo.getParentUserName(), null);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#7887b5"));
                        ds.setUnderlineText(false);
                    }
                };
                str3.setSpan(clickableSpan2, 0, parentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(str3);
                // For code content, the prefix built so far goes in its own text block, and
                // parseContent renders the raw content after it, receiving longClickListener.
                // Otherwise the whole line forms one block.
                if (isCodeType) {
                    //先展示前缀
                    CodeBlockRenderer.addTextBlock(context, contentLayout, builder);
                    //再展示内容
                    CodeBlockRenderer.parseContent(context, contentLayout, content, longClickListener);
                } else {
                    // This branch ends the content with two spaces, while the branch without the
                    // @parent link appends it bare.
                    builder.append(commentInfo.getContent());
                    builder.append("  ");
                    CodeBlockRenderer.addTextBlock(context, contentLayout, builder);
                }
            } else {
                if (isCodeType) {
                    //先展示前缀
                    CodeBlockRenderer.addTextBlock(context, contentLayout, builder);
                    //再展示内容
                    CodeBlockRenderer.parseContent(context, contentLayout, content, longClickListener);
                } else {
                    builder.append(content);
                    CodeBlockRenderer.addTextBlock(context, contentLayout, builder);
                }
            }
            timeText.setText(String.format("%s%s", commentInfo.getDateFormat(), commentInfo.getIP()));
            // Like state and count are redrawn from the comment on each bind, and a zero count
            // shows the label "赞" instead of 0.
            praiseIcon.setSelected(commentInfo.isLoginUserDigg());
            praiseText.setSelected(commentInfo.isLoginUserDigg());
            praiseText.setText(commentInfo.getDigg() > 0 ? String.valueOf(commentInfo.getDigg()) : "赞");
        }
    }

    /**
     * Without a listener, clicks on the comment body do nothing.
     */
    public void setListener(BlogCommentListener listener) {
        this.listener = listener;
    }
}
