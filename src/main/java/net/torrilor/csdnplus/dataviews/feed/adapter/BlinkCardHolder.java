/*
 * Binds a BlinkBean to a feed card: a cover image sized from picRect or a computed grid size, the
 * video, audit and red-packet badges, a topic tag, the title, the author and the like state.
 * setData must run before the listeners can act, because the click, like and long-press handlers
 * all stop while blink is null. Liking goes through BlinkLikeHelper with a LikeCallback that
 * remembers the bean it was sent for. pendingLikeBlink blocks a second request for that bean until
 * a reply arrives. The static helpers let the separate listener classes reach the holder's
 * instance methods.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkLikeParams;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.csdnplus.bean.LikeInfoBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BlinkLikeHelper;
import unnamed.BlinkTrackParams;
import unnamed.DeepLinkRouter;
import unnamed.BlinkNotifier;
import unnamed.FeedExposureTracker;
import unnamed.GridSizeHelper;
import unnamed.ImageLoader2;
import unnamed.LayoutBinding;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

@LayoutBinding(dataClass = BlinkBean.class, layout = R.layout.item_blink_card)
public class BlinkCardHolder extends TemplateViewHolder<BlinkBean> {

    public final Context context;
    public ImageView coverImage;
    public ImageView redPacketIcon;
    public LinearLayout topicLayout;
    public TextView topicText;
    public CSDNTextView titleView;
    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public TextView likeCountText;
    public CircleImageView avatarView;
    public TextView nameText;
    public FrameLayout coverContainer;
    public ImageView videoPlayIcon;
    public ImageView auditIcon;

    public BlinkBean blink;
    public int position;
    /**
     * Source page key from the last payload that carried one; it is kept across rebinds when the
     * payload is null.
     */
    public String from;
    /**
     * Set only for the five known sources; any other source leaves the previous label in place.
     */
    public String fromLabel;

    /**
     * Bean whose like or unlike request is in flight; LikeCallback clears it only if it still
     * points at that callback's bean.
     */
    private BlinkBean pendingLikeBlink;

    public BlinkCardHolder(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();

        coverImage = itemView.findViewById(R.id.iv_blink_cover);
        redPacketIcon = itemView.findViewById(R.id.iv_blink_red_packet);
        topicLayout = itemView.findViewById(R.id.ll_blink_card_topic);
        topicText = itemView.findViewById(R.id.tv_tag_topic);
        titleView = itemView.findViewById(R.id.tv_blink_card_title);
        likeLayout = itemView.findViewById(R.id.ll_blink_card_like);
        likeIcon = itemView.findViewById(R.id.iv_blink_card_like);
        likeCountText = itemView.findViewById(R.id.tv_blink_card_like);
        avatarView = itemView.findViewById(R.id.iv_blink_card_avatar);
        nameText = itemView.findViewById(R.id.tv_blink_card_name);
        coverContainer = itemView.findViewById(R.id.frag_blink_feed_cover);
        videoPlayIcon = itemView.findViewById(R.id.iv_blink_video_play);
        auditIcon = itemView.findViewById(R.id.iv_blink_audit);

        titleView.setShowLinkIcon(false);

        // 点击卡片
        itemView.setOnClickListener(new BlinkCardHolder$1(this));

        // 点赞
        likeLayout.setOnClickListener(new BlinkCardHolder$2(this));

        // 长按卡片
        itemView.setOnLongClickListener(v -> {
            if (this.blink==null){
                // Returning false leaves the long press unconsumed, so Android goes on to deliver
                // the normal click on release.
                return false;
            }

            // 我的闪呀 / 他的闪呀
            if ("blink_from_my".equals(from)
                    || "blink_from_other".equals(from)) {
                return false;
            }

            // 长按自己的闪呀不弹窗
            if (UserSession.isLogin() && UserSession.isCurrentUser(this.blink.username)) {
                // isLogin is checked first, so the current-user check only runs when a session
                // exists.
                return false;
            }

            showNegativeFeedback(this.blink);

            return true;
        });
    }

    /**
     * These static accessors and forwarders are what the separate click listener classes call,
     * since they only hold a reference to the holder.
     */
    public static BlinkBean getBlink(BlinkCardHolder holder) {
        return holder.blink;
    }

    public static String getFrom(BlinkCardHolder holder) {
        return holder.from;
    }

    public static void handleCardClick(BlinkCardHolder holder) {
        holder.openDetail();
    }

    public static void notifyLikeResult(BlinkCardHolder holder, boolean success, boolean liked) {
        holder.applyLikeResult(success, liked);
    }

    public static void notifyLikeResultWithMessage(BlinkCardHolder holder, boolean success, boolean liked, String errMsg) {
        holder.applyLikeResultWithMessage(success, liked, errMsg);
    }

    public static void onLikeClick(BlinkCardHolder holder) {
        holder.toggleLike();
    }

    public static void showFeedback(BlinkCardHolder holder, BlinkBean blink) {
        holder.showNegativeFeedback(blink);
    }

    /**
     * 打开闪呀详情
     */
    public final void openDetail(){
        // 传递数据
        BlinkNotifyBean notifyBean = new BlinkNotifyBean();
        // The bean, its list position and its source travel in the notifier event, which is posted
        // before navigation starts.
        notifyBean.cacheBlink = blink;
        notifyBean.cacheIndex = position;
        notifyBean.cacheFrom = from;
        BlinkNotifier.getInstance()
                .post(notifyBean);

        // Uses this.blink without a null check; the card click listener checks for null before
        // calling.
        FeedExposureTracker.buildBlinkClick(this.blink, this.position, this.from);
        Map<String, String> params = null;
        // utm字段
        ReportDataBean reportData = this.blink.reportData;
        // params stays null unless reportData has a non-empty URL param JSON, so the router gets
        // null when there is nothing to pass.
        if (reportData != null && StringUtils2.isNotEmpty(reportData.getUrlParamJson())) {
            params = new HashMap<>();
            params.put("utm_params", this.blink.reportData.getUrlParamJson());
        }
        if (StringUtils2.isNotEmpty(this.blink.jumpUrl)){
            // Requires the item view's context to be an Activity; any other context makes this
            // cast throw.
            DeepLinkRouter.openUrl((Activity) this.context,this.blink.jumpUrl,params);
        }else {
            // Example: blinkId 42 gives the path /blink/detail?id=42.
            DeepLinkRouter.openPath((Activity) this.context, "/blink/detail?id=" + this.blink.blinkId,params);
        }
    }

    /**
     * 加载封面
     */
    public final void bindCover(BlinkBean blink) {
        BlinkBean.PicRect picRect = blink.picRect;
        ArrayList<BlinkPicBean> pictures = blink.pictures;
        BlinkVideoInfo videoInfo = blink.videoInfo;
        // The cover source is chosen in this order: video cover info, then the type 11 default
        // video cover, then the first picture's thumbnail; with none of these, cover stays null
        // and width and height stay 0.
        String cover = null;
        double width = 0;
        double height = 0;

        if (videoInfo != null && videoInfo.coverInfo != null) {
            // 1> 视频封面信息
            cover = videoInfo.coverInfo.cover;
            width = videoInfo.coverInfo.width;
            height = videoInfo.coverInfo.height;

        } else if (blink.type == 11 && blink.videoDefaultCoverImage != null) {
            // 2> 视频默认封面
            cover = blink.videoDefaultCoverImage.cover;
            width = blink.videoDefaultCoverImage.width;
            height = blink.videoDefaultCoverImage.height;

        } else {
            if (pictures != null && !pictures.isEmpty()) {
                // 3> 图集
                BlinkPicBean blinkPicBean = pictures.get(0);
                cover = blinkPicBean.thumbnail;
                width = blinkPicBean.width;
                height = blinkPicBean.height;
            }
        }

        // Without a rect from the bean, the width is GridSizeHelper's horizontal margin and the
        // height comes from computeSize with the source width and height; the rect is local, so
        // the bean itself is not changed.
        if (picRect == null) {
            float horizontalMargin = GridSizeHelper.getHorizontalMargin(this.context);
            picRect = new BlinkBean.PicRect();
            picRect.width = horizontalMargin;
            picRect.height = GridSizeHelper.computeSize(horizontalMargin, width, height);
        }

        // Only the height is applied; the image view's width is left to the layout.
        coverImage.getLayoutParams().height = (int) picRect.height;
        if (StringUtils2.isNotEmpty(cover)) {
            Glide.with(this.context)
                    .load(cover)
                    .into(coverImage);
        } else {
            // Clearing cancels any Glide request still pending for this recycled view, so an older
            // cover cannot land on a card that has none.
            Glide.with(this.context).clear(coverImage);
            coverImage.setImageDrawable(null);
        }
    }

    /**
     * 判断宽高是不是占比超出限制
     *
     * @return 是否超出限制
     */
    public final boolean isExtremeRatio(double width, double height) {
        final double I = 1.2;
        if (width > height) {
            return width / height > GridSizeHelper.minScale * I;
        } else {
            return width / height * I < GridSizeHelper.maxScale;
        }
    }

    @Override
    public void setData(BlinkBean data, int position, Map<String, Object> payload) {
        // position and blink are stored before the null check, so a null bind clears blink and
        // turns off the click, like and long-press handlers.
        this.position = position;
        this.blink = data;

        // 获取页面来源
        if (payload != null) {
            from = (String) payload.get("from");
            if ("blink_from_hot".equals(from)) {
                fromLabel = "热门";
            } else if ("blink_from_fresh".equals(from)) {
                fromLabel = "最新";
            } else if ("blink_from_topic".equals(from)) {
                fromLabel = "话题";
            } else if ("blink_from_my".equals(from)
                    || "blink_from_other".equals(from)) {
                fromLabel = "动态";
            }
        }

        if (data == null) {
            return;
        }

        // 局部更新
        if (data.payload == BlinkBean.PAYLOAD_PART) {
            resetPayload();
            return;
        }

        bindCover(data);

        // 视频播放icon
        videoPlayIcon.setVisibility(
                data.videoInfo != null
                        && data.videoInfo.coverInfo != null
                        ? View.VISIBLE : View.GONE
        );

        // The red packet is hidden whenever an audit icon is shown.
        if (data.status == 2 || data.status == -8) {
            // 红包
            redPacketIcon.setVisibility(View.GONE);

            // 审核icon
            auditIcon.setVisibility(View.VISIBLE);
            // 1 红色审核中
            if (data.status == 2) {
                auditIcon.setImageResource(R.drawable.icon_blink_red_audit);
            }
            // 2 审核未通过
            else if (data.status == -8) {
                auditIcon.setImageResource(R.drawable.icon_blink_nopass);
            }
        } else {
            // 审核icon
            auditIcon.setVisibility(View.GONE);
            // 红包
            redPacketIcon.setVisibility(
                    data.checkRedPacket != null
                            && StringUtils2.isNotEmpty(data.checkRedPacket.getCredPacketAmount())
                            ? View.VISIBLE : View.GONE);
        }

        // 话题topic
        // 1.栏目名称存在
        // 2.非话题闪呀
        if (StringUtils2.isNotEmpty(data.activityName)
                && !"blink_from_topic".equals(from)) {
            topicLayout.setVisibility(View.VISIBLE);
            topicText.setText(blink.activityName);
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        // For vote blinks, the content gets a prefix for CSDNTextView: a [vote]day[/vote] or
        // [vote]night[/vote] marker, chosen by the current theme mode.
        if (data.voteInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[vote]");
            sb.append(CSDNApp.isDayMode? "day": "night");
            sb.append("[/vote]");
            sb.append(data.content);
            titleView.setContent(sb);
        } else {
            titleView.setContent(data.content);
        }

        ImageLoader2.getInstance()
                .loadImage(this.context, avatarView, data.avatar);
        nameText.setText(data.getUserName());
        // The like state is drawn last, from blink, which is the same object as data here.
        updateLikeView();
    }

    /**
     * 置空局部更新类型
     */
    public final void resetPayload() {
        blink.payload = BlinkBean.PAYLOAD_NONE;
        updateLikeView();
    }

    /**
     * 点赞/取消点赞
     */
    public final void toggleLike() {
        // Ignores a second tap while the request for this same bean is in flight; a different bean
        // bound to this holder may still start its own request.
        if (this.blink == pendingLikeBlink) {
            return;
        }
        pendingLikeBlink = this.blink;
        // The request direction follows the current flag: liked beans are unliked, and
        // LikeCallback carries the target state.
        if (this.blink.userlikeBlink) {
            BlinkLikeHelper.unlike(new BlinkLikeParams(this.blink), new LikeCallback(false));
        } else {
            BlinkLikeHelper.like(new BlinkLikeParams(this.blink), new LikeCallback(true));
        }
    }

    /**
     * 显示负反馈弹窗（长按卡片触发）
     */
    public final void showNegativeFeedback(BlinkBean blink) {
        // Needs a FragmentActivity for the fragment manager; with any other context the long press
        // is still consumed but shows nothing.
        if (this.context instanceof FragmentActivity) {

            ArrayList csdnTags = null;
            // Tags are sent only for the hot feed; every other source passes null.
            if ("blink_from_hot".equals(from)) {
                csdnTags = blink.csdnTag;
            }

            NegativeFeedbackDialogFragment dialog = new NegativeFeedbackDialogFragment(
                    from, blink.content, blink.nickname, blink.username,
                    "exampleapp://app.example/blink/detail?id=" + blink.blinkId,
                    blink.blinkId, "blink", blink.reportData, csdnTags);
            dialog.setOnFeedbackClickListener(option -> {
                // Only option 1 is tracked here; other options are left to the dialog.
                if (option == 1) {
                    BlinkTrackParams.onFeedback(blink);
                }
            });
            dialog.show(((FragmentActivity) this.context).getSupportFragmentManager(), "");
        }
    }

    /**
     * 点赞/取消点赞结果
     */
    public class LikeCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {

        public final boolean liked;

        /**
         * Captures the bean bound when the request starts, so a reply that arrives after the
         * holder was rebound still updates the right bean.
         */
        private final BlinkBean target = blink;

        public LikeCallback(boolean liked) {
            this.liked = liked;
        }

        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
            // Cleared only if no newer request has replaced it.
            if (pendingLikeBlink == target) {
                pendingLikeBlink = null;
            }
            applyLikeResult(false, liked);
        }

        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
            if (pendingLikeBlink == target) {
                pendingLikeBlink = null;
            }
            // Code 200 counts as success. A non-200 body with a message shows that message, and
            // anything else shows the default failure text.
            if (response.body() != null && response.body().code == 200) {
                applyLikeResultWithMessage(target, true, liked, null);
            } else if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                applyLikeResultWithMessage(false, liked, response.body().msg);
            } else {
                applyLikeResult(false, liked);
            }
        }
    }

    /**
     * 应用点赞/取消点赞的结果
     */
    public final void applyLikeResult(boolean success, boolean liked) {
        // On failure this shows a fixed toast text.
        applyLikeResultWithMessage(success, liked, "点赞失败");
    }

    /**
     * 应用点赞/取消点赞的结果（附带接口错误文案）
     */
    public final void applyLikeResultWithMessage(boolean success, boolean liked, String errMsg) {
        // Applies to the currently bound bean; on failure only the toast is shown, so the choice
        // of bean matters only for success.
        applyLikeResultWithMessage(this.blink, success, liked, errMsg);
    }

    private void applyLikeResultWithMessage(BlinkBean target, boolean success, boolean liked, String errMsg) {
        if (success) {
            Map<String, Object> params = new HashMap<>();
            params.put("blinkId", target.blinkId);
            Map<String, Object> bizParams = BlinkTrackParams.buildParams(target);
            if (bizParams != null) {
                params.putAll(bizParams);
            }
            if (liked) {
                // The event name follows the new state.
                LogReportUtils.uploadEvent("praise", target.blinkId, params);
            } else {
                LogReportUtils.uploadEvent("un_praise", target.blinkId, params);
            }
            // The flag and count change locally only after the server reports success; example: a
            // count of 3 with liked true becomes 4, then goes back to 3 after a successful unlike.
            target.userlikeBlink = liked;
            if (target.likeInfo == null) {
                target.likeInfo = new LikeInfoBean();
            }
            target.likeInfo.likeCount += liked ? 1 : -1;
            // Redraws only when the bean is still the one on screen; otherwise the change shows at
            // the next bind.
            if (target == this.blink) {
                updateLikeView();
            }
        } else {
            ToastUtils.show(errMsg);
        }
    }

    /**
     * 更新点赞状态
     */
    public final void updateLikeView() {
        // The selected state drives the icon; the text colour is the theme's thirdTitleColor when
        // not liked and live_red when liked.
        likeIcon.setSelected(blink.userlikeBlink);
        int likeColor;
        if (!blink.userlikeBlink) {
            likeColor = CSDNUtils.getAttrColor(this.context, R.attr.thirdTitleColor);
        } else {
            likeColor = this.context.getResources()
                    .getColor(R.color.live_red);
        }
        likeCountText.setTextColor(likeColor);
        // A positive count shows as a number; zero, a negative count or a missing likeInfo shows
        // the placeholder text.
        likeCountText.setText(blink.likeInfo != null && blink.likeInfo.likeCount > 0 ?
                String.valueOf(blink.likeInfo.likeCount) : "赞");
    }

}
