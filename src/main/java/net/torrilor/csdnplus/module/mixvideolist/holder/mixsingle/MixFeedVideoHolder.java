/*
 * Builds and fills one short-video card in a mixed feed. create and arrangeViews size the card and
 * its cover at 16:9 and add the author row only when there is author data. bind stores the bean in
 * the video field, which every later method reads: the info binding, duration, comment count,
 * collect request and both click handlers. bind therefore has to run before any of them. The more
 * button opens a share dialog whose collect action reuses one lazily built dialog and whose like
 * action toggles the like locally and sends it to the server. An item click opens the short video
 * detail screen or the bean's redirect URL.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.CollectFileDialog;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.entity.VideoPariseRequest;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoAutohrHolder;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.CallbackMarker;
import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ApiClient;
import unnamed.ImageLoadHelper;
import unnamed.LogManager;
import unnamed.LogReportUtils;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.VideoPreloader;

public class MixFeedVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_feed_video_times)
    LinearLayout timesLayout;
    @BindView(R.id.tv_feed_video_times)
    TextView timesText;

    @BindView(R.id.layout_feed_video_info)
    LinearLayout infoLayout;
    @BindView(R.id.layout_item_feed_author)
    LinearLayout authorLayout;

    @BindView(R.id.layout_feed_video_play)
    RelativeLayout playerLayout;
    /**
     * The bean from the latest bind, shared by all binding helpers and click lambdas. It stays
     * null until bind is called with a non-null bean.
     */
    public FeedVideoBean video;
    public Context context;
    @BindView(R.id.iv_feed_video_cover)
    ImageView coverView;

    @BindView(R.id.layout_feed_video_parent)
    FrameLayout parentLayout;
    //时长视频

    @BindView(R.id.tv_feed_video_duration)
    TextView durationText;

    //评论数
    @BindView(R.id.tv_feed_video_comment)
    TextView commentText;

    @BindView(R.id.tv_feed_video_title)
    TextView videoTitleText;

    @BindView(R.id.iv_feed_video_comment)
    ImageView commentImage;

    @BindView(R.id.iv_feed_video_more)
    ImageView moreButton;

    public int listIndex;

    /**
     * Created on the first collect tap and reused for later taps on this holder.
     */
    public CollectFileDialog collectDialog;

    public Map<String, Object> clickParams = null;

    public MixFeedVideoHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static MixFeedVideoHolder create(Context context, ViewGroup parent, double width, double space, FeedVideoBean feedVideoBean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_video_mix, parent, false);
        MixFeedVideoHolder mixFeedVideoHolder = new MixFeedVideoHolder(itemView, context);
        // A width of -1 keeps the inflated layout params. Otherwise width 160 and space 8 give a
        // width of dp2px(160), top and bottom margins of dp2px(4) and a start margin of dp2px(8).
        // The cast needs a LinearLayout parent.
        if (width != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mixFeedVideoHolder.itemView.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(context, (float) width);
            layoutParams.topMargin = DisplayUtils.dp2px(context, (float) (space / 2));
            layoutParams.setMarginStart(DisplayUtils.dp2px(context, (float) space));
            layoutParams.bottomMargin = DisplayUtils.dp2px(context, (float) (space / 2));
            mixFeedVideoHolder.itemView.setLayoutParams(layoutParams);
        }
        arrangeViews(mixFeedVideoHolder, width, feedVideoBean);
        return mixFeedVideoHolder;
    }

    public static void arrangeViews(MixFeedVideoHolder holder, double width, FeedVideoBean feedVideoBean) {
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.parentLayout.getLayoutParams();
        // The cover frame height is width × 9/16 dp, so width 160 gives dp2px(90).
        if (width != -1) layoutParams.height = DisplayUtils.dp2px(holder.getItemView().getContext(), (float) width / 16 * 9);
        holder.parentLayout.setLayoutParams(layoutParams);
        holder.infoLayout.addView(holder.parentLayout);
        // The author row is added only when the avatar or the nickname is non-empty.
        if (StringUtils.isEmpty(feedVideoBean.getAvatar()) && StringUtils.isEmpty(feedVideoBean.getNickname())) return;
        holder.infoLayout.addView(holder.authorLayout);
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(FeedVideoBean feedVideoBean, int index) {
        // Both fields are assigned before the null check, so a null bean leaves video null and
        // skips the rest of the binding, listeners included.
        this.video = feedVideoBean;
        this.listIndex = index;
        if (video == null) return;
        // An empty product type is replaced with "video" on the shared bean.
        video.setProductType(StringUtils2.isNotEmpty(video.getProductType()) ? video.getProductType() : "video");
        try {
            // list_index is put first, the report data may overwrite it, and the redirectUrl and
            // product_type values put last override the report data.
            clickParams = new HashMap<>();
            clickParams.put("list_index", listIndex);
            if (video.getReport_data() != null && video.getReport_data().getData() != null) {
                clickParams.putAll(video.getReport_data().getData());
            }
            clickParams.put("redirectUrl", video.getRedirectUrl() != null ? video.getRedirectUrl() : "");
            clickParams.put("product_type", video.getProductType() != null ? video.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogManager.getInstance().log("initVideoData", feedVideoBean);
        if (!(StringUtils.isEmpty(video.getAvatar()) && StringUtils.isEmpty(video.getNickname()))) {
            new FeedVideoAutohrHolder(context, itemView, video);
        }
        // The info binding runs before the listeners are attached, and both read the video field
        // set above.
        bindVideoInfo();
        setItemListener();
    }

    @SuppressLint("SetTextI18n")
    public final void bindVideoInfo() {
        ImageLoadHelper.load(video.getHeadImg(), context, coverView);
        videoTitleText.setText(video.getTitle());
        showDuration();
        showCommentCount();
        // The text shown is the play-count description, not the number. The row appears only when
        // that description is non-empty and the count is non-zero.
        if (video.getPlayCountDesc() != null && !StringUtils.isEmpty(video.getPlayCountDesc()) && video.getPlayCount() != 0) {
            timesText.setText(video.getPlayCountDesc());
            timesLayout.setVisibility(View.VISIBLE);
        } else {
            timesLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind. Rapid repeat clicks are tracked but open no
        // dialog.
        moreButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            Activity activity = (Activity) context;
            ShareHelper.showShareDialog(activity, video, video.getTitle(), video.getShareUrl(), "", isChecked -> {
                onShareDone(isChecked);
            }, collectButton -> {
                // The dialog and its listener are built once. A rapid repeat tap inside the dialog
                // is ignored; otherwise the share sheet's collect button takes the selection state
                // reported by the dialog.
                if (collectDialog == null) {
                    collectDialog = new CollectFileDialog(context);
                    collectDialog.setOnCollectClickListener(new CollectFileDialog.OnCollectClickListener() {
                        @Override
                        public void onCollectClick(boolean isCollect) {
                            if (FastClickUtils.isFastClick()) return;
                            collectButton.setSelected(isCollect);
                        }

                        @Override
                        public void onCollectResult(boolean result) {

                        }
                    });
                }
                // The request is rebuilt from the current video on every tap, so a recycled holder
                // collects the item it now shows.
                collectDialog.showWithRequest(buildCollectRequest(), "VIDEO");
                ASMProbeHelp.getInstance().trackViewOnClick(collectButton, false);
            }, likeButton -> {
                if (video == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(likeButton, false);
                    return;
                }
                TextView curLikeText = likeButton.findViewById(R.id.tv_like);
                // The like is toggled locally first. With 5 likes and not liked, the count becomes
                // 6 and the button is selected; a second tap goes back to 5. A count of 0 shows
                // "赞".
                video.setLike(!video.isLike());
                video.setLikeCount(video.getLikeCount() + (video.isLike() ? 1 : -1));
                likeButton.setSelected(video.isLike());
                curLikeText.setText(video.getLikeCount() == 0 ? "赞" : String.valueOf(video.getLikeCount()));
                VideoPariseRequest videoPariseRequest = new VideoPariseRequest();
                videoPariseRequest.setId(video.getId());
                videoPariseRequest.setSource("APP");
                // The status sent to the server is 1 for the new liked state and 0 for unliked,
                // along with the video id, source "APP" and the session username.
                videoPariseRequest.setStatus(video.isLike() ? 1 : 0);
                videoPariseRequest.setUsername(UserSession.getUsername());
                ApiClient.getService().praiseVideo(videoPariseRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
                    @Override
                    @CallbackMarker
                    public void onResponse(ApiCall<ResponseResult<Object>> op, ApiResponse<ResponseResult<Object>> rp) {

                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(ApiCall<ResponseResult<Object>> op, Throwable t) {

                    }
                });
                ASMProbeHelp.getInstance().trackViewOnClick(likeButton, false);
            });
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    // The share result is not used.
    public static void onShareDone(boolean isChecked) {
    }

    /**
     * Returns null when no bean has been bound. Otherwise it copies the id, share URL, title,
     * anchor name and description.
     */
    public final AddCollectRequest buildCollectRequest() {
        if (video != null) {
            AddCollectRequest request = new AddCollectRequest();
            request.sourceId = video.getId();
            request.url = video.getShareUrl();
            request.title = video.getTitle();
            request.author = video.getAnchorName();
            request.description = video.getDescription();
            return request;
        }
        return null;
    }

    public final void showCommentCount() {
        // A count of 0 hides both the number and its icon. Any other count shows both.
        if (video.getMediaCommentNum() != 0) {
            commentText.setText(String.valueOf(video.getMediaCommentNum()));
            commentText.setVisibility(View.VISIBLE);
            commentImage.setVisibility(View.VISIBLE);
        } else {
            commentText.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
        }
    }

    public final void setItemListener() {
        itemView.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            Map<String, String> maps = new HashMap<>();
            // utm stays "" unless get_from is 2 and the report data has a non-empty URL parameter
            // JSON. The same value goes to the detail screen as an argument, and into the map used
            // only for redirects.
            String utm = "";
            if (video.get_from() == 2 && video.getReport_data() != null && StringUtils2.isNotEmpty(video.getReport_data().getUrlParamJson())) {
                utm = video.getReport_data().getUrlParamJson();
                maps.put("utm_params", utm);
            }
            LogReportUtils.upVideoClick(video, listIndex);
            AnalysisTrackingUtils.trackItemClick(video.getTitle());
            // Unlike the live holder, this release call runs even when the video URL is empty.
            VideoPreloader.getInstance().releaseAllExceptAsync(video.getVideoUrl());
            // With no redirect URL, the detail screen is opened by video id. Otherwise the router
            // opens the redirect URL, and context must be an Activity.
            if (StringUtils.isEmpty(video.getRedirectUrl())) {
                ShortVideoDetailActivity.startActivity(context, video.getId(), utm);
            } else {
                DeepLinkRouter.openUrl((Activity) context, video.getRedirectUrl(), maps);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void showDuration() {
        // The duration is treated as seconds and multiplied by 1000L in long arithmetic before
        // formatting, so 90 becomes 90000 ms. A duration of 0 hides the label.
        if (video.getDuration() != 0) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(DateUtils.formatClock(video.getDuration() * 1000L));
        } else {
            durationText.setVisibility(View.GONE);
        }
    }
}
