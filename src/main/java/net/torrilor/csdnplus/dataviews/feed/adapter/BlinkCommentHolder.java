/*
 * Binds one comment of a feed post into a RecyclerView row and handles the taps on it. The
 * constructor binds the views and hides the nested-reply areas. bind(...) then fills in the
 * author, badge, red packet, the reply-prefixed text, likes and nested replies, and attaches the
 * click and long-press listeners. Nested replies are inflated through BlinkCommentSecondHolder, at
 * most five while collapsed, and onSubExpandClick adds or removes the extra rows in place without
 * a rebind. Like, expand and red packet changes are written back into the bound comment object, so
 * a later bind draws the same state.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.commentsinteraction.BlinkCommentSecondHolder;
import net.torrilor.csdnplus.module.commentsinteraction.CommentActionDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiClient;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class BlinkCommentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_comment)
    CSDNTextView tvComment;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_design)
    ImageView ivDesign;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    // 子评论
    @BindView(R.id.ll_sub_container)
    LinearLayout llSubContainer;
    @BindView(R.id.ll_sub_expand)
    LinearLayout llSubExpand;
    // 展开收起
    @BindView(R.id.tv_expand_num)
    TextView tvExpandNum;
    @BindView(R.id.iv_expand_angle)
    ImageView ivExpandAngle;
    // 点赞
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    //红包
    @BindView(R.id.view_comment_list_red_packet)
    RedPacketView viewCommentListRedPacket;

    /**
     * Receives the reply requests from taps and from the menu's reply action, and is handed on to
     * every nested reply holder.
     */
    public CommentView commentView;
    public Activity activity;
    // 评论实体
    public BlinkComment comment;
    // 折叠时最多显示的子评论数
    public static final int MAX_VISIBLE_SUB_COMMENTS = 5;
    /**
     * Created again by showMenu on each long press, and null until the first one.
     */
    public CommentActionDialog menu;
    public CommentActionDialog.CommentActionListener menuListener;
    /**
     * Overwritten on every bind and only passed through to the nested reply holders.
     */
    public String text = "文本";
    public String source;
    /**
     * Passed on to the red packet info, the like request, the report dialog and each nested reply
     * holder.
     */
    public String resId;


    /**
     * The item view's context must be an Activity, because the cast below throws a
     * ClassCastException otherwise.
     */
    public BlinkCommentHolder(View itemView, CommentView commentView, String resId) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.commentView = commentView;
        this.resId = resId;
        activity = (Activity) itemView.getContext();

        // These areas start hidden, and bind shows the nested-reply areas only when the comment
        // has replies.
        ivDesign.setVisibility(View.GONE);
        llSubContainer.setVisibility(View.GONE);
        llSubExpand.setVisibility(View.GONE);
        //红包监听
        viewCommentListRedPacket.setOnRedPacketStateCallbackListener((s, aBoolean) -> onRedPacketStateChanged(s, aBoolean));
    }

    public CommentView getCommentView() {
        return commentView;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getResId() {
        return resId;
    }

    public BlinkComment getComment() {
        return comment;
    }

    //红包状态变化回调
    private void onRedPacketStateChanged(String status, boolean beforeClick) {
        // Storing the status on the comment lets a later bind show the packet in the same state;
        // callbacks that arrive before any bind, or for a comment without red packet data, are
        // ignored.
        if (comment != null && comment.checkRedPacket != null) {
            comment.checkRedPacket.setStatus(status);
            viewCommentListRedPacket.updateAlpha(status);
        }
    }

    @SingleClick
    @NeedLogin
    @NeedNet
    private void reply() {
        if (this.comment == null) {
            return;
        }
        // Opens the reply input addressed to this comment's author, the same call that
        // ReplyRefreshRunnable makes for the menu's reply action.
        commentView.checkAndReply(comment.getUserName(), comment, false);
    }


    /**
     * This must run before any tap handler can act, since each handler returns early while comment
     * is null. A null argument leaves the previous content and listeners in place.
     */
    public void bind(BlinkComment comment, String text, String source) {
        if (comment == null) {
            return;
        }
        this.source = source;
        this.text = text;
        this.comment = comment;
        // A positive parentId marks a nested reply: the avatar shrinks to 20 dp, the body is
        // indented 32 dp and the like area narrows to 40 dp.
        if (comment.parentId > 0) {
            ViewGroup.LayoutParams layoutParams = civAvatar.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(20);
            layoutParams.width = DensityUtils.dp2px(20);
            ((RelativeLayout.LayoutParams) rlComment.getLayoutParams()).leftMargin = DensityUtils.dp2px(32);
            ((LinearLayout.LayoutParams) llInfo.getLayoutParams()).setMarginStart(DensityUtils.dp2px(4));
            ((RelativeLayout.LayoutParams) llHeader.getLayoutParams()).leftMargin = DensityUtils.dp2px(8);
            ((RelativeLayout.LayoutParams) llLike.getLayoutParams()).width = DensityUtils.dp2px(40);
        }
        //红包操作设置
        if (comment.checkRedPacket != null && !comment.checkRedPacket.isHideRedPacket()) {
            // The packet info gets the author's avatar and names, the comment id as a string and
            // the resource id before it is handed to the view; an absent or hidden packet resets
            // the view instead.
            viewCommentListRedPacket.setVisibility(View.VISIBLE);
            //手动设置信息
            comment.checkRedPacket.setUserAvatar(comment.avatar);
            comment.checkRedPacket.setUserName(comment.username);
            comment.checkRedPacket.setNickName(comment.nickname);
            comment.checkRedPacket.setCommentId(comment.id + "");
            comment.checkRedPacket.setResId(resId);
            viewCommentListRedPacket.setRedPacketInfo(comment.checkRedPacket);
        } else {
            viewCommentListRedPacket.reset();
        }
        ImageLoader2.getInstance().loadImage(itemView.getContext(), civAvatar, comment.avatar);
        tvName.setText(comment.getUserName());
        // VIP authors get a fixed colour resource, and everyone else gets the colour from the
        // current theme's attribute.
        if (comment.vipUserInfo != null && comment.vipUserInfo.isVipUser()) {
            tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.color_B87100));
        } else {
            tvName.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.tv_blink_comment));
        }
        String desc = comment.getDesc();
        tvDesc.setText(desc);
        // An empty desc hides the view rather than leaving a blank line.
        tvDesc.setVisibility(StringUtils2.isNotEmpty(desc) ? View.VISIBLE : View.GONE);
        // The badge shows only when the comment is certified and also has a badge image URL.
        if (comment.isCert() && StringUtils2.isNotEmpty(comment.certificatePic)) {
            Glide.with(activity).load(comment.certificatePic).into(ivAuth);
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
        //Spans
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With replyNickname "abc" the text becomes "回复 " followed by "@abc：" in grey and then the
        // content; only the @ part is coloured, and without a nickname the text is just the
        // content.
        String replyNickname = comment.replyNickname;
        if (!TextUtils.isEmpty(replyNickname)) {
            builder.append("回复 ");
            String tag = "@" + replyNickname + "：";
            SpannableString text1 = new SpannableString(tag);
            ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor("#9999AA"));
            text1.setSpan(textColorSpan, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(text1);
        }
        //Span内容
        builder.append(comment.content);
        builder.append("  ");
        String createTime = comment.createTime;
        // The time and the IP text are joined with no separator; with no time, the IP text is
        // shown after an "IP:" prefix instead.
        if (!TextUtils.isEmpty(createTime)) {
            tv_time.setText(String.format("%s%s", createTime, comment.getIP()));
        } else {
            tv_time.setText("IP:" + comment.getIP());
        }
        tvComment.setContent(builder);
        // showMenu must run before menu.show() because it is what creates the dialog. Returning
        // true consumes the long press, so the click listener on the same view does not also fire.
        rlComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                menu.show();
                return true;
            }
        });

        // 点赞视图
        ivLike.setSelected(comment.userLike);
        tvLikeNum.setSelected(comment.userLike);
        if (comment.likeCount > 0) {
            tvLikeNum.setText(String.valueOf(comment.likeCount));
        } else {
            tvLikeNum.setText("赞");
        }

        // 构建子评论视图
        if (comment.child == null || comment.child.size() <= 0) {
            llSubContainer.setVisibility(View.GONE);
            llSubExpand.setVisibility(View.GONE);
        } else {
            // The container is cleared before rows are added, since a recycled holder may still
            // hold rows from the comment it showed before.
            llSubContainer.setVisibility(View.VISIBLE);
            // 清理子评论容器
            llSubContainer.removeAllViews();

            // With 8 replies collapsed, 5 rows are built and the toggle reads "3条回复"; expanded,
            // all 8 are built and it reads "收起"; with 4 replies, 4 rows are built and the toggle
            // is hidden.
            int maxVisibleCount = MAX_VISIBLE_SUB_COMMENTS;
            // 查看更多按钮处理
            if (comment.child.size() <= MAX_VISIBLE_SUB_COMMENTS) {
                // 不需要展开按钮
                llSubExpand.setVisibility(View.GONE);
                maxVisibleCount = comment.child.size();
            } else {
                llSubExpand.setVisibility(View.VISIBLE);
                // 根据展开状态设置文本和图标
                if (comment.isExpand) {
                    maxVisibleCount = comment.child.size();
                    tvExpandNum.setText("收起");
                    ivExpandAngle.setImageResource(R.drawable.ic_blink_angle_up);
                } else {
                    String expandText = (comment.child.size() - MAX_VISIBLE_SUB_COMMENTS) + "条回复";
                    tvExpandNum.setText(expandText);
                    ivExpandAngle.setImageResource(R.drawable.ic_blink_angle_down);
                }
            }
            // Each row gets its own holder, built with this row's adapter position and the reply's
            // index i in child.
            for (int i = 0; i < maxVisibleCount && i < comment.child.size(); i++) {
                BlinkComment subComment = comment.child.get(i);
                View subView = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.item_blink_comment_second, llSubExpand, false);

                BlinkCommentSecondHolder subHolder = new BlinkCommentSecondHolder(subView, commentView, resId, getPosition(), i);
                subHolder.bind(subComment, text, source);

                llSubContainer.addView(subView);
            }
        }

        // Tapping the body reaches rlComment rather than itemView, because a view with a
        // long-click listener takes the touch itself; that is why both carry the same reply
        // handler.
        itemView.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @NeedNet
            @SingleClick
            @Override
            public void onClick(View v) {
                reply();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

        rlComment.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @NeedNet
            @SingleClick
            @Override
            public void onClick(View v) {
                reply();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * A fresh dialog and handler are built for the currently bound comment on each call. The
     * dialog is passed whether the signed-in user wrote the comment, which decides report/delete
     * visibility. This must run after bind, because comment is used here without a null check.
     */
    public final void showMenu() {
        menuListener = new MenuActionHandler(this);
        menu = new CommentActionDialog(activity);
        menu.setContent(comment.content);
        menu.setReportDelVisible(UserSession.isCurrentUser(this.comment.username));
        menu.setListener(menuListener);
    }


    @SingleClick
    @OnClick({R.id.civ_avatar})
    public void onAvatarClick(View view) {
        if (comment == null) {
            return;
        }
        // Opens the author's profile through the deep link router, with the username as a query
        // parameter.
        DeepLinkRouter.openPath((Activity) itemView.getContext(), "/me?username=" + comment.username, null);
    }

    /**
     * 点赞
     */
    @NeedLogin
    @NeedNet
    @SingleClick
    @OnClick({R.id.iv_like})
    public void onLikeClick(View view) {
        if (comment == null) {
            return;
        }
        // The like is updated locally before the request is sent, and unliking never drops the
        // count below 0. For example, a count of 3 becomes 2 and is shown as "2", while a count of
        // 1 becomes 0 and is shown as "赞".
        comment.userLike = !comment.userLike;
        if (comment.userLike) {
            comment.likeCount++;
        } else {
            comment.likeCount = Math.max(comment.likeCount - 1, 0);
        }
        ivLike.setSelected(comment.userLike);
        tvLikeNum.setSelected(comment.userLike);
        if (comment.likeCount > 0) {
            tvLikeNum.setText(String.valueOf(comment.likeCount));
        } else {
            tvLikeNum.setText("赞");
        }

        // Sends 1 to like and 0 to unlike, keyed by resource id and comment id. LikeCallback
        // changes nothing on the result, so the local state stays as it was set above.
        ApiClient.getService().likeComment(resId, String.valueOf(comment.id), comment.userLike ? 1 : 0).enqueue(new LikeCallback(this));
    }

    // 子评论展开收起
    @SingleClick
    @OnClick({R.id.ll_sub_expand})
    public void onSubExpandClick(View view) {
        if (comment == null) {
            return;
        }

        // The toggle works in place without a rebind, and the flag lives on the comment so the
        // next bind draws the same state; the toggle is visible only when there are more than five
        // replies.
        comment.isExpand = !comment.isExpand;
        if (comment.isExpand) {
            // 展开所有子评论
            tvExpandNum.setText("收起");
            ivExpandAngle.setImageResource(R.drawable.ic_blink_angle_up);

            // 增量添加剩余子评论
            int currentCount = llSubContainer.getChildCount();
            // Starts after the rows already present, which is five when collapsed; with 8 replies,
            // only indices 5 to 7 are inflated here.
            for (int i = currentCount; i < comment.child.size(); i++) {
                BlinkComment subComment = comment.child.get(i);
                View subView = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.item_blink_comment_second, llSubExpand, false);
                BlinkCommentSecondHolder subHolder = new BlinkCommentSecondHolder(subView, commentView, resId, getPosition(), i);
                subHolder.bind(subComment, text, source);
                llSubContainer.addView(subView);
            }
        } else {
            // 收起到指定数量
            String expandText = (comment.child.size() - MAX_VISIBLE_SUB_COMMENTS) + "条回复";
            tvExpandNum.setText(expandText);
            ivExpandAngle.setImageResource(R.drawable.ic_blink_angle_down);

            // 删除多余的子评论视图
            int childCount = llSubContainer.getChildCount();
            // Removes rows from the end back to index 5, which keeps the first five; with 8 rows,
            // indices 7, 6 and 5 are removed in that order.
            for (int i = childCount - 1; i >= MAX_VISIBLE_SUB_COMMENTS; i--) {
                llSubContainer.removeViewAt(i);
            }
        }
    }

}
