/*
 * Controls the full-screen resolution panel: a three-column grid of LiveRateAdapter rows that
 * slides in and out by animating listLayout's bottom margin. Choosing a row hides the panel and
 * posts a "live.rate.change" RateEvent. onEventMainThread applies such events to the selection,
 * opens the panel on "live.show.rate" with code 12016, and loads the event's list on
 * "live.rate.init" when the live status is 3. refreshRates fills the list from the repository when
 * the status is 1.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.holder;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.RateEvent;
import unnamed.ResolutionParser;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全屏清晰度切换
 */
public class LiveFullRateHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_rate_full)
    LinearLayout fullRateLayout;

    @BindView(R.id.layout_live_detail_rate_full_list)
    LinearLayout listLayout;

    @BindView(R.id.view_live_detail_rate_full_out)
    View outView;

    @BindView(R.id.list_live_detail_rate_full)
    RecyclerView fullRateList;

    public LiveDetailRepository repository;
    public LiveRateAdapter rateAdapter;

    public LiveFullRateHolder(OriginActivity activity, LiveDetailRepository repository){
        super(activity);
        this.repository = repository;
        initLayout();
    }

    /**
     * The adapter has already stored the selection and redrawn its rows. This side closes the
     * panel with the slide and broadcasts the name.
     */
    private void onRateChosen(LiveRateBean bean) {
        if (bean == null) {
            return;
        }
        animateHideLayout();
        EventBus.getDefault().post(new RateEvent("live.rate.change", bean.getO_name(), bean));
    }
 /**
  * Reads the animator's value at the moment the posted runnable runs, and requestLayout makes the
  * changed margin take effect.
  */
 private void applyMarginForHide(ValueAnimator va) {
        ((LinearLayout.LayoutParams) listLayout.getLayoutParams()).bottomMargin = (int) va.getAnimatedValue();
        listLayout.requestLayout();
    }
        private void onHideAnimationUpdate(ValueAnimator va) {
            // Posting moves the layout change out of the animator callback and onto listLayout's
            // message queue.
            listLayout.post(() -> applyMarginForHide(va));
        }
    /**
     * Clicks on a row outside its rate text hide the panel at once, without the slide.
     */
    private void onHideRequested() {
        fullRateLayout.setVisibility(View.GONE);
    }
    public void hideRateLayout(){
        // The null check lets this run after unbind has cleared fullRateLayout.
        if (fullRateLayout != null){
            fullRateLayout.setVisibility(View.GONE);
        }
    }

    private void applyMarginForShow(ValueAnimator va) {
        ((LinearLayout.LayoutParams) listLayout.getLayoutParams()).bottomMargin = (int) va.getAnimatedValue();
        listLayout.requestLayout();
    }

    private void onShowAnimationUpdate(ValueAnimator va) {
        listLayout.post(() -> applyMarginForShow(va));
    }
    /**
     * 事件通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent rateEvent){
        switch (rateEvent.getType()){
            // Status 3 takes its list from the event and starts on "default". Status 1 is filled
            // by refreshRates instead, and other statuses ignore this event.
            case "live.rate.init":
                //清晰度列表初始化
                if (repository.getLiveStatus() == 3){
                    rateAdapter.setSelectedRate("default");
                    rateAdapter.setDatas(rateEvent.getRateList());
                }
                break;
            case "live.show.rate":
                //展示清晰度列表
                switch (rateEvent.getCode()){
                    // Only code 12016 opens this panel; 12014 is the code the landscape panel
                    // listens for.
                    case 12016:
                        animateShowLayout();
                        break;
                }
                break;
            case "live.rate.change":
                //更新选中
                rateAdapter.setSelectedRate(rateEvent.getRateName());
                rateAdapter.notifyDataSetChanged();
                break;
        }
    }

    public final void initLayout() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
        fullRateList.setLayoutManager(layoutManager);
        rateAdapter = new LiveRateAdapter(activity, false,
                this::onRateChosen,this::onHideRequested);
        fullRateList.setAdapter(rateAdapter);

        // 点击外围布局 收回当前布局
        outView.setOnClickListener(v -> {
            animateHideLayout();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // 当前调度图层事件消费
        fullRateLayout.setOnClickListener(v -> {
            animateHideLayout();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 初始化和刷新清晰度
     */
    public void refreshRates(){
        if (repository.getLiveStatus() == 1) {
            rateAdapter.setSelectedRate(repository.getLiveRoomBean().getDefaultResolution());
            rateAdapter.setDatas(ResolutionParser.parseRateList(repository.getLiveRoomBean().getPullStreamsUrl()));
        }
    }

    public final void animateHideLayout() {
        // The margin goes from 0 to minus 250dp over 200 ms. For example, if dp2pxSafe returns
        // 750, the margin ends at -750 px before the panel goes GONE.
        ValueAnimator va = ValueAnimator.ofInt(0,-(int)DisplayUtils.dp2pxSafe(activity,250));
        va.setDuration(200);
        va.addUpdateListener(animation -> onHideAnimationUpdate(animation));
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only when the animation finishes, so the panel stays on
                // screen while it slides.
                fullRateLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();
    }

    public final void animateShowLayout(){
        // VISIBLE is set first, so the slide from minus 250dp back to 0 can be seen.
        fullRateLayout.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(-(int)DisplayUtils.dp2pxSafe(activity,250),0);
        va.setDuration(200);
        va.addUpdateListener(animation -> onShowAnimationUpdate(animation));
        va.start();
    }



}
