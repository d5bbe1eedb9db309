/*
 * Fills the title, description, play count and publish time of a short video and lets the user
 * expand or collapse that block. bind first writes the texts from the VideoCommentState's video
 * and then installs one click listener on both infoLayout and arrowButton. The shared field
 * expanded records the current state; each click flips it and sets the arrow icon, the
 * description's visibility and the title's line limit to match. bind does not reset expanded.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BaseEventPresenter;
import unnamed.StringUtils;
import unnamed.VideoCommentState;

public class VideoInfoHolder extends BaseEventPresenter {

    /**
     * Starts false; it is changed only by the click listener, and each click flips it.
     */
    public boolean expanded = false;

    @BindView(R.id.layout_short_video_detail_info)
    LinearLayout infoLayout;
    @BindView(R.id.tv_short_video_detail_title)
    TextView titleText;
    @BindView(R.id.iv_short_video_detail_arrow)
    ImageView arrowButton;
    @BindView(R.id.tv_short_video_detail_desc)
    TextView descText;
    @BindView(R.id.iv_short_video_detail_count)
    ImageView countImage;
    @BindView(R.id.tv_short_video_detail_count)
    TextView countText;
    @BindView(R.id.tv_short_video_detail_time)
    TextView timeText;

    public VideoInfoHolder(OriginActivity activity, View view) {
        super(activity, view);
    }

    private void initArrowClick() {
        // The same listener is used for the whole info block and for the arrow, so a click on
        // either one toggles the same state.
        View.OnClickListener onClickListener = v -> {
            expanded = !expanded;
            // Expanded means arrow up, description shown and up to 3 title lines; collapsed means
            // arrow down, description hidden and 1 line.
            if (expanded) {
                arrowButton.setImageResource(R.drawable.icon_video_detail_info_arrow_up);
                descText.setVisibility(View.VISIBLE);
                titleText.setMaxLines(3);
            } else {
                arrowButton.setImageResource(R.drawable.icon_video_detail_info_arrow_down);
                descText.setVisibility(View.GONE);
                titleText.setMaxLines(1);
            }
            // Asks for a redraw so that the new line limit takes effect.
            titleText.postInvalidate();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        };
        infoLayout.setOnClickListener(onClickListener);
        arrowButton.setOnClickListener(onClickListener);
    }

    public void bind(VideoCommentState videoCommentState) {
        bindTitleAndDesc(videoCommentState);
        // The listener is set after the texts, and each bind replaces the earlier listener on both
        // views.
        initArrowClick();
    }

    /**
     * 绑定视频标题和描述
     */
    public final void bindTitleAndDesc(VideoCommentState videoCommentState) {
        titleText.setText(videoCommentState.getVideo().getTitle());
        descText.setText(videoCommentState.getVideo().getDescription());
        //绑定播放量
        bindPlayCount(videoCommentState);
        timeText.setText(videoCommentState.getVideo().getPublishTime());
    }

    /**
     * 绑定播放量
     */
    public final void bindPlayCount(VideoCommentState videoCommentState) {
        // The null check runs first, so a null description never reaches StringUtils.isEmpty.
        if (videoCommentState.getVideo().getPlayCountDesc() == null ||
                StringUtils.isEmpty(videoCommentState.getVideo().getPlayCountDesc()) ||
                videoCommentState.getVideo().getPlayCount() == 0) {
            countImage.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        } else {
            // The icon and the text are shown or hidden together.
            countImage.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            countText.setText(videoCommentState.getVideo().getPlayCountDesc());
        }
    }

}
