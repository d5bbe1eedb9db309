/*
 * Controls the landscape resolution panel, which lists rates in a single-column grid and is shown
 * and hidden by setting visibility directly, with no animation. Choosing a row hides the panel and
 * posts a "live.rate.change" RateEvent. onEventMainThread applies that name as the selection,
 * opens the panel on "live.show.rate" with code 12014, and loads the event's list on
 * "live.rate.init" when the live status is 3. refreshRates fills the list from the repository when
 * the status is 1.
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

import unnamed.BaseEventPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.RateEvent;
import unnamed.ResolutionParser;
import org.greenrobot.eventbus.Subscribe;

/**
 * 横屏清晰度切换
 */
public class LiveLandRateHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_rate_land)
    LinearLayout landRateLayout;

    @BindView(R.id.view_live_detail_rate_land_out)
    View outView;

    @BindView(R.id.list_live_detail_rate_land)
    RecyclerView landRateList;

    public LiveDetailRepository repository;
    public LiveRateAdapter rateAdapter;

    public LiveLandRateHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
        initLayout();
    }

    private void onRateChosen(LiveRateBean bean) {
        if (bean == null) {
            return;
        }
        // The adapter has already stored the selection and redrawn its rows. Here the panel closes
        // and the name is broadcast through EventBus.
        landRateLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new RateEvent("live.rate.change", bean.getO_name(), bean));
    }

    /**
     * Runs for clicks on a row outside its rate text.
     */
    private void onHideRequested() {
        landRateLayout.setVisibility(View.GONE);
    }

    public void hideRateLayout(){
        // The null check lets this run after unbind has cleared landRateLayout.
        if (landRateLayout != null){
            landRateLayout.setVisibility(View.GONE);
        }
    }

    public final void initLayout(){
        // One column, so the rates are stacked in a single line.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,1);
        landRateList.setLayoutManager(layoutManager);
        rateAdapter = new LiveRateAdapter(activity, false,
                this::onRateChosen,this::onHideRequested);
        landRateList.setAdapter(rateAdapter);

        // 点击外围布局 收回当前布局
        outView.setOnClickListener(v -> {
            landRateLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // 当前调度图层事件消费
        landRateLayout.setOnClickListener(v -> {
            landRateLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 初始化刷新列表
     */
    public void refreshRates(){
        // Only live status 1 fills the list here: the room's default resolution becomes the
        // selection and the parsed pull-stream URLs become the rows. Any other status leaves the
        // adapter unchanged.
        if (repository.getLiveStatus() == 1) {
            rateAdapter.setSelectedRate(repository.getLiveRoomBean().getDefaultResolution());
            rateAdapter.setDatas(ResolutionParser.parseRateList(repository.getLiveRoomBean().getPullStreamsUrl()));
        }
    }

    /**
     * 事件通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent rateEvent){
        switch (rateEvent.getType()){
            case "live.show.rate":
                //展示清晰度列表
                switch (rateEvent.getCode()){
                    // Only code 12014 opens this panel; the full-screen panel waits for 12016
                    // instead.
                    case 12014:
                        landRateLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "live.rate.change":
                //更新选中
                rateAdapter.setSelectedRate(rateEvent.getRateName());
                rateAdapter.notifyDataSetChanged();
                break;
            // Status 3 takes its rates from the event and starts on "default", while status 1 is
            // filled by refreshRates.
            case "live.rate.init":
                //清晰度列表初始化
                if (repository.getLiveStatus() == 3){
                    rateAdapter.setSelectedRate("default");
                    rateAdapter.setDatas(rateEvent.getRateList());
                }
                break;
        }
    }

}
