/*
 * Shows the video title plus a line with the play count, comment count and publish date, all read
 * from a VideoDetailModel. bindRepository stores the model, fills the views and installs the
 * expand/collapse click handler. After that, a RefreshEvent of type "huoshan.video.info.refresh",
 * delivered on the main thread, refills the same views; bindRepository must therefore run before
 * any such event arrives. Tapping either the info row or the arrow toggles the title between one
 * and three lines.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DecimalFormat;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseHolder;
import unnamed.RefreshEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;
import unnamed.VideoDetailModel;

public class HuoshanVideoInfoHolder extends BaseHolder {
    @BindView(R.id.layout_huoshan_video_detail_info)
    public  LinearLayout    infoLayout;
    @BindView(R.id.tv_huoshan_video_detail_title)
    public  TextView        titleText;
    @BindView(R.id.iv_huoshan_video_detail_arrow)
    public  ImageView       arrowButton;
    @BindView(R.id.tv_huoshan_video_detail_count_and_time)
    public  TextView        countAndTimeText;

    /**
     * Set by bindRepository; refreshInfo reads it on every call.
     */
    private VideoDetailModel              repository;
    /**
     * Expanded state of the title. bindRepository does not reset it, so it persists across
     * rebinding.
     */
    private boolean                       arrowExpanded  = false;

    public HuoshanVideoInfoHolder(BaseActivity context, View holder) {
        super(context, holder);
    }

    /**
     * 更新标题，评论总数和发布时间
     */
    private void refreshInfo() {
        // Returns early, leaving the views with their previous text, when the model has no detail
        // bean or detail yet.
        if (repository.getDetailBean() == null ||
                repository.getDetailBean().getDetail() == null) {
            return;
        }

        titleText.setText(repository.getDetailBean().getDetail().title);

        String countText = repository.getDetailBean().getDetail().watch_count + "次播放";

        // If the model's count is zero, falls back to the comment total from the detail bean's
        // comment info, when that info is present.
        int commentCount = repository.getCommentCount();
        if (commentCount == 0 && repository.getDetailBean().getCommentInfo() != null) {
            commentCount = repository.getDetailBean().getCommentInfo().getCommentTotal();
        }
        final StringBuilder builder = new StringBuilder();
        if (commentCount > 0) {
            // Above 10000 the count is shown in units of ten thousand with one decimal, so 12345
            // becomes "1.2W+". Exactly 10000 prints in full, and zero or a negative count prints
            // as "0".
            if (commentCount > 10000) {
                builder.append(new DecimalFormat("0.0").format(commentCount / 10000f)).append("W+");
            } else {
                builder.append(commentCount);
            }
        } else {
            builder.append("0");
        }
        builder.append("评论");
        countText += " · ";
        countText += builder.toString();
        countText += " · ";
        // Multiplies publish_time by 1000 as a long, converting seconds to milliseconds, before
        // formatting it with a month-day pattern.
        countText += TimeUtils.format(repository.getDetailBean().getDetail().publish_time * 1000L, "MM-dd发布");
        countAndTimeText.setText(countText);
    }

    /**
     * 箭头折叠与展开标题
     */
    private void initArrowClick() {
        View.OnClickListener listener = v -> {
            // Flips the flag first, so taps alternate between the up arrow with up to three title
            // lines and the down arrow with one line.
            arrowExpanded = !arrowExpanded;
            if (arrowExpanded) {
                arrowButton.setImageResource(R.drawable.icon_video_detail_info_arrow_up);
                titleText.setMaxLines(3);
            } else {
                arrowButton.setImageResource(R.drawable.icon_video_detail_info_arrow_down);
                titleText.setMaxLines(1);
            }
            titleText.postInvalidate();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {}
        };
        // Both views share one listener and so one flag, which means tapping either view toggles
        // the same state.
        infoLayout.setOnClickListener(listener);
        arrowButton.setOnClickListener(listener);
    }

    public void bindRepository(VideoDetailModel repository) {
        this.repository  = repository;

        refreshInfo();
        initArrowClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if ("huoshan.video.info.refresh".equals(event.getType())) {
            refreshInfo();
        }
    }
}
