/*
 * Shows the portrait picker for video playback rates and keeps its highlight in sync over
 * EventBus. The constructor builds a three-column grid whose adapter calls back into selectRate or
 * hideRateLayout. A pick hides the panel and posts a "video.rate.change" event that every
 * subscriber uses to mark the chosen rate. A "video.show.rate" event with code 12018 opens the
 * panel, and only a tap on the panel itself closes it.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.rate.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.adapter.LiveRateAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoRateEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 视频详情清晰度设置对应的样式
 */
public class VideoPortraitRateHolder extends BaseEventPresenter {

    @BindView(R.id.layout_video_detail_rate_portrait)
    LinearLayout portraitRateLayout;
    @BindView(R.id.list_video_detail_rate_portrait)
    RecyclerView portraitRateList;

    public LiveRateAdapter rateAdapter;

    public VideoPortraitRateHolder(OriginActivity originActivity) {
        super(originActivity);
        // initLayout dereferences the bound views, so they must already be bound when this runs.
        initLayout();
    }

    // 选择清晰度
    private void selectRate(LiveRateBean rateBean) {
        if (rateBean == null) {
            return;
        }
        // The highlight moves only after the posted event reaches the handler below.
        portraitRateLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new VideoRateEvent("video.rate.change", rateBean.getO_name(), rateBean));
    }


    private void hideRateLayout() {
        portraitRateLayout.setVisibility(View.GONE);
    }

    /**
     * The null check lets this run after unbind has cleared the field.
     */
    public void hideLayout() {
        if (portraitRateLayout != null) {
            portraitRateLayout.setVisibility(View.GONE);
        }
    }


    public final void initLayout() {
        // A span count of 3 lays out rates three per row; for example, five rates fill one full
        // row and two cells of a second.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        portraitRateList.setLayoutManager(layoutManager);
        rateAdapter = new LiveRateAdapter(activity, false, rateBean -> selectRate(rateBean), () -> hideRateLayout());
        portraitRateList.setAdapter(rateAdapter);
        portraitRateLayout.setOnClickListener(
                view -> {
                    portraitRateLayout.setVisibility(View.GONE);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
        );
    }

    public void setRates(List<LiveRateBean> list) {
        // The selected rate is reset to "default" before the new list is loaded.
        rateAdapter.setSelectedRate("default");
        rateAdapter.setDatas(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRateEvent event) {
        switch (event.getType()) {
            case "video.rate.change":
                rateAdapter.setSelectedRate(event.getRateText());
                rateAdapter.notifyDataSetChanged();
                break;
            case "video.show.rate":
                // Only code 12018 opens this panel, so a show request meant for the landscape
                // panel leaves it closed.
                if (event.getCode() == 12018) {
                    portraitRateLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
