/*
 * Shows the landscape picker for video playback rates and keeps its highlight in sync over
 * EventBus. The constructor builds a one-column list whose adapter calls back into selectRate or
 * hideRateLayout. A pick hides the panel and posts a "video.rate.change" event, which each
 * subscriber, this holder included, uses to mark the chosen rate. A "video.show.rate" event with
 * code 12017 opens the panel, and a tap on the panel or on the outer view closes it.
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
public class VideoLandRateHolder extends BaseEventPresenter {

    @BindView(R.id.layout_video_detail_rate_land)
    LinearLayout landRateLayout;
    @BindView(R.id.list_video_detail_rate_land)
    RecyclerView landRateList;
    @BindView(R.id.view_video_detail_rate_land_out)
    View outView;

    /**
     * Created in initLayout; setRates and the event handler both use it.
     */
    public LiveRateAdapter rateAdapter;

    public VideoLandRateHolder(OriginActivity originActivity) {
        super(originActivity);
        // initLayout dereferences the bound views, so they must already be bound when this runs.
        initLayout();
    }

    // 选择清晰度
    private void selectRate(LiveRateBean rateBean) {
        if (rateBean == null) {
            return;
        }
        // The panel closes right away; the highlight moves only when the posted event comes back
        // to the handler below.
        landRateLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new VideoRateEvent("video.rate.change", rateBean.getO_name(), rateBean));
    }


    private void hideRateLayout() {
        landRateLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike hideRateLayout, this checks for null, so it can run after unbind has cleared the
     * field.
     */
    public void hideLayout() {
        if (landRateLayout != null) {
            landRateLayout.setVisibility(View.GONE);
        }
    }

    public final void initLayout() {
        // A span count of 1 stacks the rates in one column; the portrait panel uses three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        landRateList.setLayoutManager(layoutManager);
        rateAdapter = new LiveRateAdapter(activity, false, rateBean -> selectRate(rateBean), () -> hideRateLayout());
        landRateList.setAdapter(rateAdapter);
        outView.setOnClickListener(
                view -> {
                    landRateLayout.setVisibility(View.GONE);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
        );
        landRateLayout.setOnClickListener(
                view -> {
                    landRateLayout.setVisibility(View.GONE);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
        );
    }

    public void setRates(List<LiveRateBean> list) {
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
                // Only code 12017 opens this panel; any other code is ignored here.
                if (event.getCode() == 12017) {
                    landRateLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
