/*
 * Drives the portrait resolution picker on a live detail page: a three-column grid list inside a
 * layout that events show and taps hide. Rate data arrives two ways. updateRates parses the room's
 * pull-stream URLs when the live status is 1, and a live.rate.init event supplies the rates when
 * the status is 3. Picking an item hides the layout and posts a live.rate.change event, which the
 * handler here and LiveReplayHolder both act on. initRateList runs inside the constructor and uses
 * both bound views, so they must already be set when super returns.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.holder;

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
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ResolutionParser;
import unnamed.RateEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseEventPresenter;

public class LivePortraitRateHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_rate_portrait)
    LinearLayout portraitRateLayout;
    @BindView(R.id.list_live_detail_rate_portrait)
    RecyclerView portraitRateList;


    public LiveDetailRepository repository;
    public LiveRateAdapter rateAdapter;


    public LivePortraitRateHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
        initRateList();
    }

    public final void initRateList() {
        // Three columns per row. The adapter gets this holder's two callbacks, so taps on items
        // come back to onRateSelected and onRateDismiss.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        portraitRateList.setLayoutManager(gridLayoutManager);
        rateAdapter = new LiveRateAdapter(activity, false, this::onRateSelected, this::onRateDismiss);
        portraitRateList.setAdapter(rateAdapter);

        // Tapping the outer layout closes the picker, and the click is then reported to the
        // tracking helper.
        portraitRateLayout.setOnClickListener(view -> {
            portraitRateLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

    }

    public void hideRateLayout() {
        // Guards against calls made after unbind has set the field to null.
        if (portraitRateLayout != null) {
            portraitRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean is ignored, so the layout stays open. The event carries the bean's o_name as the
     * rate name plus the bean itself: the live.rate.change case below uses the name to mark the
     * selection, and LiveReplayHolder passes the bean to switchRate.
     */
    private void onRateSelected(LiveRateBean liveRateBean) {
        if (liveRateBean == null) {
            return;
        }
        portraitRateLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new RateEvent("live.rate.change", liveRateBean.getO_name(), liveRateBean));
    }

    private void onRateDismiss() {
        portraitRateLayout.setVisibility(View.GONE);
    }

    public void updateRates() {
        // Applies only while the live status is 1. The room's default resolution is marked before
        // the list is rebuilt from its pull-stream URLs; other statuses leave the adapter
        // untouched.
        if (repository.getLiveStatus() == 1) {
            rateAdapter.setSelectedRate(repository.getLiveRoomBean().getDefaultResolution());
            rateAdapter.setDatas(ResolutionParser.parseStreams(repository.getLiveRoomBean().getPullStreamsUrl()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent rateEvent) {
        switch (rateEvent.getType()) {
            case "live.show.rate":
                // The layout opens only when the event code is exactly 12015; other codes for
                // live.show.rate are ignored.
                if (rateEvent.getCode() == 12015) {
                    portraitRateLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "live.rate.change":
                // Sets the selected name and redraws every item, so the previous highlight is
                // cleared too.
                rateAdapter.setSelectedRate(rateEvent.getRateName());
                rateAdapter.notifyDataSetChanged();
                break;
            case "live.rate.init":
                // Rates posted by LiveReplayHolder.fetchMultiStreams are applied only at status 3,
                // with "default" marked as selected before the data is set.
                if (repository.getLiveStatus() == 3) {
                    rateAdapter.setSelectedRate("default");
                    rateAdapter.setDatas(rateEvent.getRates());
                }
                break;
        }
    }

}
