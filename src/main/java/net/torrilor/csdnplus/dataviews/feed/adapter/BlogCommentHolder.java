/*
 * Binds one top-level blog comment and its replies into a reused list row: avatar, name, content
 * as plain text or with code blocks, time, like count, blogger badge, red packet and VIP styling.
 * setData is the entry point. It reads extras from a map, calls bindComment to fill the shared
 * commentInfo field, then builds at most three reply views, or all of them when the comment is
 * marked expanded, and sets up the expand bar. Listeners wired in the constructor read
 * commentInfo, commentBean, commentAuthType and replyListener at tap time, so they act on the
 * latest binding. toggleExpand and diggComment later change the reply views and the like state in
 * place.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.csdnplus.bean.BlogCommentLongClickEvent;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CommentDiggEvent;
import net.torrilor.csdnplus.bean.event.CommentStateEvent;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlogCommentListener;
import unnamed.CodeBlockRenderer;
import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LayoutBinding;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

@LayoutBinding(dataClass = BlogCommentBean.class, layout = R.layout.item_blog_comment)
public class BlogCommentHolder extends TemplateViewHolder<BlogCommentBean> {

   public Context context;
    public FrameLayout avatarLayout;
    public LinearLayout commentContentLayout;
    public CircleImageView avatarView;
    public ImageView userTagView, bloggerView, praiseIconView;
    public EllipsizeLayout nameLayout;
    public TextView nicknameView, praiseCountView, timeView, expandTextView;
    public LinearLayout praiseLayout, contentLayout, bottomDescLayout, hotLayout, replyLayout;

    public RoundLinearLayout expandLayout;
    public ImageView expandAngleView;
    public ImageView vipIconView;
    public RedPacketView redPacketView;
    public static final int MAX_COLLAPSED_REPLY_COUNT = 3;
    public BlogCommentInfo commentInfo;
    /**
     * Keys read from the extras map passed to setData: the blog owner's name, the comment auth
     * type as a decimal string, and the reply listener.
     */
    public static final String KEY_BLOG_OWNER = "BLOG_OWNER";
    public static final String KEY_COMMENT_AUTH = "commentAuth";

    public static final String KEY_REPLY_LISTENER = "REPLY_LISTENER";

    /**
     * commentBean is the whole row including its replies. commentInfo is the top comment itself,
     * and it is what the click, like and expand handlers act on.
     */
    public BlogCommentBean commentBean;
    public String blogOwner;
    /**
     * commentAuthType values 3 and 4 block replying. itemPosition is the position passed to
     * setData and is used only to limit red packet events to the first three rows.
     */
    public int commentAuthType, itemPosition;

    /**
     * 长按评论时发出长按事件
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the content click does not also fire. The
            // same listener is handed to parsed code blocks, so long presses there post this event
            // too.
            EventBus.getDefault().post(new BlogCommentLongClickEvent(BlogCommentHolder.this.commentInfo, BlogCommentHolder.this.getLayoutPosition(), -1, v));
            return true;
        }
    };
    public BlogCommentListener replyListener;

    /**
     * Static accessors through which the separate tap listener classes reach this holder's state.
     * For example, the praise listener calls performDigg and the expand bar listener calls
     * performToggleExpand.
     */
    public static RoundLinearLayout getExpandLayout(BlogCommentHolder holder) {
        return holder.expandLayout;
    }

    public static BlogCommentBean getCommentBean(BlogCommentHolder holder) {
        return holder.commentBean;
    }

    public static BlogCommentInfo getCommentInfo(BlogCommentHolder holder) {
        return holder.commentInfo;
    }

    public static Context getContext(BlogCommentHolder holder) {
        return holder.context;
    }

    public static BlogCommentListener getReplyListener(BlogCommentHolder holder) {
        return holder.replyListener;
    }

    public static void performDigg(BlogCommentHolder holder) {
        holder.diggComment();
    }

    public static void performToggleExpand(BlogCommentHolder holder, List<BlogCommentInfo> list, int position) {
        holder.toggleExpand(list, position);
    }

    public static void performUpdateDiggState(BlogCommentHolder holder, boolean isDigg) {
        holder.updateDiggState(isDigg);
    }

    @Override
    public void setData(BlogCommentBean data, int position, Map<String, Object> rewardDialogInfo) {
        // A row without a top comment is not bound at all, and its views keep what the previous
        // binding showed.
        if (data != null && data.info != null) {
            this.itemPosition = position;
            this.commentBean = data;
            // The map must be non-null. Its values are cast directly, so a value of the wrong type
            // throws ClassCastException.
            this.blogOwner = (String) rewardDialogInfo.get(KEY_BLOG_OWNER);
            String commentAuth = (String) rewardDialogInfo.get(KEY_COMMENT_AUTH);
            // Parsed only when present. An absent or empty value keeps the auth type from an
            // earlier binding of this reused holder, and a non-numeric value throws
            // NumberFormatException.
            if (StringUtils2.isNotEmpty(commentAuth)) {
                this.commentAuthType = Integer.parseInt(commentAuth);
            }
            this.replyListener = (BlogCommentListener) rewardDialogInfo.get(KEY_REPLY_LISTENER);
            // Binds the top comment with no parent and a full-size avatar. This also sets
            // commentInfo, which the reply loop below reads for isExpend.
            bindComment(this.commentBean.info, null, this.blogOwner, false);
            List list = data.sub;
            // Old reply views are removed first because the holder is reused across rows.
            if (this.replyLayout.getChildCount() > 0) {
                this.replyLayout.removeAllViews();
            }
            if (list != null && list.size() > 0) {
                this.replyLayout.setVisibility(View.VISIBLE);
                int i = 0;
                // Collapsed, at most three replies are shown: 5 replies give maxIndex 3 and a bar
                // label built with the count 5. Expanded, all 5 are shown with the collapse label.
                // Null entries are skipped but still use up an index.
                int maxIndex = this.commentInfo.isExpend ? list.size() : Math.min(list.size(), 3);
                while (i < maxIndex) {
                    BlogCommentInfo info = (BlogCommentInfo) list.get(i);
                    if (info != null) {
                        // Passes getAdapterPosition rather than the position argument, plus the
                        // reply's index in the list.
                        View secondItemView = createReplyView(info, getAdapterPosition(), i);
                        this.replyLayout.addView(secondItemView);
                    }
                    i++;
                }
                if (!this.commentInfo.isExpend) {
                    if (list.size() <= 3) {
                        this.expandLayout.setVisibility(View.GONE);
                    } else {
                        this.expandLayout.setVisibility(View.VISIBLE);
                        this.expandTextView.setText("\u5c55\u5f00" + list.size() + "\u6761\u56de\u590d");
                        this.expandAngleView.setImageResource(R.drawable.ic_blink_angle_down);
                    }
                } else {
                    this.expandLayout.setVisibility(View.VISIBLE);
                    this.expandTextView.setText("\u6536\u8d77");
                    this.expandAngleView.setImageResource(R.drawable.ic_blink_angle_up);
                }
            } else {
                this.replyLayout.setVisibility(View.GONE);
                this.expandLayout.setVisibility(View.GONE);
            }
            BlogCommentInfo blogCommentInfo = data.info;
            // Non-VIP names get the theme title color, so a reused VIP row does not keep the VIP
            // color or icon.
            if (blogCommentInfo == null || !blogCommentInfo.vip) {
                this.vipIconView.setVisibility(View.GONE);
                this.nicknameView.setTextColor(CSDNUtils.getThemeColor(this.itemView.getContext(), R.attr.itemTitleColor));
                return;
            }
            this.vipIconView.setVisibility(View.VISIBLE);
            this.nicknameView.setTextColor(this.context.getResources().getColor(R.color.color_B87100));
            // The VIP icon opens vipUrl. The holder's context is cast to Activity, so this holder
            // must be created inside an Activity.
            Glide.with(this.context).load(data.info.getVip_img()).into(this.vipIconView);
            this.vipIconView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    DeepLinkRouter.openUrl((Activity) getContext(BlogCommentHolder.this), data.info.vipUrl, null);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

    /**
     * Inflates one reply row using replyLayout for layout params but does not attach it; the
     * caller adds it. The reply is bound with the top comment as its parent and with the blog
     * owner.
     */
    public final View createReplyView(BlogCommentInfo bean, int position, int commentPosition) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_blog_comment_second, this.replyLayout, false);
        BlogCommentSecondHolder holder = new BlogCommentSecondHolder(itemView, position, commentPosition);
        holder.bindData(bean, this.commentInfo, this.blogOwner, true);
        holder.setListener(new BlogCommentListener() {
            @Override
            public void onComment(BlogCommentInfo reply) {
                // Applies the same auth type 3/4 block as taps on the top comment, and sets isSub
                // on the reply before forwarding it to the reply listener.
                if (BlogCommentHolder.this.commentAuthType != 4 && BlogCommentHolder.this.commentAuthType != 3 && BlogCommentHolder.this.replyListener != null && reply != null) {
                    reply.isSub = true;
                    BlogCommentHolder.this.replyListener.onComment(reply);
                }
            }

        });
        return itemView;
    }


    /**
     * Looks up every view once and wires listeners that read the holder's fields at tap time, so
     * taps do nothing useful until setData has bound a comment.
     */
    public BlogCommentHolder(@NonNull View view) {
        super(view);
        this.context = view.getContext();
        this.avatarLayout = (FrameLayout) view.findViewById(R.id.fl_avatar);
        this.commentContentLayout = (LinearLayout) view.findViewById(R.id.ll_comment_content);
        this.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
        this.userTagView = (ImageView) view.findViewById(R.id.iv_user_tag);
        this.nameLayout = (EllipsizeLayout) view.findViewById(R.id.el_name);
        this.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        this.bloggerView = (ImageView) view.findViewById(R.id.iv_bloger);
        this.praiseLayout = (LinearLayout) view.findViewById(R.id.ll_praise);
        this.praiseIconView = (ImageView) view.findViewById(R.id.iv_praise);
        this.praiseCountView = (TextView) view.findViewById(R.id.tv_praise);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        this.bottomDescLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_desc);
        this.timeView = (TextView) view.findViewById(R.id.tv_time);
        this.hotLayout = (LinearLayout) view.findViewById(R.id.ll_hot);
        this.replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply);
        this.expandLayout = (RoundLinearLayout) view.findViewById(R.id.ll_sub_expand);
        this.expandTextView = (TextView) view.findViewById(R.id.tv_expand);
        this.expandAngleView = (ImageView) view.findViewById(R.id.iv_expand_angle);
        this.vipIconView = (ImageView) view.findViewById(R.id.iv_user_vip);
        this.redPacketView = (RedPacketView) view.findViewById(R.id.view_blog_red_packet);
        // Red packet state changes come back through onRedPacketStateChanged.
        this.redPacketView.setOnRedPacketStateCallbackListener((state, showReward) -> onRedPacketStateChanged(state, showReward));
        this.avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The avatar and the name both open the commenter's profile path, built from the
                // user name. Nothing opens before a comment is bound, and the row's context must
                // be an Activity.
                if (BlogCommentHolder.this.commentInfo != null) {
                    DeepLinkRouter.openPath((Activity) BlogCommentHolder.this.itemView.getContext(), "/me?username=" + BlogCommentHolder.this.commentInfo.getUserName(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        this.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (BlogCommentHolder.this.commentInfo != null) {
                    DeepLinkRouter.openPath((Activity) BlogCommentHolder.this.itemView.getContext(), "/me?username=" + BlogCommentHolder.this.commentInfo.getUserName(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // A content tap replies behind network and login checks, a long press posts the long-click
        // event, an expand bar tap toggles replies behind the throttle, and a praise tap likes
        // behind network, throttle and login checks.
        this.commentContentLayout.setOnClickListener(new BlogCommentHolder$4(this));
        this.commentContentLayout.setOnLongClickListener(this.longClickListener);
        this.expandLayout.setOnClickListener(new BlogCommentHolder$5(this));
        this.praiseLayout.setOnClickListener(new BlogCommentHolder$6(this));
    }

    private void onRedPacketStateChanged(String state, boolean showReward) {
        BlogCommentInfo blogCommentInfo = this.commentInfo;
        if (blogCommentInfo != null) {
            // Writes the new state into the bound comment's red packet bean, which is the bean
            // bindComment hands to the view on the next bind. The comment must have a red packet
            // bean at this point.
            blogCommentInfo.getRedPacketBean().setStatus(state);
            this.redPacketView.updateAlpha(state);
            // Only rows at positions 0 to 2 post CommentStateEvent, and only when showReward is
            // true.
            if (this.itemPosition < 3 && showReward) {
                EventBus.getDefault().post(new CommentStateEvent());
            }
        }
    }

    public void bindComment(BlogCommentInfo data, BlogCommentInfo parentComment, String articleAuth, boolean isSub) {
        // Set before the null check, so binding a null comment clears commentInfo as well.
        this.commentInfo = data;
        if (isSub) {
            // Reply mode shrinks the avatar to 20 dp with a 4 dp right margin. setData always
            // passes false, so the top comment keeps its layout size.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.avatarView.getLayoutParams();
            params.width = DensityUtils4.dpToPx(20.0f);
            params.height = DensityUtils4.dpToPx(20.0f);
            params.rightMargin = DensityUtils4.dpToPx(4.0f);
            params.leftMargin = DensityUtils4.dpToPx(0.0f);
        }
        if (data != null) {
            if (StringUtils2.isNotEmpty(data.getAvatar())) {
                Glide.with(this.context).load(data.getAvatar()).into(this.avatarView);
            } else {
                // Clearing both the Glide request and the drawable stops a reused row from showing
                // the previous commenter's avatar or a late result from an old load.
                Glide.with(this.context).clear(this.avatarView);
                this.avatarView.setImageDrawable(null);
            }
            String showName = StringUtils2.isNotEmpty(data.getNickName()) ? data.getNickName() : data.getUserName();
            this.nicknameView.setText(showName);
            this.contentLayout.removeAllViews();
            String str = data.getContent();
            // Code is detected only when both the opening [code= tag and the closing [/code] tag
            // appear in the content.
            boolean hasCode = !TextUtils.isEmpty(str) && str.contains("[code=") && str.contains("[/code]");
            String replyName = StringUtils2.isNotEmpty(data.getParentNickName()) ? data.getParentNickName() : data.getParentUserName();
            // The reply prefix needs a parent name, a parent comment and a matching parent id.
            // setData passes a null parent, so the top comment never takes this branch.
            if (StringUtils2.isNotEmpty(replyName) && parentComment != null && data.getParentId().equals(parentComment.getCommentId())) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String replyStr = "\u56de\u590d " + replyName + "\uff1a";
                SpannableString spannableString = new SpannableString(replyStr);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after the prefix does not
                // take on its gray color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9999AA")), 0, replyStr.length(), 33);
                builder.append((CharSequence) spannableString);
                // With code, the prefix becomes its own text block and the content is parsed into
                // text and code blocks below it. Without code, the prefix and the content share
                // one block.
                if (hasCode) {
                    CodeBlockRenderer.addTextBlock(this.context, this.contentLayout, builder);
                    CodeBlockRenderer.parseContent(this.context, this.contentLayout, str, this.longClickListener);
                } else {
                    builder.append((CharSequence) data.getContent());
                    CodeBlockRenderer.addTextBlock(this.context, this.contentLayout, builder);
                }
            } else if (hasCode) {
                CodeBlockRenderer.parseContent(this.context, this.contentLayout, str, this.longClickListener);
            } else {
                CodeBlockRenderer.addTextBlock(this.context, this.contentLayout, str);
            }
            // The date and the IP text are joined with no separator.
            this.timeView.setText(String.format("%s%s", data.getDateFormat(), data.getIP()));
            this.praiseIconView.setSelected(data.isLoginUserDigg());
            this.praiseCountView.setSelected(data.isLoginUserDigg());
            // A zero count shows a fixed label instead of 0.
            this.praiseCountView.setText(this.commentInfo.getDigg() > 0 ? String.valueOf(this.commentInfo.getDigg()) : "\u8d5e");
            // Badge visibility changes only when a blog owner is known, and the name match ignores
            // case.
            if (StringUtils2.isNotEmpty(articleAuth)) {
                this.bloggerView.setVisibility(articleAuth.equalsIgnoreCase(data.getUserName()) ? View.VISIBLE : View.GONE);
            }
            RedPacketBean bean = data.getRedPacketBean();
            // The red packet is hidden when there is no bean, no order number, or the status is
            // absent. Otherwise the commenter's details, the article id and the author are copied
            // into the bean before it is shown.
            if (bean == null || !StringUtils2.isNotEmpty(bean.getOrderNo()) || "absent".equals(bean.getStatus())) {
                this.redPacketView.setVisibility(View.GONE);
                return;
            }
            bean.setUserAvatar(data.getAvatar());
            bean.setUserName(data.getUserName());
            bean.setNickName(data.getNickName());
            bean.setResId(data.getArticleId());
            bean.setAuthor(articleAuth);
            this.redPacketView.setRedPacketInfo(bean);
            this.redPacketView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * commentInfo must be non-null because it is read before the request is built. The like flag
     * sent is the opposite of the current state.
     */
    public final void diggComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", this.commentInfo.getArticleId());
        params.put("commentId", "" + this.commentInfo.getCommentId());
        params.put("like", Boolean.valueOf(!this.commentInfo.isLoginUserDigg()));
        // Captured so the response updates the comment that was tapped, even if the holder has
        // been rebound to another comment by then.
        final BlogCommentInfo requestedInfo = this.commentInfo;
        ApiClient.getService().diggComment(params).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // A null body, a non-200 code or a network failure leaves the like state
                // unchanged. A non-200 code shows the server message when there is one, otherwise
                // a fixed failure toast.
                if (response.body() != null) {
                    if (response.body().code == 200) {
                        if (requestedInfo != null) {
                            // Flips locally only after a 200 code. Example: digg is 5 and not
                            // liked, so the request sends like=true. On success the flag becomes
                            // true; if the holder is still bound, updateDiggState shows 6,
                            // otherwise the saved comment's count becomes 6 without touching any
                            // views.
                            boolean isDigg = !requestedInfo.isLoginUserDigg();
                            requestedInfo.setLoginUserDigg(isDigg);
                            EventBus.getDefault().post(new CommentDiggEvent(requestedInfo.getArticleId(), isDigg));
                            if (BlogCommentHolder.this.commentInfo == requestedInfo) {
                                BlogCommentHolder.this.updateDiggState(isDigg);
                            } else if (isDigg) {
                                requestedInfo.setDigg(requestedInfo.getDigg() + 1);
                            } else if (requestedInfo.getDigg() > 0) {
                                requestedInfo.setDigg(requestedInfo.getDigg() - 1);
                            }
                        }
                    } else if (StringUtils2.isNotEmpty(response.body().msg)) {
                        ToastUtils.showToast(response.body().msg);
                    } else {
                        ToastUtils.showToast("\u70b9\u8d5e\u5931\u8d25");
                    }
                } else {
                    ToastUtils.showToast("\u70b9\u8d5e\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.showToast("\u70b9\u8d5e\u5931\u8d25");
            }
        });
    }

    /**
     * Updates both selected states and the count, never letting the count go below 0: unliking at
     * 0 keeps 0 and shows the fixed label.
     */
    public final void updateDiggState(boolean isDigg) {
        this.praiseIconView.setSelected(isDigg);
        this.praiseCountView.setSelected(isDigg);
        if (isDigg) {
            BlogCommentInfo blogCommentInfo = this.commentInfo;
            blogCommentInfo.setDigg(blogCommentInfo.getDigg() + 1);
        } else if (this.commentInfo.getDigg() > 0) {
            BlogCommentInfo blogCommentInfo2 = this.commentInfo;
            blogCommentInfo2.setDigg(blogCommentInfo2.getDigg() - 1);
        }
        this.praiseCountView.setText(this.commentInfo.getDigg() > 0 ? String.valueOf(this.commentInfo.getDigg()) : "\u8d5e");
    }

    /**
     * Does nothing without a bound comment or with a null or empty list. Otherwise it flips
     * isExpend, so setData restores the same state when the row is rebound.
     */
    public final void toggleExpand(List<BlogCommentInfo> list, int position) {
        BlogCommentInfo blogCommentInfo = this.commentInfo;
        if (blogCommentInfo == null || list == null || list.size() <= 0) {
            return;
        }
        boolean isExpand = !blogCommentInfo.isExpend;
        this.commentInfo.isExpend = isExpand;
        if (isExpand) {
            this.expandTextView.setText("\u6536\u8d77");
            this.expandAngleView.setImageResource(R.drawable.ic_blink_angle_up);
            // Expanding appends only the missing replies, starting at the current child count.
            // With 5 replies and 3 shown, indices 3 and 4 are added.
            int realIndex = this.replyLayout.getChildCount();
            for (int i = realIndex; i < list.size(); i++) {
                BlogCommentInfo info = list.get(i);
                if (info != null) {
                    View itemView = createReplyView(info, position, i);
                    this.replyLayout.addView(itemView);
                }
            }
            return;
        }
        this.expandTextView.setText("\u5c55\u5f00" + list.size() + "\u6761\u56de\u590d");
        this.expandAngleView.setImageResource(R.drawable.ic_blink_angle_down);
        // Collapsing removes children from the last one down to index 3, leaving the first three.
        // Going backwards keeps the remaining indices valid while views are removed.
        int realIndex2 = this.replyLayout.getChildCount() - 1;
        for (int i2 = realIndex2; i2 >= 3; i2--) {
            this.replyLayout.removeViewAt(i2);
        }
    }
}
