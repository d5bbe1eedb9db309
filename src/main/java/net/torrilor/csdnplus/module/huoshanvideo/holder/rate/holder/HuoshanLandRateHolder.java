/*
 * Drives the landscape quality picker for full-screen video, a single-column list of rates that
 * closes on an outside tap or a choice. A choice is broadcast on the default EventBus as a
 * "video.rate.change" RateEvent. Events of the same class arriving back update the list:
 * "video.update.rate" supplies the rates and the current selection, "video.rate.change" moves the
 * selection, and "video.show.rate" opens the panel.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.rate.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.adapter.LiveRateAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.RateEvent;

/**
 * 全屏视频的横屏清晰度面板，视图取自全屏页的根布局
 */
public class HuoshanLandRateHolder extends BaseEventPresenter {

    @BindView(R.id.layout_video_detail_rate_land)
    LinearLayout landRateLayout;
    @BindView(R.id.list_video_detail_rate_land)
    RecyclerView landRateList;
    @BindView(R.id.view_video_detail_rate_land_out)
    View outView;

    public LiveRateAdapter rateAdapter;

    public HuoshanLandRateHolder(OriginActivity activity, View rootView) {
        super(activity, rootView);
        // initLayout dereferences all three bound views, so they must already be bound when this
        // call runs.
        initLayout();
    }

    public final void initLayout() {
        landRateList.setLayoutManager(new GridLayoutManager(activity, 1));
        // The adapter receives selectRate for item choices and a second callback that only hides
        // the panel.
        rateAdapter = new LiveRateAdapter(activity, false, this::selectRate, () -> landRateLayout.setVisibility(View.GONE));
        landRateList.setAdapter(rateAdapter);
        // One listener serves both the outside view and the panel background: it hides the panel
        // and reports the click to the tracking helper.
        View.OnClickListener hide = view -> {
            landRateLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        };
        outView.setOnClickListener(hide);
        landRateLayout.setOnClickListener(hide);
    }

    private void selectRate(LiveRateBean rateBean) {
        if (rateBean == null) {
            return;
        }
        landRateLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new RateEvent("video.rate.change", rateBean.getO_name(), rateBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent event) {
        switch (event.getType()) {
            case "video.update.rate":
                rateAdapter.setSelectedRate(event.getRateName());
                rateAdapter.setDatas(event.getRates());
                break;
            case "video.rate.change":
                rateAdapter.setSelectedRate(event.getRateName());
                rateAdapter.notifyDataSetChanged();
                break;
            case "video.show.rate":
                // Only this code opens the panel; a show event with any other code is ignored, as
                // is any event type not listed here.
                if (event.getCode() == 12017) {
                    landRateLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
