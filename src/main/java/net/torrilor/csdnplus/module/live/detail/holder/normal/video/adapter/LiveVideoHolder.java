/*
 * Builds and fills one row of the live room's video list. create picks the row layout from the
 * horizontal flag and a margin from the orientation string, then wraps the inflated view. bind
 * shows the title, an optional duration and the cover image, and sets a click that reports the
 * item and opens the short video detail screen for its id.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;

import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.ReportUtil;

public class LiveVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_live_video_cover)
    ImageView coverImage;
    @BindView(R.id.tv_item_live_video_duration)
    TextView durationText;
    @BindView(R.id.tv_item_live_video_title)
    TextView titleText;

    public OriginActivity activity;
    public LiveDetailRepository repository;

    public LiveVideoHolder(@NonNull View itemView, OriginActivity activity, LiveDetailRepository repository) {
        super(itemView);
        // Binding runs before any field is used, so bind can safely use the three views.
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        this.repository = repository;
    }

    public static LiveVideoHolder create(boolean horizontal, String orientation, OriginActivity activity, LiveDetailRepository repository, ViewGroup parent) {
        View itemView;
        if (horizontal) {
            // Inflating with the parent but without attaching gives the row layout params from the
            // parent, which the cast below relies on.
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_live_video_horizontal, parent, false);
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_live_video, parent, false);
        }

        // The cast only holds when parent is a RecyclerView, since that parent is what creates
        // these params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Switching on a null string throws NullPointerException; any other value besides
        // "VERTICAL" and "HORIZONTAL" leaves the margins as inflated.
        switch (orientation) {
            case "VERTICAL":
                params.bottomMargin = DisplayUtils.dp2px(activity, 16);
                break;
            case "HORIZONTAL":
                params.setMarginEnd(DisplayUtils.dp2px(activity, 8));
                break;
            default:
                break;
        }
        return new LiveVideoHolder(itemView, activity, repository);
    }


    private void openVideo(LiveVideoEntity videoEntity, View v) {
        // The click is reported before the detail screen starts, and the tracking call comes last.
        ReportUtil.uploadVideoItemClick(videoEntity.getId(), activity, repository);
        ShortVideoDetailActivity.startActivity(activity, videoEntity.getId());
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    public void bind(LiveVideoEntity video) {
        titleText.setText(video.getTitle());

        // A duration of 0 hides the label instead of showing a zero clock.
        if (video.getDuration() != 0) {
            // duration is in seconds, the formatter expects milliseconds
            durationText.setText(DateUtils.formatClock(video.getDuration() * 1000L));
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.GONE);
        }

        ImageLoader2.getInstance().loadImage(activity, video.getCover(), coverImage);
        // The listener is set again on every bind, so a recycled row opens the video it now shows,
        // not the one it showed before.
        itemView.setOnClickListener((v) -> openVideo(video, v));
    }
}
