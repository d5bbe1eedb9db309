/*
 * Lays out the media area of the live detail screen and passes media data on to four child
 * holders: lottery, packet, media items and mission packet. Every child is built with this
 * holder's activity, rootView and repository and is registered with the activity's lifecycle.
 * dispatchMedias hands one shared map to all four children. updateMargins and the player-show
 * event adjust only the outer mediaLayout.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.LiveNewLotteryHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media.LiveNewMediasHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.missionpacket.LiveMissionPacketHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.packet.LiveNewPacketHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新的礼物流媒体内容弹窗
 */
public class LiveNewMediaHolder extends BaseEventPresenter {

    /**
     * The container for all media cards; its margins and landscape visibility are controlled here,
     * while the child holders manage their own cards.
     */
    @BindView(R.id.layout_live_detail_new_media)
    LinearLayout mediaLayout;

    public LiveNewLotteryHolder lotteryHolder;

    public LiveNewPacketHolder packetHolder;

    public LiveNewMediasHolder mediasHolder;

    public LiveMissionPacketHolder missionPacketHolder;

    /**
     * Passed on unchanged to every child holder.
     */
    public LiveDetailRepository repository;

    public View rootView;

    public LiveNewMediaHolder(OriginActivity activity, View rootView, LiveDetailRepository repository) {
        super(activity, rootView);
        this.rootView = rootView;
        this.repository = repository;
        // initHolders must run after super and after the two assignments above: it reads activity
        // from the base class, and rootView and repository would still be null if it ran earlier.
        initHolders();
    }

    public final void initHolders() {
        //新版抽奖
        lotteryHolder = new LiveNewLotteryHolder(activity, rootView, repository);
        //礼物
        packetHolder = new LiveNewPacketHolder(activity, rootView, repository);
        //商品，礼包等
        mediasHolder = new LiveNewMediasHolder(activity, rootView, repository);
        //达人任务
        missionPacketHolder = new LiveMissionPacketHolder(activity, rootView, repository);

        // Each child is registered with the activity so that it follows the activity's lifecycle.
        // For example, LiveNewLotteryHolder overrides onDestroy to cancel all lottery countdowns.
        activity.addLifecycleObserver(lotteryHolder);
        activity.addLifecycleObserver(packetHolder);
        activity.addLifecycleObserver(mediasHolder);
        activity.addLifecycleObserver(missionPacketHolder);
    }

    public void updateMargins(int rotation){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaLayout.getLayoutParams();
        // Only rotation 1 gets the narrow margins. Any other value, such as 0, gets the wide ones.
        // Example: rotation 1 gives left and right 8dp and top 12dp; otherwise left and right are
        // 68dp and top is 48dp. The bottom margin is 0 in both cases.
        boolean rot=rotation == 1;
        if (rot) {
            layoutParams.setMargins(DisplayUtils.dp2px(activity, 8.0f), DisplayUtils.dp2px(activity, 12.0f), DisplayUtils.dp2px(activity, 8.0f), 0);
        } else {
            layoutParams.setMargins(DisplayUtils.dp2px(activity, 68.0f), DisplayUtils.dp2px(activity, 48.0f), DisplayUtils.dp2px(activity, 68.0f), 0);
        }
    }

    /**
     * 对当前直播间的媒体数据进行分发
     * @param mediasMap 媒体内容集合
     */
    public void dispatchMedias(Map<String, List<LiveMediaEntity>> mediasMap) {
        //更新新版抽奖
        lotteryHolder.updateLottery(mediasMap);
        //更新礼物
        packetHolder.refreshFromMap(mediasMap);
        //更新达人任务
        missionPacketHolder.refreshFromMap(mediasMap);
        //更新商品等
        mediasHolder.loadMedias(mediasMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl playerShowControl) {
        // In portrait this event is ignored, so mediaLayout keeps whatever visibility it already
        // had.
        if (!DisplayUtils.isPortrait(activity)) {
            if (playerShowControl.isShow) {
                mediaLayout.setVisibility(View.VISIBLE);
            } else {
                mediaLayout.setVisibility(View.GONE);
            }
        }
    }

}
