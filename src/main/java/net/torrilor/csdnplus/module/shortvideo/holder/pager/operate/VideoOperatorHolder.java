/*
 * Drives the comment, like, collect and share buttons under a short video. bindData stores the
 * current VideoCommentState item and the comment listener, paints the like and collect states from
 * the item's video, then attaches the click handlers. The like and collect handlers call back into
 * this holder, reading videoItem and trackParams and calling the refresh methods after they change
 * the video bean. bindData must run before any click or refresh, because the share, like and
 * collect handlers and the like and collect refresh methods read videoItem.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.operate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.CollectFileDialog;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;

import unnamed.BaseEventPresenter;
import unnamed.LogReportUtils;
import unnamed.VideoCommentState;
import unnamed.VideoPopupHelper;

public class VideoOperatorHolder extends BaseEventPresenter {

    @BindView(R.id.layout_short_video_detail_operator_comment)
    LinearLayout commentLayout;

    @BindView(R.id.tv_short_video_detail_operator_comment)
    TextView commentText;

    @BindView(R.id.layout_short_video_detail_operator_praise)
    LinearLayout praiseLayout;

    @BindView(R.id.iv_short_video_detail_operator_praise)
    ImageView praiseImage;

    @BindView(R.id.tv_short_video_detail_operator_praise)
    TextView praiseText;

    @BindView(R.id.layout_short_video_detail_operator_collect)
    LinearLayout collectLayout;

    @BindView(R.id.iv_short_video_detail_operator_collect)
    ImageView collectImage;

    @BindView(R.id.tv_short_video_detail_operator_collect)
    TextView collectText;

    @BindView(R.id.layout_short_video_detail_operator_share)
    LinearLayout shareLayout;

    /**
     * Created on the first collect click and reused after that, so its listener is set only once.
     */
    public CollectFileDialog collectDialog;
    public VideoCommentState videoItem;
    public View.OnClickListener commentClickListener;
    /**
     * Sent with the share, like and collect events through LogReportUtils; null until
     * setTrackParams is called.
     */
    public Map<String, Object> trackParams;

    public VideoOperatorHolder(OriginActivity activity, View itemView) {
        super(activity, itemView);
    }

    private void initCommentClick() {
        commentLayout.setOnClickListener(commentClickListener);
    }

    private void initPraiseClick() {
        // Each bind installs a fresh listener that replaces the one from an earlier bind; the
        // listener keeps this holder rather than the item, so it acts on whichever item is bound
        // when it is clicked.
        praiseLayout.setOnClickListener(new PraiseClickListener(this));
    }

    private void initCollectClick() {
        collectLayout.setOnClickListener(new CollectClickListener(this));
    }

    private void initShareClick() {
        shareLayout.setOnClickListener(v -> {
            // With no video loaded the click does nothing except the tracking call. The video id
            // is passed on as a string.
            if(videoItem.getVideo() != null) {
                LogReportUtils.uploadEvent("live_video_detail_share_video", videoItem.getVideo().getAuthor(), trackParams);
                VideoPopupHelper.fetchVideoAndShow(activity, "" + videoItem.getVideo().getId(),
                        videoItem.getVideo().getTitle(),
                        videoItem.getVideo().getCover(),
                        videoItem.getVideo().getDescription(),
                        videoItem.getVideo().getShareUrl());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * The refreshes run before the click handlers are attached; the comment count is not set here
     * but through updateCommentCount.
     */
    public void bindData(VideoCommentState item, View.OnClickListener listener) {
        this.videoItem = item;
        this.commentClickListener = listener;

        // 设置状态
        refreshPraiseState();
        refreshCollectState();

        // 初始化点击
        initCommentClick();
        initPraiseClick();
        initCollectClick();
        initShareClick();
    }

    public void setTrackParams(Map<String, Object> params) {
        this.trackParams = params;
    }

    public final void showCollectDialog() {
        if (collectDialog == null) {
            collectDialog = new CollectFileDialog(activity);
            collectDialog.setOnCollectClickListener(new CollectFileDialog.OnCollectClickListener() {
                @Override
                public void onCollectClick(boolean isAdd) {
                    // A video without user info gets one so the collection flag can be stored, and
                    // the button is repainted to match the state the dialog reports.
                    if (videoItem.getVideo().getUserInfo() == null) {
                        videoItem.getVideo().setUserInfo(new VideoDetailBean.UserInfo());
                    }
                    videoItem.getVideo().getUserInfo().setCollection(isAdd);
                    refreshCollectState();
                }

                @Override
                public void onCollectResult(boolean isSuccess) {
                    // Only a successful collect is logged as an event.
                    if(isSuccess) {
                        LogReportUtils.uploadEvent("live_video_detail_collect_video", videoItem.getVideo().getAuthor(), trackParams);
                    }
                }
            });
        }
        // The request is rebuilt from the current video on every show, so it reflects whichever
        // item is bound now; it is null when no video is loaded.
        collectDialog.showWithRequest(buildCollectRequest(), "VIDEO");
    }

    /**
     * Copies the id, share URL, title, author and description of the video into a new
     * AddCollectRequest; returns null when the item has no video.
     */
    public final AddCollectRequest buildCollectRequest() {
        if(videoItem.getVideo() != null) {
            AddCollectRequest request = new AddCollectRequest();
            request.sourceId = videoItem.getVideo().getId();
            request.url = videoItem.getVideo().getShareUrl();
            request.title = videoItem.getVideo().getTitle();
            request.author = videoItem.getVideo().getAuthor();
            request.description = videoItem.getVideo().getDescription();
            return request;
        }
        return null;
    }

    public void updateCommentCount(int count) {
        this.refreshCommentCount(count);
    }

    public final void refreshCollectState() {
        if (videoItem.getVideo() == null) {
            return;
        }
        // Missing user info counts as not collected; the selected state of the image and the label
        // text follow the same flag.
        boolean collected = videoItem.getVideo().getUserInfo() != null && videoItem.getVideo().getUserInfo().isCollection();
        collectImage.setSelected(collected);
        if(collected) {
            collectText.setText("已收藏");
        } else {
            collectText.setText("收藏");
        }
    }

    public final void refreshCommentCount(int count) {
        // Zero or a negative count shows the plain comment label instead of a number; for example
        // 3 shows "3" while 0 shows the label.
        if(count > 0) {
            commentText.setText(String.valueOf(count));
        } else {
            commentText.setText("评论");
        }
    }

    public final void refreshPraiseState() {
        if (videoItem.getVideo() == null) {
            return;
        }
        // Missing user info counts as not liked. The liked icon is the same in both modes, while
        // the unliked icon is one of two drawables picked by CSDNApp.isDayMode.
        if (videoItem.getVideo().getUserInfo() != null && videoItem.getVideo().getUserInfo().isLike()) {
            praiseImage.setImageResource(R.drawable.ic_blogfooterbar_thumbs_h);
        } else {
            Drawable drawable = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.ic_blink_thumbs_n_w : R.drawable.ic_blink_thumbs_n_b);
            praiseImage.setImageDrawable(drawable);
        }
        // Same rule as the comment count: a total above zero shows the number, otherwise the like
        // label; a like that takes the total from 0 to 1 changes the text from the label to "1".
        if (videoItem.getVideo().getLikeInfo().getLikeTotal() > 0) {
            praiseText.setText(String.valueOf(videoItem.getVideo().getLikeInfo().getLikeTotal()));
        } else {
            praiseText.setText("点赞");
        }
    }

}
