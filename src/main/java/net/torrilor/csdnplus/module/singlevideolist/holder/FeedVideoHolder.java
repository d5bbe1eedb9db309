/*
 * A RecyclerView row that shows one feed video. The factory methods inflate either a padded or a
 * plain layout, and setupLayout then reorders the row's sections and sizes the cover to 16:9.
 * bind(data, position) stores the bean and its index, attaches tracking parameters as view tags,
 * fills the views, and wires the click handlers. Padded rows get a praise button and a "more"
 * popup, while plain rows open a share dialog that offers collect and like actions. A long press
 * can remove the item from favorites. setupLayout must run before bind, because bindPraiseLayout
 * relies on the praise views that setupLayout finds.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.CollectFileDialog;
import net.torrilor.csdnplus.dataviews.feed.adapter.FavoritesListAdapter;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.entity.VideoPariseRequest;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.ApiClient;
import unnamed.DialogCallback;
import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.VideoPopupHelper;

/**
 * 视频单元Holder
 */
public  class FeedVideoHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    /**
     * Used for inflating, image loading and dialogs, and cast to Activity in the click handlers,
     * so it must be an Activity by the time a row is clicked.
     */
    public Context context;

    public FeedVideoBean videoBean;

    /**
     * Index given to bind. It goes into the click report and into the list_index tracking
     * parameter.
     */
    public int position;

    @BindView(R.id.layout_item_feed_author)
    LinearLayout authorLayout;

    @BindView(R.id.tv_feed_video_title)
    TextView videoTitleText;

    @BindView(R.id.iv_feed_video_cover)
    ImageView coverView;

    @BindView(R.id.layout_feed_video_play)
    RelativeLayout playerLayout;

    @BindView(R.id.tv_feed_video_duration)
    TextView durationText;

    @BindView(R.id.layout_feed_video_parent)
    FrameLayout parentLayout;

    @BindView(R.id.layout_feed_video_info)
    LinearLayout infoLayout;

    @BindView(R.id.iv_feed_video_comment)
    ImageView commentImage;

    @BindView(R.id.tv_feed_video_comment)
    TextView commentText;

    @BindView(R.id.tv_feed_video_times)
    TextView timesText;

    @BindView(R.id.layout_feed_video_times)
    LinearLayout timesLayout;

    @BindView(R.id.iv_feed_video_more)
    ImageView moreButton;

    public CollectFileDialog collectDialog;

    public FavoritesListAdapter.DelClickListener favoritesListener;

    //是否可以长摁
    public boolean editable;


    /**
     * Read by bind to show or hide divideView.
     */
    public boolean showDivider;

    public View divideView;

    //补加填充 边距
    public boolean padded;

    /**
     * The three praise views are looked up only by setupLayout for padded rows and stay null in
     * plain rows.
     */
    public LinearLayout praiseLayout;

    public ImageView praiseIcon;

    public TextView praiseText;

    /**
     * True only for holders built through the six-argument constructor.
     */
    public boolean extended = false;

    public boolean sourceFlag = false;

    /**
     * Rebuilt on every bind and attached to itemView under R.id.all_click_params.
     */
    public Map<String, Object> clickParams = null;

    //页面来源参数
    public String sourcePage = "";

    public View getItemView() {
        return itemView;
    }

    /**
     * Binds the annotated views and makes the holder its own long-click listener. The praise views
     * and divideView are assigned later, in setupLayout.
     */
    public FeedVideoHolder(View itemView, Context context, boolean padded, boolean showDivider) {
        super(itemView);
        this.context = context;
        this.padded = padded;
        this.showDivider = showDivider;
        ButterKnife.bind(this, itemView);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Same as the four-argument constructor, and also records the source page and flag.
     */
    public FeedVideoHolder(View itemView, Context context, boolean padded, boolean showDivider, String sourcePage, boolean sourceFlag) {
        this(itemView, context, padded, showDivider);
        this.extended = true;
        this.sourcePage = sourcePage;
        this.sourceFlag = sourceFlag;
    }

    //构建请求参数
    public final AddCollectRequest buildCollectRequest() {
        // Returns null when nothing has been bound yet, and that null is what the collect dialog
        // then receives.
        if (null == videoBean) {
            return null;
        }
        AddCollectRequest request = new AddCollectRequest();
        request.sourceId = videoBean.getId();
        request.url = videoBean.getShareUrl();
        request.title = videoBean.getTitle();
        request.author = videoBean.getAnchorName();
        request.description = videoBean.getDescription();
        return request;
    }

    //收藏回调
    public static void onVideoCollected(boolean succeeded) {
    }

    /**
     * Shortcut for createHolder with the divider shown.
     */
    public static FeedVideoHolder create(Context context, ViewGroup parent, boolean padded) {
        return createHolder(context, parent, padded, true);
    }

    /**
     * The padded flag picks both the layout file and the holder's padded state, so the two always
     * agree. setupLayout then finishes the view setup.
     */
    public static FeedVideoHolder createHolder(Context context, ViewGroup parent, boolean padded, boolean showDivider) {
        FeedVideoHolder holder;
        if (padded) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_video_padding, parent, false);
            holder = new FeedVideoHolder(view, context, true, showDivider);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_video, parent, false);
            holder = new FeedVideoHolder(view, context, false, showDivider);
        }
        setupLayout(holder, context, padded);
        return holder;
    }

    /**
     * Same as createHolder, but goes through the constructor that records the source page and
     * flag.
     */
    public static FeedVideoHolder createWithSource(Context context, ViewGroup parent, boolean padded, boolean showDivider, String sourcePage, boolean sourceFlag) {
        FeedVideoHolder holder;
        if (padded) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_video_padding, parent, false);
            holder = new FeedVideoHolder(view, context, true, showDivider, sourcePage, sourceFlag);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_video, parent, false);
            holder = new FeedVideoHolder(view, context, false, showDivider, sourcePage, sourceFlag);
        }
        setupLayout(holder, context, padded);
        return holder;
    }

    /**
     * Finds the extra views for this layout, sizes the cover container, and rebuilds infoLayout's
     * children in the order that suits the padded or plain design.
     */
    public static void setupLayout(FeedVideoHolder holder, Context context, boolean padded) {
        RelativeLayout controlLayout = null;
        if (padded) {
            controlLayout = holder.itemView.findViewById(R.id.layout_item_feed_control);
            holder.praiseLayout = holder.itemView.findViewById(R.id.layout_feed_video_praise);
            holder.praiseIcon = holder.itemView.findViewById(R.id.iv_feed_video_praise);
            holder.praiseText = holder.itemView.findViewById(R.id.tv_feed_video_praise);
        }
        holder.divideView = holder.itemView.findViewById(R.id.view_feed_video_divide);
        // infoLayout is cleared before the bound sections are added back, so their order depends
        // only on padded.
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.parentLayout.getLayoutParams();
        int horizontal = 0;
        if (padded) {
            // Padded rows subtract 32dp of horizontal padding from the screen width before the
            // height is computed.
            horizontal = (int) DensityUtils.dp2px(32f, context);
        }
        // 16:9 cover height from the screen width minus the padding
        lp.height = (int) ((float) (DisplayUtils.getScreenWidth(context) - horizontal) / 16 * 9);
        holder.parentLayout.setLayoutParams(lp);
        // Padded rows stack author, cover, then controls. Plain rows put the cover above the
        // author.
        if (padded) {
            holder.infoLayout.addView(holder.authorLayout);
            holder.infoLayout.addView(holder.parentLayout);
            // controlLayout is looked up only when padded, and only added back if the layout
            // actually has it.
            if (null != controlLayout) {
                holder.infoLayout.addView(controlLayout);
            }
        } else {
            holder.infoLayout.addView(holder.parentLayout);
            holder.infoLayout.addView(holder.authorLayout);
        }
    }

    /**
     * 是否可以长摁编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFavoritesListener(FavoritesListAdapter.DelClickListener favoritesListener) {
        this.favoritesListener = favoritesListener;
    }

    /**
     * Returning true consumes the long press even when editing is off. Only an editable row with a
     * favorites listener shows the confirm dialog.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!editable) {
            return true;
        }
        if (favoritesListener != null) {
            // The dialog is shown on the app's top activity rather than on this holder's context.
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "是否取消收藏", new DialogCallback() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    // The second button removes the item using the bound bean's favorite id and
                    // source.
                    if (favoritesListener != null) {
                        favoritesListener.onDelClick(videoBean.favoriteId, videoBean.getSource());
                    }
                }
            }).setButtonTexts("取消", "确定取消收藏").show();
            return true;
        }
        // Reached when editable but no listener is set. It returns false so the long press is not
        // consumed.
        return false;
    }

    /**
     * Requires bind to have run, since it reads videoBean directly.
     */
    public String getVideoUrl() {
        return videoBean.getVideoUrl();
    }

    public final void updateCommentCount() {
        // Both branches show the comment icon and text. A count of 0 shows the "评论" label instead
        // of a number.
        if (videoBean.getMediaCommentNum() != 0) {
            commentText.setText(String.valueOf(videoBean.getMediaCommentNum()));
            commentText.setVisibility(View.VISIBLE);
            commentImage.setVisibility(View.VISIBLE);
        } else {
            commentText.setText("评论");
            commentText.setVisibility(View.VISIBLE);
            commentImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the row's click listener on every bind. Every path ends with the click tracking
     * call.
     */
    public final void bindItemListener() {
        itemView.setOnClickListener((view) -> {
            // Clicks that the fast-click check flags are tracked but otherwise ignored.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            String urlParamJson = "";
            // Only beans whose _from is 2 report the click. They also forward urlParamJson, when
            // present, to both possible destinations.
            if(videoBean.get_from()==2 ){
                LogReportUtils.upVideoClick(videoBean, position);
                //如果不为空，并且reportData里面urlParmaJson不为空，那就进行参数补充
                if(videoBean.getReport_data()!=null&& StringUtils2.isNotEmpty(videoBean.getReport_data().getUrlParamJson())){
                    urlParamJson = videoBean.getReport_data().getUrlParamJson();
                    params.put("utm_params",urlParamJson);
                }
            }
            // With no redirect URL, the detail screen opens by video id. Otherwise the router
            // opens the URL, with utm_params when it was set.
            if(StringUtils.isEmpty(videoBean.getRedirectUrl())){
                ShortVideoDetailActivity.startActivity(context, videoBean.getId(), urlParamJson);
            }else{
                DeepLinkRouter.openUrl((Activity) context,videoBean.getRedirectUrl(),params);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    /**
     * Only padded rows have praise views, so plain rows skip this entirely. Their like action
     * lives in the share dialog instead.
     */
    public final void bindPraiseLayout() {
        if (padded) {
            // A like count of 0 shows "赞" instead of the number.
            praiseText.setText(videoBean.getLikeCount() == 0 ? "赞" : String.valueOf(videoBean.getLikeCount()));
            praiseIcon.setSelected(videoBean.isLike());
            praiseLayout.setOnClickListener((view) -> {
                if (FastClickUtils.isFastClick(300)) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                // The bean is checked at click time because the handler runs later than the bind.
                if (null == videoBean) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                // view is praiseLayout, so the praise text is found inside the tapped layout.
                TextView praiseText = view.findViewById(R.id.tv_feed_video_praise);
                // The UI updates optimistically before the request is sent. For example, liked
                // false with count 5 becomes liked true with count 6, and the request is sent with
                // status 1.
                videoBean.setLike(!videoBean.isLike());
                videoBean.setLikeCount(videoBean.getLikeCount() + (videoBean.isLike() ? 1 : -1));
                view.setSelected(videoBean.isLike());
                praiseText.setText(videoBean.getLikeCount() == 0 ? "赞" : String.valueOf(videoBean.getLikeCount()));
                VideoPariseRequest request = new VideoPariseRequest();
                request.setId(videoBean.getId());
                request.setSource("APP");
                request.setStatus(videoBean.isLike() ? 1 : 0);
                request.setUsername(UserSession.getUsername());
                // In this lambda, this refers to the holder, which is handed to the callback.
                ApiClient.getApiService().praiseVideo(request).enqueue(new LikeFromPraiseCallback(this));
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });
        }
    }

    /**
     * Stores the bean and index, fills in tracking tags, then binds the info, the click listener,
     * the praise row and the divider. The click handlers read videoBean, so this must run before
     * any click.
     */
    public void bind(FeedVideoBean data, int position) {
        this.videoBean = data;
        this.position = position;
        // The default is applied before clickParams is built, so product_type is reported as
        // "video" whenever the bean had none.
        if (StringUtils2.isEmpty(data.getProductType())) {
            videoBean.setProductType("video");
        }

        try {
            //set参数
            clickParams = new HashMap<>();
            clickParams.put("list_index", this.position);
            // Keys from the report data are added after list_index and can overwrite it.
            // redirectUrl and product_type are put last, so they always win.
            if (data.getReport_data() != null && data.getReport_data().getData() != null) {
                clickParams.putAll(data.getReport_data().getData());
            }
            clickParams.put("redirectUrl", data.getRedirectUrl() != null ? data.getRedirectUrl() : "");
            clickParams.put("product_type", data.getProductType() != null ? data.getProductType() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The author part of the row is handled by FeedVideoAutohrHolder, and the returned object
        // is not kept.
        new FeedVideoAutohrHolder(context, itemView, data);
        bindVideoInfo();
        bindItemListener();
        bindPraiseLayout();
        if (showDivider) {
            divideView.setVisibility(View.VISIBLE);
        } else {
            divideView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindVideoInfo() {
        // The cover image is loaded from the bean's head image URL.
        ImageLoadHelper.load(videoBean.getHeadImg(), context, coverView);
        videoTitleText.setText(videoBean.getTitle());
        bindDuration();
        updateCommentCount();
        // The play-count block shows only when the description text is non-empty and the numeric
        // play count is non-zero.
        if (videoBean.getPlayCountDesc() != null && !StringUtils.isEmpty(videoBean.getPlayCountDesc())) {
            if (videoBean.getPlayCount() == 0) {
                timesLayout.setVisibility(View.GONE);
            } else {
                timesText.setText(videoBean.getPlayCountDesc());
                timesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            timesLayout.setVisibility(View.GONE);
        }
        // Padded rows attach the click to the more button's LinearLayout parent, which enlarges
        // the tap area. That tap opens the video popup.
        if (padded) {
            ((LinearLayout) moreButton.getParent()).setOnClickListener((view) -> {
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                // The id is turned into a string by concatenating it with an empty string.
                VideoPopupHelper.fetchVideoAndShow((Activity) context,
                        videoBean.getId() + "",
                        videoBean.getTitle(),
                        videoBean.getHeadImg(),
                        videoBean.getDescription(),
                        videoBean.getShareUrl()
                );
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });
        } else {
            // Plain rows open the share dialog, which takes callbacks for collecting, for the
            // collect action and for the like action.
            moreButton.setOnClickListener((view) -> {
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                ShareHelper.showShareDialog((Activity) context,
                        videoBean,
                        videoBean.getTitle(),
                        videoBean.getShareUrl(),
                        "", isCollect -> onVideoCollected(isCollect),
                        (view1) -> {
                            // The collect dialog is created once per holder. Its listener stays
                            // tied to the view from the first share, even when later shares reuse
                            // it.
                            if (null == collectDialog) {
                                collectDialog = new CollectFileDialog(context);
                                collectDialog.setOnCollectClickListener(new CollectClickListener(FeedVideoHolder.this, view1));
                            }
                            // Passes null as the request if no bean is bound, because of
                            // buildCollectRequest.
                            collectDialog.showWithRequest(buildCollectRequest(), "VIDEO");
                            ASMProbeHelp.getInstance().trackViewOnClick(view1,false);
                        }, (view1) -> {
                            // Same optimistic toggle as bindPraiseLayout, but the text is found by
                            // R.id.tv_like inside the dialog's view.
                            if (null == videoBean) {
                                ASMProbeHelp.getInstance().trackViewOnClick(view1,false);
                                return;
                            }
                            TextView praiseText = view1.findViewById(R.id.tv_like);
                            videoBean.setLike(!videoBean.isLike());
                            videoBean.setLikeCount(videoBean.getLikeCount() + (videoBean.isLike() ? 1 : -1));
                            view1.setSelected(videoBean.isLike());
                            praiseText.setText(videoBean.getLikeCount() == 0 ? "赞" : String.valueOf(videoBean.getLikeCount()));
                            VideoPariseRequest request = new VideoPariseRequest();
                            request.setId(videoBean.getId());
                            request.setSource("APP");
                            request.setStatus(videoBean.isLike() ? 1 : 0);
                            request.setUsername(UserSession.getUsername());
                            // FeedVideoHolder.this is needed here because this alone would not
                            // name the holder inside the nested lambda.
                            ApiClient.getApiService().praiseVideo(request).enqueue(new LikeFromInfoCallback(FeedVideoHolder.this));
                            ASMProbeHelp.getInstance().trackViewOnClick(view1,false);
                        });
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });
        }
    }

    public final void bindDuration() {
        // A duration of 0 hides the label.
        if (videoBean.getDuration() != 0L) {
            durationText.setVisibility(View.VISIBLE);
            // The duration is multiplied by 1000 before formatting, for example 95 becomes 95000.
            durationText.setText(DateUtils.formatClock(videoBean.getDuration() * 1000L));
        } else {
            durationText.setVisibility(View.GONE);
        }
    }
}
