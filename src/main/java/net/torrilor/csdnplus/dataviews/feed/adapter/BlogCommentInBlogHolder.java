/*
 * Shows one blog comment in a RecyclerView row and connects its actions. bind fills in the avatar,
 * name, VIP badge, author mark, like state, body, time, reply label and an optional red packet,
 * then sets handlers that open the commenter's profile, start a reply through
 * CommentActionListener or report a long press. The praise tap reaches onDiggClick through
 * performDiggClick, which flips the like at once and then sends likeComment. boundInfo records the
 * last bound comment, so a late failed request restores this row's views only if the row still
 * shows that comment.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CommentActionListener;
import unnamed.CodeBlockRenderer;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

/**
 * 博客评论
 */
public class BlogCommentInBlogHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the item view; used to start activities and load images, and cast to Activity for
     * the VIP link.
     */
    public Context context;
    /**
     * Rebuilt on every bind and shared by the row and by the code blocks, so both report the same
     * comment.
     */
    public View.OnLongClickListener longClickListener;
    public CommentActionListener listener;
    public boolean showReplyCount;
    /**
     * Needed because RecyclerView reuses this holder; onDiggClick's failure path compares against
     * it before touching any views.
     */
    private BlogCommentInfo boundInfo;

    public BlogCommentInBlogHolder(View itemView, CommentActionListener listener, boolean showReplyCount) {
        super(itemView);
        // Fills the @BindView fields from itemView, so they are set before any bind call.
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        this.listener = listener;
        this.showReplyCount = showReplyCount;
    }

    @BindView(R.id.iv_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.iv_bloger)
    ImageView ivBloger;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.iv_user_vip)
    ImageView iv_user_vip;

    @BindView(R.id.view_blog_comment_red_packet)
    RedPacketView viewBlogCommentRedPacket;

    /**
     * Writes the new status into the comment's red packet bean, so a later bind of the same
     * comment shows it, then updates the view's alpha.
     */
    private void updateRedPacketStatus(BlogCommentInfo info, String status, boolean isShowDialog) {
        //更新数据模型
        info.getRedPacketBean().setStatus(status);
        viewBlogCommentRedPacket.updateAlpha(status);
    }

    @NeedLogin
    @SingleClick
    private void reply(String nickName, String commentId, String username) {
        // With no listener, a tap on the row does nothing.
        if (listener == null) return;
        listener.isCommentAllowed(nickName, commentId, username);
    }

    @SingleClick
    private void startHisProfileActivity(String userName, String nickName, String avatar) {
        try {
            Bundle bundle = new Bundle();
            // Null or empty values become "", so the profile screen always receives all three
            // keys.
            bundle.putString("username", StringUtils2.isEmpty(userName) ? "" : userName);
            bundle.putString("nickname", StringUtils2.isEmpty(nickName) ? "" : nickName);
            bundle.putString("avatar", StringUtils2.isEmpty(avatar) ? "" : avatar);
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the praise click listener reach the private onDiggClick.
    public static void performDiggClick(BlogCommentInBlogHolder holder, BlogCommentInfo info) {
        holder.onDiggClick(info);
    }

    /**
     * 点赞/取消
     */
    private void onDiggClick(final BlogCommentInfo info) {
        // Optimistic toggle: the flag flips first, then the selected state and count follow from
        // it. The request's "like" value reads the same selected state, so the UI and the request
        // always agree. A failed request or a reply without code 200 restores the previous flag and count.
        final boolean wasDigg = info.isLoginUserDigg();
        // Captured before the toggle, so the failure path restores the exact previous flag and
        // count.
        final int oldDigg = info.getDigg();
        info.setLoginUserDigg(!info.isLoginUserDigg());
        llPraise.setSelected(info.isLoginUserDigg());
        int digCount;
        // Example: 5 likes and not yet liked gives selected and 6; liked with a count of 0 gives
        // -1, the label 赞, and a stored 0.
        if (llPraise.isSelected()) {
            digCount = info.getDigg() + 1;
        } else {
            digCount = info.getDigg() - 1;
        }
        tvPraise.setText((digCount <= 0 ? "赞" : String.valueOf(digCount)));
        // Only the stored count is clamped at 0; the label above already shows 赞 for any value at
        // or below 0.
        info.setDigg(Math.max(digCount, 0));
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", info.getArticleId());
        params.put("commentId", info.getCommentId());
        params.put("like", llPraise.isSelected());
        ApiClient.getService().likeComment(params).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // A null body or any code other than 200 is treated like a network failure, with a
                // null throwable.
                if (response.body() == null || response.body().code != 200) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                info.setLoginUserDigg(wasDigg);
                info.setDigg(oldDigg);
                // The model is always rolled back; the views are rolled back only if this recycled
                // row still shows the same comment.
                if (boundInfo == info) {
                    llPraise.setSelected(wasDigg);
                    tvPraise.setText((oldDigg <= 0 ? "赞" : String.valueOf(oldDigg)));
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    public void bind(final BlogCommentBean bean, String author) {
        final BlogCommentInfo info = bean.info;
        // With no info, the previous bind's views, listeners and boundInfo stay as they were.
        if (info == null) return;
        boundInfo = info;
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The position is read when the long press happens, not at bind time, so it
                    // follows later moves of the row.
                    listener.onCommentLongClick(info.getCommentId(), info.getContent(), v, info, getLayoutPosition());
                }
                return true;
            }
        };

        ImageLoader2.getInstance().loadImage(context, civHead, info.getAvatar());
        tvNickname.setText(info.getNickName());

        // Both branches set the visibility and the name colour, because a reused row may still
        // carry the previous comment's VIP styling.
        if (info.vip) {
            iv_user_vip.setVisibility(View.VISIBLE);
            tvNickname.setTextColor(context.getResources().getColor(R.color.color_B87100));
            Glide.with(context).load(info.vipIcon).into(iv_user_vip);
            iv_user_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the item view to be inflated with an Activity context, or this cast
                    // fails.
                    DeepLinkRouter.openUrl((Activity) context, info.vipUrl, null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else {
            iv_user_vip.setVisibility(View.GONE);
            tvNickname.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.itemTitleColor));
        }

        // The author mark shows only when author is non-empty and equals the commenter's user
        // name.
        ivBloger.setVisibility(!TextUtils.isEmpty(author) && author.equals(info.getUserName()) ? View.VISIBLE : View.GONE);
        llPraise.setSelected(info.isLoginUserDigg());
        tvPraise.setText((info.getDigg() <= 0 ? "赞" : String.valueOf(info.getDigg())));
        String content = info.getContent();
        // Clears the previous body first; without this, a reused row would stack old and new
        // content.
        llBody.removeAllViews();
        // Example: "see [code=java]x[/code]" is split into code blocks, while text with only
        // "[code=" stays one plain text block.
        boolean isCodeComment = !TextUtils.isEmpty(info.getContent()) && content.contains("[code=") && content.contains("[/code]");
        if (!isCodeComment) {
            CodeBlockRenderer.addTextBlock(context, llBody, content);
        } else {
            CodeBlockRenderer.parseContent(context, llBody, content, longClickListener);
        }

        // A non-empty region is appended after the date as " · " plus the region; otherwise only
        // the date shows.
        String region = StringUtils2.isEmpty(info.region) ? "" : " · " + info.region;
        tvTime.setText(String.format("%s%s", info.getDateFormat(), region));
        final List<BlogCommentInfo> subs = bean.sub;
        // Example: 3 replies with showReplyCount true gives "3回复"; no replies or showReplyCount
        // false gives "回复".
        if (subs != null && subs.size() > 0 && showReplyCount) {
            tvReply.setText(bean.sub.size() + "回复");
        } else {
            tvReply.setText("回复");
        }

        RedPacketBean redPacketBean = info.getRedPacketBean();
        // The red packet is hidden when there is no bean, no order number, or the status is
        // "absent".
        if (redPacketBean == null || !StringUtils2.isNotEmpty(redPacketBean.getOrderNo()) || "absent".equals(redPacketBean.getStatus())) {
            //非红包评论
            viewBlogCommentRedPacket.setVisibility(View.GONE);
        } else {
            //红包评论
            redPacketBean.setUserAvatar(info.getAvatar());
            redPacketBean.setUserName(info.getUserName());
            redPacketBean.setNickName(info.getNickName());
            redPacketBean.setResId(info.getArticleId());// 文章id
            redPacketBean.setAuthor(author);

            viewBlogCommentRedPacket.setRedPacketInfo(redPacketBean);
            viewBlogCommentRedPacket.setVisibility(View.VISIBLE);
        }
        //拆红包后回调刷新详情页评论红包状态
        viewBlogCommentRedPacket.setOnRedPacketStateCallbackListener((status, isShowDialog) -> {
            updateRedPacketStatus(info, status, isShowDialog);
        });

        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHisProfileActivity(info.getUserName(), info.getNickName(), info.getAvatar());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHisProfileActivity(info.getUserName(), info.getNickName(), info.getAvatar());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(info.getNickName(), info.getCommentId(), info.getUserName());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        itemView.setOnLongClickListener(longClickListener);
        // A fresh listener per bind captures this comment, so a tap after rebinding toggles the
        // comment now shown.
        llPraise.setOnClickListener(new BlogCommentInBlogHolder$6(this, info));
    }
}
